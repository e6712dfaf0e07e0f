package FenneLix;

/** Base64 and character helpers (static methods) */
class Base64Util
{
    /** Base64 of a buffer, on one line */
    public static String encode(byte[] buf)
    {
        return java.util.Base64.getEncoder().encodeToString(buf);
    }

    /** Bytes of Base64 text; line breaks are allowed */
    public static byte[] decode(String text)
    {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    /** True for an XML media type (text/xml, application/xml, or one ending in +xml), parameters aside */
    public static boolean isXmlType(String contentType)
    {
        String type = contentType.split(";")[0].trim().toLowerCase();
        return type.endsWith("/xml") || type.endsWith("+xml");
    }

    /** Bytes of a space, a tab and a line break */
    public static final byte[] SPACE = { 32 };
    public static final byte[] TAB = { 9 };
    public static final byte[] CRLF = { 13, 10 };

    /** The named charset; empty or null means UTF-8 */
    private static java.nio.charset.Charset charsetOf(String charset)
    {
        return (charset == null || charset.length() <= 0)
            ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(charset);
    }

    /** Bytes of a string in a charset (empty = UTF-8); an unknown charset throws */
    public static byte[] toBytes(String s, String charset)
    {
        return s.getBytes(charsetOf(charset));
    }

    /** String of a whole buffer in a charset (empty = UTF-8) */
    public static String fromBytes(byte[] buf, String charset)
    {
        return fromBytesRange(buf, 0, buf.length, charset);
    }

    /** String of a byte range in a charset (empty = UTF-8) */
    public static String fromBytesRange(byte[] buf, int offset, int len, String charset)
    {
        return new String(buf, offset, len, charsetOf(charset));
    }

    /** US-ASCII bytes of a string */
    public static byte[] toAsciiBytes(String s)
    {
        return toBytes(s, "US-ASCII");
    }

    /** String of US-ASCII bytes */
    public static String fromAsciiBytes(byte[] buf)
    {
        return fromBytes(buf, "US-ASCII");
    }

    /** Bytes of a string in the platform charset */
    public static byte[] toDefaultBytes(String s)
    {
        return s.getBytes();
    }

    /** String of a whole buffer in the platform charset */
    public static String fromDefaultBytes(byte[] buf)
    {
        return new String(buf);
    }

    /** String of a byte range in the platform charset */
    public static String fromDefaultBytesRange(byte[] buf, int offset, int len)
    {
        return new String(buf, offset, len);
    }
}
