/*
 * Shows a read-only preview of a résumé passed in through the launching intent, filling text
 * fields and one row per work-experience entry. onCreate inflates the layout, then initData pulls
 * the serialized Resume from the intent bundle and hands it to initView, which looks up every
 * view, wires the four section toggles and copies the résumé values in. Tapping a toggle runs an
 * expand animation on its section. The nested AsyncTask can fetch résumé data from the web
 * service, but nothing here starts it.
 */
package com.syrarex.rcclient.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.gui.ExpandAnimation;
import com.syrarex.rcclient.gui.WorkExperienceView;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ResumePreViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Section header toggles; each one is registered with this activity as click listener and
     * drives the expand animation of one content block.
     */
    private TextView packup_info;
    private TextView packup_rests;
    private TextView packup_memo;
    private TextView packup_edu;

    private LinearLayout personinfo;
    private TextView memo;
    private LinearLayout rests;
    private LinearLayout workexperience_content;

    private TextView resume_userName;
    private TextView resume_userSex;
    private TextView resume_brithday;
    private TextView resume_education;
    private TextView resume_userArea;
    private TextView resume_userPhonenum;
    private TextView resume_registerAddress;
    private TextView resume_email;
    private TextView resume_memo;

    private TextView resume_profession;
    private TextView resume_station;
    private TextView resume_workingground;
    private TextView resume_industrycategory;
    private TextView resume_jobstatus;
    private TextView resume_pay;


    /**
     * Stays null when the intent carries no "resumepreview" bundle, and the screen then shows only
     * the layout defaults.
     */
    private Resume resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initView resolves every field with
        // findViewById against it.
        setContentView(R.layout.activity_resumepreview);

        initData();
    }

    /**
     * View lookups and toggle listeners come before the null check, so the sections still collapse
     * and expand when no résumé was supplied.
     */
    private void initView(Resume resume) {
        packup_info = (TextView) findViewById(R.id.resume_info_packup);
        packup_memo = (TextView) findViewById(R.id.resume_memo_packup);
        packup_rests = (TextView) findViewById(R.id.resume_rests_packup);
        packup_edu = (TextView) findViewById(R.id.resume_education_packup);

        personinfo = (LinearLayout) findViewById(R.id.personinfo);
        memo = (TextView) findViewById(R.id.resume_memo);
        rests = (LinearLayout) findViewById(R.id.rests);

        workexperience_content = (LinearLayout) findViewById(R.id.resume_workexperience);


        resume_userName = (TextView) findViewById(R.id.resume_userName);
        resume_userSex = (TextView) findViewById(R.id.resume_userSex);
        resume_brithday = (TextView) findViewById(R.id.resume_brithday);
        resume_education = (TextView) findViewById(R.id.resume_education);
        resume_userArea = (TextView) findViewById(R.id.resume_userArea);
        resume_userPhonenum = (TextView) findViewById(R.id.resume_userPhonenum);
        resume_registerAddress = (TextView) findViewById(R.id.resume_registerAddress);
        resume_email = (TextView) findViewById(R.id.resume_email);
        resume_memo = (TextView) findViewById(R.id.resume_memo);

        resume_profession = (TextView) findViewById(R.id.resume_profession);
        resume_station = (TextView) findViewById(R.id.resume_station);
        resume_workingground = (TextView) findViewById(R.id.resume_workingground);
        resume_industrycategory = (TextView) findViewById(R.id.resume_industrycategory);
        resume_jobstatus = (TextView) findViewById(R.id.resume_jobstatus);
        resume_pay = (TextView) findViewById(R.id.resume_pay);

        packup_info.setOnClickListener(this);
        packup_memo.setOnClickListener(this);
        packup_rests.setOnClickListener(this);
        packup_edu.setOnClickListener(this);


        if (resume == null) {
            return;
        }

        resume_userName.setText(resume.getRealName());
        resume_userSex.setText(resume.getSex());
        resume_brithday.setText(resume.getBirthday());
        resume_education.setText(resume.getHigheducation());
        resume_userArea.setText(resume.getArea());
        resume_userPhonenum.setText(resume.getPhonenum());
        resume_registerAddress.setText(resume.getRegister());
        resume_email.setText(resume.getEmail());
        resume_memo.setText(resume.getMemo());

        // Job-intention values all come from the nested object returned by getM_jobsintention,
        // read once per field.
        resume_profession.setText(resume.getM_jobsintention().getProfessional());
        resume_station.setText(resume.getM_jobsintention().getPost());
        resume_pay.setText(resume.getM_jobsintention().getSalary());
        resume_workingground.setText(resume.getM_jobsintention().getWorkarea());
        resume_industrycategory.setText(resume.getM_jobsintention().getIndustry());
        resume_jobstatus.setText(resume.getM_jobsintention().getStatus());
        // A null or empty list adds no rows, leaving the work-experience container as inflated.
        if (resume.getList_workexperience() != null) {
            if (resume.getList_workexperience().size() > 0) {
                for (int i = 0; i < resume.getList_workexperience().size(); i++) {
                    // Each entry gets its own WorkExperienceView; rowView is final so the delete
                    // listener removes exactly this row from the container.
                    final WorkExperienceView mWorkExperienceView = new WorkExperienceView(ResumePreViewActivity.this);
                    final View rowView = mWorkExperienceView.createView();
                    mWorkExperienceView.setOnDelListener(new WorkExperienceView.OnDeletedListener() {
                        @Override
                        public void onClick(View v) {
                            workexperience_content.removeView(rowView);
                        }
                    });
                    // The row is attached before its fields are set; the setters below write into
                    // the view already created by createView.
                    workexperience_content.addView(rowView);
                    if (resume.getList_workexperience().get(i).getBeginTime() != null) {
                        mWorkExperienceView.setBeginTime(resume.getList_workexperience().get(i).getBeginTime());
                    }
                    // A null end time means the job has no recorded end, so a fixed label is shown
                    // instead. For example, an entry with a begin time but no end time shows that
                    // begin time next to the label.
                    if (resume.getList_workexperience().get(i).getEndTime() != null) {
                        mWorkExperienceView.setEndTime(resume.getList_workexperience().get(i).getEndTime());
                    } else {
                        mWorkExperienceView.setEndTime("至今");
                    }
                    mWorkExperienceView.setCompany(resume.getList_workexperience().get(i).getCompanyName());
                    mWorkExperienceView.setJobMemo(resume.getList_workexperience().get(i).getJobMemo());

                    // Hides the row's delete control for this preview; the removal listener set
                    // above stays attached.
                    mWorkExperienceView.hideDelButton();
                }

            }
        }
    }

    /**
     * The sender must use "resumepreview" both as the bundle extra name and as the serializable
     * key inside it; a mismatch on either leaves resume null.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getBundleExtra("resumepreview") != null) {
            Bundle mBundle = getIntent().getBundleExtra("resumepreview");
            resume = (Resume) mBundle.getSerializable("resumepreview");
        }
        initView(resume);

    }

    /**
     * Closes the preview and returns to the previous screen.
     */
    public void actionButton_onClick(View v) {
        finish();
    }

    /**
     * Views are matched by identity against the stored toggles, and each starts a 500 ms
     * ExpandAnimation on its own block. The toggle is passed to the animation as well. packup_edu
     * drives the work-experience container, not an education block.
     */
    @Override
    public void onClick(View v) {
        if (v == packup_info) {
            ExpandAnimation eAnimation = new ExpandAnimation(personinfo, 500,
                    packup_info);
            personinfo.startAnimation(eAnimation);
        } else if (v == packup_memo) {
            ExpandAnimation eAnimation = new ExpandAnimation(memo, 500,
                    packup_memo);
            memo.startAnimation(eAnimation);
        } else if (v == packup_rests) {
            ExpandAnimation eAnimation = new ExpandAnimation(rests, 500,
                    packup_rests);
            rests.startAnimation(eAnimation);
        } else if (v == packup_edu) {
            ExpandAnimation eAnimation = new ExpandAnimation(workexperience_content, 500,
                    packup_edu);
            workexperience_content.startAnimation(eAnimation);
        }

    }

    /**
     * Expects two string parameters, forwarded in order to RcDataApi.getResumeList; passing fewer
     * throws ArrayIndexOutOfBoundsException in the background thread.
     */
    class ObtainResumeAsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            // Either exception leaves response null, so a failed request and an empty reply reach
            // onPostExecute the same way.
            try {
                response = RcDataApi.getResumeList(params[0], params[1]);
            } catch (IOException e) {

            } catch (XmlPullParserException e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

}
