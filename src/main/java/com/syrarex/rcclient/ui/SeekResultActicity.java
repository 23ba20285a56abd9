/*
 * Shows the job list produced by a search, with a header giving the server's total count, and
 * loads further pages when the user pulls up at the bottom of the XListView. The first page and
 * the SearchCondition arrive in the launching intent's bundle. Each later page is fetched by
 * SeekMoreJobAsyncTask with the condition's lastid set to the last loaded job, filtered to job
 * types 1 and 4, and appended to the same list the adapter shows. Tapping a row opens the details
 * for that job.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.SeekResultAdapter;
import com.syrarex.rcclient.gui.XListView;
import com.syrarex.rcclient.model.JobContent;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 搜索结果界面
 * 
 * 
 */
 
public class SeekResultActicity extends BaseActivity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private ProgressDialog progressDialog;
    

    private TextView jobs_seeked;
    private XListView xListView;

    private SeekResultAdapter mSeekResultAdapter;
    
    private List<SeekResult> mList_seekResult;
    private TextView jobs_seekoption;
    private RcApplication rcApplication;
 
 
    private SearchCondition searchCondition;
    private JobContent jobContent;

    /**
     * Taken from the first result's total count, so it reflects the server's figure, not how many
     * rows are loaded here.
     */
    private int mAllCount = 0; // 搜索数据总数

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekresult);
        initData();
        initView();
        initFont();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {

            Bundle bundle = intent
                    .getBundleExtra("seekresult_listbundle");
            // The list and the condition are read from the bundle the search fragment built, under
            // "seekresult_list" and "searchCondition".
            mList_seekResult = (List<SeekResult>) bundle
                    .getSerializable("seekresult_list");
            Log.e("mList_seekResult", "数据为:"+mList_seekResult.size());
			searchCondition = (SearchCondition) bundle
			        .getSerializable("searchCondition");

		} else {
			mList_seekResult = new ArrayList<SeekResult>();
		}

	}

	private void initView() {
		jobs_seeked = (TextView) findViewById(R.id.jobs_seeked);
		jobs_seekoption = (TextView) findViewById(R.id.jobs_seekoption);
		xListView = (XListView) findViewById(R.id.skj_listview);
		
        // With no results, the list and the option label are hidden, so load-more cannot be
        // triggered on an empty list.
        if(mList_seekResult!=null&&mList_seekResult.size()>0){
			mAllCount = mList_seekResult.get(0).getAllcount();
			
		}else{
			xListView.setVisibility(View.GONE);
			jobs_seekoption.setVisibility(View.GONE);
			
			
		}
		// Only paging is enabled: pulling down does nothing and onRefresh is empty.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		mSeekResultAdapter = new SeekResultAdapter(this, mList_seekResult);
		xListView.setAdapter(mSeekResultAdapter);
		xListView.setOnItemClickListener(this);

		if (searchCondition!=null&&searchCondition.isEmpty()) {
			jobs_seekoption.setText(searchCondition.getArea() + "+"
					+ searchCondition.getIndustry() + "+"
					+ searchCondition.getArea());
		}else{
			jobs_seekoption.setText("不限");
		}
		jobs_seekoption.setVisibility(View.GONE);
	}

	private void initFont() {
		jobs_seeked.setText("搜索结果,共" + mAllCount + "条数据");
		// rcApplication is set here during onCreate, before any load-more task can read the user
		// id from it.
		rcApplication = (RcApplication) getApplication();
		jobs_seeked.setTypeface(rcApplication.getTypeface());
	}

    @Override
	public void onRefresh() {
    }

    @Override
	public void onLoadMore() {

        // Paging is keyed on the last loaded job: with 20 rows loaded, the 20th row's job id
        // becomes lastid, and the new page is appended after it. The condition is changed in
        // place, so each later request carries the newest lastid.
        searchCondition.setLastid(mList_seekResult
                .get((mList_seekResult.size() - 1)).getJobId());
        new SeekMoreJobAsyncTask().execute(searchCondition);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		 
        if (mList_seekResult != null) {
            Intent intent = new Intent();
            intent.putExtra("from", "seekresult");
            // The tapped position runs one ahead of the data list, so position 1 maps to index 0;
            // the job id and its type, as a string, go in the extras.
            intent.putExtra("JobContent", mList_seekResult.get(position - 1)
                    .getJobId());
            intent.putExtra("flag", String.valueOf(mList_seekResult.get(position - 1).getJobType()));// 搜索结果列表点击跳转到详细
			Log.e("123456====searchCondition.getJobtype()", "" + searchCondition.getJobtype());
            intent.setClass(this, SeekJobDetailsActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 点击搜索回到主界面
     * 
     * @param view
     */
    public void actionButton_onClick(View view) {

		startActivity(new Intent(this,MainActivityNew.class));
	}

    /**
     * 确定完成
     * 
     * @param view
     */
    public void onClick_affirm(View view) {
        finish();
    }

    /**
     * 搜索更多数据
     */
    class SeekMoreJobAsyncTask extends
            AsyncTask<SearchCondition, Void, String> {

        private List<SeekResult> resultList;

        @Override
		protected String doInBackground(SearchCondition... params) {
            String responseJson = null;
            try {

                responseJson = RcDataApi.searchJobList(params[0],rcApplication
				 		.getUserInfoId());

            } catch (IOException e) {
            } catch (XmlPullParserException e) {
            }
            return responseJson;
        }

        @Override
		protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Load-more is stopped first, so the footer resets whether or not the request
            // succeeds.
            xListView.stopLoadMore();// 停止加载更多
			// An empty or null response skips parsing and leaves resultList null, which shows the
			// failure toast and keeps the rows already loaded.
			if (!TextUtils.isEmpty(result)) {
                try {
                    resultList = JsonParseUtil.parseJobList(result);// 解析json数据
                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
			if (resultList == null) {
				Toast.makeText(SeekResultActicity.this, "搜索职位失败", Toast.LENGTH_SHORT).show();
			} else {
				// 只保留职位类型为1和4的数据
				for (Iterator<SeekResult> iterator=resultList.iterator();iterator.hasNext();) {
					SeekResult seekResult = iterator.next();
					if(seekResult.getJobType()==1||seekResult.getJobType()==4){
						
					}else{
						Log.e("seekResult.getJobType()", seekResult.getJobType()+"");
						iterator.remove();
					}
				}
	            // Filtered rows are appended to the list the adapter already holds, then the
	            // adapter is pointed at that list again and redrawn.
	            mList_seekResult.addAll(resultList);
	            mSeekResultAdapter.mList = mList_seekResult;
	            mSeekResultAdapter.notifyDataSetChanged();
			}
        }
    }

}
