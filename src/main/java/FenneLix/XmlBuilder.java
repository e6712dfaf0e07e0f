package FenneLix;

/** The byte builder SoapCall writes its envelope with */
class XmlBuilder extends ByteBuilder {

	/** The charset the text is added in */
	public void setEncoding(String encoding) {
		setCharset(encoding);
	}
}
