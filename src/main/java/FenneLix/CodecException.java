package FenneLix;

/** Checked exception of the codecs and text utilities, tagged with where it arose */
public class CodecException extends Exception
{
    /** Name of the operation that failed */
    public String where;

    /** Constructor */
    public CodecException(String where, String message)
    {
        super(message);
        this.where = where;
    }
}
