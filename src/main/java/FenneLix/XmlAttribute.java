package FenneLix;

/** An attribute of an XML element */
public class XmlAttribute
{
	private String name;
	private String value;

	public XmlAttribute( String name, String value )
	{
		this.name = name;
		this.value = value;
	}

	/** Qualified name, as written in the document */
	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
