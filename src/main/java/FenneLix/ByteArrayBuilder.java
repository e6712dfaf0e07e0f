package FenneLix;

/** A ByteBuilder that also searches and cuts what it holds */
class ByteArrayBuilder extends ByteBuilder
{
	@Override
	public ByteArrayBuilder append( byte[] data )
	{
		super.append( data );
		return this;
	}

	public void appendText( String text )
	{
		append( text );
	}

	public void appendRange( byte[] data, int offset, int len )
	{
		append( java.util.Arrays.copyOfRange( data, offset, offset + len ) );
	}

	/** Hold only the given bytes */
	public void reset( byte[] data )
	{
		setBytes( data );
	}

	/** Keep the first len bytes */
	public ByteArrayBuilder truncate( int len )
	{
		count = len;
		return this;
	}

	public int length()
	{
		return count;
	}

	public byte byteAt( int index )
	{
		return buf[index];
	}

	public byte[] bytesFrom( int start )
	{
		return bytesBetween( start, count );
	}

	public byte[] bytesBetween( int start, int end )
	{
		return java.util.Arrays.copyOfRange( buf, start, end );
	}

	public byte[] toByteArray()
	{
		return toBytes();
	}

	public int indexOf( byte[] pattern )
	{
		return indexOfFrom( pattern, 0 );
	}

	/** First index at or after from where the pattern starts, or -1 */
	public int indexOfFrom( byte[] pattern, int from )
	{
		for( int i = Math.max( from, 0 ); i + pattern.length <= count; i++ )
			if( matchesAt( pattern, i ) )
				return i;
		return -1;
	}

	/** Last index where the pattern starts, or -1 */
	public int lastIndexOf( byte[] pattern )
	{
		for( int i = count - pattern.length; i >= 0; i-- )
			if( matchesAt( pattern, i ) )
				return i;
		return -1;
	}

	private boolean matchesAt( byte[] pattern, int at )
	{
		for( int j = 0; j < pattern.length; j++ )
			if( buf[at + j] != pattern[j] )
				return false;
		return true;
	}
}
