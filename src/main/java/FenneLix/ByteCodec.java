package FenneLix;

import java.nio.charset.StandardCharsets;

/** Text to the bytes that are printed */
public class ByteCodec
{
    /** One byte a char */
    public static byte[] encodeRaw(String text)
    {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** UTF-8 */
    public static byte[] encodeText(String text)
    {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
