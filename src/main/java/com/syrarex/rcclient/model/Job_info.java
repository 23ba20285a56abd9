/*
 * Holds one information entry as eight text fields, all starting empty. Gson builds it through the
 * no-argument constructor, so a key missing from the JSON leaves its field as "" rather than null.
 */
package com.syrarex.rcclient.model;

/**
 * Gson fills this class for informationlists, so the field names are the JSON keys
 * (upCount and downCount under the accessors getUpcount and getDowncount).
 */
public class Job_info {
	private String id = "";
	private String name = "";
	private String addtime = "";
	private String imgurl = "";
	private String content = "";
	/**
	 * Stored as text; Gson's string reading also accepts a JSON number here and keeps its digits
	 * as a string.
	 */
	private String upCount = "";
	private String downCount = "";
	private String controlType = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Gson maps by field, not by accessor, so this getter can be renamed freely, while renaming
	 * the field changes the key it reads.
	 */
	public String getUpcount() {
		return upCount;
	}

	public void setUpcount(String upCount) {
		this.upCount = upCount;
	}

	public String getDowncount() {
		return downCount;
	}

	public void setDowncount(String downCount) {
		this.downCount = downCount;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}

}
