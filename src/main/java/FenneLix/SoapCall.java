package FenneLix;

import java.util.Vector;

public class SoapCall extends SoapTransport {

	private int state = 0;

	private int resultFormat = 2;

	private String encodingStyleUri = "http://schemas.xmlsoap.org/soap/encoding/";
	private String headers = "";
	private String methodName = "";
	private String methodUri = "";
	private String soapAction = "";
	private int soapVersion = 0; // 0=SOAP 1.1, 1=SOAP 1.2
	private Vector parameters = new Vector();
	private String methodPrefix = "m";
	private String encodingStylePrefix = "encodingStyle";
	private String methodAttributes = "";

	private XmlDocument xmlDocument = null;

	private SoapListener listener = null;

	protected boolean parseResponse = true;
	
	/**
	 * The default constructor which initializes the class.
	 * @param callback The callback used to handle events and feedback
	 * @param parent The parent object
	 */
	public SoapCall(Object callback, Object parent) {
		super(callback, parent);

		// Events reach the listener only when the callback implements SoapListener. Otherwise the
		// on* handlers do nothing.
		if (callback instanceof SoapListener) {
			this.listener = (SoapListener) callback;
		}

		// Set the default behaviors for HTTP
		setTimeout(0L);

		// set up the xml document
		this.xmlDocument = new XmlDocument(null, parent);
		// Setup failures are ignored, so the object is still constructed if a document option
		// cannot be set.
		try {
			this.xmlDocument.setNamespaceAware(true);
			this.xmlDocument.setIgnoreComments(true);
			setParameterCount(0); // the number of SOAPParameters.

		} catch (SoapException ex) {
			// ignored
		}

		setActive(false);

	}

	/**
	 * Disposes the xml document and the underlying transport.
	 * @param disposeInterface flag passed on to the transport.
	 */
	@Override
	public void dispose(boolean disposeInterface) {

		// Dispose the xml document
		if (this.xmlDocument != null) this.xmlDocument.clear();

		// Dispose other things
		super.dispose(disposeInterface);
	}

	/**
	 * Get the SOAP request packet.
	 * @return the request packet
	 */
	public String getRequestPacket() {
		// The packet is returned Base64-encoded, not as raw XML text.
		return Base64Util.encode(getRequestBytes());
	}

	/**
	 * Gets or sets the named property.
	 * @param property The property
	 * @return the value
	 * @throws SoapException on error
	 */
	@Override
	protected String getProperty(SoapProperty property) throws SoapException {

		// Passed through to XmlDocument
		if (property.hasName("IgnoreBadAttributePrefixes") || property.hasName("IgnoreBadElementPrefixes")
		    || property.hasName("CacheContent") || property.hasName("PreserveWhitespace")) {

			return this.xmlDocument.getProperty(property);
		}
		else if (property.hasName("MethodNamespacePrefix")) {
			if (property.isGetter()) return this.methodPrefix;
			else this.methodPrefix = property.getStringValue();
		}
		else if (property.hasName("EncodingStyleNamespacePrefix")) {
			if (property.isGetter()) return this.encodingStylePrefix;
			else this.encodingStylePrefix = property.getStringValue();
		}
		else if (property.hasName("XSubTree") && property.isGetter()) {
			return getXmlSubtree();
		}
		else if (property.hasName("RequestPacket") && property.isGetter()) {
			return getRequestPacket();
		}
		else if (property.hasName("MethodAttributes")) {
			if (property.isGetter()) return this.methodAttributes;
			else this.methodAttributes = property.getStringValue();
		}
		else if (property.hasName("ParseResponse")) {
			if (property.isGetter()) return "" + parseResponse;
			else parseResponse = property.getBooleanValue();
		}
		else {
			return super.getProperty(property);
		}
		// Setter branches fall through to here and report an empty string.
		return "";
	}

	/**
	 * Builds the request content into the current Request property value.
	 * @throws SoapException on error
	 */
	public void buildRequest() throws SoapException {
		invoke(3);
	}

	/**
	 * Parses the response content from the current Response property value.
	 * @throws SoapException on error
	 */
	public void parse() throws SoapException {
		invoke(5);
	}

	/**
	 * Cancel the current operation.
	 * @throws SoapException on error
	 */
	@Override
	public void cancel() throws SoapException {
		invoke(0);
	}

