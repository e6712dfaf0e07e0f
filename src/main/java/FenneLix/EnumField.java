package FenneLix;

/** A field holding one of numbered values; a response's true or false loads as 1 or 0, and 1 or 0 is written back as true or false */
class EnumField extends IntField
{
	EnumField( QbEntity entity, int value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, value, name, xmlName, access, add, mod );
	}

	@Override
	Object fromText( String text )
	{
		if( text.trim().equals( "true" ) || text.trim().equals( "false" ) )
			return Integer.valueOf( text.trim().equals( "true" ) ? 1 : 0 );
		return super.fromText( text );
	}

	@Override
	String toText()
	{
		if( getValue() == 0 || getValue() == 1 )
			return String.valueOf( getValue() == 1 );
		return super.toText();
	}
}
