package FenneLix;

/** A formatter that an expression calls by name: [attr | name(args)] */
public interface ValueFormatter
{
	public String getHelpDescription();

	/** Format the values, given the call's arguments */
	public String buildMeterImages( String values[], String args[] ) throws CodecException;
}
