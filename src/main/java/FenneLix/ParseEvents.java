package FenneLix;

/** Methods to override to hook into Parser events */
public interface ParseEvents
{
    /** Received a code with its text */
    public void onCode( int icode, String scode );

    /** Received a name */
    public void onName( String attr );

    /** Received byte array of attribute data */
    public void onData( byte[] data, String attr, String mimeType, String mimeEncoding, boolean[] isLast );

    /** Received text values */
    public void onText( String value );

    /** Received an error code and message */
    public void onError( int code, String text );
}
