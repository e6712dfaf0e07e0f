package FenneLix;

import java.nio.ByteBuffer;
import java.util.Scanner;

/** CAST-128 (RFC 2144): key schedule and block encryption. */
class CipherCore
{

	/** S1..S8, read once from the RFC's tables in cast128-sboxes.txt. */
	private static final int S[][] = new int[8][256];

	/** Key schedule steps: a word's target and source then its 5 S-box inputs; digits 0-f are x0..xF, g-v are z0..zF. */
	private static final String ZX[] = { "g0dfce8", "k8gihja", "ocnmlk9", "s4qprob" };
	private static final String XZ[] = { "0olnkmg", "4g0213i", "8k7654h", "csa9b8j" };
	/** The inputs of K1-K4, K5-K8, K9-K12, K13-K16 (and of K17-K32 in turn). */
	private static final String KEYS[] = { "opnmi", "qrlkm", "stjip", "uvhgs", "32cd8", "10efd", "76893", "54ab7",
		"jistp", "hguvs", "nmopi", "lkqrm", "89763", "ab547", "cd328", "ef10d" };

	static
	{
		try ( Scanner in = new Scanner( CipherCore.class.getResourceAsStream( "cast128-sboxes.txt" ) ) )
		{
			in.useDelimiter( "(#.*|S\\d|\\s)+" );
			for ( int n = 0; n < 2048; n++ )
				S[n / 256][n % 256] = Integer.parseUnsignedInt( in.next(), 16 );
		}
	}

	/** Expands a key of 5 to 16 bytes into 16 masking (km) and 16 rotation (kr) subkeys; returns the round count. */
	static int expandKey( byte key[], int km[], byte kr[] )
	{
		int t[] = new int[32];
		for ( int i = 0; i < key.length; i++ )
			t[i] = key[i] & 0xff;
		for ( int k = 0; k < 32; k++ )
		{
			if ( k % 4 == 0 )
				for ( int j = 0; j < 4; j++ )
				{
					String step = ( k % 8 == 0 ? ZX : XZ )[j];
					int w = word( t, digit( step, 1 ) ) ^ lookup( t, step.substring( 2 ), 4 + ( j + 2 ) % 4 );
					for ( int b = 0; b < 4; b++ )
						t[digit( step, 0 ) + b] = ( w >>> ( 24 - 8 * b ) ) & 0xff;
				}
			int v = lookup( t, KEYS[k % 16], 4 + k % 4 );
			if ( k < 16 )
				km[k] = v;
			else
				kr[k - 16] = (byte) ( v & 31 );
		}
		return key.length <= 10 ? 12 : 16;
	}

	/** Encrypts the 8 bytes of block in place. */
	static void processBlock( byte block[], int km[], byte kr[], int rounds )
	{
		ByteBuffer buf = ByteBuffer.wrap( block );
		int l = buf.getInt( 0 ), r = buf.getInt( 4 );
		for ( int i = 0; i < rounds; i++ )
		{
			int d = i % 3 == 0 ? km[i] + r : i % 3 == 1 ? km[i] ^ r : km[i] - r;
			d = Integer.rotateLeft( d, kr[i] );
			int a = S[0][d >>> 24], b = S[1][( d >>> 16 ) & 0xff], c = S[2][( d >>> 8 ) & 0xff], e = S[3][d & 0xff];
			int f = i % 3 == 0 ? ( ( a ^ b ) - c ) + e : i % 3 == 1 ? ( ( a - b ) + c ) ^ e : ( ( a + b ) ^ c ) - e;
			int next = l ^ f;
			l = r;
			r = next;
		}
		buf.putInt( 0, r ).putInt( 4, l );
	}

	private static int digit( String s, int i )
	{
		return Character.digit( s.charAt( i ), 32 );
	}

	/** XOR of S5..S8 at the first four inputs with the fifth input's S-box (index extra). */
	private static int lookup( int t[], String in, int extra )
	{
		int v = S[extra][t[digit( in, 4 )]];
		for ( int i = 0; i < 4; i++ )
			v ^= S[4 + i][t[digit( in, i )]];
		return v;
	}

	private static int word( int t[], int off )
	{
		return t[off] << 24 | t[off + 1] << 16 | t[off + 2] << 8 | t[off + 3];
	}
}
