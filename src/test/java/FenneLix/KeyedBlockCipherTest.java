package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class KeyedBlockCipherTest
{
	static byte[] hex( String s )
	{
		return HexFormat.of().parseHex( s );
	}

	/** RFC 2144 B.1: a zero block in CFB with the plaintext as IV comes out as the cipher block. */
	@Test
	void rfc2144Vectors() throws Exception
	{
		String keys[] = { "0123456712345678234567893456789a", "01234567123456782345", "0123456712" };
		String expected[] = { "238b4fe5847e44b2", "eb6a711a2c02271b", "7ac816d16e9b302e" };
		for ( int i = 0; i < keys.length; i++ )
		{
			KeyedBlockCipher cipher = new KeyedBlockCipher( hex( keys[i] ), hex( "0123456789abcdef" ),
				BlockCipherBase.MODE_CFB, BlockCipherBase.ENCRYPT );
			assertEquals( expected[i], HexFormat.of().formatHex( cipher.transform( new byte[8] ) ) );
		}
	}

	/** CFB and OFB round trips over 23 bytes (not whole blocks), each side split across two calls at different places. */
	@Test
	void roundTripsAcrossCalls() throws Exception
	{
		byte key[] = hex( "00112233445566778899aabbccddeeff" ), iv[] = hex( "0001020304050607" );
		byte plain[] = "Not a whole block count".getBytes( "US-ASCII" );
		byte cfb[] = null;
		for ( int mode : new int[] { BlockCipherBase.MODE_CFB, BlockCipherBase.MODE_OFB } )
		{
			KeyedBlockCipher enc = new KeyedBlockCipher( key, iv, mode, BlockCipherBase.ENCRYPT );
			byte sealed[] = concat( enc.transform( Arrays.copyOf( plain, 5 ) ), enc.transform( Arrays.copyOfRange( plain, 5, plain.length ) ) );
			assertFalse( Arrays.equals( plain, sealed ) || Arrays.equals( cfb, sealed ) );
			cfb = sealed;
			assertArrayEquals( sealed, new KeyedBlockCipher( key, iv, mode, BlockCipherBase.ENCRYPT ).transform( plain ) );
			KeyedBlockCipher dec = new KeyedBlockCipher( key, iv, mode, BlockCipherBase.DECRYPT );
			byte opened[] = concat( dec.transform( Arrays.copyOf( sealed, 11 ) ), dec.transform( Arrays.copyOfRange( sealed, 11, sealed.length ) ) );
			assertArrayEquals( plain, opened );
		}
	}

	static byte[] concat( byte a[], byte b[] )
	{
		byte out[] = Arrays.copyOf( a, a.length + b.length );
		System.arraycopy( b, 0, out, a.length, b.length );
		return out;
	}
}
