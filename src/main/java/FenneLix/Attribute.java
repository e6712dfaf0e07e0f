package FenneLix;

/** An attribute of a script tag: the XML attribute under the name the tags use */
public class Attribute extends XmlAttribute
{
    public Attribute(String name, String value)
    {
        super(name, value);
    }
}
