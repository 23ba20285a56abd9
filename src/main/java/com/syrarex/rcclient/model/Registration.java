/*
 * Pairs a text flag, starting empty, with an int credits count starting at 0.
 */
package com.syrarex.rcclient.model;

public class Registration {
	private String flag = "";
	private int credits;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

}