	/**
	 * Begin the operation.
	 * @throws SoapException on error
	 */
	public void begin() throws SoapException {
		invoke(2);
	}

	/**
	 * Synchronously Send the request content.
	 * @throws SoapException on error
	 */
	public void send() throws SoapException {
		invoke(4);
	}

	/**
	 * Synchronously Invoke the operation. Send any data to the server and wait for and receive the
	 * server response.
	 * @throws SoapException on error
	 */
	public void invoke() throws SoapException {
		invoke(1);
	}

	/**
	 * Retrieves the specified parameter value.
	 * @param key the parameter name (case sensitive).
	 * @return The value of the named parameter.
	 * @throws SoapException
	 */
	public String getParameter(String key) throws SoapException {
		for (int i = 0; i < this.parameters.size(); i++) {
			SoapParameter p = (SoapParameter) this.parameters.elementAt(i);

			// The first parameter whose name matches exactly wins. With no match, including a null
			// key, error 174 is thrown.
			if (p.getName().equals(key)) return p.getValue();
		}

		// The requested parameter was not found.
		throw new SoapException(174, "The requested parameter was not found.");
	}

	/**
	 * Adds a namespace to the request envelope.
	 * @param prefix The prefix for the namespace.
	 * @param uri The URI of the namespace.
	 * @throws SoapException on error
	 */
	public void addNamespace(String prefix, String uri) throws SoapException {
		this.xmlDocument.getNamespaces().add(new XmlNamespace(uri, prefix));
	}

	///Adds a parameter to the request content.
	public void addParameter(String paramName, String paramValue) throws SoapException {
		this.parameters.add(new SoapParameter(paramName, paramValue));
	}

