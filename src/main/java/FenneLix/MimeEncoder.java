/*
 * Encodes and decodes MIME header text and tracks the charsets used for it. encodeHeader scans a
 * value one character at a time, groups runs by whether any character is at or above 0x80, and
 * passes each run to appendWords. appendWords writes plain runs as ASCII and the others as base64
 * words of the form =?charset?B?...?=, folding lines through appendEncoded. decodeWords reverses
 * encoded words and then raw ISO-2022-JP escape runs. Instance state holds a mode, an encoding
 * charset and a secondary charset; setMode and parseCharsetSpec reset them, and the byte
 * conversion methods read them.
 */
package FenneLix;

import java.util.Locale;
import java.util.Vector;

class MimeEncoder extends Base64Util
{
    private static Vector defaultCharsets;
    /**
     * Candidate charsets for the current mode, rebuilt by every setMode call.
     */
    private Vector charsetList;
    private int mode;
    private String encodingCharset;
    private String secondaryCharset;
    
    /**
     * With useLocale false, setMode is never called, so mode stays 0, both charsets stay null and
     * charsetList stays empty. setMode(0) instead adds two entries.
     */
    public MimeEncoder(final boolean useLocale) {
        this.charsetList = new Vector();
        if (useLocale) {
            final Locale locale = Locale.getDefault();
            // equals matches only ja_JP and plain ja, so a Japanese locale with another country
            // falls to mode 0.
            if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
                this.setMode(1);
            }
            else {
                this.setMode(0);
            }
        }
    }
    
    public MimeEncoder() {
        this(true);
    }
    
    void setMode(final int mode) {
        // Values outside 0..1 fall back to 0, so setMode(5) acts as setMode(0); the default label
        // shares that branch.
        this.mode = ((mode >= 0 && mode < 2) ? mode : 0);
        this.charsetList = new Vector();
        switch (this.mode) {
            default:
            case 0: {
                this.encodingCharset = null;
                this.secondaryCharset = null;
                this.charsetList.addElement("");
                this.charsetList.addElement("US-ASCII");
                break;
            }
            case 1: {
                this.secondaryCharset = "ISO-2022-JP";
                // The encoding charset is empty rather than null, so decoding still uses the
                // platform default while encodeToBytes uses ISO-2022-JP.
                this.encodingCharset = "";
                this.charsetList.addElement("");
                this.charsetList.addElement("US-ASCII");
                this.charsetList.addElement("ISO-2022-JP");
                break;
            }
        }
    }
    
    int getMode() {
        return this.mode;
    }
    
    void resetMode() {
        // Rebuilds charsetList and restores the mode's own charsets, discarding any set through
        // the setters or parseCharsetSpec.
        this.setMode(this.mode);
    }
    
    String getCharsetSpec() {
        // Joins the two charsets with "/", so "UTF-8" and "ISO-2022-JP" give "UTF-8/ISO-2022-JP",
        // and "" and "ISO-2022-JP" give "/ISO-2022-JP". A secondary that is empty, or equal to the
        // encoding charset, is left out.
        String spec = (this.encodingCharset == null) ? "" : this.encodingCharset;
        if (this.secondaryCharset != null && this.secondaryCharset.length() > 0 && !spec.equals(this.secondaryCharset)) {
            spec += "/";
            spec += this.secondaryCharset;
        }
        return spec;
    }
    
    void parseCharsetSpec(String spec) {
        if (spec == null) {
            spec = "";
        }
        final int slash = spec.indexOf("/");
        this.encodingCharset = ((slash == -1) ? spec : spec.substring(0, slash));
        // Without a slash both charsets get the whole spec, so "UTF-8" sets both to UTF-8.
        // "UTF-8/ISO-2022-JP" splits at the first slash, and a null spec sets both to "".
        this.secondaryCharset = ((slash == -1) ? spec : spec.substring(slash + 1));
    }
    
    String getEncodingCharset() {
        return (this.encodingCharset == null) ? "" : this.encodingCharset;
    }
    
    void setEncodingCharset(final String charset) {
        this.encodingCharset = charset;
    }
    
    void setSecondaryCharset(final String charset) {
        // null becomes "" here, unlike setEncodingCharset, which stores null as given.
        this.secondaryCharset = ((charset == null) ? "" : charset);
    }
    
    String getSecondaryCharset() {
        return (this.secondaryCharset == null) ? "" : this.secondaryCharset;
    }
    
    private static String charsetForChar(final char c) {
        // The mask clears the low seven bits, so 0x00 to 0x7F give "" and anything higher gives
        // UTF-8. For example, 'é' (0xE9) gives UTF-8.
        return ((c & 0xff80) != 0) ? "UTF-8" : "";
    }
    
    String encodeWord(final String value, final int maxLength) {
        // An empty forced charset lets encodeHeader choose UTF-8 for each run that needs it.
        return encodeHeader("", value, maxLength, "");
    }
    
    String encodeWordWithCharset(final String charset, final String value, final int maxLength) {
        // The first argument reaches encodeHeader as the text written ahead of the value. The
        // secondary charset, or "" when it is null, becomes the forced charset.
        return encodeHeader(charset, value, maxLength, (this.secondaryCharset == null) ? "" : this.secondaryCharset);
    }
    
    // Appends data and, when the line grows past the limit, breaks it at the last space or tab
    private static int appendEncoded(final ByteArrayBuilder sb, final byte[] data, final int pos, final int limit) {
        sb.append(data);
        // pos is the column where data starts, so end is the column after it; column 70 plus 10
        // bytes gives 80.
        final int end = pos + data.length;
        if (end > limit) {
            // lastIndexOf searches the whole builder, not only the current line.
            final int breakAt = Math.max(sb.lastIndexOf(Base64Util.SPACE), sb.lastIndexOf(Base64Util.TAB));
            // With no blank to break at, the line stays as it is.
            if (breakAt < 0) {
                return end;
            }
            // Walks back over blanks before the break point. Reaching CR or LF means the line
            // already ends there, so nothing is added; any other byte stops the scan and folding
            // proceeds. Index 0 is never examined.
            for (int i = breakAt - 1; i > 0; --i) {
                final byte value = sb.byteAt(i);
                if (value == 10 || value == 13) {
                    return end;
                }
                if (value != 9 && value != 32) {
                    break;
                }
            }
            // The blank and everything after it move to a new line, and the new column is their
            // length. For example, 80 bytes with the last space at 72 become 72 bytes, CRLF and 8
            // bytes, and the method returns 8.
            final byte[] rest = sb.bytesFrom(breakAt);
            sb.truncate(breakAt).append(Base64Util.CRLF).append(rest);
            return rest.length;
        }
        return end;
    }
    
    private static void appendWords(final ByteArrayBuilder sb, final String s, final String secondaryCharset, final String primaryCharset, final int maxLength) {
        // lastIndexOf gives -1 without a CRLF, which becomes 1 and is then mapped to 0; column
        // counts the bytes since the last CRLF.
        int lineStart = sb.lastIndexOf(Base64Util.CRLF) + 2;
        if (lineStart == 1) {
            lineStart = 0;
        }
        int column = sb.length() - lineStart;
        // Plain path: a word ends before each blank or line break, and that character starts the
        // next word so folding can break ahead of it. The last word is flushed after the loop.
        if (secondaryCharset.equals("") || secondaryCharset.equals("US-ASCII")) {
            StringBuffer word = new StringBuffer();
            for (int i = 0; i < s.length(); ++i) {
                final char ch = s.charAt(i);
                if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
                    column = appendEncoded(sb, toAsciiBytes(word.toString()), column, maxLength);
                    word = new StringBuffer(ch + "");
                }
                else {
                    word.append(ch);
                }
            }
            appendEncoded(sb, toAsciiBytes(word.toString()), column, maxLength);
            return;
        }
        final ByteArrayBuilder encoded = new ByteArrayBuilder();
        final CryptoEngine cryptoEngine = new CryptoEngine(null, new Object());
        cryptoEngine.setFormat(1);
        cryptoEngine.setWrapLines(false);
        int pos = 0;
        // When the preceding run was plain, a leading blank is written raw ahead of the first
        // encoded word. Otherwise the buffer starts with a space, which separates the encoded word
        // from the previous one.
        if (primaryCharset.equals("")) {
            final char first = s.charAt(pos);
            if (first == ' ' || first == '\t') {
                ++pos;
                column = appendEncoded(sb, new byte[] { (byte)first }, column, maxLength);
            }
        }
        else {
            encoded.reset(Base64Util.SPACE);
        }
        final byte[] prefix = toAsciiBytes("=?" + secondaryCharset + "?B?");
        final byte[] suffix = toAsciiBytes("?=");
        // Base64 payload budget per line. With maxLength 76 and "UTF-8", the prefix "=?UTF-8?B?"
        // is 10 bytes and the suffix 2, so (76 - 4 - 12) * 3 / 4 = 45.
        final int wordLimit = (maxLength - 4 - (prefix.length + suffix.length)) * 3 / 4;
        while (pos < s.length()) {
            try {
                // If fewer than 16 columns remain, room is measured from the last blank in the
                // builder instead. If that still leaves fewer than 16, nearly a full line is used.
                int room = wordLimit - column;
                if (room < 16) {
                    final int lastBreak = Math.max(sb.lastIndexOf(Base64Util.SPACE), sb.lastIndexOf(Base64Util.TAB));
                    room = wordLimit - (sb.length() - lastBreak);
                }
                if (room < 16) {
                    room = wordLimit - 1;
                }
                // Characters taken per chunk. Room 45 gives 45 * 3 / 4 / 2 = 16, and end drops by
                // 2 to 14 characters unless it reaches the end of s.
                int end = pos + room * 3 / 4 / 2;
                if (end > s.length()) {
                    end = s.length();
                }
                else {
                    end -= 2;
                }
                // Each chunk is converted to bytes in its charset and then base64-encoded (format
                // 1) without line wrapping. Every word but the last is followed by CRLF.
                cryptoEngine.setDecodedData(toBytes(s.substring(pos, end), secondaryCharset));
                cryptoEngine.encode();
                final byte[] chunk = cryptoEngine.getEncodedData();
                encoded.appendRange(prefix, 0, prefix.length);
                encoded.appendRange(chunk, 0, chunk.length);
                encoded.appendRange(suffix, 0, suffix.length);
                if (end < s.length()) {
                    encoded.appendRange(Base64Util.CRLF, 0, Base64Util.CRLF.length);
                }
                // Folding here is measured against wordLimit, not maxLength.
                column = appendEncoded(sb, encoded.toByteArray(), column, wordLimit);
                pos = end;
                encoded.reset(Base64Util.SPACE);
            }
            catch (RuntimeException ex) {
                // A chunk that cannot be encoded, such as one in an unknown charset, fails the
                // header rather than being retried forever.
                throw ex;
            }
        }
    }
    
    /**
     * CR and LF become spaces. When a character needs a charset other than the current one,
     * pending text is flushed under the old charset and a new run starts. Once a run switches,
     * later ASCII words stay in it, because a blank resets only wordCharset. For example, "Hi
     * café" flushes "Hi" as plain text, then writes " café" as a raw space followed by
     * =?UTF-8?B?...?=. A non-empty forcedCharset replaces the detected charset at the first
     * switch.
     */
    public static String encodeHeader(final String prefix, final String value, final int maxLength, final String forcedCharset) {
        final ByteArrayBuilder sb = new ByteArrayBuilder();
        sb.appendText(prefix);
        String text = "";
        String word = "";
        String wordCharset = "";
        String currentCharset = "";
        String previousCharset = "";
        for (int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            if (c == '\r' || c == '\n') {
                c = ' ';
            }
            if (c == ' ' || c == '\t') {
                text = text + word;
                word = c + "";
                wordCharset = "";
            }
            else if (c == '\"') {
                // A quote after a backslash stays in the word. Any other quote flushes pending
                // text, is written raw, and resets every charset to plain.
                if (!word.endsWith("\\")) {
                    final String pending = text + word;
                    if (pending.length() > 0) {
                        appendWords(sb, pending, currentCharset, previousCharset, maxLength);
                    }
                    text = "";
                    appendWords(sb, "\"", "", currentCharset, maxLength);
                    previousCharset = "";
                    currentCharset = "";
                    wordCharset = "";
                    word = "";
                }
                else {
                    word += c;
                }
            }
            else {
                final String charsetForChar = charsetForChar(c);
                if (!charsetForChar.equals(wordCharset)) {
                    if (charsetForChar.equals(currentCharset)) {
                        wordCharset = charsetForChar;
                    }
                    else if (!currentCharset.equals(forcedCharset) && forcedCharset.length() > 0) {
                        if (text.length() > 0) {
                            appendWords(sb, text, currentCharset, previousCharset, maxLength);
                        }
                        text = "";
                        previousCharset = currentCharset;
                        currentCharset = forcedCharset;
                        wordCharset = forcedCharset;
                    }
                    else if (!charsetForChar.equals("") && forcedCharset.length() == 0) {
                        if (text.length() > 0) {
                            appendWords(sb, text, currentCharset, previousCharset, maxLength);
                        }
                        text = "";
                        previousCharset = currentCharset;
                        currentCharset = charsetForChar;
                        wordCharset = charsetForChar;
                    }
                }
                word += c;
            }
        }
        // Flushes the last run, even when it is empty.
        appendWords(sb, text + word, currentCharset, previousCharset, maxLength);
        return fromAsciiBytes(sb.toByteArray());
    }
    
    String decodeHeader(final String s) {
        return decodeWords(s);
    }
    
    /**
     * Makes two passes: it first replaces RFC 2047 encoded words, then converts raw ISO-2022-JP
     * escape runs in that result. The final string is trimmed.
     */
    public static String decodeWords(final String str) {
        String result = "";
        int pos = 0;
        final CryptoEngine cryptoEngine = new CryptoEngine(null, new Object());
        // Decode RFC 2047 encoded words
        while (true) {
            int start = str.indexOf("=?", pos);
            if (start == -1) {
                break;
            }
            start += 2;
            // When no "?=" follows, pos still points before "=?", so the rest of the string is
            // appended raw.
            if (str.indexOf("?=", start) == -1) {
                break;
            }
            final String between = str.substring(pos, start - 2);
            // Text between two encoded words is dropped when it is all blank (RFC 2047); text
            // beside plain text is kept as written.
            result = result + ((pos > 0 && between.trim().length() == 0) ? "" : between);
            int charsetEnd = str.indexOf("?", start);
            if (charsetEnd == -1) {
                break;
            }
            final String charset = str.substring(start, charsetEnd);
            charsetEnd++;
            int encodingEnd = str.indexOf("?", charsetEnd);
            if (encodingEnd == -1) {
                // A marker with no encoding is left raw, as an unterminated word is below.
                pos = start - 2;
                break;
            }
            final String encoding = str.substring(charsetEnd, encodingEnd);
            encodingEnd++;
            pos = str.indexOf("?=", encodingEnd);
            if (pos == -1) {
                pos = start - 2;
                break;
            }
            String data = str.substring(encodingEnd, pos);
            try {
                // "B" in either case selects base64; any other letter is treated as Q encoding
                // with underscores turned into spaces, so "=?UTF-8?Q?a_b?=" gives "a b".
                final int format = encoding.equalsIgnoreCase("b") ? 1 : 2;
                if (format == 2) {
                    data = data.replace('_', ' ');
                }
                cryptoEngine.setEncodedData(toAsciiBytes(data));
                cryptoEngine.setFormat(format);
                cryptoEngine.decode(1);
                result = result + fromBytes(cryptoEngine.getDecodedData(), charset);
            }
            catch (Exception ex) {}
            pos += 2;
        }
        final String partlyDecoded = result + str.substring(pos);
        String decoded = "";
        int end = 0;
        // Decode raw ISO-2022-JP escape sequences
        while (true) {
            int escStart = partlyDecoded.indexOf("\u001b$@", end);
            final int jisStart = partlyDecoded.indexOf("\u001b$B", end);
            // Takes whichever start escape comes first.
            if (escStart == -1 || (jisStart != -1 && jisStart < escStart)) {
                escStart = jisStart;
            }
            if (escStart == -1) {
                break;
            }
            decoded = decoded + partlyDecoded.substring(end, escStart);
            // ESC ( B is searched first and ESC ( J only when no ESC ( B follows, so with both
            // present the run ends at ESC ( B even if ESC ( J comes earlier.
            end = partlyDecoded.indexOf("\u001b(B", escStart);
            if (end == -1) {
                end = partlyDecoded.indexOf("\u001b(J", escStart);
            }
            // A run with no closing sequence is kept as written.
            if (end == -1) {
                end = escStart;
                break;
            }
            // The 3-byte closing escape is included, so the run is converted as ISO-2022-JP
            // together with its escapes.
            end += 3;
            try {
                decoded = decoded + fromBytes(toAsciiBytes(partlyDecoded.substring(escStart, end)), "ISO-2022-JP");
            }
            catch (Exception ex) {}
        }
        // Appends the tail after the last converted run. For an unclosed run, end was set back to
        // that run's start, so the run is kept raw.
        if (end >= 0 && end < partlyDecoded.length()) {
            decoded = decoded + partlyDecoded.substring(end);
        }
        return decoded.trim();
    }
    
    String decodeBytes(final byte[] array, final int offset, final int length) {
        // A null or empty encoding charset means the platform default charset.
        return (this.encodingCharset == null || this.encodingCharset.length() <= 0) ? fromDefaultBytesRange(array, offset, length) : fromBytesRange(array, offset, length, this.encodingCharset);
    }
    
    String decodeWholeBytes(final byte[] array) {
        return (this.encodingCharset == null || this.encodingCharset.length() <= 0) ? fromDefaultBytes(array) : fromBytes(array, this.encodingCharset);
    }
    
    /**
     * Encoding uses the secondary charset, while decodeBytes and decodeWholeBytes use the encoding
     * charset.
     */
    byte[] encodeToBytes(final String s) throws SoapException {
        return (this.secondaryCharset == null || this.secondaryCharset.length() <= 0) ? toDefaultBytes(s) : toBytes(s, this.secondaryCharset);
    }
    
    /**
     * Does nothing while the encoding charset is null. For example, 'text/plain;
     * charset="ISO-2022-JP"; format=flowed' sets it to ISO-2022-JP: the value runs to the next
     * ";", is trimmed, and loses one leading and one trailing quote.
     */
    void parseCharsetParam(final String s) {
        if (this.encodingCharset == null) {
            return;
        }
        final int nameAt;
        if ((nameAt = s.toLowerCase().indexOf("charset")) == -1) {
            return;
        }
        final int equalsAt;
        if ((equalsAt = s.indexOf("=", nameAt)) == -1) {
            return;
        }
        final int endAt = s.indexOf(";", equalsAt);
        this.encodingCharset = ((endAt == -1) ? s.substring(equalsAt + 1) : s.substring(equalsAt + 1, endAt));
        this.encodingCharset = this.encodingCharset.trim();
        if (this.encodingCharset.startsWith("\"") || this.encodingCharset.startsWith("'")) {
            this.encodingCharset = this.encodingCharset.substring(1);
        }
        if (this.encodingCharset.endsWith("\"") || this.encodingCharset.endsWith("'")) {
            this.encodingCharset = this.encodingCharset.substring(0, this.encodingCharset.length() - 1);
        }
    }
    
    // Doubles a leading dot on the first line and after each newline
    static ByteArrayBuilder foldLines(final ByteArrayBuilder data) {
        int pos = 0;
        final byte[] dot = toAsciiBytes(".");
        final byte[] newlineDot = toAsciiBytes("\n.");
        final ByteArrayBuilder result = new ByteArrayBuilder();
        if (data.indexOf(dot) == 0) {
            result.append(dot).append(dot);
            pos = 1;
        }
        int found;
        // For example, ".a\n.b" becomes "..a\n..b".
        while ((found = data.indexOfFrom(newlineDot, pos)) >= 0) {
            result.append(data.bytesBetween(pos, found)).append(newlineDot).append(dot);
            pos = found + 2;
        }
        return result.append(data.bytesBetween(pos, data.length()));
    }
    
    static {
        // Fills the shared default list with "" and US-ASCII once, when the class is loaded.
        MimeEncoder.defaultCharsets = new Vector();
        MimeEncoder.defaultCharsets.addElement("");
        MimeEncoder.defaultCharsets.addElement("US-ASCII");
    }
}
