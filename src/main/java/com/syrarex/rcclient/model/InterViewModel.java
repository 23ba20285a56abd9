/*
 * Holds one interview notice as plain text fields plus a selection flag, and nothing here parses
 * or checks the values. Every text field starts as an empty string, so a getter returns null only
 * after a setter was given null.
 */
package com.syrarex.rcclient.model;

/**
 * An empty readDateTime means the notice is unread. isChecked is list edit state only.
 */
public class InterViewModel {
	private String id = "";
	private String jobName = "";
	private String jobId = "";
	private String companyName = "";
	/**
	 * No date format is checked or parsed here; the value is whatever text a setter last stored.
	 */
	private String date = "";
	private String address = "";
	private String readDateTime = "";
	private String companyPhone = "";
	/**
	 * Defaults to false, so each new item starts unselected; equals is not overridden, so two
	 * items with the same id are still different objects.
	 */
	private boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReadDateTime() {
		return readDateTime;
	}

	public void setReadDateTime(String readDateTime) {
		this.readDateTime = readDateTime;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
