/*
 * Feeds a list view with interview notices: each row is an xlist_item view that an InterViewHolder
 * fills from its InterViewModel, using the adapter's current edit flag.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.InterViewModel;

import java.util.List;

/**
 * Lists interview notices in xlist_item rows; a null list shows no rows. In edit mode each row
 * shows its check box.
 */
public class InterViewAdapter extends BaseAdapter {

	private Context context;
	public List<InterViewModel> mList;
	private Boolean isEdited = false;

	public InterViewAdapter(Context context, List<InterViewModel> list) {
		this.context = context;
		this.mList = list;
	}

	/**
	 * getView reads this on every bind, so only rows bound after this call show the new mode.
	 */
	public void setIsEdited(Boolean _isEdited) {
		this.isEdited = _isEdited;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public InterViewModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xlist_item, null);
		}
		// A fresh holder on every bind, even for a recycled view, so it always carries the current
		// edit flag; it replaces the old holder in the tag.
		InterViewHolder holder = new InterViewHolder(convertView, this.isEdited);
		holder.setContentView(mList.get(position));
		convertView.setTag(holder);
		return convertView;
	}

}
