package FenneLix;

import java.util.Vector;

/** Collects the qbXML requests that its entities and request builders queue, in order */
public class EntityOwner
{
	/** The request texts */
	public Vector requests = new Vector();
	/** The kind of each request (Integer): 0 add, 1 modify or delete */
	public Vector kinds = new Vector();

	void enqueue( String xml, int kind )
	{
		requests.add( xml );
		kinds.add( Integer.valueOf( kind ) );
	}
}
