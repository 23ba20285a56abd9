/*
 * The list from the intent is shown through an anonymous BaseAdapter whose rows keep a
 * TertiaryHolder2 in the view tag. Each tap updates isChecked across the list, rebuilds the single
 * chip in container and refreshes the adapter. onClick_affirm then decides the result by whether
 * container holds a chip, not by the flags.
 */
package com.syrarex.rcclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.adapter.TertiaryHolder2;
import com.syrarex.rcclient.gui.DelSelectedView;
import com.syrarex.rcclient.gui.DelSelectedView.OnDeletedListener;
import com.syrarex.rcclient.model.SeekJobSecondData;

import java.util.List;

/**
 * 选择职位职能第三级页面. SiftJobsActivity passes the entries under the tapped second-level item
 * in "seekjobsecondlist"; a confirmed pick goes back as the extras "id" and "title".
 * Single choice with a chip, like IndustryActivity, whose layout it shares.
 */
public class SiftJobsTertiaryActivity extends BaseActivity implements
		OnItemClickListener {

	private List<SeekJobSecondData> list;
	private BaseAdapter adapter;
	private LinearLayout container;
	/**
	 * These hold the last picked entry and are not cleared when the pick is removed, so only the
	 * chip container tells whether a pick is live.
	 */
	private String optionId, optionName;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_industry);
		// The caller must put a non-null List of SeekJobSecondData under this key, since getCount
		// uses it without a check.
		list = (List<SeekJobSecondData>) getIntent().getSerializableExtra(
				"seekjobsecondlist");
		container = (LinearLayout) findViewById(R.id.selectedContent);
		ListView listView = (ListView) findViewById(R.id.iphone_tree_view);
		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row is inflated only when none is recycled; a recycled row keeps its holder in
				// the tag and is just refilled.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.rmlist_item, parent, false);
					convertView.setTag(new TertiaryHolder2(convertView));
				}
				((TertiaryHolder2) convertView.getTag()).setContentView(
						SiftJobsTertiaryActivity.this, list.get(position));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void onClick_affirm(View view) {
		// Example: pick an entry, then delete its chip, and confirm returns RESULT_CANCELED even
		// though optionId still holds the old id.
		if (container.getChildCount() > 0) {
			Intent intent = new Intent();
			intent.putExtra("id", optionId);
			intent.putExtra("title", optionName);
			setResult(Activity.RESULT_OK, intent);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	public void actionButton_onClick(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Tapping the picked entry again clears the pick; any other tap moves it.
		for (int i = 0; i < list.size(); i++) {
			// Example: with entries 0 to 2 and entry 1 picked, tapping 1 sets all three false,
			// while tapping 2 sets 1 false and 2 true.
			list.get(i).setIsChecked(i == position && !list.get(i).getIsChecked());
		}
		// Cleared on every tap, so at most one chip exists; it is rebuilt below only when the
		// tapped entry ended up checked.
		container.removeAllViews();
		if (list.get(position).getIsChecked()) {
			optionId = list.get(position).getId();
			optionName = list.get(position).getTitle();
			DelSelectedView delSelectedView = new DelSelectedView(this);
			delSelectedView.setMsg(optionName);
			delSelectedView.setOnDelListener(new OnDeletedListener() {

				@Override
				public void onClick(View v) {
					// Deleting the chip unchecks the entry captured in position, which keeps the
					// list flags in step with the chip.
					container.removeAllViews();
					list.get(position).setIsChecked(false);
					adapter.notifyDataSetChanged();
				}
			});
			container.setPadding(10, 10, 0, 10);
			container.addView(delSelectedView.buildView());
		}
		adapter.notifyDataSetChanged();
	}

}
