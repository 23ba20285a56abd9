/*
 * Serializable holder of six string fields: professional, post, work area, industry, salary and
 * status. Each field starts as an empty string, so unset values read as empty rather than null. No
 * serialVersionUID is declared, so the runtime derives one from the class shape.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;

public class Jobsintention implements Serializable {
	private String Professional = "";
	private String Post = "";
	private String Workarea = "";
	private String Industry = "";
	private String Salary = "";
	private String Status = "";

	public String getProfessional() {
		return Professional;
	}

	public void setProfessional(String professional) {
		Professional = professional;
	}

	public String getPost() {
		return Post;
	}

	public void setPost(String post) {
		Post = post;
	}

	public String getWorkarea() {
		return Workarea;
	}

	public void setWorkarea(String workarea) {
		Workarea = workarea;
	}

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public String getSalary() {
		return Salary;
	}

	public void setSalary(String salary) {
		Salary = salary;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
