/*
 * Holds three text query parameters, keyword, typeId and lastId, each starting as "" rather than
 * null.
 */
package com.syrarex.rcclient.model;

public class Job_Info_Request {
	private String keyword = "";
	private String typeId = "";
	private String lastId = "";

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

}
