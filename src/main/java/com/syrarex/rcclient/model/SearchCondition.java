/*
 * Carries a search's filters as fourteen serializable strings: jobname, companyname, jobfunction,
 * industry, area, seniority, jobtype, salary, companyproperty, academicdegree, createdate,
 * companyscale, lastid and ipaddress. Each has a plain getter and setter. Every field starts
 * empty, so a caller sets only the filters it uses and the rest read as empty strings.
 */
package com.syrarex.rcclient.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchCondition implements Serializable {
	/**
	 * The fixed version id keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String jobname = "";
	private String companyname = "";
	private String jobfunction = "";
	private String industry = "";
	private String area = "";
	private String seniority = "";
	private String jobtype = "";
	private String salary = "";
	private String companyproperty = "";
	private String academicdegree = "";
	private String createdate = "";
	private String companyscale = "";
	private String lastid = "";
	private String ipaddress = "";

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public Boolean isEmpty() {
		return (TextUtils.isEmpty(jobname)) && (TextUtils.isEmpty(companyname))
				&& (TextUtils.isEmpty(jobfunction))
				&& (TextUtils.isEmpty(industry)) && (TextUtils.isEmpty(area))
				&& (TextUtils.isEmpty(seniority))
				&& (TextUtils.isEmpty(jobtype))
				&& (TextUtils.isEmpty(salary))
				&& (TextUtils.isEmpty(companyproperty))
				&& (TextUtils.isEmpty(academicdegree))
				&& (TextUtils.isEmpty(createdate))
				&& (TextUtils.isEmpty(companyscale))
				&& (TextUtils.isEmpty(lastid))
				&& (TextUtils.isEmpty(ipaddress)) ? false : true;

	}

	public String getJobfunction() {
		return jobfunction;
	}

	public void setJobfunction(String jobfunction) {
		this.jobfunction = jobfunction;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public String getJobtype() {
		return jobtype;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getCompanyproperty() {
		return companyproperty;
	}

	public void setCompanyproperty(String companyproperty) {
		this.companyproperty = companyproperty;
	}

	public String getAcademicdegree() {
		return academicdegree;
	}

	public void setAcademicdegree(String academicdegree) {
		this.academicdegree = academicdegree;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getCompanyscale() {
		return companyscale;
	}

	public void setCompanyscale(String companyscale) {
		this.companyscale = companyscale;
	}

	public String getLastid() {
		return lastid;
	}

	public void setLastid(String lastid) {
		this.lastid = lastid;
	}

}
