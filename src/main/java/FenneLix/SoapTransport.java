package FenneLix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * HTTP transport of the SOAP client: POSTs the request bytes to a URL and keeps the response. The
 * on* methods are its event hooks, for subclasses to override.
 */
public class SoapTransport {

	/** The request body when none is set (empty) */
	protected byte[] defaultBody = new byte[0];

	/** Guards the operation state of subclasses */
	protected final Object lock = new Object();

	/** The error of the current operation, or null */
	protected SoapException lastError = null;

	/** Body chunks by offset: index 1 holds those of the response */
	protected ChunkStore[] chunks = { new ChunkStore(), new ChunkStore() };

	private String url = "";
	private long timeout = 0;
	private String contentType = "text/xml";
	private byte[] requestBytes = defaultBody;
	private byte[] responseBytes = new byte[0];
	private String responseContentType = "";
	private volatile boolean cancelled = false;
	private volatile HttpURLConnection connection = null;

	public SoapTransport(Object callback, Object parent) {
	}

	public void setUrl(String value) {
		url = value;
	}

	/** Timeout in seconds for connecting and for each read; 0 for none */
	public void setTimeout(long seconds) {
		timeout = seconds;
	}

	/** Content type of the request */
	public void setContentType(String value) {
		contentType = value;
	}

	public String getRequestContentType() {
		return contentType;
	}

	public byte[] getRequestBytes() {
		return requestBytes;
	}

	public void setRequestBytes(byte[] value) {
		requestBytes = value;
	}

	public byte[] getResponseBytes() {
		return responseBytes;
	}

	public String getResponseContentType() {
		return responseContentType;
	}

	/**
	 * Reads ("Name") or sets ("Name=value") a setting through getProperty.
	 * @return the value read, or "" after setting it
	 */
	public String config(String setting) throws SoapException {
		return getProperty(new SoapProperty(setting));
	}

	/** Answers the settings that subclasses do not know: there are none here */
	protected String getProperty(SoapProperty property) throws SoapException {
		throw new SoapException(203, "Unknown setting: " + property.getName());
	}

	/**
	 * Runs a transport operation.
	 * @param op 2 sends the request and receives the response, 4 clears the last response.
	 */
	public void invoke(int op) throws SoapException {
		if (op == 2) sendRequest();
		else if (op == 4) clearResponse();
	}

	private void clearResponse() {
		responseBytes = new byte[0];
		responseContentType = "";
		chunks[1].clear();
	}

	@SuppressWarnings("unchecked")
	private void sendRequest() throws SoapException {
		clearResponse();
		int status;
		String statusLine;
		try {
			setActive(true);
			onMessage(1, "POST " + url + " (" + requestBytes.length + " bytes)");
			HttpURLConnection c = (HttpURLConnection) new java.net.URL(url).openConnection();
			connection = c;
			if (cancelled) throw new SoapException(201, "The operation was cancelled.");
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setInstanceFollowRedirects(false);
			c.setConnectTimeout((int) (timeout * 1000));
			c.setReadTimeout((int) (timeout * 1000));
			c.setRequestProperty("Content-Type", contentType);
			StringBuffer headers = new StringBuffer();
			appendHeaders(headers);
			for (String line : headers.toString().split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon > 0) c.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
			c.setFixedLengthStreamingMode(requestBytes.length);
			try (OutputStream out = c.getOutputStream()) {
				out.write(requestBytes);
			}
			status = c.getResponseCode();
			statusLine = c.getHeaderField(0);
			onStatus(status, statusLine);
			if (c.getContentType() != null) responseContentType = c.getContentType();

			// The body of an error status is kept too
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				byte[] chunk = java.util.Arrays.copyOf(buf, n);
				chunks[1].put(Long.valueOf(body.size()), chunk);
				onData(1, body.size(), chunk);
				body.write(chunk);
			}
			if (in != null) in.close();
			if (cancelled) throw new SoapException(201, "The operation was cancelled.");
			responseBytes = body.toByteArray();
			onComplete(1);
		}
		catch (java.io.IOException ex) {
			if (cancelled) throw new SoapException(201, "The operation was cancelled.");
			throw new SoapException(150, "HTTP request failed: " + ExceptionUtil.getMessage(ex));
		}
		finally {
			connection = null;
			setActive(false);
		}
		fireResponseEvents();
		if (status >= 300) throw new SoapException(151, "HTTP error: " + statusLine);
	}

	/** Fires onReceive for the response, and the element, attribute and bytes events when it is XML */
	private void fireResponseEvents() {
		onReceive("", 1, responseContentType, "");
		if (!Base64Util.isXmlType(responseContentType)) return;
		try {
			fireElement(XmlNode.parse(responseBytes), "");
		}
		catch (Exception ex) {
			// No events for a response that does not parse: the subclass's own parse reports it.
		}
	}

	private void fireElement(XmlNode node, String path) {
		path += "/" + node.localName;
		onElement(node.localName, node.uri, node.getName(), path, XmlDocument.contentOf(node),
		    node.attributes.size() > 0);
		for (int i = 0; i < node.attributes.size(); i++) {
			XmlAttribute a = (XmlAttribute) node.attributes.elementAt(i);
			onAttribute(a.getName(), a.getValue());
		}
		// whitespace[0] tells whether the text holds only whitespace
		if (node.text.length() > 0) onBytes(node.getName(), new boolean[] { node.text.trim().length() == 0 });
		for (int i = 0; i < node.children.size(); i++)
			fireElement((XmlNode) node.children.elementAt(i), path);
	}

	/** Hook: adds extra request headers, one "Name: value\r\n" line each */
	protected void appendHeaders(StringBuffer builder) {
	}

	public void cancel() throws SoapException {
		abort();
	}

	/** Stops the call in progress, which then fails with error 201 */
	public void abort() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) c.disconnect();
	}

	/** Starts an operation: clears the last error and any earlier cancel */
	protected void beginOperation() {
		lastError = null;
		cancelled = false;
	}

	/** Keeps the exception as lastError and throws it as a SoapException */
	protected void handleException(Exception ex) throws SoapException {
		lastError = ex instanceof SoapException ? (SoapException) ex : new SoapException(150, ExceptionUtil.getMessage(ex));
		throw lastError;
	}

	/** Ends an operation, reporting lastError through onError */
	protected void endOperation() {
		if (lastError != null) onError(lastError.getCode(), lastError.getMessage());
	}

	protected void clearError() {
		lastError = null;
	}

	/** Stops any call and drops the request and response */
	public void dispose(boolean disposeInterface) {
		abort();
		clearResponse();
		requestBytes = defaultBody;
	}

	/** Reports the connection state through onStateChange: 1 active, 0 idle */
	public void setActive(boolean active) {
		onStateChange(active ? 1 : 0);
	}

	public void onStatus(int code, String message) {
	}

	public void onReceive(String memberName, int entityID, String contentType, String fileName) {
	}

	public void onBytes(String memberName, boolean[] whitespace) {
	}

	public void onError(int errorCode, String errorMessage) {
	}

	public void onAttribute(String name, String value) {
	}

	public void onElement(String name, String uri, String qname, String path, String content,
	    boolean hasAttributes) {
	}

	public void onStateChange(int state) {
	}

	public void onData(int dataID, long offset, byte[] data) {
	}

	public void onComplete(int entityID) {
	}

	public void onMessage(int level, String message) {
	}
}
