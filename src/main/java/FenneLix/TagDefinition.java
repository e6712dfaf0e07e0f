package FenneLix;

import java.util.Vector;

/** A script tag as read from its template: name, text, attributes and position */
public class TagDefinition
{
    public String name;

    /** Text inside the tag */
    public String text;

    /** Attribute items, in the order written */
    public Vector attributes = new Vector();

    /** Where the tag stands in its template */
    public int position;

    public TagDefinition(String name, String text, int position)
    {
        this.name = name;
        this.text = text;
        this.position = position;
    }
}
