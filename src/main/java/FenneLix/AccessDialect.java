/*
 * Supplies the SQL dialect for the database this class targets through the JDBC-ODBC bridge
 * driver: column type names, identifier quoting in square brackets, capability flags and the
 * screening of values before they are written. Most methods return fixed answers. toDatabaseValue
 * checks the year of timestamps, getIndexNames reads index names from JDBC metadata, and
 * newDialect returns a fresh instance of the same dialect. Sequence SQL is not available here and
 * always raises an error built by ErrorFactory.
 */
package FenneLix;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class AccessDialect extends SqlDialect
{

	public static final String ODBC_DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";

	public AccessDialect()
	{
	}

	@Override
	public String getDoubleTypeName()
	{
		return "DOUBLE";
	}

	@Override
	public String getDateTimeTypeName()
	{
		return "DATETIME";
	}

	@Override
	public String getCurrencyTypeName( int i, int j )
	{
		return "CURRENCY";
	}

	@Override
	protected int getDecimalPrecision()
	{
		return 31;
	}

	@Override
	public String getFloatTypeName()
	{
		return "DOUBLE";
	}

	@Override
	public String getLongTypeName()
	{
		return "LONG";
	}

	@Override
	public String getIntegerTypeName()
	{
		return "LONG";
	}

	@Override
	public String getBooleanTypeName()
	{
		return "BIT";
	}

	@Override
	public String getStringTypeName( int size )
	{
		// Sizes up to 255 map to a sized VARCHAR, so 255 gives VARCHAR(255); 256 and above give
		// LONGTEXT with no length.
		if( size > 255 )
			return "LONGTEXT";
		else
			return "VARCHAR(" + size + ")";
	}

	@Override
	public String getTimestampTypeName()
	{
		return "DATETIME";
	}

	@Override
	public String getDriverClassName()
	{
		return ODBC_DRIVER;
	}

	@Override
	public String getQuotePattern()
	{
		// %s marks where the identifier goes, so a name such as Order Date is quoted as [Order
		// Date].
		return "[%s]";
	}

	@Override
	protected SqlDialect newDialect()
	{
		return new AccessDialect();
	}

	@Override
	public Object toDatabaseValue( Object value, int type ) throws SQLException
	{
		if( value instanceof Timestamp )
		{
			// The Calendar uses the default time zone, so the year of an instant near midnight on
			// New Year's Eve depends on that zone.
			Calendar cal = Calendar.getInstance();
			cal.clear();
			// Years before 1753 become null when nullOutOfRangeDates() is true and raise a
			// DialectException otherwise. Values that are not Timestamps pass through unchanged.
			cal.setTimeInMillis( ( ( Timestamp) value ).getTime() );
			// Access cannot store dates before 1753
			if( cal.get( Calendar.YEAR ) < 1753 )
				if( nullOutOfRangeDates() )
					value = null;
				else
					throw new DialectException( java.text.MessageFormat.format( "Value [{0}] does not fall within the expected range,", new Object[] {
						value.toString()
					} ) );
		}
		return value;
	}

	@Override
	public boolean supportsSchemas()
	{
		return false;
	}

	@Override
	public boolean supportsTransactions()
	{
		return true;
	}

	@Override
	public boolean supportsLimit()
	{
		return false;
	}

	@Override
	public String getSequenceSql( String tableName, String columnName ) throws Exception
	{
		throw ErrorFactory.create( 404 );
	}

	@Override
	public String getSqlFor( SelectQuery select ) throws Exception
	{
		// SELECT text comes from the shared SelectSqlWriter, shaped only by this dialect's syntax
		// options.
		return SelectSqlWriter.write( select, getSyntaxOptions() );
	}

	@Override
	public String[] getIndexNames( Connection connection, String tableName ) throws SQLException
	{
		List names = new ArrayList();
		ResultSet rs = null;
		try
		{
			// Null catalog and schema leave the search unnarrowed, unique=true limits the rows to
			// unique indexes, and approximate=true lets the driver return cached statistics.
			rs = connection.getMetaData().getIndexInfo( null, null, tableName, true, true );
			do
			{
				if( !rs.next() )
					break;
				// Column 6 is INDEX_NAME, which is null for table-statistic rows, so those rows
				// are skipped. An index has a row for each of its columns and is listed once.
				String index = rs.getString( 6 );
				if( index != null && !names.contains( index ) )
					names.add( index );
			} while( true );
		}
		finally
		{
			// Errors from close are swallowed so they cannot replace an exception from the loop or
			// the result already gathered.
			try
			{
				if( rs != null )
					rs.close();
			}
			catch( Exception ex ) { }
		}
		// Names keep the order of their first row; a table with no qualifying index gives an empty
		// array, not null.
		return ( String[] ) names.toArray( new String[0] );
	}

}
