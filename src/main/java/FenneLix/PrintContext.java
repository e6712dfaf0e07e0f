package FenneLix;

import java.io.OutputStream;

/** The context a script prints into: its output and feed streams and the current position */
public class PrintContext extends EvalContext
{
    private OutputStream outputStream;

    /** Where tags that print to the feed also write (may be null) */
    public OutputStream feedStream;

    /** Position of the tag being printed */
    public int position;

    public PrintContext(OutputStream outputStream, OutputStream feedStream)
    {
        this.outputStream = outputStream;
        this.feedStream = feedStream;
    }

    /** Called before each tag renders; this context holds nothing to reset */
    public void prepare()
    {
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public OutputStream getOutputStream()
    {
        return outputStream;
    }
}
