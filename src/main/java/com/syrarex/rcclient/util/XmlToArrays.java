/*
 * Builds in-memory option lists from Android string-array resources, including a three-level
 * hierarchy of work types. getchildrenList asks getSecondaryLists for each top-level type 0 to 10.
 * Each second-level entry built there takes its child list by position from getLists for the same
 * type, and getLists fills those child lists through getOptionDetailsTertiaryList, which pairs a
 * name array with an id array. The other public methods turn one or two arrays into flat lists of
 * strings or SeekOption items. The only field is the lazily created singleton, so each
 * list-building call rereads the resources and returns newly created objects.
 */
package com.syrarex.rcclient.util;

import android.content.Context;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.model.SeekOptionDetails;

import java.util.ArrayList;
import java.util.List;

public class XmlToArrays {

	/**
	 * Single shared instance, created on the first getInstance call; the class keeps no other
	 * state.
	 */
	private static XmlToArrays instance;

	/**
	 * The first call creates the instance and later calls return that same object; both branches
	 * return the field.
	 */
	public static XmlToArrays getInstance() {
		if (instance == null) {
			instance = new XmlToArrays();
			return instance;
		} else {
			return instance;
		}

	}

	/**
	 * Copies the resource array into a new ArrayList one element at a time, keeping resource
	 * order; an empty array gives an empty list.
	 */
	public List<String> arrayToList(Context context, int resourceId) {
		String[] list = context.getResources().getStringArray(resourceId);
		List<String> list_target = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			list_target.add(list[i]);
		}
		return list_target;
	}

	/**
	 * Each string becomes one SeekOption whose title is the only field this method sets; no id or
	 * checked state is assigned here.
	 */
	public List<SeekOption> optionToList(Context context, int resourceId) {
		String[] list_name = context.getResources().getStringArray(resourceId);
		List<SeekOption> list_target = new ArrayList<SeekOption>();
		for (int i = 0; i < list_name.length; i++) {
			SeekOption seekOption=new SeekOption ();
			seekOption.setTitle_name(list_name[i]);
			list_target.add(seekOption);
		}
		return list_target;
	}
	
	/**
	 * Builds leaf entries by pairing the two arrays index by index, so name i goes with id i. Each
	 * entry is flagged as having a parent but no child.
	 */
	public  List<SeekOptionDetails> getOptionDetailsTertiaryList(
			Context context, int resourceId_1, int resouceId_2) {
		List<SeekOptionDetails> tertiaryList = new ArrayList<SeekOptionDetails>();

		String[] optionName = context.getResources().getStringArray(
				resourceId_1);
		String[] optionId = context.getResources().getStringArray(
				resouceId_2);

		// The loop stops at the shorter array: with 5 names and 4 ids it builds 4 entries and
		// drops the fifth name.
		for (int i = 0; i < optionName.length && i < optionId.length; i++) {
			SeekOptionDetails sDetails = new SeekOptionDetails();
			sDetails.setIsHasChild(false);
			sDetails.setIsHasParent(true);
			sDetails.setTitle_name(optionName[i]);
			sDetails.setOptionId(optionId[i]);
			// A null child list marks the entry as a leaf, so code reading list_child on these
			// entries gets null rather than an empty list.
			sDetails.setList_child(null);
			tertiaryList.add(sDetails);
		}
		return tertiaryList;

	}
 
	
	// Third-level option lists, one per second-level entry of the given top-level type
	public List<List<SeekOptionDetails>> getLists(Context context,int type){
		// The position of each inner list is the second-level index it belongs to: inner list k
		// comes from the arrays ending in _type_(k+1). Per type the counts are 0→5, 1→4, 2→3, 3→9,
		// 4→3, 5→3, 6→7, 7→4, 8→6, 9→8 and 10→6, and getSecondaryLists relies on these counts when
		// it indexes the result.
		List<List<SeekOptionDetails>> lists=new ArrayList<List<SeekOptionDetails>>();
		switch (type) {
		
		case 0:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_0_1, R.array.work_typeId_three_0_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_0_2, R.array.work_typeId_three_0_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_0_3, R.array.work_typeId_three_0_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_0_4, R.array.work_typeId_three_0_4));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_0_5, R.array.work_typeId_three_0_5));
			break;
		case 1:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_1_1, R.array.work_typeId_three_1_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_1_2, R.array.work_typeId_three_1_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_1_3, R.array.work_typeId_three_1_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_1_4, R.array.work_typeId_three_1_4));
			break;
			
		case 2:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_2_1, R.array.work_typeId_three_2_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_2_2, R.array.work_typeId_three_2_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_2_3, R.array.work_typeId_three_2_3));
			break;
			
		case 3:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_1, R.array.work_typeId_three_3_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_2, R.array.work_typeId_three_3_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_3, R.array.work_typeId_three_3_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_4, R.array.work_typeId_three_3_4));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_5, R.array.work_typeId_three_3_5));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_6, R.array.work_typeId_three_3_6));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_7, R.array.work_typeId_three_3_7));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_8, R.array.work_typeId_three_3_8));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_3_9, R.array.work_typeId_three_3_9));
			break;	
			
		case 4:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_4_1, R.array.work_typeId_three_4_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_4_2, R.array.work_typeId_three_4_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_4_3, R.array.work_typeId_three_4_3));
			break;
		case 5:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_5_1, R.array.work_typeId_three_5_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_5_2, R.array.work_typeId_three_5_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_5_3, R.array.work_typeId_three_5_3));
			break;
			
		case 6:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_1, R.array.work_typeId_three_6_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_2, R.array.work_typeId_three_6_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_3, R.array.work_typeId_three_6_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_4, R.array.work_typeId_three_6_4));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_5, R.array.work_typeId_three_6_5));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_6, R.array.work_typeId_three_6_6));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_6_7, R.array.work_typeId_three_6_7));
			break;
			
		case 7:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_7_1, R.array.work_typeId_three_7_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_7_2, R.array.work_typeId_three_7_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_7_3, R.array.work_typeId_three_7_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_7_4, R.array.work_typeId_three_7_4));
			break;	
		
		case 8:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_8_1, R.array.work_typeId_three_8_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_8_2, R.array.work_typeId_three_8_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_8_3, R.array.work_typeId_three_8_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_8_4, R.array.work_typeId_three_8_4));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_8_5, R.array.work_typeId_three_8_5));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_8_6, R.array.work_typeId_three_8_6));
			break;	
		
		case 9:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_1, R.array.work_typeId_three_9_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_2, R.array.work_typeId_three_9_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_3, R.array.work_typeId_three_9_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_4, R.array.work_typeId_three_9_4));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_5, R.array.work_typeId_three_9_5));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_6, R.array.work_typeId_three_9_6));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_7, R.array.work_typeId_three_9_7));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_9_8, R.array.work_typeId_three_9_8));
			break;
			
		case 10:
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_10_1, R.array.work_typeId_three_10_1));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_10_2, R.array.work_typeId_three_10_2));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_10_3, R.array.work_typeId_three_10_3));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_10_4, R.array.work_typeId_three_10_4));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_10_5, R.array.work_typeId_three_10_5));
			lists.add(getOptionDetailsTertiaryList(context, R.array.work_type_three_10_6, R.array.work_typeId_three_10_6));
			break;
			
     
		// A type outside 0 to 10 adds nothing, so the caller gets an empty outer list.
		default:
			break;
		}
		return lists;
	}

	// Second-level options of the given top-level type, each holding its third-level list
	private List<SeekOptionDetails> getSecondaryLists(Context context,
			int type) {
		// Looks up the second-level name array for the type, then creates one parent entry per
		// name and attaches the matching third-level list from getLists.
		List<SeekOptionDetails> secondaryList = new ArrayList<SeekOptionDetails>();
		String[] optionName_secondary = null;
		// For a type outside 0 to 10 this stays 0, and because 0 is never a valid resource id,
		// getStringArray then throws Resources.NotFoundException.
		int resourceId = 0;
		switch (type) {
		case 0:
			resourceId = R.array.work_type_second_0;
			break;
		case 1:
			resourceId = R.array.work_type_second_1;
			break;
		case 2:
			resourceId = R.array.work_type_second_2;
			break;
		case 3:
			resourceId = R.array.work_type_second_3;
			break;
		case 4:
			resourceId = R.array.work_type_second_4;
			break;
		case 5:
			resourceId = R.array.work_type_second_5;
			break;
		case 6:
			resourceId = R.array.work_type_second_6;
			break;
		case 7:
			resourceId = R.array.work_type_second_7;
			break;
		case 8:
			resourceId = R.array.work_type_second_8;
			break;
		case 9:
			resourceId = R.array.work_type_second_9;
			break;
		case 10:
			resourceId = R.array.work_type_second_10;
			break;
			
			
		default:
			break;
		}
		optionName_secondary = context.getResources().getStringArray(
				resourceId);

		// The second-level array must not have more names than getLists returns lists for that
		// type. For example, type 2 has three third-level lists, so a fourth name in
		// work_type_second_2 would make get(3) throw IndexOutOfBoundsException.
		for (int i = 0; i < optionName_secondary.length; i++) {
			SeekOptionDetails sDetails = new SeekOptionDetails();
			sDetails.setIsHasChild(true);
			sDetails.setIsHasParent(false);
			sDetails.setTitle_name(optionName_secondary[i]);
			// getLists runs again on every pass and rebuilds all of this type's third-level lists,
			// keeping only the i-th. For type 3 with nine names, that is nine full rebuilds of
			// nine pairs of arrays each.
			sDetails.setList_child(getLists(context, type).get(i));
			secondaryList.add(sDetails);
		}
		return secondaryList;
	}

	
	/**
	 * The position in the outer list equals the top-level type, so the result has eleven entries
	 * indexed 0 to 10. Reordering these calls would attach second-level lists to the wrong
	 * top-level positions.
	 */
	public List<List<SeekOptionDetails>> getchildrenList(Context context) {
		List<List<SeekOptionDetails>> list_children = new ArrayList<List<SeekOptionDetails>>();
		list_children.add(getSecondaryLists(context, 0));
		list_children.add(getSecondaryLists(context, 1));
		list_children.add(getSecondaryLists(context, 2));
		list_children.add(getSecondaryLists(context, 3));
		list_children.add(getSecondaryLists(context, 4));
		list_children.add(getSecondaryLists(context, 5));
		list_children.add(getSecondaryLists(context, 6));
		list_children.add(getSecondaryLists(context, 7));
		list_children.add(getSecondaryLists(context, 8));
		list_children.add(getSecondaryLists(context, 9));
		list_children.add(getSecondaryLists(context, 10));
		return list_children;
	}
	
	
	/**
	 * Builds flat SeekOption items from a name array and an id array paired by index. As in
	 * getOptionDetailsTertiaryList, the shorter array sets the count, so extra names or ids are
	 * ignored.
	 */
	public List<SeekOption> getOptionList(Context context, int resouceId,int resouceId_2) {
		List<SeekOption> mList=new ArrayList<SeekOption>();
		String[] option_name = context.getResources().getStringArray(
				resouceId);
		String[] option_id = context.getResources().getStringArray(
				resouceId_2);
		for(int i=0;i<option_name.length&&i<option_id.length; i++){
			SeekOption seekOption=new SeekOption();
			seekOption.setTitle_name(option_name[i]);
			seekOption.setOptionID(option_id[i]);
			// Each item starts unchecked with no checked content, so every call returns a fresh
			// list with no selection carried over.
			seekOption.setIsChecked(false);
			seekOption.setCheckedContent(null);
			mList.add(seekOption);
		}
		return mList;
	}
	
	
}
