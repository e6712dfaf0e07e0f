package FenneLix;

/** A block cipher in a feedback mode that needs only the forward cipher (OFB or CFB). */
abstract class BlockCipherBase
{

	static final int MODE_OFB = 3;
	static final int MODE_CFB = 4;
	static final int ENCRYPT = 0;
	static final int DECRYPT = 1;

	/** The block that encryptBlock encrypts in place. */
	protected byte block[];
	protected boolean keySet;
	protected boolean ivSet;
	private byte register[];
	private byte feedback[];
	private int mode;
	private int op;
	/** Bytes of the current segment used so far; 0 starts a new segment. */
	private int pos;

	BlockCipherBase( byte iv[], int blockSize, int feedbackSize, int mode, int op )
	{
		block = new byte[blockSize];
		register = iv.clone();
		feedback = new byte[feedbackSize];
		this.mode = mode;
		this.op = op;
	}

	/** Encrypts block in place with the forward cipher. */
	protected abstract void encryptBlock() throws Exception;

	/** Encrypts or decrypts data, carrying on where the last call stopped. */
	byte[] transform( byte data[] ) throws Exception
	{
		if ( !keySet || !ivSet )
			throw new IllegalStateException( "The key and IV must be set." );
		byte out[] = new byte[data.length];
		for ( int i = 0; i < data.length; i++ )
		{
			if ( pos == 0 )
			{
				System.arraycopy( register, 0, block, 0, block.length );
				encryptBlock();
			}
			out[i] = (byte) ( data[i] ^ block[pos] );
			feedback[pos] = mode == MODE_OFB ? block[pos] : op == ENCRYPT ? out[i] : data[i];
			if ( ++pos == feedback.length )
			{
				int keep = register.length - pos;
				System.arraycopy( register, pos, register, 0, keep );
				System.arraycopy( feedback, 0, register, keep, pos );
				pos = 0;
			}
		}
		return out;
	}
}
