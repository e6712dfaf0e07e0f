package FenneLix;

/** Receives the events of a SoapCall that has it as its callback */
public interface SoapListener {

	/** The HTTP status code and status line */
	public void onStatus(int code, String message);

	/** A response entity arrived, with its content type */
	public void onReceive(String memberName, int entityID, String contentType);

	/** An element of the response has text; whitespace[0] is true when it is only whitespace */
	public void onBytes(String memberName, boolean[] whitespace);

	public void onError(int errorCode, String errorMessage);

	/** An attribute of the element last reported */
	public void onAttribute(String name, String value);

	/** An element of the response, with its path and content */
	public void onElement(String name, String uri, String qname, String path, String content,
	    boolean hasAttributes);

	/** The connection became active (1) */
	public void onStateChange(int state);

	/** A chunk of the response body, at its offset */
	public void onData(int dataID, long offset, byte[] data);

	/** The response body is complete */
	public void onComplete(int entityID);

	/** A log message */
	public void onMessage(int level, String message);
}
