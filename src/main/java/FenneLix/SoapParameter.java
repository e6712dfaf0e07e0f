package FenneLix;

/** A parameter of a SOAP call: name, value and the attribute text of its element */
public class SoapParameter {

	private String name;
	private String value;
	private String type;

	public SoapParameter(String name, String value) {
		this(name, value, "");
	}

	public SoapParameter(String name, String value, String attributes) {
		this.name = name;
		this.value = value != null ? value : "";
		this.type = attributes;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/** The attribute text written in the parameter's element, e.g. xsi:type="xsd:int" */
	public String getType() {
		return type;
	}

	public int getLength() {
		return value.length();
	}

	/** Part of the value: length characters from offset */
	public String getValueChunk(int offset, int length) {
		return value.substring(offset, offset + length);
	}
}
