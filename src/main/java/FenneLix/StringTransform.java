/*
 * Single-method interface that maps two input strings to one result string.
 */
package FenneLix;

public interface StringTransform
{

	public abstract String transform( String s, String s1 );
}
