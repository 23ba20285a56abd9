package com.syrarex.rcclient.webservice;

import java.util.HashMap;
import java.util.List;

/**
 * The SOAP client RcDataApi calls: SoapClientT's transport with Object parameter values. A null
 * list calls the operation with no parameters; a failed call returns null.
 */
public class SoapClient {

	public static String execute(String operationName, List<HashMap<String, Object>> params) {
		try {
			return SoapClientT.execute(SoapClientT.SOAP_ACTION_HEAD + operationName,
					SoapClientT.NAME_SPACE, SoapClientT.END_POINT, operationName, params);
		} catch (Exception e) {
			return null;
		}
	}
}
