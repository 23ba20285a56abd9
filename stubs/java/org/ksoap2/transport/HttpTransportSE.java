/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs the envelope as text/xml with the SOAPAction header
 * and reads the reply's body element into envelope.bodyIn. Text-only children become their text,
 * empty ones an empty "anyType" object, nil ones null. A SOAP Fault or an HTTP error throws.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Unlike ksoap2, text values here come back as plain Strings rather than SoapPrimitive, and
 * xsi:type attributes are not read. A SOAP Fault, or a status other than 200 or 202, throws a
 * plain IOException instead of SoapFault or HttpResponseException.
 */
public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("SOAPAction", soapAction);
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(envelope.write().getBytes("UTF-8"));
		out.close();
		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_ACCEPTED) {
			conn.disconnect();
			throw new IOException("HTTP request failed, HTTP status: " + status);
		}
		InputStream in = conn.getInputStream();
		try {
			XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
			p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			p.setInput(in, "UTF-8");
			while (p.next() != XmlPullParser.END_DOCUMENT) {
				if (p.getEventType() == XmlPullParser.START_TAG && "Body".equals(p.getName())) {
					break;
				}
			}
			envelope.bodyIn = p.nextTag() == XmlPullParser.START_TAG ? read(p) : null;
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
		if ("Fault".equals(p.getName())) {
			throw new IOException("SoapFault: " + p.getName());
		}
		if ("true".equals(p.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
			p.nextText();
			return null;
		}
		SoapObject obj = new SoapObject(p.getNamespace(), p.getName());
		StringBuilder text = new StringBuilder();
		boolean children = false;
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG) {
				children = true;
				obj.addProperty(p.getName(), read(p));
			} else if (p.getEventType() == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		if (!children && text.length() > 0) {
			return text.toString();
		}
		return children ? obj : new SoapObject(p.getNamespace(), "anyType");
	}
}
