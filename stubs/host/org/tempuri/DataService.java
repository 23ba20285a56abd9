/*
 * Stand-in for the app's WCF data service (namespace http://tempuri.org/, SOAP actions
 * http://tempuri.org/IDataService/<op>, path /DataService.svc), which cannot be reached here.
 * It speaks SOAP 1.1: the operation is the first element
 * in the Body, its children are the parameters, and the reply is
 * <opResponse><opResult>PAYLOAD</opResult></opResponse>. The operations themselves are in Ops,
 * working on the data loaded from seed.json.
 */
package org.tempuri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DataService {

	public static final String PATH = "/DataService.svc";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final HttpServer server;
	private final Ops ops;

	private DataService(HttpServer server, Ops ops) {
		this.server = server;
		this.ops = ops;
	}

	/** Starts on 127.0.0.1 at port (0 = any free port) with fresh seed data. */
	public static DataService start(int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			final DataService ds = new DataService(server, new Ops());
			server.createContext(PATH, new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					ds.handle(ex);
				}
			});
			server.start();
			return ds;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String endpoint() {
		return "http://127.0.0.1:" + port() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** The last SMS code sent to phone, or null. */
	public String lastCode(String phone) {
		synchronized (ops) {
			return ops.codes.get(phone);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String op = null;
		String payload;
		int status = 200;
		try {
			InputStream in = ex.getRequestBody();
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element body = child(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
			Element call = child(body, null);
			op = call.getLocalName();
			List<String[]> params = new ArrayList<String[]>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element p = (Element) n;
					boolean nul = "true".equals(p.getAttributeNS(XSI, "null")) || "true".equals(p.getAttributeNS(XSI, "nil"));
					params.add(new String[] { p.getLocalName(), nul ? null : p.getTextContent() });
				}
			}
			String result;
			synchronized (ops) {
				result = ops.call(op, params);
			}
			StringBuilder sb = new StringBuilder("<").append(op).append("Response xmlns=\"http://tempuri.org/\">");
			if (result != null) {
				sb.append('<').append(op).append("Result>").append(esc(result)).append("</").append(op).append("Result>");
			}
			payload = sb.append("</").append(op).append("Response>").toString();
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			payload = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(op + ": " + e) + "</faultstring></s:Fault>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
				+ payload + "</s:Body></s:Envelope>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The first element child of e, with the given local name if name is not null. */
	private static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no " + (name == null ? "operation" : name) + " element");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) {
		DataService ds = start(Integer.parseInt(System.getProperty("rc.port", "8009")));
		System.out.println("DataService listening at " + ds.endpoint());
	}
}
