package FenneLix;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Text with [name] references to context values; [name | formatter(args)] hands the value to
 * the formatter of that name.
 */
public class Expression
{
    /** Formatters by the name an expression calls them */
    static Hashtable formatters = new Hashtable();
    static
    {
        formatters.put("googlemeter", new GoogleMeterFormatter());
    }

    private String text;

    /** The tag the expression belongs to */
    private TagDefinition element;

    /** An unset name is an error rather than empty */
    private boolean strict;

    public Expression(String text, TagDefinition element, boolean strict)
    {
        this.text = text;
        this.element = element;
        this.strict = strict;
    }

    /** The text with each reference replaced */
    public String evaluate(EvalContext context)
        throws CodecException
    {
        StringBuffer out = new StringBuffer();
        int pos = 0;
        int open;
        while ((open = text.indexOf('[', pos)) >= 0)
        {
            int close = text.indexOf(']', open);
            if (close < 0)
                break;
            out.append(text, pos, open);
            out.append(reference(context, text.substring(open + 1, close)));
            pos = close + 1;
        }
        return out.append(text.substring(pos)).toString();
    }

    /** The value of one reference: name, then an optional formatter call */
    private String reference(EvalContext context, String ref)
        throws CodecException
    {
        int bar = ref.indexOf('|');
        String name = (bar < 0 ? ref : ref.substring(0, bar)).trim();
        String value = context.lookup(name);
        if (value == null && strict)
            throw new CodecException("evaluate", "The attribute \"" + name + "\" is not set.");
        if (bar < 0)
            return value == null ? "" : value;

        String call = ref.substring(bar + 1).trim();
        int paren = call.indexOf('(');
        String formatterName = (paren < 0 ? call : call.substring(0, paren)).trim();
        ValueFormatter formatter = (ValueFormatter) formatters.get(formatterName);
        if (formatter == null)
            throw new CodecException("evaluate", "Unknown formatter \"" + formatterName + "\".");
        Vector args = new Vector();
        int end = call.lastIndexOf(')');
        if (paren >= 0 && end > paren && call.substring(paren + 1, end).trim().length() > 0)
        {
            // Commas inside quotes belong to their argument
            String[] parts = call.substring(paren + 1, end).split(",(?=(?:'[^']*'|\"[^\"]*\"|[^'\"])*$)");
            for (int i = 0; i < parts.length; i++)
            {
                String arg = parts[i].trim();
                // Quoted arguments lose their quotes when the last character closes the first
                if (arg.length() > 1 && (arg.charAt(0) == '\'' || arg.charAt(0) == '"') && arg.charAt(arg.length() - 1) == arg.charAt(0))
                    arg = arg.substring(1, arg.length() - 1);
                args.add(arg);
            }
        }
        String[] values = (value == null) ? new String[0] : new String[] { value };
        return formatter.buildMeterImages(values, (String[]) args.toArray(new String[0]));
    }
}
