/*
 * Shows the user's saved jobs, lets them mark some in an edit mode and deletes the marked ones on
 * the server. onCreate starts EnshrineAsyncTask, then initView builds the adapter while mList is
 * still null. When the download finishes, onPostExecute sets mList and gives it to the adapter.
 * The affirm button toggles isEdited, which decides what a row tap does: flip its check mark in
 * edit mode, or otherwise open SeekJobDetailsActivity. The delete button collects the checked ids
 * into jobId, removes those rows locally and sends the ids with DelEnshireAsyncTask. On success
 * that task stores the new saved-job count.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.SeekResultAdapter;
import com.syrarex.rcclient.model.JobContent;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class EnshireJobsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView enshrine_listview;
	private List<SeekResult> mList;
	private SeekResultAdapter mSeekResultAdapter;
	private ProgressDialog progressDialog;
	private TextView nodata_hint, affirm;
	private ImageView apply_del;
	private Boolean isEdited = false;
	private JobContent jobContent;
	/**
	 * Holds the ids of the rows last marked for deletion. It is refilled on each delete tap and
	 * read by DelEnshireAsyncTask.
	 */
	String jobId[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enshrinejobs);
		// Starting the task before initView works because onPostExecute runs on the UI thread only
		// after onCreate returns, when the adapter and views exist.
		initData();
		initView();
	}

	private void initData() {
		new EnshrineAsyncTask().execute(RcApplication.instance.getUserInfoId());
	}

	private void initView() {
		nodata_hint = (TextView) findViewById(R.id.nodata_hint);
		enshrine_listview = (ListView) findViewById(R.id.enshrine_listview);
		affirm = (TextView) findViewById(R.id.affirm);
		apply_del = (ImageView) findViewById(R.id.apply_del);

		affirm.setText("编辑");

		enshrine_listview.setOnItemClickListener(this);
		apply_del.setOnClickListener(mOnClickListener);
		mSeekResultAdapter = new SeekResultAdapter(EnshireJobsActivity.this,
				mList);
		// Rows start in the normal display, matching the initial isEdited of false.
		mSeekResultAdapter.setIsEdited(false);
		enshrine_listview.setAdapter(mSeekResultAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mList != null) {
			if (isEdited) {
				// In edit mode a tap only flips the row's check flag and redraws; nothing is
				// opened.
				if (mList.get(position).getIsChecked()) {
					mList.get(position).setIsChecked(false);
				} else {
					mList.get(position).setIsChecked(true);
				}
				mSeekResultAdapter.notifyDataSetChanged();
			} else {
				Intent intent = new Intent();
				intent.putExtra("from", "seekresult");
				intent.putExtra("JobContent", mList.get(position).getJobId());
				intent.putExtra("flag", String.valueOf(mList.get(position)
						.getJobType()));
				intent.setClass(EnshireJobsActivity.this,
						SeekJobDetailsActivity.class);
				startActivity(intent);
			}
		}
	}

	public void actionButton_onClick(View view) {
		EnshireJobsActivity.this.finish();
	}

	public void onClick_affirm(View v) {
		if (isEdited) {// 退出编辑模式
			affirm.setText("编辑");
			isEdited = false;
			apply_del.setVisibility(View.GONE);
		} else {// 进入编辑模式
			affirm.setText("完成");
			isEdited = true;
			apply_del.setVisibility(View.VISIBLE);
		}
		// Passes the new mode to the adapter and redraws, so every row switches display together.
		dataChange();
	}

	private void dataChange() {
		mSeekResultAdapter.setIsEdited(isEdited);
		mSeekResultAdapter.notifyDataSetChanged();
	}

	// 删除选中的收藏
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Does nothing until the saved jobs have loaded. mList stays null until they do.
			if (mList == null) {
				return;
			}
			ArrayList<SeekResult> delList = new ArrayList<SeekResult>();
			for (int j = 0; j < mList.size(); j++) {
				if (mList.get(j).getIsChecked()) {
					delList.add(mList.get(j));
				}
			}

			// DelEnshireAsyncTask copies this field when it is made, so it must be filled before
			// the task is created.
			jobId = new String[delList.size()];
			for (int i = 0; i < delList.size(); i++) {
				jobId[i] = delList.get(i).getJobId();
			}

			// The first argument is "1" when every loaded row is checked and "0" otherwise. For
			// example, 3 checked of 3 sends "1" and 2 of 3 sends "0". An empty list also sends
			// "1", since zero checked equals zero rows.
			if (delList.size() == mList.size()) {
				new DelEnshireAsyncTask().execute("1",
						RcApplication.instance.getUserInfoId());
			} else {
				new DelEnshireAsyncTask().execute("0",
						RcApplication.instance.getUserInfoId());
			}

			// Rows are removed locally right away, without waiting for the server's reply.
			mList.removeAll(delList);
			delList.clear();
			mSeekResultAdapter.notifyDataSetChanged();
		}
	};

	class EnshrineAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return RcDataApi.getEnshrineJobs(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(EnshireJobsActivity.this, "",
					"数据加载中....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// An empty parsed list shows the no-data hint but leaves the adapter on its
					// old list. A JSONException leaves mList unchanged.
					mList = JsonParseUtil.parseEnshrineJobList(result);
					if (mList != null && mList.size() > 0) {
						mSeekResultAdapter.mList = mList;
						mSeekResultAdapter.notifyDataSetChanged();
						nodata_hint.setVisibility(View.INVISIBLE);
					} else {
						nodata_hint.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				nodata_hint.setVisibility(View.VISIBLE);
			}
		}

	}

	class DelEnshireAsyncTask extends AsyncTask<String, Void, String> {
		// The ids checked when this task was made; a later delete tap refills the activity's field.
		String jobId[] = EnshireJobsActivity.this.jobId;

		@Override
		protected String doInBackground(String... params) {
			try {
				return RcDataApi.deletecustomercollection(params[0], jobId,
						params[1]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only the exact reply "true" updates the stored count. mList.size() is read when
				// the reply arrives, after the local removal, so it counts the rows still shown.
				if ("true".equals(result)) {
					RcApplication.instance.getSeditor()
							.putInt("userinfoenshrine", mList.size()).commit();
				}
			}
		}

	}

	/**
	 * Fetches one job's content from two parameters and opens SeekJobDetailsActivity with the
	 * parsed JobContent in a bundle stored under the JobContent key.
	 */
	class JobContentAsyscTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = RcDataApi.jobContent(params[0],params[1]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(EnshireJobsActivity.this, "",
					"数据加载中....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// If parsing throws, the previous jobContent (null if never set) is still put
					// into the bundle.
					jobContent = JsonParseUtil.parseJobContent(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("JobContent", jobContent);
				intent.putExtra("JobContent", bundle);
				intent.setClass(EnshireJobsActivity.this,
						SeekJobDetailsActivity.class);
				startActivity(intent);

			}
		}

	}
}
