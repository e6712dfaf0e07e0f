/*
 * Encodes and decodes a composite element made of a name, a value and a trailer section, always in
 * that order. writeTo writes the three sections into a scratch buffer, wraps that buffer under tag
 * 48 and copies it to the output. readFrom reads the sections in the same order, each one starting
 * at the offset where the previous one ended. It stops and returns at the first section that is
 * not valid, and only calls finishRead when all three are valid.
 */
package FenneLix;

class CompositeCodec extends EncodedElement
{

	NameElement nameSection;
	ValueElement valueSection;
	TrailerElement trailerSection;

	public CompositeCodec()
	{
		nameSection = new NameElement();
		valueSection = new ValueElement();
		trailerSection = new TrailerElement();
		tag = 48;
	}

	@Override
	public void writeTo( EncodingBuffer toStream ) throws EncodingException
	{
		EncodingBuffer tmp = new EncodingBuffer();
		nameSection.writeTo( tmp );
		valueSection.writeTo( tmp );
		trailerSection.writeTo( tmp );
		tmp.wrap( tag );
		toStream.write( tmp.toByteArray() );
	}

	@Override
	protected int readFrom( byte buffer[], int offset )
	{
		int nameOffset = nameSection.read( buffer, offset );
		if( !nameSection.valid )
			return nameOffset;
		int valueOffset = valueSection.read( buffer, nameOffset );
		if( !valueSection.valid )
			return valueOffset;
		int trailerOffset = trailerSection.read( buffer, valueOffset );
		if( !trailerSection.valid )
			return trailerOffset;
		else
			return finishRead( buffer, trailerOffset );
	}
}
