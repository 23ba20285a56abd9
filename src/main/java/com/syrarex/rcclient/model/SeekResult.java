/*
 * Holds seven fields, two of them ints that stay 0 when unset. Since isChecked is not transient,
 * Java serialization keeps a row's checked state.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;

/**
 * One job row of a result list. isChecked is list edit state only and is not read from JSON.
 */
public class SeekResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 and is set per row; nothing here ties it to the number of rows in a list.
	 */
	private int allcount;
	private String companyName = "";
	private String jobId = "";
	private String jobName = "";
	private int jobType;
	private String updatedate = "";
	/**
	 * Starts false, so every newly built row begins unchecked.
	 */
	private boolean isChecked;

	public int getAllcount() {
		return allcount;
	}

	public void setAllcount(int allcount) {
		this.allcount = allcount;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
