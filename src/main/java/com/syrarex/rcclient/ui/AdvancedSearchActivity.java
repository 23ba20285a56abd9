/*
 * Builds an advanced job search form from a list of criterion rows loaded from an array resource,
 * plus a keyword field. Rows 0–2 open other activities for a result, handled in onActivityResult.
 * Rows 3–7 open a ChoosePop whose pick comes back through onOptionChecked. Both paths mark the row
 * checked, set its shown text, write the option id into the shared mSearchCondition and refresh
 * the adapter. onClick_affirm adds the keyword and runs SeekJobAsyncTask, which fetches and parses
 * results off the UI thread and opens SeekResultActicity with the list and the condition.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.AdvSearchAdapter;
import com.syrarex.rcclient.gui.ChoosePop;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekJobSecondData;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.model.SeekOptionDetails;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.Constant;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.XmlToArrays;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class AdvancedSearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,ChoosePop.OnCheckedListener{
    
	private TextView title_text;
	private ProgressDialog progressDialog;
	private ListView skj_listview;
	private EditText mSeekEt;
	private ImageView seek_del;

	private ChoosePop mChoosePop;
	/**
	 * A single condition object lives as long as the activity, so choices pile up across rows and
	 * across repeated searches; nothing here resets it.
	 */
	private SearchCondition mSearchCondition;
	/**
	 * Row order from skjList_Titles must match the position numbers used in onItemClick,
	 * onOptionChecked and onActivityResult: 0 job function, 1 industry, 2 area, 3 to 7 popup
	 * choices.
	 */
	private List<SeekOption> list_skj;
	private AdvSearchAdapter advSearchAdapter;
	
	private  LinearLayout track;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advskj);

		initView();
	}

	private void initView() {
		title_text = (TextView)findViewById(R.id.mytext);
		mSeekEt = (EditText) findViewById(R.id.seek_et);
		seek_del = (ImageView) findViewById(R.id.seek_del);
		skj_listview =(ListView)findViewById(R.id.skj_listview);    
		track = (LinearLayout)findViewById(R.id.track);
		
        title_text.setText("高级搜索");
		seek_del.setOnClickListener(this);

		list_skj = XmlToArrays.getInstance().optionToList(this,R.array.skjList_Titles);
		advSearchAdapter = new AdvSearchAdapter(this, list_skj);
		skj_listview.setAdapter(advSearchAdapter);
		skj_listview.setOnItemClickListener(this);
		mSearchCondition = new SearchCondition();
	}
	
	public void actionButton_onClick(View view){
		finish();
	}

	public void onClick_affirm(View view) {//执⾏搜索
		// TextUtils.isEmpty only rejects null or zero length, so a field holding spaces is sent as
		// is, while an empty field sends "" and overwrites any keyword from an earlier search.
		String jobname = "";
		if (!TextUtils.isEmpty(mSeekEt.getEditableText().toString())) {
			jobname = mSeekEt.getEditableText().toString();
		}
		mSearchCondition.setJobname(jobname);
		// A fresh task is made on each tap because an AsyncTask instance can be executed only
		// once.
		new SeekJobAsyncTask().execute(mSearchCondition);

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seek_del:
			mSeekEt.setText("");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		// Positions above 7 fall through every case and the intent is never used.
		switch (position) {
		case 0:// 职位职能
			intent.setClass(this, SiftJobsActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_JOBS);
			break;
		case 1:// 所属⾏业
			intent.setClass(this, IndustryActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_INDUSTRY);
			break;
    		
		case 2:// 期望地区
			intent.setClass(this, LocationActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_CITY);
			break;
		case 3:// ⾏业年限
			// Each tap builds a new ChoosePop and replaces mChoosePop; the row position is passed
			// in so onOptionChecked knows which row and which condition field the pick belongs to.
			List<SeekOption> mData = XmlToArrays.getInstance().getOptionList(
					this, R.array.Year, R.array.Year_id);
			mChoosePop = new ChoosePop(AdvancedSearchActivity.this, mData,
					"请选择 行业年限", position);
			mChoosePop.showPopupWindow(view,track);
			// 设置复选框选中 监听
			mChoosePop.setOnCheckedListener(this);

			break;
		case 4:// ⼯作类型
			mData = XmlToArrays.getInstance().getOptionList(this,
					R.array.JobType, R.array.JobType_Id);
			mChoosePop = new ChoosePop(AdvancedSearchActivity.this, mData,
					"请选择 工作类型", position);
			mChoosePop.showPopupWindow(view,track);
			// 设置复选框选中 监听
			mChoosePop.setOnCheckedListener(this);

			break;

		case 5:// 薪资范围
			// Salary here, and CompanyType below, pass the same array for both arguments, where
			// the other rows pass a separate id array.
			mData = XmlToArrays.getInstance().getOptionList(this,
					R.array.Salary, R.array.Salary);
			mChoosePop = new ChoosePop(AdvancedSearchActivity.this, mData,
					"请选择 薪资范围", position);
			mChoosePop.showPopupWindow(view,track);
			// 设置复选框选中 监听
			mChoosePop.setOnCheckedListener(this);

			break;
		case 6:// 公司性质
			mData = XmlToArrays.getInstance().getOptionList(this,
					R.array.CompanyType, R.array.CompanyType);
			mChoosePop = new ChoosePop(AdvancedSearchActivity.this, mData,
					"请选择 公司性质", position);
			mChoosePop.showPopupWindow(view,track);
			// 设置复选框选中 监听
			mChoosePop.setOnCheckedListener(this);

			break;
		case 7:// 学历要求
			mData = XmlToArrays.getInstance().getOptionList(this,
					R.array.Education, R.array.Education_Id);
			mChoosePop = new ChoosePop(AdvancedSearchActivity.this, mData,
					"请选择 学历要求", position);
			mChoosePop.showPopupWindow(view,track);
			// 设置复选框选中 监听
			mChoosePop.setOnCheckedListener(this);
			break;
		}

	}

	/** 职位信息筛选事件*/
	@Override
	public void onOptionChecked(int position, SeekOption seekOption) {
		// Only rows 3 to 7 create a ChoosePop, so only those positions reach this callback; the
		// row text is set before the switch, and any other position would change the row but no
		// condition field.
		list_skj.get(position).setIsChecked(true);
		list_skj.get(position).setCheckedContent(seekOption.getTitle_name());
		String optionid = seekOption.getOptionID();
		switch (position) {

		case 3:
			mSearchCondition.setSeniority(optionid);
			break;
		case 4:
			mSearchCondition.setJobtype(optionid);
			break;
		case 5:
			mSearchCondition.setSalary(optionid);
			break;
			
		case 6:
			mSearchCondition.setCompanyproperty(optionid);
			break;
		case 7:
			mSearchCondition.setAcademicdegree(optionid);
			break;

		}
		advSearchAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constant.REQUEST_CODE_JOBS:// 选择职位职能页面

			if (resultCode == RESULT_OK ) {
				// The picked job function is read from indices held in RcApplication, not from the
				// intent; -1 in the last position means nothing was picked, and the row stays
				// unchanged.
				if (RcApplication.instance.getPosition_last() != -1) {
					int groupPositon_last = RcApplication.instance
							.getGroupPositon_last();
					int childPosition_last = RcApplication.instance
							.getChildPosition_last();
					int position_last = RcApplication.instance
							.getPosition_last();
					SeekOptionDetails seekOptionDetails = RcApplication.instance
							.getChildren().get(groupPositon_last).get(childPosition_last)
							.getList_child().get(position_last);
					if (seekOptionDetails != null) {
						list_skj.get(0).setCheckedContent(
								seekOptionDetails.getTitle_name());
					}
					list_skj.get(0).setIsChecked(true);
					mSearchCondition.setJobfunction(seekOptionDetails
							.getOptionId());
					advSearchAdapter.notifyDataSetChanged();

				}
			} else {
				// A second result code from the same screen, whose pick is held as
				// SeekJobSecondData; when none is held, jobfunction becomes "" while the row keeps
				// its earlier text and checked state.
				if (resultCode == Constant.RESULT_JOB_SIFT) {
					SeekJobSecondData seekData = RcApplication.instance.getSeekJobSecondData();
					String optionid = "";
					if (seekData != null) {
						optionid = seekData.getId();
						list_skj.get(0).setCheckedContent(seekData.getTitle());
						list_skj.get(0).setIsChecked(true);
					}
					mSearchCondition.setJobfunction(optionid);

					advSearchAdapter.notifyDataSetChanged();
				}
			}

			break;

		case Constant.REQUEST_CODE_INDUSTRY:// 选择行业页面
			if (resultCode == RESULT_OK ) {
				// The industry id and name come back as intent extras; a null intent leaves the
				// row and condition untouched.
				if (data != null) {
					String industryoptionid = data
							.getStringExtra("industryoptionid");
					String industryoptionname = data
							.getStringExtra("industryoptionname");
					list_skj.get(1).setCheckedContent(industryoptionname);
					mSearchCondition.setIndustry(industryoptionid);
					list_skj.get(1).setIsChecked(true);
					advSearchAdapter.notifyDataSetChanged();
				}
			}

			break;
		case Constant.REQUEST_CODE_CITY:// 期望地区

			if (resultCode == RESULT_OK && data!= null) {
			
					String city = data.getStringExtra("city");
					// The city string is both shown in the row and sent as the area value.
					mSearchCondition.setArea(city);
					list_skj.get(2).setCheckedContent(city);
					list_skj.get(2).setIsChecked(true);
					advSearchAdapter.notifyDataSetChanged();
				
			}

			break;
		
		}
	}
	
	class SeekJobAsyncTask extends AsyncTask<SearchCondition, Void, String> {               

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog goes into the activity field so onPostExecute can dismiss it.
			progressDialog = ProgressDialog.show(
					AdvancedSearchActivity.this, "", "数据加载中....");

		}

		@Override
		protected String doInBackground(SearchCondition... params) {
			String searchJobList = null;
			// IOException and XmlPullParserException are dropped here, leaving searchJobList null,
			// which onPostExecute turns into the failure toast.
			try {
				searchJobList = RcDataApi.searchJobList(params[0],
						RcApplication.instance.getUserInfoId());
			} catch (IOException | XmlPullParserException e) {
			}
			return searchJobList;
		}

		/**
		 * Stays null when the response is null or parsing throws, which selects the toast branch
		 * below.
		 */
		List<SeekResult> parseJobList;	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					parseJobList = JsonParseUtil.parseJobList(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (parseJobList == null) {
				Toast.makeText(AdvancedSearchActivity.this, "搜索职位失败", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast throws ClassCastException unless the list returned by parseJobList is
				// Serializable.
				bundle.putSerializable("seekresult_list",
						(Serializable) parseJobList);
				bundle.putSerializable("searchCondition", mSearchCondition);// 传入参数

				// Both extras travel inside one nested bundle, so the receiver must fetch
				// "seekresult_listbundle" first and then read the two keys from it.
				intent.putExtra("seekresult_listbundle", bundle);
				intent.setClass(AdvancedSearchActivity.this, SeekResultActicity.class);
				AdvancedSearchActivity.this.startActivity(intent);
			}

		}

	}

}
