package FenneLix;

/** Text to the bytes that are printed */
public class ByteCodec
{
    /** One byte a char */
    public static byte[] encodeRaw(String text)
    {
        return Base64Util.toBytes(text, "ISO-8859-1");
    }

    /** UTF-8 */
    public static byte[] encodeText(String text)
    {
        return Base64Util.toBytes(text, TextUtil.UTF8);
    }
}
