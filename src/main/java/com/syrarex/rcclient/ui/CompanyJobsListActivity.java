/*
 * Lists the jobs handed over by CompanyDetailActivity and opens SeekJobDetailsActivity for a
 * tapped job. initData must run before initView, because initView reads mList for the heading and
 * the adapter.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.adapter.SeekResultAdapter;
import com.syrarex.rcclient.model.SeekResult;

import java.util.List;

public class CompanyJobsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private TextView jobs_seeked;
	private List<SeekResult> mList;
	private SeekResultAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobslist);
		initData();
		initView();
	}

	private void initData() {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getBundleExtra(
					"companyjoblists_bundle");
			// Requires the companyjoblists_bundle extra that CompanyDetailActivity puts. Without
			// it, bundle is null and this line throws.
			mList = (List<SeekResult>) bundle
					.getSerializable("companyjoblists");
		}
	}

	private void initView() {
		jobs_seeked = (TextView) findViewById(R.id.jobs_seeked);
		mListView = (ListView) findViewById(R.id.jobs_listview);

		if (mList != null && mList.size()>0) {
			// Every entry carries the same company name set by CompanyDetailActivity, so the first
			// one gives the heading.
			jobs_seeked.setText(mList.get(0).getCompanyName());
		}

		mAdapter = new SeekResultAdapter(CompanyJobsListActivity.this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void actionButton_onClick(View view) {
		CompanyJobsListActivity.this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// A plain ListView has no header here, so position indexes mList directly. The job type is
		// sent as a string under flag.
		intent.putExtra("JobContent", mList.get(position).getJobId());
		intent.putExtra("flag", String.valueOf(mList.get(position).getJobType()));
		intent.setClass(CompanyJobsListActivity.this,SeekJobDetailsActivity.class);
		startActivity(intent);
	}

}
