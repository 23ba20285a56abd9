/*
 * Lists the user's interview notices and lets the user open them, mark them read, or check several
 * and delete them. onCreate starts InterViewAsyncTask, and its result becomes both mList and the
 * adapter's list, so check marks and removals made here show up in the rows. In normal mode a tap
 * sends a setRead request and opens a dialog whose button reloads the list. In edit mode taps only
 * toggle check marks, and the delete icon sends the checked job ids to DelInterViewAsyncTask. Each
 * successful read or delete of an unread notice lowers the unread count in UserInfo and stores it
 * under "userinfonotice".
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.InterViewAdapter;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.InterViewModel;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class InterviewMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private InterViewAdapter mAdapter;
	private ProgressDialog progressDialog;
	private RcAlertDialog dialog;
	private TextView nodata_hint;
	private TextView affirm;
	private ImageView apply_del;
	private ListView enshrine_listview;
	// 是否进入编辑模式
	private Boolean isEdited = false;
	private List<InterViewModel> mList;
	String[] jobId;
	/**
	 * Unread notices in the batch last picked for deletion; DelInterViewAsyncTask subtracts it
	 * from the stored count.
	 */
	int deleteUnRead = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview);
		// The load starts before initView builds the adapter; this works because onPostExecute
		// runs on the main thread only after onCreate returns, so mAdapter exists by then.
		initData();
		initView();
	}

	private void initView() {
		nodata_hint = (TextView) findViewById(R.id.nodata_hint);
		affirm = (TextView) findViewById(R.id.affirm);
		apply_del = (ImageView) findViewById(R.id.apply_del);
		enshrine_listview = (ListView) findViewById(R.id.enshrine_listview);

		affirm.setText("编辑");
		enshrine_listview.setOnItemClickListener(this);
		apply_del.setOnClickListener(this);
		// mList is still null here; InterViewAsyncTask.onPostExecute swaps in the loaded list.
		mAdapter = new InterViewAdapter(this, mList);
		mAdapter.setIsEdited(false);
		enshrine_listview.setAdapter(mAdapter);
	}

	private void initData() {
		new InterViewAsyncTask().execute(RcApplication.instance.getUserInfoId());
	}

	private void dataChange() {
		mAdapter.setIsEdited(isEdited);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换面试通知的编辑状态
	 * 
	 * @param view
	 */
	public void onClick_affirm(View view) {
		// 编辑状态变化：编辑------完成----编辑
		deleteUnRead = 0;
		// Leaving edit mode hides the delete icon and entering it shows it; check marks already
		// set on items are kept either way.
		if (isEdited) {
			affirm.setText("编辑");
			isEdited = false;
			apply_del.setVisibility(View.GONE);
		} else {
			affirm.setText("完成");
			isEdited = true;
			apply_del.setVisibility(View.VISIBLE);
		}
		dataChange();
	}

	public void actionButton_onClick(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps made before the first load finishes are ignored.
		if (mList != null) {
			// In edit mode a tap flips the item's check mark and redraws, and nothing is sent to
			// the server.
			if (isEdited) {
				if (mList.get(position).getIsChecked()) {
					mList.get(position).setIsChecked(false);
				} else {
					mList.get(position).setIsChecked(true);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// 点击一条面试通知，将这条消息设置为已读
				readMsgAsyncTask(position,
						TextUtils.isEmpty(mList.get(position).getReadDateTime()));
				// The dialog opens at once without waiting for the read request sent just above,
				// whose flag is true when the notice has no read time yet.
				createInterViewDialog(mList.get(position));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_del:
			// 删除选中的面试
			// Nothing to delete until the list has loaded.
			if (mList == null) {
				break;
			}
			ArrayList<InterViewModel> delList = new ArrayList<InterViewModel>();
			deleteUnRead = 0;
			// Collects checked items and counts those with no read time; three checked, one never
			// read, gives a delList of 3 and a deleteUnRead of 1.
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).getIsChecked() == true) {
					if (TextUtils.isEmpty(mList.get(i).getReadDateTime())) {
						deleteUnRead++;
					}
					delList.add(mList.get(i));
				}
			}
			// jobId is a field because DelInterViewAsyncTask copies it, with deleteUnRead, when made.
			jobId = new String[delList.size()];
			for (int i = 0; i < delList.size(); i++) {
				jobId[i] = delList.get(i).getJobId();
			}
			// The first argument is "1" when every loaded notice is checked and "0" otherwise;
			// with 4 items and 4 checked it is "1".
			if (delList.size() == mList.size()) {
				new DelInterViewAsyncTask().execute("1",
						RcApplication.instance.getUserInfoId());
			} else {
				new DelInterViewAsyncTask().execute("0",
						RcApplication.instance.getUserInfoId());
			}
			// The list is trimmed before the server answers, and since mList is the adapter's list
			// the rows vanish on this redraw.
			mList.removeAll(delList);
			delList.clear();
			mAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	public void createInterViewDialog(final InterViewModel interview) {
		// One dialog is made on first use and reused; each call replaces its title, button
		// listener and message.
		if (dialog == null) {
			dialog = new RcAlertDialog(InterviewMsgActivity.this, R.style.dialog);
		}
		final Resources res = getResources();
		dialog.setTitle(res.getString(R.string.dialog_interView_title));
		dialog.setPositiveButton(res.getString(R.string.dialog_interView_readed),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Fetches the whole list again, with the progress dialog shown again.
						new InterViewAsyncTask()
								.execute(RcApplication.instance.getUserInfoId());
					}
				});

		dialog.setMessage(interview);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void readMsgAsyncTask(int position, final boolean isUnRead) {
		// Builds the setRead request from the logged-in user's id and the tapped notice's job id;
		// the two arrays pair up by index.
		List<HashMap<String, String>> parameters = MyUtils.getNetListParameters(
				new String[] { "customerid",
						"jobid" }, new String[] {
						RcApplication.instance.getUserInfo().getId(),
						mList.get(position).getJobId() });

		new NetAsyncTask(this, "true", new NetAsyncTask.AsyncThreadInter() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onExecuteOK(final Object response) {
				// Only a notice that was unread lowers the count; a stored count of 3 becomes 2
				// and is committed.
				if (isUnRead) {
					UserInfo userInfo = RcApplication.instance.getUserInfo();
					userInfo.setInterviewnumber(userInfo.getInterviewnumber() - 1);
					SharedPreferences.Editor sEditor = RcApplication.instance.getSeditor();
					sEditor.putInt("userinfonotice", userInfo.getInterviewnumber());
					sEditor.commit();
					Log.e("notify", "unread------------ :"
							+ userInfo.getInterviewnumber());
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onExecuteFail(String error) {

			}
		}, parameters).execute("setRead");
	}

	/**
	 * Runs the delete off the main thread with params (all-flag, user id) and, on a "true" reply,
	 * subtracts this batch's unread count.
	 */
	class DelInterViewAsyncTask extends AsyncTask<String, Void, String> {
		// This delete's ids and unread count; later taps refill or reset the activity's fields.
		String[] jobId = InterviewMsgActivity.this.jobId;
		int deleteUnRead = InterviewMsgActivity.this.deleteUnRead;

		@Override
		protected String doInBackground(String... params) {
			try {
				return RcDataApi.deleteInterView(params[0], jobId, params[1]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			// An IO or XML failure yields null, so onPostExecute leaves the count unchanged.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && "true".equals(result)) {
				UserInfo userInfo = RcApplication.instance.getUserInfo();
				// A count of 5 with 2 unread notices deleted becomes 3, stored under the same key
				// that readMsgAsyncTask uses.
				userInfo.setInterviewnumber(userInfo.getInterviewnumber()
						- deleteUnRead);
				SharedPreferences.Editor sEditor = RcApplication.instance.getSeditor();
				sEditor.putInt("userinfonotice", userInfo.getInterviewnumber());
				sEditor.commit();
			}
		}

	}

	/**
	 * Fetches the notice list for a user id; it is started from onCreate and from the dialog's
	 * button.
	 */
	class InterViewAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return RcDataApi.getInterViewList(params[0]);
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
			progressDialog = ProgressDialog.show(InterviewMsgActivity.this, "",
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
					mList = JsonParseUtil.parseInterViewList(result);
					// The adapter shows the new list; an empty result also shows the hint. A
					// JSONException changes neither.
					mAdapter.mList = mList;
					mAdapter.notifyDataSetChanged();
					if (mList != null && mList.size() > 0) {
						nodata_hint.setVisibility(View.INVISIBLE);
					} else {
						nodata_hint.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null result means the request threw; the hint is shown and the adapter keeps
				// whatever list it had.
				nodata_hint.setVisibility(View.VISIBLE);
			}
		}
	}
}
