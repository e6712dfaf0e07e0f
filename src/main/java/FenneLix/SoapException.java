package FenneLix;

/** Checked exception of the SOAP client and its codecs, carrying an error code */
public class SoapException extends Exception
{
	private int code;

	public SoapException( int code, String message )
	{
		super( message );
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
