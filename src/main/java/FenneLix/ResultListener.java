/*
 * Listener with two void callbacks: one takes a numbered message text, the other a record passed
 * as eight separate values.
 */
package FenneLix;

public interface ResultListener
{

	public abstract void onMessage( int i, String s );

	public abstract void onRecord( int i, String s, String s1, int j, int k, int l, String s2, boolean flag );
}
