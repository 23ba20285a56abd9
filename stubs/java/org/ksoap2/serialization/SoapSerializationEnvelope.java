/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request for bodyOut and holds
 * the parsed reply in bodyIn (filled by HttpTransportSE.call).
 */
package org.ksoap2.serialization;

import android.util.Base64;

/**
 * Unlike ksoap2, this stub ignores the version argument and the dotNet flag, and getResponse gives
 * only the first reply property where ksoap2 returns a list when there are several.
 */
public class SoapSerializationEnvelope {
	public static final int VER11 = 110;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;
	public Object bodyIn;
	public boolean dotNet;
	boolean base64;

	public SoapSerializationEnvelope(int version) {
	}

	/** The single result of the reply, or null when the reply holds none. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).values.isEmpty()) {
			return null;
		}
		return ((SoapObject) bodyIn).values.get(0);
	}

	public String write() {
		SoapObject op = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\""
				+ " xmlns:v=\"" + ENV + "\"><v:Header /><v:Body><");
		sb.append(op.name).append(" xmlns=\"").append(op.namespace).append("\" id=\"o0\" c:root=\"1\">");
		for (int i = 0; i < op.names.size(); i++) {
			String n = op.names.get(i);
			Object v = op.values.get(i);
			if (v == null) {
				sb.append('<').append(n).append(" i:null=\"true\" />");
				continue;
			}
			String type = v instanceof Integer ? "d:int" : "d:string";
			if (v instanceof byte[] && base64) {
				type = "d:base64Binary";
				v = Base64.encodeToString((byte[]) v, Base64.NO_WRAP);
			}
			sb.append('<').append(n).append(" i:type=\"").append(type).append("\">")
					.append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(n).append('>');
		}
		return sb.append("</").append(op.name).append("></v:Body></v:Envelope>").toString();
	}
}
