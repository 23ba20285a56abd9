/*
 * Job search screen: the user types a keyword, optionally picks a search type from a popup, and
 * narrows the search by job function, industry and city, each chosen in a separate activity
 * started for a result. onActivityResult writes those picks into the shared searchCondition field.
 * The search button copies the keyword into either the company-name or the job-name slot, then
 * SeekJobAsyncTask sends the condition to RcDataApi on a background thread. The response is
 * parsed, filtered to job types 1 and 4, and handed with the condition to SeekResultActicity in a
 * bundle.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.SeekLateLyAdapter;
import com.syrarex.rcclient.gui.ChoosePop;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekJobSecondData;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.model.SeekOptionDetails;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.model.Seeklt;
import com.syrarex.rcclient.util.Constant;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.XmlToArrays;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 搜索职位fragemnt
 * 
 * 
 */
public class SeekJobFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener, ChoosePop.OnCheckedListener {
	private LinearLayout track;
	private Button seek_but;
	private TextView seek_et;
	private ImageView seek_del;

	/**
	 * Popup built anew each time the search-type button is tapped; this fragment registers itself
	 * to hear which option was picked.
	 */
	private ChoosePop mChoosePop;
	/**
	 * Search-type options from the resource arrays. This stays null until the popup has been
	 * opened once, and until then the search button treats the search as a job-name search.
	 */
	private List<SeekOption> mData;
	private List<Seeklt> mSeeklts;

	private SeekLateLyAdapter adapter_seeklt;
	/**
	 * Reused across searches: it is cleared and refilled with each filtered result, then put in
	 * the result bundle, which needs a Serializable list, as ArrayList is.
	 */
	private List<SeekResult> seekResultList = new ArrayList<SeekResult>();

	private ProgressDialog progressDialog;

	private RcApplication rcApplication;

	/**
	 * One condition object gathers the function, industry and city picks across several activity
	 * results and is sent on every search, with only the keyword fields rewritten.
	 */
	private SearchCondition searchCondition = new SearchCondition();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// resolved against the container.
		View view = inflater.inflate(getActivity().getResources().getLayout(
				R.layout.fragment_seekjobs), null);

