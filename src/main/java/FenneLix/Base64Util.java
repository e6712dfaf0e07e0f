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
}
