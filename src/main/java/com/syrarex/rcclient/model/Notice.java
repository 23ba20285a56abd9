/*
 * Holds one pushed notice's id, job name and company name; NoticeService uses the id both to skip
 * repeats and as the job to open.
 */
package com.syrarex.rcclient.model;

public class Notice {
	private String id = "";
	private String jobName = "";
	private String companyName = "";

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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

}
