/*
 * Holds search results: allcount, a total kept as a string, and the list of SeekResult items; both
 * stay null until set.
 */
package com.syrarex.rcclient.model;

import java.io.Serializable;
import java.util.List;

public class SeekResultData implements Serializable{

	private String allcount; // 所有的个数
	private List<SeekResult> jobitems;
	private static final long serialVersionUID = 1L;
	public String getAllcount() {
		return allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}
	
	public List<SeekResult> getJobitems() {
		return jobitems;
	}

	public void setJobitems(List<SeekResult> jobitems) {
		this.jobitems = jobitems;
	}
}
