/*
 * Wraps one name string, which starts empty rather than null.
 */
package com.syrarex.rcclient.model;

public class Seeklt {
	private String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
