package FenneLix;

/** Thrown when an element cannot be written */
class EncodingException extends Exception
{
	public EncodingException( String message )
	{
		super( message );
	}
}
