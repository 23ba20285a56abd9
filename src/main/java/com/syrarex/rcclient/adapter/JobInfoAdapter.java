/*
 * Serves a caller-owned list of Job_info to a ListView. getCount sizes it, and getView inflates a
 * jobinfo_list_item only when no recycled view is passed in; JobInfoHoder then binds the entry at
 * that position.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.Job_info;

import java.util.List;

/**
 * Lists Job_info entries (title, up and down counts) in jobinfo_list_item rows and reuses the
 * holder stored in each view's tag.
 */
public class JobInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored by reference, not copied, so after any change to it the caller must call
	 * notifyDataSetChanged before rows update.
	 */
	public List<Job_info> mList;

	public JobInfoAdapter(List<Job_info> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the ListView never asks getView or getItem for a
		// position.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobInfoHoder holder;
		// The holder is created once per inflated row and kept in its tag; a recycled view reuses
		// that holder instead of looking up its children again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jobinfo_list_item, null);
			holder = new JobInfoHoder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (JobInfoHoder) convertView.getTag();
		}
		holder.setContentView(mList.get(position));
		return convertView;
	}

}
