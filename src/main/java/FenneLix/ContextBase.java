/*
 * A public ComponentContext that passes its path and owner straight to the parent constructor.
 */
package FenneLix;

public class ContextBase extends ComponentContext
{

	public ContextBase( Object path, Object owner )
	{
		super( path, owner );
	}
}
