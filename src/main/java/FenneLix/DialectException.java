package FenneLix;

import java.sql.SQLException;

/** A value or statement that the SQL dialect refuses */
public class DialectException extends SQLException
{

	public DialectException( String message )
	{
		super( message );
	}

}
