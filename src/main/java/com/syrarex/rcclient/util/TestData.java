/*
 * Keeps one shared holder, made on the first getInstance call, for the current user info and
 * search condition, and builds a fixed sample list of three named search items.
 */
package com.syrarex.rcclient.util;

import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.Seeklt;
import com.syrarex.rcclient.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TestData {
	/**
	 * Set on the first getInstance call, though the public constructor still allows other
	 * instances.
	 */
	private static TestData instance = null;
	private UserInfo uInfo;
	private SearchCondition sCondition;
	
	public static TestData getInstance() {
		if(instance == null){
			instance = new TestData();
		}
		return instance;
	}
	
	public TestData(){
		CreateUserInfo();
	}
	
	private void CreateUserInfo(){
		uInfo = new UserInfo();
	}

	public UserInfo getUserInfo() {
		
		return uInfo;
	}

	public void setUserInfo(UserInfo uInfo) {
		this.uInfo = uInfo;
	}

	public SearchCondition getsCondition() {
		// Created on first read or after a null set, so this never returns null.
		if (sCondition == null) {
			sCondition = new SearchCondition();
		}
		return sCondition;
	}

	public void setsCondition(SearchCondition sCondition) {
		this.sCondition = sCondition;
	}
	
	
	
	/**
	 * Static and independent of the holder, it builds a new list on each call.
	 */
	public static List<Seeklt> CreateListSeek(){
		List<Seeklt> seeks = new ArrayList<Seeklt>();
		Seeklt seek1 = new Seeklt();
		seek1.setName("历史搜索一");
		Seeklt seek2 = new Seeklt();
		seek2.setName("历史搜索二");
		Seeklt seek3 = new Seeklt();
		seek3.setName("历史搜索三");
		seeks.add(seek1);
		seeks.add(seek2);
		seeks.add(seek3);
		return seeks;
	}
}
