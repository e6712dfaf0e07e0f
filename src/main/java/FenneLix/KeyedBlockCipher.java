package FenneLix;

class KeyedBlockCipher extends BlockCipherBase
{

	private int roundKeys[];
	private byte key[];
	private int numRounds;

	KeyedBlockCipher( byte key[], byte iv[], int mode, int op )
	{
		super( iv, 8, 8, mode, op );
		roundKeys = new int[16];
		this.key = new byte[16];
		numRounds = 16;
		// The 16 assigned above is always replaced by the round count that expandKey returns.
		numRounds = CipherCore.expandKey( key, roundKeys, this.key );
		keySet = true;
		ivSet = true;
	}

	@Override
	protected void encryptBlock() throws Exception
	{
		CipherCore.processBlock( block, roundKeys, key, numRounds );
	}
}
