/*
 * Carries one job posting as eighteen text fields, each starting as an empty string so a new
 * instance holds no null text. Because it is Serializable and has only String fields, a whole
 * instance can be put into an Intent extra or a Bundle.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;

public class JobContent implements Serializable {
	/**
	 * Pinned at 1 so the stream version stays the same across recompiles. Deserialization does not
	 * run field initializers, so a field added since an older copy was written comes back null,
	 * not "".
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Matched by exact string only; equals is not overridden, so two JobContent objects with the
	 * same id still compare as different objects.
	 */
	private String id = "";
	private String companyname = "";
	private String companyid = "";
	private String updatetime = "";
	private String name = "";
	private String strfunction = "";
	/**
	 * Kept as text like every field here, so any count or arithmetic needs the caller to parse it
	 * first.
	 */
	private String peoples = "";
	private String areaname = "";
	private String seniority = "";
	private String academicdegreename = "";
	/**
	 * beginTime and endTime are independent strings; nothing here checks their format or that one
	 * comes before the other.
	 */
	private String beginTime = "";
	private String endTime = "";
	private String salary = "";
	private String memo = "";
	private String companyAddress = "";
	private String jobSource = "";
	private String companyPhone = "";
	private String industry = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStrfunction() {
		return strfunction;
	}

	public void setStrfunction(String strfunction) {
		this.strfunction = strfunction;
	}

	public String getPeoples() {
		return peoples;
	}

	public void setPeoples(String peoples) {
		this.peoples = peoples;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public String getAcademicdegreename() {
		return academicdegreename;
	}

	public void setAcademicdegreename(String academicdegreename) {
		this.academicdegreename = academicdegreename;
	}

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

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getJobSource() {
		return jobSource;
	}

	public void setJobSource(String jobSource) {
		this.jobSource = jobSource;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

}
