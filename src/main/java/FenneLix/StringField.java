/*
 * Holds a text field's value and refuses, before storing, any value longer than maxLength when
 * maxLength is above 0.
 */
package FenneLix;

/** A text field, bounded by maxLength when it is above 0 */
class StringField extends QbField
{
	int maxLength = 0;

	StringField( QbEntity entity, String value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, value, name, xmlName, access, add, mod );
	}

	StringField( QbEntity entity, String value, String name, String xmlName, int access, int add, int mod, int maxLength )
	{
		this( entity, value, name, xmlName, access, add, mod );
		this.maxLength = maxLength;
	}

	public String getValue()
	{
		return ( String ) value;
	}

	public void setValue( String val ) throws QbException
	{
		// With maxLength 41, a 42-character value is refused while 41 characters pass; store then
		// applies the read-only and version checks.
		if( maxLength > 0 && val.length() > maxLength )
			throw new QbException( "The value of " + name + " is longer than " + maxLength + " characters." );
		store( val );
	}
}
