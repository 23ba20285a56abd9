/*
 * Feeds SeekOption entries to a ListView. Each pop_list_item row is inflated once and then
 * recycled; PopListHolder keeps its views in the row's tag and binds the option at each position
 * with the context.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOption;

import java.util.List;

/**
 * Lists the options of a ChoosePop popup, one pop_list_item row each.
 */
public class PopListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, held by reference; edits appear only after notifyDataSetChanged.
	 */
	private List<SeekOption> options;

	public PopListAdapter(Context context, List<SeekOption> options) {
		this.context = context;
		this.options = options;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when options are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopListHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
			holder = new PopListHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PopListHolder) convertView.getTag();
		}
		holder.setContentView(context, options.get(position));
		return convertView;
	}

}
