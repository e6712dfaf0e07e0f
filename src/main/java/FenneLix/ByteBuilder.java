package FenneLix;

import java.nio.charset.Charset;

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

	protected Charset getCharset()
	{
		return charset.length() > 0 ? Charset.forName( charset ) : java.nio.charset.StandardCharsets.UTF_8;
	}

	public ByteBuilder append( String text )
	{
		return append( text.getBytes( getCharset() ) );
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
		return new String( buf, 0, count, getCharset() );
	}
}
