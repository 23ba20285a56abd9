package com.syrarex.rcclient.model;

import java.io.Serializable;

/**
 * Gson fills this class (the sonColumns of SeekJobFirstData, and showSecondColumn), so the field
 * names are the JSON keys. isChecked is picker state.
 */
public class SeekJobSecondData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "";
	private String title = "";
	private boolean isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
