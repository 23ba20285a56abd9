/*
 * Runs the client's SOAP calls against an in-process HttpServer on a loopback port. setUp starts a
 * handler that records the SOAPAction header and the request body into request and answers with
 * whatever reply holds. Each test assigns reply before calling, then checks the decoded result and
 * the recorded request text.
 */
package com.syrarex.rcclient.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.StudyCondition;

/** RcDataApi -> SoapClient -> SoapClientT -> the ksoap2 replacement, against a loopback answer. */
@RunWith(RobolectricTestRunner.class)
public class SoapClientTest {
	/**
	 * Written by the server's handler thread on each exchange and read by the test after the call
	 * returns: the SOAPAction value, one space, then the UTF-8 body.
	 */
	private HttpServer server;
	private String request;
	private String reply;

	/** The endpoint is read once per class loader, so every test in this JVM shares one port. */
	public static int port() throws Exception {
		if (System.getProperty("rc.port") == null) {
			// Port 0 makes the OS pick a free port. The socket is closed at once so HttpServer can
			// bind that same port, and rc.port keeps the number so later tests reuse it.
			ServerSocket s = new ServerSocket(0);
			System.setProperty("rc.port", String.valueOf(s.getLocalPort()));
			s.close();
			System.setProperty("rc.endpoint", "http://127.0.0.1:" + System.getProperty("rc.port") + "/DataService.svc");
		}
		return Integer.parseInt(System.getProperty("rc.port"));
	}

	@Before
	public void setUp() throws Exception {
		// setUp calls port() before any test body runs, so rc.endpoint is set before the first
		// client call in this JVM.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != -1;) {
					buf.write(b);
				}
				request = ex.getRequestHeaders().getFirst("SOAPAction") + " " + buf.toString("UTF-8");
				byte[] body = reply.getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static String envelope(String body) {
		return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body
				+ "</s:Body></s:Envelope>";
	}

	@Test
	public void loginPayloadComesBackWholeAndARefusedCallGivesNull() throws Exception {
		reply = envelope("<customerloginResponse xmlns=\"http://tempuri.org/\"><customerloginResult>"
				+ "{\"id\":\"7\",\"memo\":\"a=b; c&amp;d\"}</customerloginResult></customerloginResponse>");
		// The reply's &amp; must come back decoded as &, while the password's < is checked below
		// to go out escaped as &lt;.
		assertEquals("{\"id\":\"7\",\"memo\":\"a=b; c&d\"}", RcDataApi.userLogin("13800000000", "p<w"));
		assertTrue(request, request.startsWith("http://tempuri.org/IDataService/customerlogin "));
		assertTrue(request, request.contains("<username i:type=\"d:string\">13800000000</username>"
				+ "<pd i:type=\"d:string\">p&lt;w</pd>"));
		// With the server stopped the connection is refused, and userLogin must turn that failure
		// into null.
		server.stop(0);
		assertNull(RcDataApi.userLogin("13800000000", "123456"));
	}

	@Test
	public void jobSearchesSendEachParameterOnce() throws Exception {
		reply = envelope("<searchjoblistResponse><searchjoblistResult>[]</searchjoblistResult></searchjoblistResponse>");
		RcDataApi.searchJobList(new SearchCondition(), "1001");
		// Splitting on either tag gives one more piece than there are tags. For example,
		// "x<searchvalue ..><customerid ..>y" gives 3 pieces, so 2 means each parameter was sent
		// exactly once.
		assertEquals(request, 2, request.split("<searchvalue |<customerid ").length - 1);
		RcDataApi.studyJobList(new StudyCondition(), "1001");
		assertEquals(request, 2, request.split("<searchvalue |<customerid ").length - 1);
	}

	@Test
	public void nilEmptyAndFaultReplies() throws Exception {
		reply = envelope("<aResponse><aResult xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" i:nil=\"true\"/></aResponse>");
		assertNull(SoapClient.execute("a", null));
		reply = envelope("<aResponse><aResult/></aResponse>");
		// An empty result element without a nil marker comes back as the literal text anyType{},
		// not an empty string.
		assertEquals("anyType{}", SoapClient.execute("a", null));
		reply = envelope("<s:Fault><faultcode>s:Client</faultcode></s:Fault>");
		assertNull(SoapClient.execute("a", null));
		// With null parameters the operation element is sent empty; request holds only the last of
		// the three calls.
		assertTrue(request, request.contains("<a xmlns=\"http://tempuri.org/\" id=\"o0\" c:root=\"1\"></a>"));
	}
}
