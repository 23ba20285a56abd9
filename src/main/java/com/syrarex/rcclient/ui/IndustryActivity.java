/*
 * Lets the user pick one industry from a list built from two array resources, shows the pick as a
 * removable chip in the container, and returns its id and name to the caller. onItemClick keeps at
 * most one item checked, and the chip's delete listener undoes the pick. onClick_affirm returns
 * RESULT_OK or RESULT_CANCELED depending on whether a chip is present.
 */
package com.syrarex.rcclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.adapter.TertiaryAdapter;
import com.syrarex.rcclient.gui.DelSelectedView;
import com.syrarex.rcclient.gui.DelSelectedView.OnDeletedListener;
import com.syrarex.rcclient.model.SeekOptionDetails;
import com.syrarex.rcclient.util.XmlToArrays;

import java.util.List;

/**
 * 选择行业页面
 */
public class IndustryActivity extends BaseActivity implements
		OnItemClickListener {

	private TertiaryAdapter tertiaryadapter;
	private List<SeekOptionDetails> list;
	private ListView listView;
	private int resultCode = 0;
	private DelSelectedView delSelectedView;
	private LinearLayout container;
	/**
	 * Hold the last pick and are not cleared when it is removed, so onClick_affirm checks the
	 * container instead.
	 */
	private String optionId, optionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_industry);
		// The list is built in initData before initView hands it to the adapter, so this order
		// must be kept.
		initData();
		initView();

	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.selectedContent);
		listView = (ListView) findViewById(R.id.iphone_tree_view);
		tertiaryadapter = new TertiaryAdapter(this, list);
		listView.setAdapter(tertiaryadapter);
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		list = XmlToArrays.getInstance().getOptionDetailsTertiaryList(this,
				R.array.industy_name, R.array.industy_id);
	}

	public void onClick_affirm(View view) {
		// An empty container means nothing is picked, even if optionId still holds an earlier
		// value.
		if (container.getChildCount() > 0) {
			Intent intent = new Intent();
			intent.putExtra("industryoptionid", optionId);
			intent.putExtra("industryoptionname", optionName);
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
		// Clicking the checked item unchecks it and removes the chip. Clicking another item checks
		// it, replaces the chip and unchecks every other item, so at most one item stays checked.
		for (int i = 0; i < list.size(); i++) {
			if (i == position) {
				if (list.get(i).getIsChecked()) {
					list.get(i).setIsChecked(false);
					container.removeAllViews();
				} else {
					container.removeAllViews();
					list.get(position).setIsChecked(true);
					optionId = list.get(position).getOptionId();
					optionName = list.get(position).getTitle_name();
					delSelectedView = new DelSelectedView(this);
					delSelectedView.setMsg(list.get(position).getTitle_name());
					delSelectedView
							.setOnDelListener(new OnDeletedListener() {

								@Override
								public void onClick(View v) {
									container.removeAllViews();
									// position is the one captured from the click that built this
									// chip.
									list.get(position).setIsChecked(false);
									tertiaryadapter.notifyDataSetChanged();
								}
							});
					// The container holds at most one chip, because every path empties it before
					// adding.
					container.setPadding(10, 10, 0, 10);
					container.addView(delSelectedView.buildView());
				}
			} else {
				list.get(i).setIsChecked(false);
			}
		}
		resultCode = Activity.RESULT_OK;
		tertiaryadapter.notifyDataSetChanged();
	}

}
