package FenneLix;

/** A namespace declared on a request envelope */
public class XmlNamespace {

	private String uri;
	private String prefix;

	public XmlNamespace(String uri, String prefix) {
		this.uri = uri;
		this.prefix = prefix;
	}

	public String getUri() {
		return uri;
	}

	public String getPrefix() {
		return prefix;
	}

	/** True when this namespace has the URI, ignoring case */
	public boolean isNamespace(String uri) {
		return this.uri.equalsIgnoreCase(uri);
	}
}
