package FenneLix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

/**
 * Stand-in for an outside SOAP server, not part of the library: a JDK HttpServer on 127.0.0.1
 * that answers the method Echo with an EchoResponse holding the request's parameters, and any
 * other method with a Client fault naming it (SOAP 1.1 or 1.2, as the request is). It serves
 * the path /soap only. Its main runs the README's example.
 */
public class SoapEchoServer {

	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private HttpServer server;

	/** Starts on 127.0.0.1 at the port, 0 for any free one */
	public SoapEchoServer(int port) throws java.io.IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/soap", this::answer);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws java.io.IOException {
		String env = "http://schemas.xmlsoap.org/soap/envelope/";
		String body;
		int status = 500;
		try {
			XmlNode root = XmlNode.parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			env = root.uri;
			XmlNode call = (XmlNode) root.getChild("Body").children.elementAt(0);
			if (!call.localName.equals("Echo")) throw new Exception("Unknown method: " + call.localName);
			body = "<m:EchoResponse xmlns:m=\"" + call.uri + "\">";
			for (int i = 0; i < call.children.size(); i++) {
				XmlNode p = (XmlNode) call.children.elementAt(i);
				body += "<" + p.localName + ">" + p.getInnerXml() + "</" + p.localName + ">";
			}
			body += "</m:EchoResponse>";
			status = 200;
		}
		catch (Exception ex) {
			String text = TextUtil.escapeXml(ExceptionUtil.getMessage(ex));
			body = env.equals(SOAP12)
			    ? "<env:Fault><env:Code><env:Value>env:Sender</env:Value></env:Code><env:Reason><env:Text>" + text + "</env:Text></env:Reason></env:Fault>"
			    : "<env:Fault><faultcode>env:Client</faultcode><faultstring>" + text + "</faultstring></env:Fault>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><env:Envelope xmlns:env=\"" + env + "\"><env:Body>"
		    + body + "</env:Body></env:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", (env.equals(SOAP12) ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/** The README's example: starts the stand-in, calls Echo with two parameters, prints what comes back */
	public static void main(String[] args) throws Exception {
		SoapEchoServer server = new SoapEchoServer(0);
		try {
			SoapCall call = new SoapCall(null, null);
			call.setUrl(server.getUrl());
			call.setMethodName("Echo");
			call.setMethodUri("urn:example");
			call.addParameter("greeting", "Hello");
			call.addParameter("count", "2");
			call.invoke();
			for (int i = 0; i < call.getParameters().size(); i++) {
				SoapParameter p = (SoapParameter) call.getParameters().elementAt(i);
				System.out.println(p.getName() + " = " + p.getValue());
			}
		}
		finally {
			server.stop();
		}
	}
}
