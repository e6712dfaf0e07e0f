package FenneLix;

/** A date field, held as its qbXML text (yyyy-MM-dd) */
class DateField extends StringField
{
	DateField( QbEntity entity, String value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, value, name, xmlName, access, add, mod );
	}
}
