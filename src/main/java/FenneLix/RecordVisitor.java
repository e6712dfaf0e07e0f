/*
 * Callback interface with eleven void methods. Each receives its data as ints, strings, booleans,
 * a boolean array, a long or a byte array, so an implementation can only respond through side
 * effects.
 */
package FenneLix;

public interface RecordVisitor
{

	public abstract void visitText( int i, String s );

	public abstract void visitNamedInt( String s, int i, String s1 );

	public abstract void visitCode( int i, String s );

	public abstract void visitInt( int i );

	public abstract void visitLabel( int i, String s );

	public abstract void visitPair( String s, String s1 );

	public abstract void visitFlags( String s, boolean aflag[] );

	public abstract void visitRow( String s, String s1, String s2, String s3, String s4, boolean flag );

	public abstract void visitIndex( int i );

	public abstract void visitNamedCode( String s, int i, String s1 );

	public abstract void visitBlob( int i, long l, int j, byte abyte0[] );
}
