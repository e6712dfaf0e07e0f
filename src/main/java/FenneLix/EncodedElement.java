package FenneLix;

/** A DER element (tag, length, content); by default a primitive one holding its content bytes */
abstract class EncodedElement
{
	int tag;
	boolean valid;
	byte content[];
	private int end;

	/** Reads the element at offset and returns where the read stopped; invalid on a wrong tag or overrun */
	public int read( byte buffer[], int offset )
	{
		valid = false;
		if( offset + 2 > buffer.length || ( buffer[offset] & 0xFF ) != tag )
			return offset;
		int pos = offset + 2;
		int length = buffer[offset + 1] & 0xFF;
		if( length > 127 )
		{
			int count = length & 0x7F;
			if( count > 3 || pos + count > buffer.length )
				return offset;
			for( length = 0; count > 0; count-- )
				length = ( length << 8 ) | ( buffer[pos++] & 0xFF );
		}
		if( length > buffer.length - pos )
			return offset;
		end = pos + length;
		return readFrom( buffer, pos );
	}

	/** Reads the content starting at offset */
	protected int readFrom( byte buffer[], int offset )
	{
		content = java.util.Arrays.copyOfRange( buffer, offset, end );
		return finishRead( buffer, end );
	}

	/** Marks the element valid when its content ended where its length said */
	protected int finishRead( byte buffer[], int offset )
	{
		valid = offset == end;
		return offset;
	}

	/** Writes tag, length and content */
	public void writeTo( EncodingBuffer toStream ) throws EncodingException
	{
		if( content == null )
			throw new EncodingException( "No content to write for tag " + tag );
		EncodingBuffer tmp = new EncodingBuffer();
		tmp.write( content );
		tmp.wrap( tag );
		toStream.write( tmp.toByteArray() );
	}
}
