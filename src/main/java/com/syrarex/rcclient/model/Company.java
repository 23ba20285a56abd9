/*
 * Mutable bean with nine string fields describing a company. Each field starts as an empty string,
 * so its getter returns "" rather than null until a setter stores null. No field is checked or
 * parsed here.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so Java serialization can write the whole object.
 */
public class Company implements Serializable {
	/**
	 * Fixed version id; copies serialized earlier still load only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id = "";
	private String name = "";
	private String property = "";
	private String scale = "";
	private String industryname = "";
	private String abbreviation = "";
	private String address = "";
	/**
	 * jobnumber is kept as text, and nothing in this class turns it into a number.
	 */
	private String jobnumber = "";
	private String memo = "";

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

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getIndustryname() {
		return industryname;
	}

	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getJobnumber() {
		return jobnumber;
	}

	public void setJobnumber(String jobnumber) {
		this.jobnumber = jobnumber;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
