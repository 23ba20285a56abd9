package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.gui.IphoneTreeView;
import com.syrarex.rcclient.model.SeekJobSecondData;

import java.util.List;

/**
 * Job-function tree for SiftJobsActivity: group i is groups[i] with the entries of children.get(i).
 * Group rows use expandlist_parent_item, the layout of the tree view's pinned header, which
 * IphoneTreeView fills through getGroupView. Child rows are rmlist_item with the p31 mark on
 * checked entries.
 */
public class IphoneTreeViewAdapter2 extends BaseExpandableListAdapter {
	private Context context;
	private String[] groups;
	private List<List<SeekJobSecondData>> children;

	/**
	 * The tree view needs no calls from the adapter; it asks the adapter for its pinned row.
	 */
	public IphoneTreeViewAdapter2(Context context, IphoneTreeView treeView, String[] groups,
			List<List<SeekJobSecondData>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<SeekJobSecondData> list = children.get(groupPosition);
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expandlist_parent_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.expandlist_parent_title)).setText(groups[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TertiaryHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rmlist_item, null);
			holder = new TertiaryHolder2(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TertiaryHolder2) convertView.getTag();
		}
		holder.setContentView(context, children.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
