/*
 * Plain holder for an authentication reply's result, error message and code; all three are strings
 * that start empty rather than null.
 */
package com.syrarex.rcclient.model;

public class AuthRespones {
	private String result = "";
	private String errMsg = "";
	private String code = "";

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
