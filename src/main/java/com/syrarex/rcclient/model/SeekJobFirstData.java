/*
 * Pairs a top-level category name with its list of second-level SeekJobSecondData entries; both
 * stay null until set.
 */
package com.syrarex.rcclient.model;

import java.util.List;

//查询工作获取一级数据的类
public class SeekJobFirstData {
	private String faColumns;//一级类目明
	private List<SeekJobSecondData> sonColumns;

	public String getFaColumns() {
		return faColumns;
	}

	public void setFaColumns(String faColumns) {
		this.faColumns = faColumns;
	}

	public List<SeekJobSecondData> getSonColumns() {
		return sonColumns;
	}

	public void setSonColumns(List<SeekJobSecondData> sonColumns) {
		this.sonColumns = sonColumns;
	}
	

}