		initView(view);
		// rcApplication must be set before any picker returns, because onActivityResult reads the
		// last picked job-function indices from it.
		initRcApplication();
		initListView(view, inflater);
		return view;
	}

	private void initView(View view) {
		seek_but = (Button) view.findViewById(R.id.seek_but);
		seek_et = (TextView) view.findViewById(R.id.seek_et);
		seek_del = (ImageView) view.findViewById(R.id.seek_del);
		track = (LinearLayout) view.findViewById(R.id.track);

		RelativeLayout skj_work = (RelativeLayout) view
				.findViewById(R.id.skj_work);
		RelativeLayout skj_industry = (RelativeLayout) view
				.findViewById(R.id.skj_industry);
		RelativeLayout skj_city = (RelativeLayout) view
				.findViewById(R.id.skj_city);
		Button seekjobs = (Button) view.findViewById(R.id.seekjobs);
		Button skj_adv = (Button) view.findViewById(R.id.skj_adv);
		seek_but.setOnClickListener(this);
		seek_del.setOnClickListener(this);
		skj_work.setOnClickListener(this);
		skj_industry.setOnClickListener(this);
		skj_city.setOnClickListener(this);
		seekjobs.setOnClickListener(this);
		skj_adv.setOnClickListener(this);//高级控件搜索
	}

	private void initRcApplication() {
		rcApplication = (RcApplication) getActivity().getApplication();
	}

	private void initListView(View view, LayoutInflater inflater) {
		ListView listView = (ListView) view
				.findViewById(R.id.seek_lately_listview);
		View footView = inflater.inflate(getActivity().getResources()
				.getLayout(R.layout.sklist_footview), null);
		// The adapter is built from mSeeklts, which may be null; in that case the list is hidden
		// below rather than shown empty.
		adapter_seeklt = new SeekLateLyAdapter(getActivity(), mSeeklts);

		 
		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views.
		listView.addFooterView(footView);
		listView.setAdapter(adapter_seeklt);
		listView.setOnItemClickListener(this);

		if (mSeeklts == null) {
			listView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		 
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A search still running when the view goes away leaves no dialog behind.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		// One Intent is prepared up front and is only filled in by the branches that start an
		// activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.seek_del:
			 
			seek_et.setText("");
			break;
		case R.id.seek_but:

			// 从资源数组中获取搜索类型选项
			mData = XmlToArrays.getInstance().getOptionList(getActivity(), R.array.search_type, R.array.search_type_id);

			// The tapped view's id is handed to the popup, which is then shown against that button
			// with track as a second view; track is hidden once the popup is open.
			mChoosePop = new ChoosePop(getActivity(), mData, "请选择  搜索类型", v.getId());

			mChoosePop.showPopupWindow(v, track);
			// After the popup is shown, onOptionChecked relabels the button with the chosen
			// option.
			mChoosePop.setOnCheckedListener(this);
			track.setVisibility(View.GONE);

			break;

		case R.id.skj_work:
			// Each picker is started for a result, and its request code selects the branch in
			// onActivityResult that stores the pick.
			intent.setClass(getActivity(), SiftJobsActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_JOBS);
			break;

		case R.id.skj_industry:
			intent.setClass(getActivity(), IndustryActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_INDUSTRY);
			break;

		case R.id.skj_city:
			intent.setClass(getActivity(), LocationActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_CITY);
			break;

		case R.id.seekjobs:

			// Only the first search-type option switches to a company search. With it checked and
			// "abc" typed, companyname becomes "abc" and jobname ""; otherwise jobname gets "abc"
			// and companyname "". The other field is blanked so a keyword from an earlier search
			// of the other type does not carry over.
			if (mData != null && mData.get(0).getIsChecked()) {
				searchCondition
						.setCompanyname(seek_et.getText().toString());// 公司
				searchCondition.setJobname(""); // 职位

			} else {
				searchCondition
						.setJobname(seek_et.getText().toString());
				searchCondition.setCompanyname("");
			}

			// 获取搜索工作职位的数据
			new SeekJobAsyncTask().execute(searchCondition); // 查询cat、indus、area

			break;

		case R.id.skj_adv:// 高级搜索
			intent.setClass(getActivity(), AdvancedSearchActivity.class);
			startActivityForResult(intent, 103);

			break;
		default:
			break;
		}

	}

	// 选择职位，行业，地点等
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Constant.REQUEST_CODE_JOBS) {// 职能
			// The hint labels are looked up in the host activity's view tree, not in this
			// fragment's root view.
			TextView item_hint_work = (TextView) getActivity().findViewById( R.id.item_hint_work);
			if (resultCode == getActivity().RESULT_OK) {
				// A negative last position means no third-level item was picked, so the function
				// is left as it was while the label still reads as chosen. Example: group 2, child
				// 0, position 3 selects the option at children[2][0].list_child[3].
				if (rcApplication.getPosition_last() >= 0) {
					int groupPositon_last = rcApplication.getGroupPositon_last();
					int childPosition_last = rcApplication.getChildPosition_last();
					int position_last = rcApplication.getPosition_last();
					String optionId = rcApplication.getChildren()
							.get(groupPositon_last)
							.get(childPosition_last).getList_child()
							.get(position_last).getOptionId();
					searchCondition.setJobfunction(optionId);

				}

				item_hint_work.setText("已选择");
			} else if (resultCode == getActivity().RESULT_CANCELED) {
				searchCondition.setJobfunction("");
				item_hint_work.setText(null);

			} else if (resultCode == Constant.RESULT_JOB_SIFT) {
				String optionId = "";
				SeekJobSecondData seekJobSecondData = rcApplication
						.getSeekJobSecondData();
				if (seekJobSecondData != null) {
					optionId = seekJobSecondData.getId();
				}

				searchCondition.setJobfunction(optionId);
				item_hint_work.setText("已选择");
			}

		} else if (requestCode == Constant.REQUEST_CODE_INDUSTRY) {// 行业
			TextView item_hint_industry = (TextView) getActivity()
					.findViewById(R.id.item_hint_industry);
			if (resultCode == getActivity().RESULT_OK) {
				// A null data intent keeps the previous industry but still marks the label as
				// chosen.
				if (data != null) {
					String optionId = data
							.getStringExtra("industryoptionid");
					searchCondition.setIndustry(optionId);
				}

				item_hint_industry.setText("已选择");
			} else if (resultCode == getActivity().RESULT_CANCELED) {
				searchCondition.setIndustry("");
				item_hint_industry.setText(null);
			}

		} else if (requestCode == Constant.REQUEST_CODE_CITY) {// 地点
			TextView item_hint_city = (TextView) getActivity().findViewById(
					R.id.item_hint_city);
			if (resultCode == getActivity().RESULT_OK) {
				item_hint_city.setText("已选择");

				// The city is stored by name from the "city" extra, not by an option id.
				if (data != null) {
					String cityName = data.getStringExtra("city");
					searchCondition.setArea(cityName);
				}
			} else if (resultCode == getActivity().RESULT_CANCELED) {
				searchCondition.setArea("");
				item_hint_city.setText(null);
			}
		}
	}

	@Override
	public void onOptionChecked(int position, SeekOption seekOption) {
		// Only the label changes here; which option is checked lives in mData and is read when the
		// search runs.
		seek_but.setText(seekOption.getTitle_name());
	}

	/**
	 * 搜索职位信息
	 */
	class SeekJobAsyncTask extends
			AsyncTask<SearchCondition, Void, String> {

		/**
		 * Starts null for each new task, so a null response and a parse failure both leave it null
		 * and end in the failure toast.
		 */
		private List<SeekResult> resultList;

		@Override
		protected String doInBackground(SearchCondition... params) {
			String responseJson = null;
			try {
				// IO and XML-pull errors leave the response null, which onPostExecute reports as a
				// failed search.
				responseJson = RcDataApi.searchJobList(params[0],RcApplication.instance
								 .getUserInfoId());
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}
			return responseJson;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in the fragment field so onDestroyView can dismiss it if the view
			// goes away before the search finishes.
			progressDialog = ProgressDialog.show(getActivity(), "", "数据加载中....");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the isAdded check so it does not outlive a fragment
			// that was detached mid-search.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Once the fragment is detached, getActivity() may return null, so the result is
			// dropped before the toast or the intent below can use it.
			if (!isAdded()) {
				return;
			}
			if (result != null) {
				try {
					resultList = JsonParseUtil.parseJobList(result);// 解析json数据
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			if (resultList == null) {
				Toast.makeText(getActivity(), "搜索职位失败", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			// 只保留职位类型为1和4的数据
			for (Iterator<SeekResult> iterator=resultList.iterator();iterator.hasNext();) {
				SeekResult seekResult = iterator.next();
				if(seekResult.getJobType()==1||seekResult.getJobType()==4){
					
				}else{
					Log.e("seekResult.getJobType()", seekResult.getJobType()+"");
					iterator.remove();
				}
			}

			seekResultList.clear();
			seekResultList.addAll(resultList); // 添加过滤后的数据

		 
			if (seekResultList == null) {
				Toast.makeText(getActivity(), "搜索职位失败", Toast.LENGTH_SHORT)
						.show();
			} else { // 搜索结果后，跳转到结果列表界面SeekResultActicity
				// 跳转搜索结果界面
				Intent intent = new Intent();
				Bundle seekresult_listbundle = new Bundle();
				// The receiving activity reads these under the same keys from the
				// "seekresult_listbundle" extra. An empty filtered list is still passed on.
				seekresult_listbundle.putSerializable("seekresult_list",
						(Serializable) seekResultList);// 把数据传过去
				seekresult_listbundle.putSerializable("searchCondition",
						searchCondition);
				intent.putExtra("seekresult_listbundle", seekresult_listbundle);
				intent.setClass(getActivity(), SeekResultActicity.class);
				startActivity(intent);

			}
		}

	}
}
