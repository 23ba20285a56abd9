/*
 * Holds one entry of a resume's work history as four text fields that start empty. It is
 * Serializable so that a Resume holding a list of them can be serialized. The times are text, with
 * no check on their format or order.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;

public class WorkExperience implements Serializable {
	private static final long serialVersionUID = 1L;
	private String beginTime = "";
	private String endTime = "";
	private String companyName = "";
	private String jobMemo = "";

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobMemo() {
		return jobMemo;
	}

	public void setJobMemo(String jobMemo) {
		this.jobMemo = jobMemo;
	}

}
