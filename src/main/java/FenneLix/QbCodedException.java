package FenneLix;

/** A QbException carrying an error code */
public class QbCodedException extends QbException
{
	private int code;

	public QbCodedException( int code, String message )
	{
		super( message );
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
