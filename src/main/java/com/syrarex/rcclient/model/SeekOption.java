/*
 * Holds one selectable option: its title, the chosen content, the option id and a checked flag.
 * The flag is a boxed Boolean that starts at false, while the three strings start null until set.
 */
package com.syrarex.rcclient.model;

public class SeekOption{

	private String title_name;//标题名称
	private String checkedContent;//选中的内容 
	private Boolean isChecked = false;
	private String optionID;//选中选项的ID
	public String getTitle_name() {
		return title_name;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
	public String getCheckedContent() {
		return checkedContent;
	}

	public void setCheckedContent(String checkedContent) {
		this.checkedContent = checkedContent;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getOptionID() {
		return optionID;
	}

	public void setOptionID(String optionID) {
		this.optionID = optionID;
	}

}
