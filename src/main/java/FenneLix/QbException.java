package FenneLix;

/** Checked exception of the qbXML entities and their fields */
public class QbException extends Exception
{
	public QbException( String message )
	{
		super( message );
	}
}
