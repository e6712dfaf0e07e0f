package FenneLix;

/** A decimal field, held as its qbXML text */
class DecimalField extends StringField
{
	DecimalField( QbEntity entity, String value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, value, name, xmlName, access, add, mod );
	}
}
