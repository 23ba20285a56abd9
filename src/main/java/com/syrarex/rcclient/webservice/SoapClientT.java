/*
 * Sends a SOAP 1.1 request through ksoap2 and returns the reply body cut down to the text between
 * its first '=' and last ';'. Both public overloads build the action string and delegate to the
 * package-level execute. The endpoint comes from the system property rc.endpoint, falling back to
 * a fixed address.
 */
package com.syrarex.rcclient.webservice;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapClientT {
	public static final String NAME_SPACE = "http://tempuri.org/";

	public static final String SOAP_ACTION_HEAD = NAME_SPACE
			+ "IDataService/";
	
	/**
	 * Read once, when the class loads.
	 */
	public static final String END_POINT = System.getProperty("rc.endpoint", "http://203.0.113.10:8009/DataService.svc");
	
	/**
	 * The action is SOAP_ACTION_HEAD plus the operation name, with the default namespace and
	 * endpoint.
	 */
	public static String execute(String operationName, List<HashMap<String, String>> peram)
			throws XmlPullParserException, IOException {
		return execute(SOAP_ACTION_HEAD + operationName, NAME_SPACE, END_POINT,
				operationName, peram);
	}
	
	public static String execute(String soap_action_head, String operationName, List<HashMap<String, String>> peram, String endPoint)
			throws XmlPullParserException, IOException {
		return execute(soap_action_head + operationName, NAME_SPACE, endPoint,
				operationName, peram);
	}

	/**
	 * Maps are read in list order, but within one map the order follows HashMap iteration. A key
	 * that appears in two maps is added twice.
	 */
	static String execute(String soapAction, String nameSpace,
			String endPoint, String operationName,
			List<? extends HashMap<String, ?>> parameters)
			throws XmlPullParserException, IOException {

		String result = null;
		SoapObject request = new SoapObject(nameSpace, operationName);

		// 参数处理
		if (parameters != null && !parameters.isEmpty()) {
			for (int i = 0; i < parameters.size(); i++) {
				HashMap<String, ?> map = parameters.get(i);
				Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
				Iterator<? extends Map.Entry<String, ?>> iterator = entries.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, ?> next = iterator.next();
					
					String key = next.getKey();
					Object value = next.getValue();
					request.addProperty(key, value);
				}
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = request;
		/**
		 * 规范表示 WCF服务要求dotNet为true
		 */
		envelope.dotNet = true;
		// Registers base64 marshalling so byte[] property values can be serialized.
		MarshalBase64 bs64 = new MarshalBase64();
		bs64.register(envelope); // serialization

		// Timeout of 15000 ms.
		HttpTransportSE transport = new HttpTransportSE(endPoint, 15000);
		transport.call(soapAction, envelope);
		// result stays null when the envelope has no response.
		if (envelope.getResponse() != null) {
			result = envelope.bodyIn.toString();
		}

		// 截取 '=' 与最后一个 ';' 之间的内容
		if (TextUtils.isEmpty(result)) {
			result = null;
		} else {
			// For a body string "OpResponse{OpResult=[1,2]; }", start is just after '=' and end is
			// the ';', giving "[1,2]". No '=' makes start 0, so the result is null.
			int start = result.indexOf('=') + 1;
			int end = result.lastIndexOf(';');
			if (start == 0 || end == -1) {
				result = null;
			} else {
				result = result.substring(start, end);
			}
		}
		return result;
	}
}
