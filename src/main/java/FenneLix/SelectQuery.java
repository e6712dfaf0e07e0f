package FenneLix;

import java.util.Vector;

/** A SELECT on one table: columns (none = all), equality filters and an optional row limit */
class SelectQuery
{

	String table;
	Vector columns = new Vector();
	/** Filtered column names, and the values they must equal (bound as parameters, in order) */
	Vector filters = new Vector();
	Vector values = new Vector();
	/** Most rows returned; 0 = no limit */
	int limit;

	public SelectQuery( String table )
	{
		this.table = table;
	}

	public SelectQuery addColumn( String name )
	{
		columns.add( name );
		return this;
	}

	public SelectQuery addFilter( String name, Object value )
	{
		filters.add( name );
		values.add( value );
		return this;
	}

	public SelectQuery setLimit( int limit )
	{
		this.limit = limit;
		return this;
	}

}
