package FenneLix;

/** Collects bytes; text is added in the builder's charset (UTF-8 when none is set) */
class ByteBuilder
{
	protected byte[] buf = new byte[64];
	protected int count = 0;
	protected String charset = "";

	public void setCharset( String charset )
	{
		this.charset = charset == null ? "" : charset;
	}

	public ByteBuilder append( String text )
	{
		return append( Base64Util.toBytes( text, charset ) );
	}

	public ByteBuilder append( byte[] data )
	{
		if( count + data.length > buf.length )
			buf = java.util.Arrays.copyOf( buf, Math.max( buf.length * 2, count + data.length ) );
		System.arraycopy( data, 0, buf, count, data.length );
		count += data.length;
		return this;
	}

	public void setText( String text )
	{
		count = 0;
		append( text );
	}

	public void setBytes( byte[] data )
	{
		count = 0;
		append( data );
	}

	public byte[] toBytes()
	{
		return java.util.Arrays.copyOf( buf, count );
	}

	@Override
	public String toString()
	{
		return Base64Util.fromBytesRange( buf, 0, count, charset );
	}
}
