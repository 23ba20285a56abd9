/*
 * Holds a whole personal resume in one object: eleven text fields that start empty, a list of work
 * experiences and a job intention. Serializing it also serializes the list and the intention, so
 * their classes must be serializable as well; WorkExperience is.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The work list and the intention start empty rather than null, because callers read them
 * without checking and parsePersonalResume sets them only when they parse.
 */
public class Resume implements Serializable {
	/**
	 * Pinned at 1. Fields restored by deserialization skip their initializers, so a field missing
	 * from an older stream comes back null, not empty.
	 */
	private static final long serialVersionUID = 1L;
	private String personelId = "";
	private String personelName = "";
	private String realName = "";
	private String sex = "";
	private String birthday = "";
	private String phonenum = "";
	private String register = "";
	private String email = "";
	private String area = "";
	private String memo = "";
	private String higheducation = "";
	/**
	 * getList_workexperience returns this same list, not a copy, so adding to the returned list
	 * changes the resume.
	 */
	private List<WorkExperience> list_workexperience = new ArrayList<WorkExperience>();
	private Jobsintention m_jobsintention = new Jobsintention();

	public String getPersonelId() {
		return personelId;
	}

	public void setPersonelId(String personelId) {
		this.personelId = personelId;
	}

	public String getPersonelName() {
		return personelName;
	}

	public void setPersonelName(String personelName) {
		this.personelName = personelName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getRegister() {
		return register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getHigheducation() {
		return higheducation;
	}

	public void setHigheducation(String higheducation) {
		this.higheducation = higheducation;
	}

	public List<WorkExperience> getList_workexperience() {
		return list_workexperience;
	}

	/**
	 * Keeps the given list by reference, so later changes to the caller's list show here; pass a
	 * non-null list to keep the empty-default rule.
	 */
	public void setList_workexperience(List<WorkExperience> list_workexperience) {
		this.list_workexperience = list_workexperience;
	}

	public Jobsintention getM_jobsintention() {
		return m_jobsintention;
	}

	/**
	 * Keeps the given intention by reference; pass a non-null one for the same reason as the list.
	 */
	public void setM_jobsintention(Jobsintention m_jobsintention) {
		this.m_jobsintention = m_jobsintention;
	}

}
