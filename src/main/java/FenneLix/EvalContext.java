package FenneLix;

import java.util.Hashtable;

/** Named values that expressions and resolvers read */
public class EvalContext
{
    private Hashtable values = new Hashtable();

    public void set(String name, String value)
    {
        values.put(name, value);
    }

    /** The value of that name, or null when unset */
    public String lookup(String name)
    {
        return (String) values.get(name);
    }
}
