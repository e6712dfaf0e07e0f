package FenneLix;

import java.sql.SQLException;

/** Builds the SQLException of an error code (the code is its vendor code) */
class ErrorFactory
{

	public static SQLException create( int code )
	{
		String message = code == 404 ? "Operation not supported." : "Error " + code + ".";
		return new SQLException( message, null, code );
	}

}
