/*
 * Block cipher over 8-byte blocks. The key is expanded once into sixteen masking and sixteen
 * rotation subkeys plus a round count, and each block is processed with them. The key and IV are
 * marked as set at construction.
 */
package FenneLix;

class KeyedBlockCipher extends BlockCipherBase
{

	private int maskingKeys[];
	private byte rotationKeys[];
	private int numRounds;

	KeyedBlockCipher( byte key[], byte iv[], int mode, int op )
	{
		super( iv, 8, 8, mode, op );
		maskingKeys = new int[16];
		rotationKeys = new byte[16];
		numRounds = CipherCore.expandKey( key, maskingKeys, rotationKeys );
		keySet = true;
		ivSet = true;
	}

	@Override
	protected void encryptBlock() throws Exception
	{
		CipherCore.processBlock( block, maskingKeys, rotationKeys, numRounds );
	}
}
