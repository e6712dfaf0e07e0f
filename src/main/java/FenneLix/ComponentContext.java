package FenneLix;

/** Base of the component contexts: their path and owner */
public class ComponentContext
{
	public Object path;
	public Object owner;

	public ComponentContext( Object path, Object owner )
	{
		this.path = path;
		this.owner = owner;
	}
}
