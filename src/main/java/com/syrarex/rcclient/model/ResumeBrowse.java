/*
 * Holds one log row: a company name, a company id, a time string and an int count that stays 0
 * when its key is absent. The accessors use other names than the fields, so getTime reads addtime
 * and getJobNum reads jobnumber.
 */
package com.syrarex.rcclient.model;

/**
 * Gson fills this class for personnelresumebrowseloglist, so the field names are the JSON keys.
 */
public class ResumeBrowse {
	private String companyname = "";
	private String companyid = "";
	private String addtime = "";
	private int jobnumber;

	public String getCompanyName() {
		return companyname;
	}

	public void setCompanyName(String companyname) {
		this.companyname = companyname;
	}

	public String getCompanyId() {
		return companyid;
	}

	public void setCompanyId(String companyid) {
		this.companyid = companyid;
	}

	public String getTime() {
		return addtime;
	}

	public void setTime(String addtime) {
		this.addtime = addtime;
	}

	public int getJobNum() {
		return jobnumber;
	}

	public void setJobNum(int jobnumber) {
		this.jobnumber = jobnumber;
	}

}
