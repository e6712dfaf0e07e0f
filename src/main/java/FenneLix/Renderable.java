package FenneLix;

/** A script part that prints itself to a context's output */
public interface Renderable
{
    public void print(PrintContext context)
        throws CodecException;
}
