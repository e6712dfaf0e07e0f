/*
 * Holds a whole number boxed as an Integer in the shared QbField value; setValue goes through
 * store.
 */
package FenneLix;

/** A whole-number field */
class IntField extends QbField
{
	IntField( QbEntity entity, int value, String name, String xmlName, int access, int add, int mod )
	{
		super( entity, Integer.valueOf( value ), name, xmlName, access, add, mod );
	}

	public int getValue()
	{
		return ( ( Integer ) value ).intValue();
	}

	public void setValue( int val ) throws QbException
	{
		store( Integer.valueOf( val ) );
	}

	@Override
	Object fromText( String text )
	{
		// Trims the response text before parsing; a non-number throws NumberFormatException.
		return Integer.valueOf( text.trim() );
	}
}
