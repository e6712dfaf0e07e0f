package FenneLix;

/** A true or false field */
class BoolField extends QbField
{
	BoolField( QbEntity entity, boolean value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, Boolean.valueOf( value ), name, xmlName, access, add, mod );
	}

	@Override
	Object fromText( String text )
	{
		return Boolean.valueOf( text.trim().equals( "true" ) );
	}
}
