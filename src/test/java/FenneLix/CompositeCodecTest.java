/*
 * Writes a CompositeCodec of three DER sections to bytes, checks the length headers, reads the
 * bytes back, and checks what read reports for truncated input and for a wrong trailer tag.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CompositeCodecTest
{
    static byte[] encoded() throws Exception
    {
        CompositeCodec codec = new CompositeCodec();
        codec.nameSection.content = new byte[] { 0x2B, 0x0E, 0x03, 0x02, 0x1A };
        // 200 bytes of content is over 127, so the value section needs a long-form length.
        codec.valueSection.content = new byte[200];
        codec.valueSection.content[199] = 7;
        codec.trailerSection.content = new byte[] { 1 };
        EncodingBuffer out = new EncodingBuffer();
        codec.writeTo(out);
        return out.toByteArray();
    }

    @Test
    void writeAndReadBack() throws Exception
    {
        byte[] bytes = encoded();
        // Sizes: name 2+5=7, value 3+200=203 (length bytes 0x81 0xC8), trailer 2+1=3, so the outer
        // SEQUENCE holds 213 = 0xD5 bytes and totals 216 with its 3-byte header.
        assertEquals(216, bytes.length);
        assertArrayEquals(new byte[] { 0x30, (byte) 0x81, (byte) 0xD5, 6, 5, 0x2B }, Arrays.copyOf(bytes, 6));
        // The value section starts after the 3-byte outer header and the 7-byte name section, at
        // offset 10.
        assertArrayEquals(new byte[] { 4, (byte) 0x81, (byte) 200 }, Arrays.copyOfRange(bytes, 10, 13));
        CompositeCodec codec = new CompositeCodec();
        assertEquals(bytes.length, codec.read(bytes, 0));
        assertTrue(codec.valid);
        assertEquals(0x1A, codec.nameSection.content[4]);
        assertEquals(7, codec.valueSection.content[199]);
        assertArrayEquals(new byte[] { 1 }, codec.trailerSection.content);
        // Writing with no section content set is refused.
        assertThrows(EncodingException.class, () -> new CompositeCodec().writeTo(new EncodingBuffer()));
    }

    @Test
    void invalidInput() throws Exception
    {
        byte[] bytes = encoded();
        CompositeCodec codec = new CompositeCodec();
        // One byte short of what the outer length claims makes the whole read invalid.
        codec.read(Arrays.copyOf(bytes, bytes.length - 1), 0);
        assertFalse(codec.valid);
        // The trailer's tag byte sits 3 from the end; with 4 there the first two sections still
        // read as valid, and read returns the offset where the trailer starts.
        bytes[bytes.length - 3] = 4;
        assertEquals(bytes.length - 3, codec.read(bytes, 0));
        assertTrue(codec.nameSection.valid && codec.valueSection.valid);
        assertFalse(codec.trailerSection.valid || codec.valid);
    }
}
