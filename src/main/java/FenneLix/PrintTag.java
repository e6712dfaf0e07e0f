package FenneLix;

import java.util.Enumeration;

/** The rsb:print tag: writes its text, evaluated or literal, to the output */
public class PrintTag implements Renderable
{
	/** Output the text as is, without evaluating it */
    boolean literal = false;

	/** Also write the output to the feed stream */
    boolean printToFeed = false;

	/** The element being printed */
    private TagDefinition element;

	/** All the text to be evaluated or combined, as one string */
    private StringBuffer buffer = new StringBuffer();

	/** Turn the buffer into an evaluation */
    private Expression evaluator;

	/** Append text to the buffer */
    void append(String value)
            throws CodecException
    {
        buffer.append(value);
    }

	/**
	 * Turn the buffer into an evaluation, and print it.
     * @param context The context of the rendering
	 */
    public void print(PrintContext context)
        throws CodecException
    {
        // The context is prepared and given this element's position before render evaluates
        // against it.
        context.prepare();
        context.setPosition(element.position);

        try
        {
            // The rawOutput flag picks the encoding, and the same bytes go to both the output and
            // the feed stream.
            byte[] content = renderBytes(context, PrintConstants.rawOutput);

            java.io.OutputStream os = context.getOutputStream();
            // A null output stream skips the main write, but the feed can still be written.
            if (os != null)
                os.write(content);

            if (printToFeed && context.feedStream != null)
                context.feedStream.write(content);
        }
        catch (Exception e)
        {
            // Every failure, from rendering or from either write, is rewrapped with this element
            // attached.
            throw new RenderException("rsb:print", ExceptionUtil.getMessage(e), element);
        }
    }

    /** Convert the unrendered content of this print object into a byte array. */
    byte[] renderBytes(PrintContext context, boolean showRaw)
        throws CodecException
    {
        return (showRaw) ? ByteCodec.encodeRaw(render(context))
            : ByteCodec.encodeText(render(context));
    }
    
    /** Return the (non-rendered) text of the print node */
    public String getText()
    {
    	return buffer.toString();
    }

    /** Evaluate the expression to render the text to output */
    String render(PrintContext context)
        throws CodecException
    {
        String text = "";
        if (literal)
            text = buffer.toString();
        else
        {
            // The expression is built once, on the first render, and then reused. Text appended
            // after that point does not reach later renders.
            if (evaluator == null)
                evaluator = new Expression(buffer.toString(), element, false);
            text = evaluator.evaluate(context);
        }
        return text;
    }

	/** Constructor passed the print tag definition */
    public PrintTag(TagDefinition element)
            throws RenderException
    {
        this.element = element;
        // The buffer starts with the element's text, and append adds to that.
        buffer.append(this.element.text);

        Enumeration attrListEnum = this.element.attributes.elements();
        for (int ii = 0; attrListEnum.hasMoreElements(); ++ii)
        {
            Attribute attribute = (Attribute) attrListEnum.nextElement();
            String key = attribute.getName();
            String value = attribute.getValue();
            // Names match in any case, and values when they read "true" or "false" in any case. Any
            // other attribute, or printtofeed or literal set to anything else, throws.
            if (key.equalsIgnoreCase("printtofeed") && value.toLowerCase().matches("true|false"))
                printToFeed = value.equalsIgnoreCase("true");
            else if (key.equalsIgnoreCase("literal") && value.toLowerCase().matches("true|false"))
                literal = value.equalsIgnoreCase("true");
            else
                throw new RenderException("rsb:print",
                    "Unknown attribute \"" + key + "\".", this.element);
        }
    }

}
