package FenneLix;

import java.io.ByteArrayOutputStream;

/** Collects DER output; wrap encloses what it holds in a tag and a DER length */
class EncodingBuffer extends ByteArrayOutputStream
{
	@Override
	public void write( byte data[] )
	{
		writeBytes( data );
	}

	public void wrap( int tag )
	{
		byte content[] = toByteArray();
		int length = content.length;
		reset();
		write( tag );
		if( length < 128 )
			write( length );
		else
		{
			int count = ( 39 - Integer.numberOfLeadingZeros( length ) ) / 8;
			write( 0x80 | count );
			for( int i = count - 1; i >= 0; i-- )
				write( length >>> ( 8 * i ) );
		}
		writeBytes( content );
	}
}
