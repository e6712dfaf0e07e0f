package FenneLix;

import java.util.Vector;

/**
 * A parsed XML document (XmlNode trees from the JDK's namespace-aware SAX parse) with a current
 * node chosen by path, and the namespaces added for a request. A path is a list of local names
 * split by "/": "[n]" is the n-th child, ".." the parent, and a leading "/" starts at the top.
 */
class XmlDocument {

	/** XmlAttribute items of the current node */
	public Vector attributes;

	private Vector namespaces = new Vector();
	private XmlNode top;
	private XmlNode current;
	private boolean preserveWhitespace = false;

	public XmlDocument(Object callback, Object parent) {
		reset();
	}

	/** The parse is always namespace-aware: false is refused */
	public void setNamespaceAware(boolean value) throws SoapException {
		checkFixed("NamespaceAware", value, true);
	}

	/** The parse always leaves comments out: false is refused */
	public void setIgnoreComments(boolean value) throws SoapException {
		checkFixed("IgnoreComments", value, true);
	}

	private static void checkFixed(String name, boolean value, boolean fixed) throws SoapException {
		if (value != fixed) throw new SoapException(203, name + " is always " + fixed + " here.");
	}

	/**
	 * Reads or sets a document setting: PreserveWhitespace (false drops whitespace-only text at
	 * the parse). The JDK's SAX parse always keeps content (CacheContent true) and refuses a prefix
	 * with no namespace (IgnoreBadAttributePrefixes, IgnoreBadElementPrefixes false).
	 */
	public String getProperty(SoapProperty property) throws SoapException {
		boolean value = property.hasName("PreserveWhitespace") ? preserveWhitespace : property.hasName("CacheContent");
		if (property.isGetter()) return "" + value;
		if (property.hasName("PreserveWhitespace")) preserveWhitespace = property.getBooleanValue();
		else checkFixed(property.getName(), property.getBooleanValue(), value);
		return "";
	}

	/** Drops the parsed document */
	public void reset() {
		top = new XmlNode("", "", "");
		select(top);
	}

	/** Drops the parsed document and the namespaces */
	public void clear() {
		reset();
		namespaces.clear();
	}

	/**
	 * Parses a document; the top is then the current node.
	 * @param text the XML text, or Base64 of its bytes (in the encoding the document declares) when isXml is false
	 */
	@SuppressWarnings("unchecked")
	public void parse(String text, boolean isXml) throws SoapException {
		reset();
		try {
			top.addChild(isXml ? XmlNode.parse(text) : XmlNode.parse(Base64Util.decode(text)));
		}
		catch (Exception ex) {
			throw new SoapException(101, "XML parse error: " + ExceptionUtil.getMessage(ex));
		}
		if (!preserveWhitespace) dropWhitespace(top);
	}

	private static void dropWhitespace(XmlNode node) {
		if (node.text.trim().length() == 0) node.text = "";
		for (int i = 0; i < node.children.size(); i++)
			dropWhitespace((XmlNode) node.children.elementAt(i));
	}

	/** The node at the path, or null */
	private XmlNode find(String path) {
		XmlNode node = path.startsWith("/") ? top : current;
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length && node != null; i++) {
			String step = steps[i];
			if (step.equals("..")) node = node.parent;
			else if (step.matches("\\[\\d+\\]")) {
				int n = Integer.parseInt(step.substring(1, step.length() - 1));
				node = n >= 1 && n <= node.children.size() ? (XmlNode) node.children.elementAt(n - 1) : null;
			}
			else if (step.length() > 0) node = node.getChild(step);
		}
		return node;
	}

	private void select(XmlNode node) {
		current = node;
		attributes = node.attributes;
	}

	public boolean hasNode(String path) {
		return find(path) != null;
	}

	public boolean hasPath(String path) {
		return hasNode(path);
	}

	/** Makes the node at the path the current node; with none there, an empty node with no parent */
	public void selectNode(String path) {
		XmlNode node = find(path);
		select(node != null ? node : new XmlNode("", "", ""));
	}

	/** Content of the node at the path, or "" when there is none */
	public String getValue(String path) {
		XmlNode node = find(path);
		return node != null ? contentOf(node) : "";
	}

	/** The text of an element without children, else its inner XML */
	static String contentOf(XmlNode node) {
		return node.children.isEmpty() ? node.text : node.getInnerXml();
	}

	/** The child nodes of the current node */
	public Vector getNodeList() {
		return current.children;
	}

	public Vector getNodes() {
		return getNodeList();
	}

	public String getNodeName() {
		return current.getName();
	}

	public String getNodePrefix() {
		return current.prefix;
	}

	public String getNodeUri() {
		return current.uri;
	}

	public String getNodeText() {
		return current.text;
	}

	/** Content of the current node */
	public String getContent() {
		return contentOf(current);
	}

	/** XML of the current node, itself included */
	public String getSubtree() {
		return current == top ? top.getInnerXml() : current.getOuterXml();
	}

	/** A path to the current node: a child's name where it is the first of that name, else [n] */
	public String getXPath() {
		String path = "";
		for (XmlNode n = current; n.parent != null; n = n.parent)
			path = "/" + (n.parent.getChild(n.localName) == n ? n.localName : "[" + (n.parent.children.indexOf(n) + 1) + "]") + path;
		return path;
	}

	/** XmlNamespace items added for the request */
	public Vector getNamespaces() {
		return namespaces;
	}

	public int getNamespaceCount() {
		return namespaces.size();
	}

	public XmlNamespace getNamespace(int index) {
		return (XmlNamespace) namespaces.elementAt(index);
	}
}
