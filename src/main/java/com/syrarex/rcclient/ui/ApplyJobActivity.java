/*
 * Lists the jobs the user has applied for and lets them be deleted. onCreate starts ApplyAsyncTask
 * before initView, but its onPostExecute runs on the UI thread after onCreate returns, so the
 * views and adapter exist when the parsed list arrives. Tapping the affirm button toggles
 * isEdited: in edit mode a row tap flips that row's checked flag and the delete button is visible;
 * otherwise a tap opens SeekJobDetailsActivity with the job id. Delete gathers checked ids into
 * jobId, starts DelApplyAsyncTask and drops the rows locally; on a "true" reply the remaining
 * count is saved under "userinfoapply".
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

public class ApplyJobActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView apply_listview;
    private TextView affirm,nodata_hint;
    private JobContent jobContent;
    private ImageView apply_del;
    private ProgressDialog progressDialog;
    /**
     * Null until ApplyAsyncTask parses a response; the adapter is then pointed at this same list,
     * so rows removed from it vanish on the next notifyDataSetChanged.
     */
    private List<SeekResult> mList;
    private Boolean isEdited=false;
    protected SeekResultAdapter mSeekResultAdapter;
    /**
     * Filled by the delete listener just before each DelApplyAsyncTask is created.
     */
    String[] jobId;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyjobs);
		initData();
		initView();
		
	}

	private void initData() {
		new ApplyAsyncTask().execute(RcApplication.instance.getUserInfoId());
	}

	private void initView() {
		nodata_hint = (TextView)findViewById(R.id.nodata_hint);
		affirm=(TextView)findViewById(R.id.affirm);
		apply_del = (ImageView) findViewById(R.id.apply_del);
		apply_listview = (ListView)findViewById(R.id.apply_listview);

		affirm.setText("编辑");
		apply_listview.setOnItemClickListener(this);
		apply_del.setOnClickListener(mOnClickListener);
		
		mSeekResultAdapter = new SeekResultAdapter(this,mList,false);	
		mSeekResultAdapter.setIsEdited(isEdited);
		apply_listview.setAdapter(mSeekResultAdapter);
	}
	
	// 为更新数据做准备函数
	private void dataChange() {
		mSeekResultAdapter.setIsEdited(isEdited);
		mSeekResultAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps before a list has loaded are ignored.
		if(mList==null){
			return;
		}
		if(isEdited){
			if(mList.get(position).getIsChecked()){			
				mList.get(position).setIsChecked(false);
				}
			else{					
				mList.get(position).setIsChecked(true);		
				}		
			mSeekResultAdapter.notifyDataSetChanged();
		}else{			
			Intent intent = new Intent();
			intent.putExtra("from", "seekresult");
			// Here the "JobContent" extra holds only the job id string, while JobContentAsyscTask
			// puts a Bundle under the same key.
			intent.putExtra("JobContent",mList.get(position).getJobId());
			intent.putExtra("flag",String.valueOf(mList.get(position).getJobType()));
			intent.setClass(this, SeekJobDetailsActivity.class);
			startActivity(intent);
	    }
	}
	/**
	 * Collects the checked rows into jobId, which DelApplyAsyncTask copies. The rows are removed
	 * locally right away, whatever the server answers.
	 */
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {//删除已申请职位实现
		
		@Override
		public void onClick(View v) {
			// Taps before loading succeeds do nothing.
			if(mList==null){
				return;
			}
			ArrayList<SeekResult> delList = new ArrayList<SeekResult>();
			for (int i = 0; i <mList.size(); i++) {
				if(mList.get(i).getIsChecked()){
					delList.add(mList.get(i));
				}
			}
			jobId = new String[delList.size()];
			for (int i = 0; i < delList.size(); i++) {
				jobId[i]=delList.get(i).getJobId();
			}
			// "1" is sent when every row is checked, "0" otherwise, with the same id array either
			// way; e.g. 3 rows with 2 checked sends "0" and two ids, while 0 checked out of 2
			// sends "0" and an empty array.
			if(delList.size()==mList.size()){
				new DelApplyAsyncTask().execute("1",RcApplication.instance.getUserInfoId());
			}else{
				new DelApplyAsyncTask().execute("0",RcApplication.instance.getUserInfoId());
			}
			mList.removeAll(delList);
			delList.clear();
			mSeekResultAdapter.notifyDataSetChanged();
		}
	};
	
	public  void actionButton_onClick(View view){
		finish();
	}
	
	public  void onClick_affirm(View view){
		if(isEdited){
			affirm.setText("编辑");
			isEdited = false;
			apply_del.setVisibility(View.GONE);
		}else{
			affirm.setText("完成");
			isEdited = true;
			apply_del.setVisibility(View.VISIBLE);
		}
		dataChange();
		
	}
	
	/**
	 * Fetches one job's details from two string parameters and opens SeekJobDetailsActivity with
	 * the parsed JobContent wrapped in a bundle.
	 */
	class JobContentAsyscTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(ApplyJobActivity.this, "",
					"数据加载中....");
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				// Errors are dropped, leaving null, so onPostExecute does not navigate.
				response = RcDataApi.jobContent(params[0], params[1]);
			} catch (IOException | XmlPullParserException e) {
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// If parsing throws, jobContent keeps its earlier value, null the first time,
					// and that value is still sent.
					jobContent = JsonParseUtil.parseJobContent(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("JobContent", jobContent);
				intent.putExtra("JobContent", bundle);
				intent.setClass(ApplyJobActivity.this, SeekJobDetailsActivity.class);
				ApplyJobActivity.this.startActivity(intent);
			}

		}
	}

	

	class ApplyAsyncTask extends AsyncTask<String, Void, String> {                  

		@Override
		protected String doInBackground(String... params) {

			try {
				return RcDataApi.getApplyJobs(params[0]);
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
			progressDialog = ProgressDialog.show(ApplyJobActivity.this, "", "数据加载中....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result != null) {
				try {
					mList = JsonParseUtil.parseApplyJobList(result);
					// A parsed but empty list is kept in mList yet only the hint is shown; the
					// adapter keeps its earlier list.
					if(mList==null||mList.size()<=0){
						nodata_hint.setVisibility(View.VISIBLE);
					}else {
						// The adapter's list field is replaced directly rather than through a
						// setter, then refreshed.
						mSeekResultAdapter.mList = mList;
						mSeekResultAdapter.notifyDataSetChanged();
						nodata_hint.setVisibility(View.INVISIBLE);
					}			
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				nodata_hint.setVisibility(View.VISIBLE);
			}

		}

	}
	

	class DelApplyAsyncTask extends AsyncTask<String, Void ,String> {
		// The ids checked when this task was made; a later delete tap refills the activity's field.
		String[] jobId = ApplyJobActivity.this.jobId;
		@Override
		protected String doInBackground(String... params) {
			try {
				return RcDataApi.deletecustomerapplication(params[0], jobId,params[1]);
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
			
			if("true".equals(result)){
				// The count is the local list size, which already excludes the rows removed when
				// delete was tapped; commit writes synchronously.
				RcApplication.instance.getSeditor().putInt("userinfoapply", mList.size()).commit();			
			}
		}		
	}

}
