/*
 * Holds one education record as serializable strings: an id, begin and end times, a university
 * name and memo, and an academic degree. Every field starts as an empty string rather than null,
 * so getters return empty text for anything never set. The fixed serialVersionUID keeps serialized
 * copies readable while the fields stay compatible.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;

public class Education implements Serializable {
	private static final long serialVersionUID = 1L;
	private String educationID = "";
	private String endTime = "";
	private String UniversityName = "";
	private String UniversityMemo = "";
	private String beginTime = "";
	private String academicDegree = "";

	public String getEducationID() {
		return educationID;
	}

	public void setEducationID(String educationID) {
		this.educationID = educationID;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getAcademicDegree() {
		return academicDegree;
	}

	public void setAcademicDegree(String academicDegree) {
		this.academicDegree = academicDegree;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUniversityName() {
		return UniversityName;
	}

	public void setUniversityName(String universityName) {
		UniversityName = universityName;
	}

	public String getUniversityMemo() {
		return UniversityMemo;
	}

	public void setUniversityMemo(String universityMemo) {
		UniversityMemo = universityMemo;
	}

}
