/*
 * Drives SoapCall against a local echo server started once for the class, which echoes the
 * parameters of Echo and faults any other method. The tests cover invoke with listener events,
 * SOAP 1.1 and 1.2 faults, and request error codes. They also check the built request packet, the
 * separate buildRequest, send and parse steps with XML node selection, and a response in another
 * charset from a second server. The call helper sets the URL, method name and method URI that each
 * test starts from.
 */
package FenneLix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.*;

class SoapCallTest
{
	/**
	 * Port 0 picks a free port, so the address must be read back through getUrl.
	 */
	static SoapEchoServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new SoapEchoServer(0);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * The listener may be null; the second constructor argument is always null here.
	 */
	static SoapCall call(Object listener, String method) throws Exception {
		SoapCall call = new SoapCall(listener, null);
		call.setUrl(server.getUrl());
		call.setMethodName(method);
		call.setMethodUri("urn:t");
		return call;
	}

	@Test
	@SuppressWarnings("unchecked")
	void invokeEchoWithEvents() throws Exception {
		Vector events = new Vector();
		SoapCall call = call(new SoapListener() {
			public void onStatus(int code, String message) { events.add(message); }
			public void onReceive(String member, int id, String type) { events.add(type); }
			public void onBytes(String member, boolean[] whitespace) { events.add("bytes " + member); }
			public void onError(int code, String message) { events.add("error " + code); }
			public void onAttribute(String name, String value) { events.add(name); }
			public void onElement(String name, String uri, String qname, String path, String content, boolean hasAttributes) { events.add(path); }
			public void onStateChange(int state) { events.add("state " + state); }
			// Records the offset and the first five characters of each data chunk, so the
			// response's start shows as 0<?xml.
			public void onData(int id, long offset, byte[] data) { events.add(offset + new String(data, 0, 5)); }
			public void onComplete(int id) { events.add("complete " + id); }
			public void onMessage(int level, String message) { events.add("message " + level); }
		}, "Echo");
		call.addNamespace("x", "urn:x");
		// The value is sent as given, so &amp; is XML content; the echo returns it and the parsed
		// parameter reads back decoded.
		call.addParameter("a", "1 &amp; 2");
		// The third argument adds an attribute to the parameter element; the value is markup and
		// comes back as inner XML.
		call.getParameters().add(new SoapParameter("b", "<c>two</c>", "x:t=\"s\""));
		call.invoke();
		assertEquals("1 & 2", call.getParameter("a"));
		assertEquals("<c>two</c>", call.getParameter("b"));
		// A name absent from the response fails with code 174.
		assertEquals(174, assertThrows(SoapException.class, () -> call.getParameter("c")).getCode());
		String r = "/Envelope/Body/EchoResponse";
		// The expected order is state change, message, status line, data, completion and content
		// type. Then comes one element event per path in document order, with a bytes event after
		// each element that holds text.
		assertEquals("[state 1, message 1, HTTP/1.1 200 OK, 0<?xml, complete 1, text/xml; charset=utf-8, /Envelope, /Envelope/Body, "
		    + r + ", " + r + "/a, bytes a, " + r + "/b, " + r + "/b/c, bytes c]", events.toString());
		call.setMethodName("Nope");
		assertThrows(SoapException.class, call::invoke);
		// The fault reply is also reported to onError with code 173.
		assertTrue(events.contains("error 173"));
	}

	@Test
	void faults() throws Exception {
		SoapCall call = call(null, "Nope");
		// By default the request is SOAP 1.1, so the server's faultcode and faultstring fill the
		// fault getters.
		assertEquals(173, assertThrows(SoapException.class, call::invoke).getCode());
		assertEquals("env:Client", call.getFaultCode());
		assertEquals("Unknown method: Nope", call.getFaultString());
		// Version 1 sends a SOAP 1.2 envelope, so the server answers with a 1.2 fault, and the
		// code comes from Code/Value.
		call.setSoapVersion(1);
		assertEquals(173, assertThrows(SoapException.class, call::invoke).getCode());
		assertEquals("env:Sender", call.getFaultCode());
		assertEquals("Unknown method: Nope", call.getFaultString());
		// begin resets the call so a Base64-encoded response body can be set by hand and parsed
		// without sending.
		call.begin();
		call.setRequestBody(Base64Util.encode(("<e:Envelope xmlns:e='" + SoapEchoServer.SOAP12 + "'><e:Body><e:Fault><e:Code><e:Value>e:Sender</e:Value>"
		    + "<e:Subcode><e:Value>m:Bad</e:Value></e:Subcode></e:Code><e:Role>urn:r</e:Role></e:Fault></e:Body></e:Envelope>").getBytes()));
		assertEquals(173, assertThrows(SoapException.class, call::parse).getCode());
		// The fault code joins Code/Value and Subcode/Value with a blank, and Role fills the
		// actor.
		assertEquals("e:Sender m:Bad", call.getFaultCode());
		assertEquals("urn:r", call.getFaultActor());
	}

