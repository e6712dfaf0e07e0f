package FenneLix;

/** A failure of a script tag, naming the tag's position */
public class RenderException extends CodecException
{
    /** The tag that failed */
    public TagDefinition element;

    public RenderException(String tag, String message, TagDefinition element)
    {
        super(tag, message + " (" + tag + " at position " + element.position + ")");
        this.element = element;
    }
}
