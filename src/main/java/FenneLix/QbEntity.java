package FenneLix;

/** A qbXML record made of fields: loaded from its ...Ret element, written as add and mod requests */
public abstract class QbEntity
{
	/** Operations: the add request, the mod request, setting a value */
	static final int ADD = 0, MOD = 1, SET = 2;

	QbField[] fields;
	int fieldCount;
	/** Receives the requests written, when set */
	EntityOwner owner;
	DecimalField exchangeRate;
	Object hostSession;
	private String qbxmlVersion = RequestBuilder.QBXML_VERSION;

	QbEntity( Object hostSession )
	{
		this.hostSession = hostSession;
	}

	abstract String getTypeName();

	/** -1: from the first field */
	abstract int getFirstFieldIndex();

	/** -1: to the last field */
	abstract int getLastFieldIndex();

	protected abstract void initFields();

	protected abstract void applyLines( XmlNode doc ) throws QbException;

	/** 1 when the field at index is usable for the operation, else 0 */
	protected abstract int getFieldUsage( int index, int opMode ) throws QbException;

	protected abstract void checkVersionSupported() throws QbException;

	public String getQbxmlVersion()
	{
		return qbxmlVersion;
	}

	public void setQbxmlVersion( String version )
	{
		qbxmlVersion = version;
	}

	/** True when the entity's qbXML version is the one given or later ("" for any) */
	public boolean isVersionAtLeast( String version )
	{
		return version.length() == 0 || Double.parseDouble( qbxmlVersion ) >= Double.parseDouble( version );
	}

	/** Loads the first ...Ret element of this type in a qbXML response */
	public void load( String response ) throws QbException
	{
		XmlNode ret;
		try
		{
			ret = find( XmlNode.parse( response ), getTypeName() + "Ret" );
		}
		catch( Exception e )
		{
			throw new QbException( ExceptionUtil.getMessage( e ) );
		}
		if( ret == null )
			throw new QbException( "The response holds no " + getTypeName() + "Ret element." );
		for( int i = first(); i <= last(); i++ )
		{
			XmlNode node = fields[i] == null ? null : ret.getChild( fields[i].xmlName );
			if( node != null )
				fields[i].load( node );
		}
		applyLines( ret );
	}

	private static XmlNode find( XmlNode node, String name )
	{
		if( node.localName.equals( name ) )
			return node;
		for( int i = 0; i < node.children.size(); i++ )
		{
			XmlNode found = find( ( XmlNode ) node.children.elementAt( i ), name );
			if( found != null )
				return found;
		}
		return null;
	}

	/** The add request, as a qbXML document */
	public String addRequest() throws QbException
	{
		return request( ADD, "Add", "" );
	}

	/** The mod request, which names the record by TxnID and EditSequence */
	public String modRequest() throws QbException
	{
		checkVersionSupported();
		return request( MOD, "Mod", named( "TxnID" ) + named( "EditSequence" ) );
	}

	private String request( int op, String kind, String xml ) throws QbException
	{
		String tag = getTypeName() + kind;
		StringBuffer body = new StringBuffer( "<" + tag + "Rq><" + tag + ">" + xml );
		for( int i = first(); i <= last(); i++ )
			if( fields[i] != null && fields[i].isWritten( op ) )
				body.append( fields[i].toXml( op ) );
		String request = RequestBuilder.wrapRequest( body + "</" + tag + "></" + tag + "Rq>", qbxmlVersion );
		if( owner != null )
			owner.enqueue( request, op );
		return request;
	}

	private String named( String xmlName )
	{
		for( int i = 0; i < fieldCount; i++ )
			if( fields[i] != null && fields[i].xmlName.equals( xmlName ) )
				return fields[i].toXml( MOD );
		return "";
	}

	private int first()
	{
		return getFirstFieldIndex() < 0 ? 0 : getFirstFieldIndex();
	}

	private int last()
	{
		return getLastFieldIndex() < 0 ? fieldCount - 1 : getLastFieldIndex();
	}
}
