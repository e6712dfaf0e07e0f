/*
 * Checks the keyed block cipher against fixed answers. Each test builds a KeyedBlockCipher from a
 * key, an IV, a feedback mode and a direction, feeds bytes through transform and compares the
 * result as hex. The cipher carries its feedback state from one transform call to the next. So the
 * second test splits each message across two calls and still expects the same bytes as one
 * continuous stream. A fresh decrypting instance must then give back the plaintext.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class KeyedBlockCipherTest
{
	/**
	 * HexFormat throws on an odd length or a non-hex character, so every fixture string must be
	 * well formed.
	 */
	static byte[] hex( String s )
	{
		return HexFormat.of().parseHex( s );
	}

	/** RFC 2144 B.1: a zero block in CFB with the plaintext as IV comes out as the cipher block. */
	@Test
	void rfc2144Vectors() throws Exception
	{
		// Keys of 16, 10 and 5 bytes, so the cipher must accept keys shorter than 128 bits; each
		// pairs with expected[i] at the same index.
		String keys[] = { "0123456712345678234567893456789a", "01234567123456782345", "0123456712" };
		String expected[] = { "238b4fe5847e44b2", "eb6a711a2c02271b", "7ac816d16e9b302e" };
		for ( int i = 0; i < keys.length; i++ )
		{
			KeyedBlockCipher cipher = new KeyedBlockCipher( hex( keys[i] ), hex( "0123456789abcdef" ),
				BlockCipherBase.MODE_CFB, BlockCipherBase.ENCRYPT );
			assertEquals( expected[i], HexFormat.of().formatHex( cipher.transform( new byte[8] ) ) );
		}
	}

	/** CFB and OFB over 30 bytes (not whole blocks): known answers, each side split across two calls at different places. */
	@Test
	void knownAnswersAcrossCalls() throws Exception
	{
		byte key[] = hex( "0123456712345678234567893456789a" ), iv[] = hex( "f0e1d2c3b4a59687" );
		// 30 bytes are three whole 8-byte blocks plus 6, so the last block is partial.
		byte plain[] = "CAST-128 in two feedback modes".getBytes( "US-ASCII" );
		int modes[] = { BlockCipherBase.MODE_CFB, BlockCipherBase.MODE_OFB };
		// Both answers share their first 16 hex digits because CFB and OFB both start by
		// encrypting the IV; they differ after that, since CFB feeds back ciphertext and OFB feeds
		// back keystream.
		String expected[] = { "c2f894469bb6b3a8cbd5a9f4e1cd215a079b8fa46973a6f87635b1907a08",
			"c2f894469bb6b3a871f8a5f15d286857b388607b522cce2c716d4c3253c1" };
		for ( int i = 0; i < modes.length; i++ )
		{
			KeyedBlockCipher enc = new KeyedBlockCipher( key, iv, modes[i], BlockCipherBase.ENCRYPT );
			// Encryption splits at byte 5 and decryption at byte 11, so each split falls mid-block
			// and in a different block, and the keystream position must carry across calls.
			byte sealed[] = concat( enc.transform( Arrays.copyOf( plain, 5 ) ), enc.transform( Arrays.copyOfRange( plain, 5, plain.length ) ) );
			assertEquals( expected[i], HexFormat.of().formatHex( sealed ) );
			KeyedBlockCipher dec = new KeyedBlockCipher( key, iv, modes[i], BlockCipherBase.DECRYPT );
			byte opened[] = concat( dec.transform( Arrays.copyOf( sealed, 11 ) ), dec.transform( Arrays.copyOfRange( sealed, 11, sealed.length ) ) );
			assertArrayEquals( plain, opened );
		}
	}

	/**
	 * copyOf pads a with zeros up to the full length, then arraycopy overwrites that tail with b.
	 */
	static byte[] concat( byte a[], byte b[] )
	{
		byte out[] = Arrays.copyOf( a, a.length + b.length );
		System.arraycopy( b, 0, out, a.length, b.length );
		return out;
	}
}
