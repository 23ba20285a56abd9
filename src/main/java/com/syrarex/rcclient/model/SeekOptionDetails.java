/*
 * Models one option title as a node in a tree. Besides its name, id, chosen content and checked
 * flag, it records whether it has a parent or children, and it keeps its child nodes, themselves
 * SeekOptionDetails, in list_child. Only isChecked starts with a value, false. The parent and
 * child flags are boxed Booleans left null until set, so unboxing them before a setter runs throws
 * NullPointerException. Serializing an instance also serializes its child list, so that list
 * object must itself be serializable.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;
import java.util.List;

//每一个标题(Title)的所有信息 ，如求职区域
public class SeekOptionDetails implements Serializable{
	private String title_name;//标题名称
	private String optionId;//标题Id
	private String checkedContent;//选择内容 
	private Boolean isChecked = false;//是否选中
	private Boolean isHasParent;//是否有父亲
	private Boolean isHasChild;//是否有孩子
	private List<SeekOptionDetails> list_child;//孩子的列表
	private static final long serialVersionUID = 1L;
	
	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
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
	public Boolean getIsHasParent() {
		return isHasParent;
	}

	public void setIsHasParent(Boolean isHasParent) {
		this.isHasParent = isHasParent;
	}

	public Boolean getIsHasChild() {
		return isHasChild;
	}

	public void setIsHasChild(Boolean isHasChild) {
		this.isHasChild = isHasChild;
	}

	public List<SeekOptionDetails> getList_child() {
		return list_child;
	}

	public void setList_child(List<SeekOptionDetails> list_child) {
		this.list_child = list_child;
	}

}
