/*
 * Wraps a reference's value in a FullName child element when written and reads it back from
 * responses.
 */
package FenneLix;

/** A reference to a list record, by its full name */
class RefField extends StringField
{
	RefField( QbEntity entity, String value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, value, name, xmlName, access, add, mod );
	}

	@Override
	String toXml( int op )
	{
		return "<" + xmlName + "><FullName>" + TextUtil.escapeXml( getValue() ) + "</FullName></" + xmlName + ">";
	}

	@Override
	void load( XmlNode node )
	{
		// Without a FullName child the ListID text becomes the value; clearing set keeps a loaded
		// value out of requests.
		value = node.getChild( "FullName" ) != null ? node.getChildText( "FullName" ) : node.getChildText( "ListID" );
		set = false;
	}
}
