/*
 * Shows a logged-in user's menu screen: nickname and phone at the top, and entries that open
 * resume editing, job search, two article lists, two agreement pages and settings. onStart sends a
 * visitor with no stored UserInfo to LoginActivity and finishes this activity. The resume and
 * search entries first fetch data in AsyncTasks that share the progressDialog field, then pass the
 * parsed results in a Bundle to the next screen. The other entries start their screens directly,
 * with fixed extras.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivityNew extends BaseActivity implements
        View.OnClickListener {

    private Resume resume;
    private ProgressDialog progressDialog;

    // 简历管理
    private TextView mTxtJlgl;
    // 职位搜索
    private TextView mTxtZwss;
    // 职场资讯
    private TextView mTxtZczx;
    // 求职攻略
    private TextView mTxtQzgl;
    // 用户隐私政策
    private LinearLayout mLlYhyszc;
    // 用户服务协议
    private LinearLayout mLlYhfwxy;
    // 账户设置
    private LinearLayout mLlZhsz;

    private RcApplication rcApplication;
    private TextView mTxtUserNc;
    private TextView mTxtUserPhone;
    /**
     * One default condition, sent unchanged with every search and forwarded along with the
     * results.
     */
    private SearchCondition searchCondition = new SearchCondition();
    /**
     * Kept as one list object across searches: cleared and refilled each time before being passed
     * on.
     */
    private List<SeekResult> seekResultList = new ArrayList<SeekResult>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only at creation, so a UserInfo cleared while the activity was
        // stopped also leads to login.
        if (RcApplication.instance.getUserInfo() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取手机和昵称
        if (RcApplication.instance.getUserInfo() != null) {
            mTxtUserPhone.setText("TEL:"
                    + RcApplication.instance.getUserInfo().getPhonenum());
            mTxtUserNc.setText(RcApplication.instance.getUserInfo()
                    .getNickname());
        }
    }

    /***
     * init 控件
     */
    private void initView() {
        // 初始化昵称，手机号
        mTxtUserNc = (TextView) findViewById(R.id.txt_nc);
        mTxtUserPhone = (TextView) findViewById(R.id.txt_user_phone);
        // 初始化菜单项
        mTxtJlgl = (TextView) findViewById(R.id.txt_jlgl);
        // Every menu view below is routed to onClick, which tells them apart by id.
        mTxtZwss = (TextView) findViewById(R.id.txt_zwss);
        mTxtZczx = (TextView) findViewById(R.id.txt_zczx);
        mTxtQzgl = (TextView) findViewById(R.id.txt_qzgl);
        mLlYhyszc = (LinearLayout) findViewById(R.id.ll_yhyszc);
        mLlYhfwxy = (LinearLayout) findViewById(R.id.ll_yhfwxy);
        mLlZhsz = (LinearLayout) findViewById(R.id.ll_zhsz);
        // menu 点击事件
        mTxtJlgl.setOnClickListener(this);
        mTxtZwss.setOnClickListener(this);
        mTxtZczx.setOnClickListener(this);
        mTxtQzgl.setOnClickListener(this);
        mLlYhyszc.setOnClickListener(this);
        mLlYhfwxy.setOnClickListener(this);
        mLlZhsz.setOnClickListener(this);

        initRcApplication();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.txt_jlgl:
                // Looks up the resume by the stored user id, with an empty second argument.
                new PersonalResmueAsyncTask().execute(
                        RcApplication.instance.getUserInfoId(), "");
                break;
            case R.id.txt_zwss:
                new SeekJobAsyncTask().execute(searchCondition);
                break;
            case R.id.txt_zczx:
                // Both article entries open JobInfoListActivity and differ only in the type id and
                // title they pass.
                intent.putExtra("infotypeid",
                        "3b1f0e51-52ea-4c57-ac07-96fdf23bb0c7");
                intent.putExtra("infotypename", "职场资讯");
                intent.setClass(this, JobInfoListActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_qzgl:
                intent.putExtra("infotypeid",
                        "3b2ce6f9-813b-42f2-9c5d-13701e77396e");
                intent.putExtra("infotypename", "求职攻略");
                intent.setClass(this, JobInfoListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yhyszc:
                // Both agreement entries open UserPrivacyActivity; the privacy policy entry sends
                // xyid "0" and the service agreement entry sends "1".
                intent.putExtra("xyid", "0");
                intent.setClass(this, UserPrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yhfwxy:
                intent.putExtra("xyid", "1");
                intent.setClass(this, UserPrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zhsz:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /*******************************************************************
     * 获取Application对象
     ******************************************************************/
    private void initRcApplication() {
        rcApplication = (RcApplication) getApplication();
    }

    // 求职者个人中心----简历管理
    class PersonalResmueAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String personalResmue = null;
            try {
                // A JSONException leaves null, which onPostExecute reports as a failed resume
                // load.
                personalResmue = RcDataApi.getPersonalResmue(params[0],
                        params[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return personalResmue;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MainActivityNew.this, "",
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
                    // A parse error shows a format toast and sets resume to null, which skips
                    // opening the editor.
                    resume = JsonParseUtil.parsePersonalResume(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivityNew.this, "数据格式出错",
                            Toast.LENGTH_SHORT).show();
                    resume = null;
                }
                if (resume != null) {
                    // 解析成功
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The resume goes inside a Bundle that is itself stored under the same key, so
                    // the receiver has to unwrap both levels with "resumepreview".
                    bundle.putSerializable("resumepreview", resume);
                    intent.putExtra("resumepreview", bundle);
                    intent.setClass(MainActivityNew.this,
                            ResumeModificationActivity.class);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(MainActivityNew.this, "简历加载失败",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    class SeekJobAsyncTask extends AsyncTask<SearchCondition, Void, String> {
        /**
         * Each click runs a new task, so this starts null for every search and stays null when the
         * request or the parse fails.
         */
        private List<SeekResult> resultList;

        @Override
        protected String doInBackground(SearchCondition... params) {
            String seekJob = null;
            try {
                seekJob = RcDataApi.searchJobList(params[0], RcApplication.instance.getUserInfoId());
            } catch (IOException e) {
            } catch (XmlPullParserException e) {
            }
            return seekJob;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MainActivityNew.this, "",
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
                    resultList = JsonParseUtil.parseJobList(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 请求或解析失败时没有结果列表
            if (resultList == null) {
                Toast.makeText(MainActivityNew.this, "搜索职位失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Iterator<SeekResult> it = resultList.iterator();
            while (it.hasNext()) {
                SeekResult sr = it.next();
                // Keeps only job types 1 and 4, e.g. types [1, 2, 4] become [1, 4]. Each other
                // entry is logged and removed through the iterator, which allows removal during
                // the loop.
                if ((sr.getJobType() != 1) && (sr.getJobType() != 4)) {
                    Log.e("seekResult.getJobType()", sr.getJobType() + "");
                    it.remove();
                }
            }
            // Clearing first drops the previous search's results before the filtered ones are
            // added.
            seekResultList.clear();
            seekResultList.addAll(resultList);
            if (seekResultList == null) {
                Toast.makeText(MainActivityNew.this, "搜索职位失败",
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // seekResultList is an ArrayList, which is Serializable, so the cast holds; the
                // condition is sent along with the results.
                bundle.putSerializable("seekresult_list",
                        (Serializable) seekResultList);
                bundle.putSerializable("searchCondition", searchCondition);
                intent.putExtra("seekresult_listbundle", bundle);
                intent.setClass(MainActivityNew.this, SeekResultActicity.class);
                startActivity(intent);
            }

        }

    }
}