	@Test
	void requestErrors() throws Exception {
		SoapCall call = new SoapCall(null, null);
		// The code names the first missing piece: 171 without a method name, 172 without a method
		// URI, 151 when the server has no handler at the path.
		assertEquals(171, assertThrows(SoapException.class, call::invoke).getCode());
		call.setMethodName("Echo");
		assertEquals(172, assertThrows(SoapException.class, call::invoke).getCode());
		call.setMethodUri("urn:t");
		call.setUrl(server.getUrl().replace("/soap", "/none"));
		assertEquals(151, assertThrows(SoapException.class, call::invoke).getCode());
		// Both an unknown setting and CacheContent=false are refused with 203.
		assertEquals(203, assertThrows(SoapException.class, () -> call.config("NoSuchSetting")).getCode());
		assertEquals(203, assertThrows(SoapException.class, () -> call.config("CacheContent=false")).getCode());
	}

	@Test
	@SuppressWarnings("unchecked")
	void buildRequest() throws Exception {
		SoapCall call = call(null, "Get");
		call.addNamespace("x", "urn:x");
		// Declaring env with the envelope URI reuses the envelope's own declaration instead of
		// adding a second one, as the expected packet shows.
		call.addNamespace("env", "http://schemas.xmlsoap.org/soap/envelope/");
		call.setHeaders("<x:h/>");
		// The prefix replaces the method element's prefix, and MethodAttributes adds raw
		// attributes to that element.
		call.config("MethodNamespacePrefix=p");
		call.config("MethodAttributes=id=\"1\"");
		call.getParameters().add(new SoapParameter("n", "5", "x:t=\"i\""));
		call.buildRequest();
		// Order: envelope namespace, encodingStyle, extra namespaces, the Header text, then the
		// method element with its own xmlns and the parameter with its attribute.
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\""
		    + " env:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:x=\"urn:x\"><env:Header><x:h/></env:Header>"
		    + "<env:Body><p:Get xmlns:p=\"urn:t\" id=\"1\"><n x:t=\"i\">5</n></p:Get></env:Body></env:Envelope>",
		    new String(Base64Util.decode(call.config("RequestPacket")), "UTF-8"));
		assertEquals("p", call.config("MethodNamespacePrefix"));
		assertEquals("text/xml;charset=UTF-8", call.getRequestContentType());
	}

	@Test
	void sendParseAndSelect() throws Exception {
		SoapCall call = call(null, "Echo");
		call.addParameter("a", "1");
		// With ParseResponse off, invoke leaves the response unparsed, so no XML path exists.
		call.config("ParseResponse=false");
		call.invoke();
		assertFalse(call.hasXmlPath("/Envelope"));
		call.buildRequest();
		// The same exchange in three explicit steps; parse then fills the XML tree.
		call.send();
		call.parse();
		// [1] picks the first child of Body, and its name keeps the response's m prefix.
		call.selectXmlNode("/Envelope/Body/[1]");
		assertEquals("m:EchoResponse|m|urn:t|1", call.getXmlNodeName() + "|" + call.getXmlNodePrefix() + "|"
		    + call.getXmlNodeUri() + "|" + call.getXmlNodeCount());
		// The subtree comes back without the xmlns:m declaration that the server wrote.
		assertEquals("<m:EchoResponse><a>1</a></m:EchoResponse>", call.config("XSubTree"));
		// The path is relative to the current node: [1] goes to its first child, .. goes back up,
		// then a is picked by name.
		call.selectXmlNode("[1]/../a");
		assertEquals("/Envelope/Body/EchoResponse/a", call.getXmlNodeXpath());
		assertEquals("1", call.getXmlNodeText());
	}

	@Test
	@SuppressWarnings("unchecked")
	void responseInItsOwnCharset() throws Exception {
		// A second server on a free local port answers in ISO-8859-1, naming the charset in both
		// the XML declaration and Content-Type.
		com.sun.net.httpserver.HttpServer latin = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		// A one-element array lets the handler lambda store the SOAPAction header it saw.
		String[] action = new String[1];
		latin.createContext("/soap", exchange -> {
			action[0] = exchange.getRequestHeaders().getFirst("SOAPAction");
			byte[] out = ("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?><e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			    + "<e:Body><m:GetResponse xmlns:m=\"urn:t\"><city>Besan\u00e7on</city></m:GetResponse></e:Body></e:Envelope>").getBytes("ISO-8859-1");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=iso-8859-1");
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		latin.start();
		Vector contents = new Vector();
		// A dynamic proxy implements SoapListener; it collects the content argument of each
		// onElement call and returns null for every other method.
		SoapCall call = call(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SoapListener.class},
		    (proxy, method, args) -> method.getName().equals("onElement") ? contents.add(args[4]) : null), "Get");
		call.setUrl("http://127.0.0.1:" + latin.getAddress().getPort() + "/soap");
		try {
			call.invoke();
		} finally {
			// Stopping in finally keeps a failed invoke from leaving the port open.
			latin.stop(0);
		}
		// ç survives only if the response is decoded with its declared charset rather than UTF-8.
		assertEquals("Besan\u00e7on", call.getParameter("city"));
		assertEquals("Besan\u00e7on", contents.lastElement());
		// SOAPAction is the method URI and name joined by #, in quotes.
		assertEquals("\"urn:t#Get\"", action[0]);
	}
}
