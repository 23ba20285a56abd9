/*
 * Wraps one education string, which stays null until set.
 */
package com.syrarex.rcclient.model;

public class EducationListInfoItem {
	String education;

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}
}
