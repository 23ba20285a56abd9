/*
 * Stand-in for ksoap2's MarshalBase64: registering it lets byte[] properties travel as
 * base64Binary text.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {
	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}
