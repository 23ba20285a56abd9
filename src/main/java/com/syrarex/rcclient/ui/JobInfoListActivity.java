/*
 * Shows the list of info items for one type named in the launching intent, loads it in the
 * background, and opens a detail screen for a tapped item. onCreate calls initView first, which
 * binds the adapter to the empty mList and hides the list. It then calls initData, which reads the
 * "infotypeid" and "infotypename" extras and starts InfoListAsyncTask. The task fetches JSON for
 * the type and the current user while a progress dialog is up. In onPostExecute it parses the
 * JSON, swaps the adapter's list and shows the list, or shows a toast and closes the screen when
 * nothing comes back.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.JobInfoAdapter;
import com.syrarex.rcclient.gui.XListView;
import com.syrarex.rcclient.model.Job_Info_Request;
import com.syrarex.rcclient.model.Job_info;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class JobInfoListActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mListView;
	private JobInfoAdapter mAdapter;
	private List<Job_info> mList = new ArrayList<Job_info>();
	private Job_Info_Request mJob_info_request;
	private TextView title;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobmethod);
		initView();
		initData();
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.jobinfo_method_listview);
		// mList starts as an empty list, so the list stays hidden until onPostExecute makes it
		// visible.
		if (mList == null || mList.size() <= 0)
			mListView.setVisibility(View.GONE);
		// Pull-to-refresh and load-more are both off, which is why onRefresh and onLoadMore do
		// nothing.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new JobInfoAdapter(mList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		title = (TextView) findViewById(R.id.mytext);
		if (getIntent() != null) {
			mJob_info_request = new Job_Info_Request();
			mJob_info_request
					.setTypeId(getIntent().getStringExtra("infotypeid"));
			title.setText(getIntent().getStringExtra("infotypename"));
			// The request built here reaches doInBackground as params[0].
			new InfoListAsyncTask().execute(mJob_info_request);
		}
	}

	public void actionButton_onClick(View view) {
		startActivity(new Intent(this, MainActivityNew.class));
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	class InfoListAsyncTask extends
			AsyncTask<Job_Info_Request, Void, String> {

		@Override
		protected String doInBackground(Job_Info_Request... params) {
			String result = null;
			try {
				// An IOException leaves result null, so onPostExecute shows the failure toast and
				// finishes the activity.
				result = RcDataApi.getInfomationList(params[0],
						RcApplication.instance.getUserInfoId());
			} catch (IOException e) {

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in a field so that onPostExecute, on the UI thread, can dismiss
			// it.
			progressDialog = ProgressDialog.show(JobInfoListActivity.this, "",
					"数据加载中，请稍候...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// On a JSONException mList keeps its earlier value, the initial empty list, so
					// the toast appears and the list is still shown with no rows.
					mList = JsonParseUtil.parseInfoList(result);
				} catch (JSONException e) {
					Toast.makeText(JobInfoListActivity.this, "获取数据失败",
							Toast.LENGTH_SHORT).show();
				}
				if (mList != null) {
					mListView.setVisibility(View.VISIBLE);
					// The adapter reads its public mList field, so assigning it replaces what is
					// displayed, and the notify call redraws the rows.
					mAdapter.mList = mList;
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(JobInfoListActivity.this, "获取数据失败",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(JobInfoListActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header, so data items are shifted by one
		if (position > 0 && position < mAdapter.mList.size() + 1) {
			Intent intent = new Intent();
			intent.putExtra("infoid", mAdapter.mList.get(position - 1).getId());
			intent.setClass(JobInfoListActivity.this,
					JobInfoDetailsActivity.class);
			startActivity(intent);
		}

	}
}
