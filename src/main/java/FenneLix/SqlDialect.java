package FenneLix;

import java.sql.Connection;
import java.sql.SQLException;

/** Base of the SQL dialects: type names, quoting, value conversion and SQL of one database */
abstract class SqlDialect
{

	private boolean nullOutOfRangeDates;

	public abstract String getDoubleTypeName();

	public abstract String getDateTimeTypeName();

	public abstract String getCurrencyTypeName( int i, int j );

	protected abstract int getDecimalPrecision();

	public abstract String getFloatTypeName();

	public abstract String getLongTypeName();

	public abstract String getIntegerTypeName();

	public abstract String getBooleanTypeName();

	public abstract String getStringTypeName( int size );

	public abstract String getTimestampTypeName();

	public abstract String getDriverClassName();

	/** Pattern for String.format that quotes one name */
	public abstract String getQuotePattern();

	/** A fresh dialect of the same kind */
	protected abstract SqlDialect newDialect();

	/** The value as the database accepts it */
	public abstract Object toDatabaseValue( Object value, int type ) throws SQLException;

	public abstract boolean supportsSchemas();

	public abstract boolean supportsTransactions();

	public abstract boolean supportsLimit();

	public abstract String getSequenceSql( String tableName, String columnName ) throws Exception;

	public abstract String getSqlFor( SelectQuery select ) throws Exception;

	/** Names of the unique indexes of a table */
	public abstract String[] getIndexNames( Connection connection, String tableName ) throws SQLException;

	/** The dialect the SQL writer reads */
	public SqlDialect getSyntaxOptions()
	{
		return newDialect();
	}

	/** Whether a date the database cannot store becomes null (else it is refused); false by default */
	public boolean nullOutOfRangeDates()
	{
		return nullOutOfRangeDates;
	}

	public void setNullOutOfRangeDates( boolean value )
	{
		nullOutOfRangeDates = value;
	}

}
