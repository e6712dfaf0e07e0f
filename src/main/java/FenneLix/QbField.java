package FenneLix;

/** A field of a QbEntity: its names, access, request codes and value */
abstract class QbField
{
	QbEntity entity;
	Object value;
	String name;
	String xmlName;
	/** 1 settable, 2 read-only, 3 as the entity's getFieldUsage says */
	int access;
	/** 0 leaves the field out of the add (mod) request, else it is written once set */
	int add;
	int mod;
	/** The lowest qbXML version that has the field ("" for any) */
	String minVersion = "";
	/** True once setValue has changed the value */
	boolean set = false;

	QbField( QbEntity entity, Object value, String name, String xmlName, int access, int add, int mod )
	{
		this.entity = entity;
		this.value = value;
		this.name = name;
		this.xmlName = xmlName;
		this.access = access;
		this.add = add;
		this.mod = mod;
	}

	void setMinVersion( String version )
	{
		minVersion = version;
	}

	/** The field's slot in the entity */
	int getIndex()
	{
		for( int i = 0; i < entity.fieldCount; i++ )
			if( entity.fields[i] == this )
				return i;
		return -1;
	}

	boolean usable( int op ) throws QbException
	{
		return entity.isVersionAtLeast( minVersion ) && ( access != 3 || entity.getFieldUsage( getIndex(), op ) == 1 );
	}

	/** Sets the value, refusing a read-only field and one the entity's version lacks */
	void store( Object val ) throws QbException
	{
		if( access == 2 )
			throw new QbException( "The field " + name + " is read-only." );
		if( !usable( QbEntity.SET ) )
			throw new QbException( "The field " + name + " is not supported in qbXML version " + entity.getQbxmlVersion() + "." );
		value = val;
		set = true;
	}

	boolean isSet()
	{
		return set;
	}

	boolean isWritten( int op ) throws QbException
	{
		return ( op == QbEntity.ADD ? add : mod ) != 0 && isSet() && usable( op );
	}

	String toXml( int op )
	{
		return "<" + xmlName + ">" + TextUtil.escapeXml( toText() ) + "</" + xmlName + ">";
	}

	/** The text that the field's element holds for its value */
	String toText()
	{
		return String.valueOf( value );
	}

	/** The value that an element's text holds */
	Object fromText( String text )
	{
		return text;
	}

	/** Takes the value of the field's element in a response */
	void load( XmlNode node ) throws QbException
	{
		try
		{
			value = fromText( node.text );
		}
		catch( NumberFormatException e )
		{
			throw new QbException( "The field " + name + " cannot hold [" + node.text + "]." );
		}
		set = false;
	}
}
