/*
 * Shows one job's details from what the opening Intent carries. A Serializable JobContent inside a
 * "JobContent" bundle fills the views at once. A job id string under the same key instead starts
 * JobContentAsyscTask, whose parsed result replaces the jobContent field and fills the views
 * again. Taps on the company rows, apply, favourite and phone row start AsyncTasks or a call
 * dialog. Each task shows the shared progressDialog before its request and dismisses it
 * afterwards. The company tasks open other activities with the parsed data, and a successful apply
 * or favourite writes an incremented counter through the application's shared editor.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.Company;
import com.syrarex.rcclient.model.JobContent;
import com.syrarex.rcclient.model.SeekResult;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 职位詳情
 *
 */
public class SeekJobDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initData compares the "from" extra with the two values below to decide where to go when no
     * job id string was passed.
     */
    public static final String FLAG_FROM = "from";
    public static final String FLAG_FROM_ACTIVITY = "seekresult";
    public static final String FLAG_FROM_SERVICE = "service";

    private ProgressDialog progressDialog;
    /**
     * Starts as an empty instance, so initView's flag "3" check and the click handlers have an
     * object before any bundle or fetch arrives. A fetch assigns the parser's result before
     * checking it for null, so the field can become null; onClick tests for that before using it.
     */
    private JobContent jobContent = new JobContent();
    /**
     * Holds the company last parsed by CompanyDetailsAsyscTask. A parse that throws leaves the
     * previous value in place, and that value is what gets sent on.
     */
    private Company company;
    /**
     * Holds the list last parsed by CompanyJobListAsyscTask and kept across taps in the same way
     * as company.
     */
    private List<SeekResult> seekResult_list;
    /**
     * The row holding the begin and end times, shown or hidden by the "flag" extra in initView and
     * again after a fetch.
     */
    private LinearLayout jobdetailsLinearTime;
    private TextView jobsName;
    private TextView companyName;

    private TextView updateTime;
    private TextView peoples;
    private TextView seniority;
    private TextView academicdegreename;
    private TextView memo;
    private TextView areaName;
    private TextView companyAddress;
    private TextView jobdetailsStation;
    private TextView jobdetailsWorkingground;
    private TextView jobdetailsStartTime;
    private TextView jobdetailsEndTime;
    private TextView jobdetailsIndustry;
    private TextView jobdetailsPay;
    private TextView jobdetailsPhone;
    /**
     * 信息提供方
     */
    private TextView mTVJobSource;
    private Button apply;
    private ImageButton enshrine;
    private RelativeLayout companyName_layout;// 查看公司详情
    private RelativeLayout companyJobs_layout;// 查看公司职位
    /**
     * Phone row, made visible in initView only for a user whose getIsOrder() is true; its tap
     * opens the call dialog.
     */
    private LinearLayout mLinearPhone;
    /**
     * Built on the first phone tap and reused after that, so its text is fixed at that moment.
     */
    private RcAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initView looks up every view in it by id.
        setContentView(R.layout.acitivity_jobdetails);
        //调用初始化方法
        init();
    }


    /*
     * 返回
     */
    public void actionButton_onClick(View view) {
        this.finish();
    }


    /**
     * 初始化
     */
    private void init() {
        // Order matters: initData writes into the views that initView looks up, so swapping these
        // would leave the fields null.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {

            // An Intent keeps one value per extra key, so this bundle and the string read below
            // can't both be present under "JobContent". If the bundle is present, the string test
            // fails and the "from" branch runs.
            Bundle bundle = intent.getBundleExtra("JobContent");
            if (null != bundle) {
                // The bundle's copy fills the views and the field, so clicks use its ids until a
                // fetch below replaces it.
                jobContent = (JobContent) bundle.getSerializable("JobContent");
                jobsName.setText(jobContent.getName());
                companyName.setText(jobContent.getCompanyname());
                updateTime.setText(jobContent.getUpdatetime());
                peoples.setText(jobContent.getPeoples());
                seniority.setText(jobContent.getSeniority());
                academicdegreename.setText(jobContent.getAcademicdegreename());
                memo.setText(jobContent.getMemo());
                areaName.setText(jobContent.getAreaname());
                companyAddress.setText(jobContent.getCompanyAddress());
                jobdetailsStation.setText(jobContent.getStrfunction());
                // The working-ground row shows the same area name as areaName.
                jobdetailsWorkingground.setText(jobContent.getAreaname());
                jobdetailsIndustry.setText(jobContent.getIndustry());
                jobdetailsStartTime.setText(jobContent.getBeginTime());
                jobdetailsEndTime.setText(jobContent.getEndTime());
                jobdetailsPay.setText(jobContent.getSalary());
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("JobContent"))) {
                // Passes the job id and the current user id, in the order JobContentAsyscTask
                // hands them to RcDataApi.jobContent. The fetched data arrives in onPostExecute on
                // the main thread.
                new JobContentAsyscTask().execute(intent.getStringExtra("JobContent"), RcApplication.instance.getUserInfoId());
            } else {
                // With no id string, "seekresult" closes the screen even when a bundle has just
                // filled it. "service" opens MainActivity before closing. Any other or missing
                // value keeps the screen open with whatever the bundle showed.
                if (FLAG_FROM_ACTIVITY.equals(intent.getStringExtra("from"))) {
                    finish();
                } else if (FLAG_FROM_SERVICE.equals(intent.getStringExtra("from"))) {
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(SeekJobDetailsActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        jobsName = (TextView) findViewById(R.id.jobs_seeked);
        companyName = (TextView) findViewById(R.id.companyName);
        updateTime = (TextView) findViewById(R.id.jobdetails_updatetime);
        peoples = (TextView) findViewById(R.id.jobdetails_peoples);
        seniority = (TextView) findViewById(R.id.jobdetails_seniority);
        academicdegreename = (TextView) findViewById(R.id.jobdetails_academicdegreename);
        jobdetailsStation = (TextView) findViewById(R.id.jobdetails_station);
        jobdetailsWorkingground = (TextView) findViewById(R.id.jobdetails_workingground);
        jobdetailsIndustry = (TextView) findViewById(R.id.jobdetails_industry);
        jobdetailsLinearTime = (LinearLayout) findViewById(R.id.linear_time);
        jobdetailsStartTime = (TextView) findViewById(R.id.jobdetails_statrtime);
        jobdetailsEndTime = (TextView) findViewById(R.id.jobdetails_endtime);
        // The "flag" extra decides the time row. "2" shows it, "1" and "4" hide it, and "3"
        // depends on the begin time. Any other value leaves the row as the layout defines it.
        String type = getIntent().getStringExtra("flag");
        Log.e("123456type", "" + type);
        if ("2".equals(type)) {
            jobdetailsLinearTime.setVisibility(View.VISIBLE);
        } else if ("1".equals(type)) {
            jobdetailsLinearTime.setVisibility(View.GONE);
        } else if ("4".equals(type)) {
            jobdetailsLinearTime.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            // initView runs before initData, so this reads the empty JobContent created at field
            // initialisation; the fetched job shows the row when it has a begin time.
            Log.e("123456type", "你好  !" + jobContent.getBeginTime());
            if (!TextUtils.isEmpty(jobContent.getBeginTime())) {
                Log.e("123===jobContent.getBeginTime()", jobContent.getBeginTime());
                Log.e("123456type", "你好  !");
                jobdetailsLinearTime.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(jobContent.getBeginTime())) {
                Log.e("123456================", "你好  !");
                jobdetailsLinearTime.setVisibility(View.GONE);
            }
        }

        // The rest of the views are looked up after the flag check, which touches only
        // jobdetailsLinearTime.
        jobdetailsPay = (TextView) findViewById(R.id.jobdetails_pay);
        mTVJobSource = (TextView) findViewById(R.id.tvjobsource);
        mLinearPhone = (LinearLayout) findViewById(R.id.phone_linear);
        jobdetailsPhone = (TextView) findViewById(R.id.jobdetails_phone);
        memo = (TextView) findViewById(R.id.jobdetails_memo);
        areaName = (TextView) findViewById(R.id.jobdetails_areaname);
        companyAddress = (TextView) findViewById(R.id.companyAddress);

        apply = (Button) findViewById(R.id.apply);
        enshrine = (ImageButton) findViewById(R.id.enshrine);
        companyName_layout = (RelativeLayout) findViewById(R.id.companyName_layout);
        companyName = (TextView) findViewById(R.id.companyName);
        companyJobs_layout = (RelativeLayout) findViewById(R.id.companyJobs_layout);
        // Short-circuit evaluation keeps getIsOrder() from being called when there is no user
        // info.
        if (RcApplication.instance.getUserInfo() != null && RcApplication.instance.getUserInfo().getIsOrder() == true) {
            mLinearPhone.setVisibility(View.VISIBLE);
        }
        // Every clickable view registers this activity, and onClick tells them apart by reference.
        apply.setOnClickListener(this);
        enshrine.setOnClickListener(this);
        companyName_layout.setOnClickListener(this);
        companyJobs_layout.setOnClickListener(this);
        mLinearPhone.setOnClickListener(this);
    }

    /**
     * 各种view的点击事件
     */
    @Override
    public void onClick(View v) {
        // Compares against the exact view objects stored by initView, so a view looked up again
        // elsewhere would still match.
        if (v == companyName_layout) {// 查看公司详情
            if (jobContent != null) {
                // Uses the company id of the current jobContent. Before a fetch finishes that is
                // the bundle's copy, or the empty default.
                new CompanyDetailsAsyscTask().execute(jobContent.getCompanyid());
            }
        } else if (v == companyJobs_layout) { // 查看公司全部职位
            if (jobContent != null) {
                // The second argument is always an empty string here and is passed through as
                // companyJobList's second parameter.
                new CompanyJobListAsyscTask().execute(jobContent.getCompanyid(), "");
            }
        } else if (v == apply) { // 申请职位
            // Applying needs user info and a non-empty getUserInfoId(). A resume flag of "1" sends
            // the request and "0" shows a toast. Any other flag does nothing.
            if (RcApplication.instance.getUserInfo() != null
                    && RcApplication.instance.getUserInfoId() != null
                    && !"".equals(RcApplication.instance.getUserInfoId())) {
                if (jobContent != null) {
                    if ("1".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())) {
                        // Sends user id, job id and an empty third value; ApplyJobAsyncTask passes
                        // them to RcDataApi.applyJob in that order.
                        new ApplyJobAsyncTask().execute(RcApplication.instance.getUserInfoId(), jobContent.getId(), "");
                    } else if ("0".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())) {
                        Toast.makeText(SeekJobDetailsActivity.this, "抱歉您还没有简历,无法申请职位", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(SeekJobDetailsActivity.this, "您好，请先登录！",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == enshrine) {// 收藏职位
            // Login is judged here by the user info id. The request itself carries getUserInfoId()
            // and the job id.
            if (RcApplication.instance.getUserInfo() != null
                    && RcApplication.instance.getUserInfo().getId() != null
                    && !"".equals(RcApplication.instance.getUserInfo().getId())) {
                if (jobContent != null) {

                    // Unlike the check above, the request uses getUserInfoId(), not
                    // getUserInfo().getId().
                    new EnshrineJobAsyncTask().execute(RcApplication.instance.getUserInfoId(), jobContent.getId());
                }
            } else {
                Toast.makeText(SeekJobDetailsActivity.this, "您好，请先登录！",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == mLinearPhone) {
            // Reached only when the phone row is tappable, that is when initView set it up.
            createCallDialog();
        }
    }

    /**
     * 确认拨打电话Dialog提示框
     */
    public void createCallDialog() {
        // The dialog is built once, so the title, content and listeners are set on the first call
        // only.
        if (dialog == null) {
            dialog = new RcAlertDialog(this, R.style.dialog);
            dialog.setTitle("拨打电话");
            // The content shows the phone number known at the first tap. A fetch that finishes
            // later does not update the dialog's text.
            dialog.setContent(jobContent.getCompanyPhone());
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The listener reads jobContent when tapped, so the number dialed comes from
                    // the current field, not from the value shown at creation.
                    Log.e("123456==========", jobContent.getCompanyPhone());
                    // ACTION_CALL places the call without the dialer's confirmation step; Android
                    // requires the CALL_PHONE permission for it.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + jobContent.getCompanyPhone()));
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("取消", null);
            // TYPE_SYSTEM_ALERT makes the dialog a system-level window, which Android allows only
            // with the overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /*
 * 获取职位信息
 */
    class JobContentAsyscTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Stays null when the request throws IOException or XmlPullParserException, and
            // onPostExecute then updates nothing.
            String jobJosnData = null;
            try {
                // params come from initData: the job id first, then the user id.
                jobJosnData = RcDataApi.jobContent(params[0], params[1]);//jobid,userid
            } catch (IOException e) {

            } catch (XmlPullParserException e) {

            }
            return jobJosnData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the activity's shared progressDialog. Each task replaces it, so the dialog a
            // task dismisses is whichever one was created last.
            progressDialog = ProgressDialog.show(SeekJobDetailsActivity.this, "",
                    "数据加载中....");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // isShowing() is checked so that a dialog already dismissed is not dismissed again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    // The parsed object replaces the field, so later taps use the fetched ids and
                    // phone, not the bundle's.
                    jobContent = JsonParseUtil.parseJobContent(result);
                    if (jobContent != null) {
                        jobsName.setText(jobContent.getName());
                        companyName.setText(jobContent.getCompanyname());
                        updateTime.setText(jobContent.getUpdatetime());
                        peoples.setText(jobContent.getPeoples());
                        seniority.setText(jobContent.getSeniority());
                        academicdegreename.setText(jobContent.getAcademicdegreename());
                        memo.setText(jobContent.getMemo());
                        areaName.setText(jobContent.getAreaname());
                        companyAddress.setText(jobContent.getCompanyAddress());
                        jobdetailsStation.setText(jobContent.getStrfunction());
                        jobdetailsWorkingground.setText(jobContent.getAreaname());
                        jobdetailsStartTime.setText(jobContent.getBeginTime());
                        jobdetailsEndTime.setText(jobContent.getEndTime());
                        jobdetailsPay.setText(jobContent.getSalary());
                        // The job source and phone number are set only on this path; the bundle
                        // path leaves them empty.
                        mTVJobSource.setText(jobContent.getJobSource());
                        jobdetailsPhone.setText(jobContent.getCompanyPhone());
                        jobdetailsIndustry.setText(jobContent.getIndustry());
                        // Repeats initView's flag "3" rule with the fetched begin time. It can
                        // only show the row, never hide it.
                        if ("3".equals(getIntent().getStringExtra("flag")) && !TextUtils.isEmpty(jobContent.getBeginTime())) {
                            jobdetailsLinearTime.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {

                    // On a parse error jobContent keeps its earlier value and the views keep what
                    // the bundle showed.
                    e.printStackTrace();
                }
            }

        }

    }

    /*
     * 显示公司信息
     */
    class CompanyDetailsAsyscTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String companyJsonData = null;
            try {
                // params[0] is the company id from the current jobContent.
                companyJsonData = RcDataApi.companyContent(params[0]);//参数：企业ID
            } catch (IOException e) {

            } catch (XmlPullParserException e) {

            }
            return companyJsonData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog has a null title, whereas the job fetch uses an empty string.
            progressDialog = ProgressDialog.show(SeekJobDetailsActivity.this, null,
                    "数据加载中...");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result, meaning a failed request, shows a toast. A result that fails to parse
            // shows nothing.
            if (result != null) {

                try {
                    // If this throws, company keeps its previous value, and the check below can
                    // still pass with it.
                    company = JsonParseUtil.parseCompany(result);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (company != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The company goes under "companydetails" inside an extra bundle named
                    // "companydetails_bundle"; the receiver has to read both keys.
                    bundle.putSerializable("companydetails", company);
                    intent.putExtra("companydetails_bundle", bundle);
                    intent.setClass(SeekJobDetailsActivity.this, CompanyDetailActivity.class);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(SeekJobDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /*
     * 查看公司全部职位
     */
    class CompanyJobListAsyscTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String JobListJosnData = null;
            try {
                // params are the company id and the empty string passed from onClick.
                JobListJosnData = RcDataApi.companyJobList(params[0], params[1]);//参数：企业ID
            } catch (IOException e) {

            } catch (XmlPullParserException e) {

            }
            return JobListJosnData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(SeekJobDetailsActivity.this, null,
                    "数据加载中...");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Unlike the company details task, a null result here ends without a toast.
            if (result != null) {

                try {
                    seekResult_list = JsonParseUtil.parseCompanyJobList(result);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (seekResult_list != null) {

                    // Copies the current job's company name into every result. For example, three
                    // results all get the same name before they are sent.
                    for (SeekResult seekResult : seekResult_list) {
                        seekResult.setCompanyName(jobContent.getCompanyname());
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The list is stored as a Serializable under "companyjoblists" inside the
                    // "companyjoblists_bundle" extra.
                    bundle.putSerializable("companyjoblists", (Serializable) seekResult_list);
                    intent.putExtra("companyjoblists_bundle", bundle);
                    intent.setClass(SeekJobDetailsActivity.this, CompanyJobsListActivity.class);
                    startActivity(intent);
                }
            }

        }

    }

    /*
         * 申请职位
         */
    class ApplyJobAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // params are user id, job id and the empty third value supplied by onClick.
                result = RcDataApi.applyJob(params[0], params[1], params[2]);
            } catch (IOException e) {

            } catch (XmlPullParserException e) {

            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(SeekJobDetailsActivity.this, null, "数据加载中...");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // The server's reply is read as a code. "0" means failure, "1" success and "-1"
                // already applied. "-2", any other value and null show nothing.
                if ("0".equals(result)) {
                    Toast.makeText(SeekJobDetailsActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(result)) {
                    // The new count is the in-memory applicationnumber plus one. For example, 4
                    // becomes 5 and is stored under "userinfoapply". commit() writes synchronously
                    // on the main thread.
                    int applyCount = RcApplication.instance.getUserInfo().getApplicationnumber();
                    applyCount++;
                    RcApplication.instance.getSeditor().putInt("userinfoapply", applyCount).commit();
                    Toast.makeText(SeekJobDetailsActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                } else if ("-1".equals(result)) {
                    Toast.makeText(SeekJobDetailsActivity.this, "已经申请", Toast.LENGTH_SHORT).show();
                } else if ("-2".equals(result)) {

                }
            }
        }
    }

    /*
     * 收藏职位
     */
    class EnshrineJobAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Returns the server's reply, or null after printing the stack trace when the request
         * throws.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                return RcDataApi.enshrineJob(params[0], params[1]);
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
            progressDialog = ProgressDialog.show(SeekJobDetailsActivity.this, null, "数据加载中...");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if ("0".equals(result)) {
                    Toast.makeText(SeekJobDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();

                } else if ("1".equals(result)) {
                    // The toast is queued before the count is written. The stored value is
                    // getCollectionnumber() plus one under "userinfoenshrine"; for example, 2
                    // becomes 3.
                    Toast.makeText(SeekJobDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    int enshrineCount = RcApplication.instance.getUserInfo().getCollectionnumber();
                    enshrineCount++;
                    RcApplication.instance.getSeditor().putInt("userinfoenshrine", enshrineCount).commit();
                } else if ("-1".equals(result)) {
                    Toast.makeText(SeekJobDetailsActivity.this, "已经收藏", Toast.LENGTH_SHORT).show();
                } else if ("-2".equals(result)) {

                }
            }
        }

    }

}