	///The SoapAction HTTP header.
	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String value) throws SoapException {
		soapAction = value != null ? value : "";
	}

	///The method/function name.
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String value) throws SoapException {
		methodName = value != null ? value : "";
		// Whenever the URI or the name is non-empty, SoapAction is rebuilt as uri#name (e.g.
		// "urn:svc" and "GetItem" give "urn:svc#GetItem"). A value from setSoapAction is
		// overwritten, so set it after these two. If both are empty, the old SoapAction is kept.
		if (methodUri.length() > 0 || methodName.length() > 0) soapAction = methodUri + "#" + methodName;
	}

	///The method/function URI.
	public String getMethodUri() {
		return methodUri;
	}

	public void setMethodUri(String value) throws SoapException {
		methodUri = value != null ? value : "";
		// Same rebuild as in setMethodName; the two setters can run in either order.
		if (methodUri.length() > 0 || methodName.length() > 0) soapAction = methodUri + "#" + methodName;
	}

	public int getSoapVersion() {
		return soapVersion;
	}

	public void setSoapVersion(int value) throws SoapException {
		soapVersion = value;
	}

	public String getXmlSubtree() {
		return xmlDocument.getSubtree();
	}

	public Vector getNamespaces() {
		return this.xmlDocument.getNamespaces();
	}

	///Returns the SoapParameters.
	public Vector getParameters() {
		return parameters;
	}

	///Sets the number of SOAP parameters.
	private void setParameterCount(int value) throws SoapException {
		if (value < 0) throw new SoapException(202,
		    "SOAPParamCount must be greater than or equal to 0.");
		// Only 0 is passed in this class, which empties the vector. A larger value would pad it
		// with nulls.
		parameters.setSize(value);
	}

	///Gets the value of a specified XML path.
	public String getXmlValue(String path) {
		return this.xmlDocument.getValue(path);
	}

	public boolean hasXmlPath(String path) {
		return this.xmlDocument.hasPath(path);
	}

	///Returns the value of the first parameter.
	public String getFirstParameterValue() {
		if (parameters.size() == 0) return "";
		SoapParameter p = (SoapParameter) parameters.elementAt(0);
		// A null slot left by setSize yields "" instead of failing.
		return p != null ? p.getValue() : "";
	}

	/**
	 * The encoding style URI. Default is "http://schemas.xmlsoap.org/soap/encoding/".
	 * @return encoding style When empty, no encodingStyle attribute is rendered.
	 */
	public String getEncodingStyle() {
		return this.encodingStyleUri;
	}

	/**
	 * Sets the encoding style URI. Default is "http://schemas.xmlsoap.org/soap/encoding/".
	 * @param value
	 * @throws SoapException on error
	 */
	public void setEncodingStyle(String value) throws SoapException {
		this.encodingStyleUri = value != null ? value : "";
	}

	/**
	 * Gets the header content (xml) placed in the envelope's Header element.
	 * @return headers
	 */
	public String getHeaders() {
		return this.headers;
	}

	/**
	 * Sets the header content (xml) placed in the envelope's Header element.
	 * @param value headers
	 * @throws SoapException on error
	 */
	public void setHeaders(String value) throws SoapException {
		this.headers = value != null ? value : "";
	}

	/**
	 * Gets the response text, or the request text when there is no response.
	 * @return response xml
	 */
	public String getResponseXml() {
		byte[] body = getResponseBytes();

		// With an empty response the request bytes are returned instead, so parseResponseXml then
		// parses the request.
		if (body.length == 0) body = getRequestBytes();

		return Base64Util.encode(body);
	}

	/**
	 * Sets the request body.
	 * @param value
	 * @throws SoapException on error
	 */
	public void setRequestBody(String value) throws SoapException {
		// The value is Base64-decoded. Null restores defaultBody.
		setRequestBytes(value != null ? Base64Util.decode(value) : defaultBody);
	}

	/**
	 * Gets the result format (0=escaped text, 1=raw content, 2=xml element).
	 * @return The result format.
	 */
	public int getResultFormat() {
		return resultFormat;
	}

	/**
	 * Sets the result format.
	 * @param value The result format.
	 * @throws SoapException on error
	 */
	public void setResultFormat(int value) throws SoapException {
		this.resultFormat = value;
	}

	/**
	 * Gets the nodes of the current selection.
	 * @return the selected nodes.
	 */
	public Vector getXmlNodes() {
		return xmlDocument.getNodes();
	}

	/**
	 * gets the node selection list count
	 * @return Returns the count of nodes in the current selection list.
	 */
	public int getXmlNodeCount() {
		return xmlDocument.getNodeList().size();
	}

	/**
	 * Gets the current selected node's name.
	 * @return the node name.
	 */
	public String getXmlNodeName() {
		return xmlDocument.getNodeName();
	}

	/**
	 * Retrieves the prefix for the node name.
	 * @return the prefix of the current node.
	 */
	public String getXmlNodePrefix() {
		return xmlDocument.getNodePrefix();
	}

	/**
	 * Gets the URI that is mapped to the current node name.
	 * @return the namespace URI of the current node.
	 */
	public String getXmlNodeUri() {
		return xmlDocument.getNodeUri();
	}

	/**
	 * Gets the current selected node's text.
	 * @return the current node's text.
	 */
	public String getXmlNodeText() {
		return xmlDocument.getNodeText();
	}

	/**
	 * Selects a node using its XPath.
	 * @param value the xpath to select
	 * @throws SoapException on error
	 */
	public void selectXmlNode(String value) throws SoapException {
		xmlDocument.selectNode(value);
	}

	/**
	 * Gets the xpath for the current node selection list.
	 */
	public String getXmlNodeXpath() {
		return xmlDocument.getXPath();
	}

	/**
	 * Gets the body content for the current response depending on the <b>ResultFormat</b> property.
	 * @return the body content for the current response.
	 */
	public String getBodyContent() {
		String result = "";
		switch (resultFormat) {
			case 0: // escaped text
				result = escapeXml(xmlDocument.getContent(), false);
				break;
			case 1: // raw content
				result = xmlDocument.getContent();
				break;
			case 2: // xml element
				result = getXmlElement();
				break;
		}
		return result;
	}

	/**
	 * Gets the current node wrapped in its element tags, or an empty element when it has no content.
	 * @return the xml element for the current node.
	 */
	public String getXmlElement() {
		// Empty content yields a self-closing tag, e.g. <Result/>.
		if (xmlDocument.getContent().length() > 0) return ("<" + xmlDocument.getNodeName() + ">"
		    + xmlDocument.getContent() + "</" + xmlDocument.getNodeName() + ">");
		else return ("<" + xmlDocument.getNodeName() + "/>");
	}

	/**
	 * Get the envelope name space. For SOAP 1.1, the envelope name space is
	 * "http://schemas.xmlsoap.org/soap/envelope/"; for SOAP 1.2, the name space is
	 * "http://www.w3.org/2003/05/soap-envelope".
	 * @return the envelope name space.
	 */
	public String getEnvelopeNamespace() {
		switch (getSoapVersion()) {
			case 1: // SOAP Version 1.2
				return "http://www.w3.org/2003/05/soap-envelope";
			default: // SOAP Version 1.1
				return "http://schemas.xmlsoap.org/soap/envelope/";
		}
	}

	/**
	 * Gets the content type to apply to the soap body: "text/xml;charset=UTF-8" for SOAP 1.1, or
	 * "application/soap+xml" with the SOAP action for SOAP 1.2.
	 * @return the content type to apply.
	 */
	public String getContentType() {
		switch (getSoapVersion()) {
			case 1: // SOAP Version 1.2
				// The action parameter embeds the current SoapAction as is.
				return "application/soap+xml; action=\"" + soapAction + "\";charset=UTF-8";
			default: // SOAP Version 1.1
				return "text/xml;charset=UTF-8";
		}
	}

	/**
	 * Runs the given operation.
	 * @param value the operation code.
	 */
	@Override
	public void invoke(int value) throws SoapException {
		executePhase(value);
	}

	/**
	 * Escape an XML value. This is used to escape both attribute or element values. If the
	 * isAttribute value is set to true, '"' is escaped.
	 */
	private static String escapeXml(String value, boolean isAttribute) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
				case '&':
					buffer.append("&amp;");
					break;
				case '<':
					buffer.append("&lt;");
					break;
				case '>':
					buffer.append("&gt;");
					break;
				// Double quotes are escaped only for attributes. Apostrophes are never escaped.
				case '"':
					if (isAttribute) buffer.append("&quot;");
					else buffer.append(ch);
					break;
				// Whitespace passes through unchanged, the same as the default case.
				case '\t':
				case '\r':
				case '\n':
				case ' ':
					buffer.append(ch);
					break;
				default:
					buffer.append(ch);
					break;
			}
		}
		return buffer.toString();
	}

	/*******************************************************************************
	 * Runs the specified operation, allowing only one operation at a time.
	 * @param mode 0=cancel, 1=invoke, 2=begin, 3=build request, 4=send, 5=parse response.
	 */
	private void executePhase(int mode) throws SoapException {

		if (mode == 0) {
			abort();
			return;
		}

		// if another operation is already in progress then throw an exception
		synchronized (lock) {
			// The busy check and the state change share the lock so that two callers cannot both
			// see state 0 and start at once. Cancel (mode 0) returns before this block, so it
			// still reaches abort() while another operation holds the state.
			if (this.state != 0) throw new SoapException(168,
			    "Busy performing current operation.");

			beginOperation();
			state = mode;
		}

		try {
			switch (mode) {

				case 1: // Invoke
				{
					buildEnvelope();
					try {
						super.invoke(2);
					}
					catch (SoapException ex) {
						// Error 151 with an XML response is parsed before rethrowing, so
						// FaultCode, FaultString and the parameters can be read from the server's
						// reply. The original exception is still thrown.
						if (ex.getCode() == 151
						    && getResponseContentType().indexOf("xml") >= 0) {
							setRequestBytes(getResponseBytes());
							parseResponseBody();
						}
						throw ex;
					}
					if (parseResponse == true) parseResponseBody();
				}
					break;

				case 2: // Begin
				{
					// Begin resets the request body, the parsed document and the parameters before
					// the transport starts.
					setRequestBytes(defaultBody);
					xmlDocument.reset();
					setParameterCount(0); // Clears out the parameters
					super.invoke(4);
				}
					break;

				case 3: // BuildRequest
					buildEnvelope();
					break;

				case 4: // Send
				{
					try {
						super.invoke(2);
					}
					catch (SoapException ex) {
						if (ex.getCode() == 151
						    && getResponseContentType().indexOf("xml") >= 0) {
							setRequestBytes(getResponseBytes());
							parseResponseBody();
						}
						throw ex;
					}
					// After a successful send the request body goes back to defaultBody.
					setRequestBytes(defaultBody);
				}
					break;

				case 5: // ParseResponse
					parseResponseBody();
					break;
			}
		}
		catch (SoapException ex) {
			// On any failure the request body goes back to defaultBody, so a half-built or sent
			// envelope is not reused by the next call.
			setRequestBytes(defaultBody);
			handleException(ex);
		}
		finally {
			// Clears the operation flag and exit
			synchronized (lock) {
				// state is reset in finally, even after a failure, so the object never stays busy.
				// An error with code 201 is cleared here rather than kept as lastError.
				state = 0;

				if (lastError != null && lastError.getCode() == 201) clearError();
				endOperation();
			}
		}
	}

	@Override
	protected void appendHeaders(StringBuffer builder) {

		// Add the SOAP action to the message headers
		if (getSoapVersion() == 0) builder.append("SOAPAction: \"" + this.soapAction + "\"\r\n");
	}

	private String getEnvelopePrefix() {

		String envUri = getEnvelopeNamespace();
		for (int i = 0; i < getNamespaces().size(); i++) {
			XmlNamespace n = (XmlNamespace) getNamespaces().get(i);
			// The first declared namespace whose URI matches the envelope URI, ignoring case,
			// supplies the prefix. With no match the prefix is SOAP-ENV.
			if (envUri.equalsIgnoreCase(n.getUri())) return n.getPrefix();
		}
		return "SOAP-ENV";
	}

	/*****************************************************************************
	 * Builds the SOAP envelope from the namespaces, headers, parameters, method name and URI, and
	 * stores it as the request body. The method name and URI must be specified.
	 * @throws SoapException on error
	 */
	@SuppressWarnings("unchecked")
	protected void buildEnvelope() throws SoapException {

		String envPrefix;
		String envUri;
		XmlBuilder xml;

		// Method name is required
		if (this.methodName.length() == 0)
			throw new SoapException(171, "No method name. Please specify a valid MethodName.");

		// Method uri is required
		if (this.methodUri.length() == 0)
			throw new SoapException(172, "No method URI. Please specify a valid MethodURI.");

		// Set the content information to SOAP.
		if (Base64Util.isXmlType(getRequestContentType())) setContentType(getContentType());

		// Envelope prefix
		envPrefix = getEnvelopePrefix();

		// Envelope namespace
		envUri = getEnvelopeNamespace();

		// Starts the xml declaration.
		xml = new XmlBuilder();
		xml.setEncoding("UTF8");
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<" + envPrefix + ":Envelope xmlns:" + envPrefix + "=\"" + envUri + "\"");

		// Adds the encodingStyle attribute
		if (this.encodingStyleUri.length() > 0)
		    xml.append(" " + envPrefix + ":" + encodingStylePrefix + "=\"" + this.encodingStyleUri + "\"");

		// Adds any other namespaces to the SOAP envelope
		for (int i = 0; i < xmlDocument.getNamespaceCount(); i++) {
			XmlNamespace ns = xmlDocument.getNamespace(i);
			// The namespace that matches the envelope URI is skipped because the Envelope tag
			// already declares it with envPrefix.
			if (!ns.isNamespace(envUri)) {
				xml.append(" xmlns:" + ns.getPrefix() + "=\"" + ns.getUri() + "\"");
			}
		}

		xml.append(">");

		// Adds the header segments to the outbound SOAP packet
		if (this.headers.length() > 0)
		    xml.append("<" + envPrefix + ":Header>" + this.headers + "</" + envPrefix + ":Header>");

		// Starts the body and the method element
		xml.append("<" + envPrefix + ":Body>" + "<");

		// Method namespace
		if (this.methodPrefix.length() > 0) xml.append(this.methodPrefix + ":");

		xml.append(this.methodName);
		if (this.methodUri.length() > 0) {
			xml.append(" xmlns");
			if (this.methodPrefix.length() > 0) xml.append(":" + this.methodPrefix);
			xml.append("=\"" + this.methodUri + "\"");
		}

		// add any defined attributes. Add a space if user forgets.
		if (this.methodAttributes != null && this.methodAttributes.length() > 0) {
			// A leading space is added when the attribute text lacks one, so it does not join the
			// method name.
			if (this.methodAttributes.startsWith(" ") == false) xml.append(" ");
			xml.append(this.methodAttributes);
		}

		xml.append(">");

		// Adds the parameters.
		for (int i = 0; i < parameters.size(); i++) {
			SoapParameter p = (SoapParameter) parameters.elementAt(i);
			// Slots can be null when the vector was grown by setSize, so they are skipped instead
			// of rendered.
			if (p != null) {

				String paramName = "";
				String paramType = "";

				paramName = p.getName();
				paramName = (paramName != null ? paramName : "");
				paramType = p.getType();
				if (paramType == null) paramType = "";
				else if (paramType.length() > 0) {
					// Escape entity characters in the type for raw content format
					if (this.resultFormat == 1) paramType = escapeXml(paramType, true);

					// Add a space to what the user entered
					paramType = " " + paramType;
				}
				xml.append("<" + paramName + paramType + ">");

				int length = p.getLength();
				// ResultFormat also governs the request. Format 0 escapes parameter values. Other
				// formats copy them unescaped in chunks of at most 65536, e.g. a length of 150000
				// gives chunks of 65536, 65536 and 18928.
				if (length == 0) xml.append("");
				else if (this.resultFormat == 0) xml.append(escapeXml(p.getValue(), false));
				else {
					// Append the value in chunks
					int offset = 0;
					int remaining = length;
					while (remaining > 0) {
						int chunkSize = (remaining > 65536) ? 65536 : remaining;
						xml.append(p.getValueChunk(offset, chunkSize));
						remaining -= chunkSize;
						offset += chunkSize;
					}
				}
				xml.append("</" + paramName + ">");
			}
		}

		// Closes the method and the body
		if (this.methodPrefix.length() > 0) xml.append("</" + methodPrefix + ":");
		else xml.append("</");
		xml.append(this.methodName + ">" + "</" + envPrefix + ":Body>");

		// Closes the envelope
		xml.append("</" + envPrefix + ":Envelope>");

		// Sets the SOAP envelope as the request body.
		setRequestBytes(xml.toBytes());
	}

	/**
	 * Parses the response xml.
	 */
	protected void parseResponseXml() throws SoapException {
		xmlDocument.parse(getResponseXml(), false);
	}

	/**
	 * Parses the response and fills the parameters from the children of the first body element.
	 * @throws SoapException
	 */
	protected void parseResponseBody() throws SoapException {

		// Parse response as xml.
		parseResponseXml();

		// Check if the xml has a "fault" node and throw an exception for error handling.
		if (xmlDocument.hasNode("/Envelope/Body/Fault")) {
			xmlDocument.selectNode("/Envelope/Body/Fault");
			throw new SoapException(173,
			    "SOAP Fault. See the FaultCode or FaultString property for details.");
		}

		// clear prior results
		setParameterCount(0);

		// Each child of the first Body element becomes one parameter, in document order. The paths
		// index from 1, so the loop runs from 1 to count inclusive.
		xmlDocument.selectNode("/Envelope/Body/[1]");
		int count = xmlDocument.getNodeList().size();

		for (int i = 1; i <= count; i++) {
			xmlDocument.selectNode("/Envelope/Body/[1]/[" + i + "]");

			// Collect the element's attributes for the soap parameter.
			StringBuffer attributes = new StringBuffer();
			boolean first = true;
			for (int x = 0; x < xmlDocument.attributes.size(); x++) {
				XmlAttribute a = (XmlAttribute) xmlDocument.attributes.elementAt(x);
				// Attributes are joined with single spaces as name="value", and their values are
				// not escaped again.
				if (first == false) attributes.append(' ');
				attributes.append(a.getName()).append("=\"").append(a.getValue()).append("\"");
				first = false;
			}

			parameters.add(new SoapParameter(xmlDocument.getNodeName(), xmlDocument.getContent(), attributes
			    .toString()));
		}
	}

	/**
	 * Get the SOAP fault code.
	 * @return the SOAP fault code or empty string if not a SOAP fault.
	 */
	public String getFaultCode() {

		String code = "";
		switch (getSoapVersion()) {
			// The fault getters move the current selection of xmlDocument, which changes what
			// getXmlNodeName, getXmlNodeText and similar getters return afterwards.
			case 1: // SOAP 1.2 uses a more complex fault code structure
			{
				if (xmlDocument.hasNode("/Envelope/Body/Fault/Code/Value")) {
					xmlDocument.selectNode("/Envelope/Body/Fault/Code/Value");
					code = xmlDocument.getContent();

					// The Subcode path is relative to the Code/Value node selected just above.
					// When present, its value is appended after a space, e.g. "env:Sender m:Bad".
					if (xmlDocument.hasNode("../Subcode/Value")) {
						xmlDocument.selectNode("../Subcode/Value");
						code += " " + xmlDocument.getContent();
					}
				}
			}
				break;

			default: {
				if (xmlDocument.hasNode("/Envelope/Body/Fault/faultcode")) {
					xmlDocument.selectNode("/Envelope/Body/Fault/faultcode");
					code = xmlDocument.getContent();
				}
			}
				break;
		}
		return code;
	}

	/**
	 * Get the SOAP fault string.
	 * @return the SOAP fault string or empty string if not a SOAP fault.
	 */
	public String getFaultString() {
		switch (getSoapVersion()) {
			case 1: // SOAP 1.2
			{
				if (xmlDocument.hasNode("/Envelope/Body/Fault/Reason/Text")) {
					xmlDocument.selectNode("/Envelope/Body/Fault/Reason/Text");
					return xmlDocument.getContent();
				}
			}
				break;
			default: { // SOAP 1.1
				if (xmlDocument.hasNode("/Envelope/Body/Fault/faultstring")) {
					xmlDocument.selectNode("/Envelope/Body/Fault/faultstring");
					return xmlDocument.getContent();
				}
			}
				break;
		}
		return "";
	}

	/**
	 * Get the SOAP fault actor.
	 * @return the SOAP fault actor or empty string.
	 */
	public String getFaultActor() {
		switch (getSoapVersion()) {
			case 1: // SOAP 1.2
			{
				if (xmlDocument.hasNode("/Envelope/Body/Fault/Role")) {
					xmlDocument.selectNode("/Envelope/Body/Fault/Role");
					return xmlDocument.getContent();
				}
			}
				break;
			default: // SOAP 1.1
			{
				if (xmlDocument.hasNode("/Envelope/Body/Fault/faultactor")) {
					xmlDocument.selectNode("/Envelope/Body/Fault/faultactor");
					return xmlDocument.getContent();
				}
			}
				break;
		}
		return "";
	}

	@Override
	public void onStatus(int code, String message) {
		if (this.listener != null) this.listener.onStatus(code, message);
	}

	@Override
	public void onReceive(String memberName, int entityID, String contentType, String fileName) {
		// The file name is not passed to the listener.
		if (this.listener != null) this.listener.onReceive(memberName, entityID, contentType);
	}

	@Override
	public void onBytes(String memberName, boolean[] whitespace) {
		if (this.listener != null) this.listener.onBytes(memberName, whitespace);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The base class handles the error before the listener is told.
		super.onError(errorCode, errorMessage);
		if (this.listener != null) this.listener.onError(errorCode, errorMessage);
	}

	@Override
	public void onAttribute(String name, String value) {
		if (this.listener != null) this.listener.onAttribute(name, value);
	}

	@Override
	public void onElement(String name, String uri, String qname, String path, String content,
	    boolean hasAttributes) {
		if (this.listener != null) this.listener.onElement(name, uri, qname, path, content, hasAttributes);
	}

	@Override
	public void onStateChange(int state) {
		// Only state 1 is forwarded to the listener.
		if (state == 1) {
			if (this.listener != null) this.listener.onStateChange(state);
		}
	}

	@Override
	public void onData(int dataID, long offset, byte[] data) {
		// Only data ID 1 is forwarded. The chunk is reread from chunks at the offset instead of
		// using the data argument.
		if (dataID == 1) {
			if (this.listener != null) this.listener.onData(dataID, offset, chunks[dataID].readChunk(offset));
		}
	}

	@Override
	public void onComplete(int entityID) {
		// Only completion of entity 1 is forwarded.
		if (entityID == 1) {
			if (this.listener != null) this.listener.onComplete(entityID);
		}
	}

	@Override
	public void onMessage(int level, String message) {
		if (this.listener != null) this.listener.onMessage(level, message);
	}

}
