/*
 * Turns a SelectQuery into one SELECT string, quoting the table and every column name with the
 * dialect's String.format pattern.
 */
package FenneLix;

/** Writes the SQL of a SelectQuery in a dialect; filter values stay parameters (?) */
class SelectSqlWriter
{

	public static String write( SelectQuery query, SqlDialect dialect )
	{
		String pattern = dialect.getQuotePattern();
		StringBuffer sql = new StringBuffer( "SELECT " );
		if( query.columns.isEmpty() )
			sql.append( "*" );
		for( int i = 0; i < query.columns.size(); i++ )
			sql.append( i > 0 ? ", " : "" ).append( String.format( pattern, query.columns.get( i ) ) );
		sql.append( " FROM " ).append( String.format( pattern, query.table ) );
		// Filters join with AND and bind through ?, in the order of query.values; with pattern
		// "[%s]" this gives SELECT [a], [b] FROM [t] WHERE [x] = ?.
		for( int i = 0; i < query.filters.size(); i++ )
			sql.append( i > 0 ? " AND " : " WHERE " ).append( String.format( pattern, query.filters.get( i ) ) ).append( " = ?" );
		// A dialect without LIMIT support drops the limit from the SQL.
		if( query.limit > 0 && dialect.supportsLimit() )
			sql.append( " LIMIT " ).append( query.limit );
		return sql.toString();
	}

}
