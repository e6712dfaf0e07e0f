package FenneLix;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoogleMeterFormatter implements ValueFormatter
{

	public GoogleMeterFormatter()
	{
	}

	public String getHelpDescription()
	{
		return "<rsb:info title='[rss:attr | googlemeter([label][, width][, height])]' desc='Returns a Google-o-meter chart pointing to the specified attr value.'><ns prefix='Graphic'    name='http://www.vendor.example/formatters/graphics' /><input name='label'  desc='Chart Label' default='' /><input name='width'  desc='The width of the chart.' default='400' /><input name='height' desc='The height of the chart.' default='600' /><output desc='Google-o-meter chart pointing to the specified attr value.'/></rsb:info>";
	}

	public String buildMeterImages( String values[], String args[] ) throws CodecException
	{
		String returnvalue = "";
		// Without a width or height in args, the chart is 225 by 125.
		String width = "225";
		String height = "125";
		if( args.length > 1 )
			width = args[1];
		if( args.length > 2 )
			height = args[2];
		// One img tag is emitted per entry in values, so no values yield "". The label defaults
		// to the value plus "%", so 70 gives "70%", but args[0], when present, labels every
		// image.
		for( int i = 0; i < values.length; i++ )
		{
			String label = values[i] + "%";
			if( args.length > 0 )
				label = args[0];
			returnvalue = returnvalue + "<img src='";
			returnvalue = returnvalue + "http://chart.apis.google.com/chart?";
			// Each parameter is URL-encoded, and width and height are joined by a literal x, as in
			// chs=225x125.
			returnvalue = returnvalue + "chs=" + encodeParam( width ) + "x" + encodeParam( height ) + "&";
			returnvalue = returnvalue + "cht=gom&";
			returnvalue = returnvalue + "chd=t:" + encodeParam( values[i] ) + "&";
			returnvalue = returnvalue + "chl=" + encodeParam( label );
			returnvalue = returnvalue + "'>";
		}

		return returnvalue;
	}

	private static String encodeParam( String value )
	{
		try
		{
			// String.valueOf turns null into "null". UTF-8 is always available on the Java
			// platform, so the catch is not expected to run.
			return URLEncoder.encode( String.valueOf( value ), "UTF-8" );
		}
		catch( UnsupportedEncodingException ex )
		{
			throw new IllegalStateException( ex );
		}
	}
}
