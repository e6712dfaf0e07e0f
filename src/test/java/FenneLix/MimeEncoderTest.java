/*
 * Tests the MIME header encoder and decoder. encodeWord and encodeHeader turn text into encoded
 * words folded over lines, and decodeWords and decodeHeader read them back. foldLines escapes dots
 * at line starts in a byte buffer. Round trips check that folding never changes the decoded text,
 * and assertFolded checks the shape of every folded line.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MimeEncoderTest
{
    /**
     * Twenty-one characters of three UTF-8 bytes each, 63 bytes in all; doubled, they cannot fit
     * one 76-column line, which forces folding.
     */
    static final String JAPANESE = "\u65e5\u672c\u8a9e\u306e\u30c6\u30ad\u30b9\u30c8\u3067\u3059\u3002\u9577\u3044\u6587\u7ae0\u3092\u66f8\u304d\u307e\u3059\u3002";

    /**
     * Requires the exact line count, every line at most 76 characters, and every continuation line
     * starting with a space, which marks a folded header line; the whole header is the failure
     * message.
     */
    static void assertFolded(String header, int lines)
    {
        String[] split = header.split("\r\n");
        assertEquals(lines, split.length, header);
        for (int ii = 0; ii < split.length; ++ii)
            assertTrue(split[ii].length() <= 76 && (ii == 0 || split[ii].startsWith(" ")), header);
    }

    /** Non-ASCII text into folded B words and back, with and without a prefix */
    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void encodeAndDecode()
    {
        MimeEncoder mime = new MimeEncoder(false);
        // A short word fits within 76 columns, so it stays a single B-encoded UTF-8 word with no
        // fold.
        String word = mime.encodeWord("h\u00e9llo w\u00f6rld", 76);
        assertEquals("=?UTF-8?B?aMOpbGxvIHfDtnJsZA==?=", word);
        assertEquals("h\u00e9llo w\u00f6rld", mime.decodeHeader(word));
        word = mime.encodeWord(JAPANESE + JAPANESE, 76);
        // 126 UTF-8 bytes need about 168 Base64 characters, more than two 76-column lines can
        // carry with their charset markers.
        assertFolded(word, 3);
        assertEquals(JAPANESE + JAPANESE, MimeEncoder.decodeWords(word));
        String header = MimeEncoder.encodeHeader("Subject: ", "say \"" + JAPANESE + "\" ok", 76, "");
        assertFolded(header, 3);
        // substring(9) drops the 9-character prefix, and removing CRLF rejoins the folded lines so
        // that the quotes and plain words around the encoded text can be checked.
        assertEquals("say \"" + JAPANESE + "\" ok", MimeEncoder.decodeWords(header.substring(9).replace("\r\n", "")));
        header = MimeEncoder.encodeHeader("Subject: ", "plain words long enough to be folded at a blank before column seventy-six", 76, "");
        assertFolded(header, 2);
        assertEquals("=?ISO-2022-JP?B?GyRCRnxLXDhsGyhCIGFiYw==?=", MimeEncoder.encodeHeader("", "\u65e5\u672c\u8a9e abc", 76, "ISO-2022-JP"));
        // An unknown charset name is refused with IllegalArgumentException, not replaced by
        // another charset.
        assertThrows(IllegalArgumentException.class, () -> MimeEncoder.encodeHeader("", "\u00e9t\u00e9", 76, "NO-SUCH-CHARSET"));
    }

    /** Q words, adjacent words, words beside plain text, a stray character in a B word, raw ISO-2022-JP */
    @Test
    void decodeForms()
    {
        assertEquals("Andr\u00e9 Pirard", MimeEncoder.decodeWords("=?ISO-8859-1?Q?Andr=E9?= =?US-ASCII?q?_Pirard?="));
        // The result shows the stray '.' is skipped inside the B word, while the '!' after the
        // word is kept.
        assertEquals("h\u00e9!", MimeEncoder.decodeWords("=?UTF-8?B?aMOp.?=!"));
        assertEquals("Hello W\u00f6rld again", MimeEncoder.decodeWords("Hello =?utf-8?b?V8O2cmxk?= again"));
        // Two adjacent encoded words lose the blank between them, but plain text between words
        // keeps its blanks.
        assertEquals("Andr\u00e9 and Zo\u00eb", MimeEncoder.decodeWords("=?iso-8859-1?q?Andr=E9?= and =?iso-8859-1?q?Zo=EB?="));
        assertEquals("x \u65e5\u672c\u8a9e y", MimeEncoder.decodeWords("x \u001b$BF|K\\8l\u001b(B y"));
        // An unfinished =? start is left as text, and the outer blanks are trimmed.
        assertEquals("a =?b", MimeEncoder.decodeWords(" a =?b "));
    }

    @Test
    void foldLines()
    {
        // A dot at the start of each line is doubled, as in SMTP dot-stuffing, and a dot elsewhere
        // is left alone.
        ByteArrayBuilder data = new ByteArrayBuilder().append(Base64Util.toAsciiBytes(".a\n.b\nc."));
        assertEquals("..a\n..b\nc.", MimeEncoder.foldLines(data).toString());
        data = new ByteArrayBuilder().append(Base64Util.toAsciiBytes("\n.a"));
        // A dot just after a newline counts as a line start even when the newline is the first
        // byte.
        assertEquals("\n..a", MimeEncoder.foldLines(data).toString());
    }
}
