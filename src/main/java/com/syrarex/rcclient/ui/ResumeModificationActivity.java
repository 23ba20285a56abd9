/*
 * Screen for filling in or editing a resume and sending it to the server. onCreate lays out the
 * view, and initData reads an optional Resume from the intent, which initView uses to fill the
 * fields and add one row per work experience. Choice fields are set in three ways: ChoosePop
 * popups routed back by view id through onOptionChecked, a date dialog, or picker screens answered
 * in onActivityResult. Saving runs onClick_affirm's required-field checks first, then
 * ObtainResumeAsynTask, which rebuilds a Resume from the current views and posts it with
 * RcDataApi.modifyResume.
 */
package com.syrarex.rcclient.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.ChoosePop;
import com.syrarex.rcclient.gui.ExpandAnimation;
import com.syrarex.rcclient.gui.WorkExperienceView;
import com.syrarex.rcclient.model.Jobsintention;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.SeekJobSecondData;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.model.WorkExperience;
import com.syrarex.rcclient.util.Constant;
import com.syrarex.rcclient.util.XmlToArrays;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as the click listener for every tappable field and as the ChoosePop selection listener,
 * so onClick and onOptionChecked tell callers apart by comparing views or view ids.
 */
public class ResumeModificationActivity extends BaseActivity implements
		View.OnClickListener, ChoosePop.OnCheckedListener {

	private TextView affirm;
	private LinearLayout track;
	private TextView packup_info;
	private TextView packup_memo;
	private TextView packup_rests;
	private TextView packup_edu;
	private LinearLayout personinfo;
	private TextView memo;
	private LinearLayout rests;
	private LinearLayout workexperience_content;
	private TextView workexperience_add;
	private EditText resume_userName;
	private TextView resume_userSex;
	private TextView resume_brithday;
	private TextView resume_education;
	private EditText resume_userArea;
	private EditText resume_userPhonenum;
	// 手机号匹配
	String telRegex = "[1][358]\\d{9}";
	private EditText resume_registerAddress;
	private EditText resume_email;
	private EditText resume_memo;
	private EditText resume_profession;
	private TextView resume_station;
	private TextView resume_workingground;
	private TextView resume_industrycategory;
	private TextView resume_jobstatus;
	private EditText resume_pay;

	/**
	 * Rebuilt from scratch on each getResumRequest call, so it holds only the latest request that
	 * was sent.
	 */
	private Resume resume_request;
	private ProgressDialog progressDialog;
	private ChoosePop mChoosePop;
	private DatePickerDialog mDatePickerDialog;
	/**
	 * Seed values for the date dialog, which onCreateDialog builds with them. onDateSet overwrites
	 * them and stores the month 1-based, the form updateDisplay prints.
	 */
	private int mYear = 2014, mMonth = 10, mDay = 10;
	/**
	 * Resume passed in through the intent, or null when none came. With null the form starts empty
	 * and no personnel id or name reaches the request.
	 */
	private Resume resume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumemodification);
		// Must run after setContentView, because initView looks up every view with findViewById.
		initData();

	}

	/**
	 * Listeners are registered before the null check, so a blank form for a new resume still has
	 * working pickers, sections and add button.
	 */
	private void initView(Resume resume) {

		affirm = (TextView) findViewById(R.id.affirm);
		affirm.setText("保存");
		track = (LinearLayout) findViewById(R.id.track);
		packup_info = (TextView) findViewById(R.id.resume_info_packup);
		packup_memo = (TextView) findViewById(R.id.resume_memo_packup);
		packup_rests = (TextView) findViewById(R.id.resume_rests_packup);
		packup_edu = (TextView) findViewById(R.id.resume_education_packup);
		personinfo = (LinearLayout) findViewById(R.id.personinfo);
		memo = (TextView) findViewById(R.id.resume_memo);
		rests = (LinearLayout) findViewById(R.id.rests);
		workexperience_content = (LinearLayout) findViewById(R.id.resume_workexperience_content);
		workexperience_add = (TextView) findViewById(R.id.add_workexperience);
		resume_userName = (EditText) findViewById(R.id.resume_userName);
		resume_userSex = (TextView) findViewById(R.id.resume_userSex);
		resume_brithday = (TextView) findViewById(R.id.resume_brithday);
		resume_education = (TextView) findViewById(R.id.resume_education);
		resume_userArea = (EditText) findViewById(R.id.resume_userArea);
		resume_userPhonenum = (EditText) findViewById(R.id.resume_userPhonenum);
		resume_userPhonenum.setOnClickListener(this);
		resume_registerAddress = (EditText) findViewById(R.id.resume_registerAddress);
		resume_email = (EditText) findViewById(R.id.resume_email);
		resume_memo = (EditText) findViewById(R.id.resume_memo);
		resume_profession = (EditText) findViewById(R.id.resume_profession);
		resume_station = (TextView) findViewById(R.id.resume_station);
		resume_workingground = (TextView) findViewById(R.id.resume_workingground);
		resume_industrycategory = (TextView) findViewById(R.id.resume_industrycategory);
		resume_jobstatus = (TextView) findViewById(R.id.resume_jobstatus);
		resume_pay = (EditText) findViewById(R.id.resume_pay);

		resume_station.setOnClickListener(this);
		resume_workingground.setOnClickListener(this);
		resume_jobstatus.setOnClickListener(this);
		resume_industrycategory.setOnClickListener(this);

		packup_info.setOnClickListener(this);
		packup_memo.setOnClickListener(this);
		packup_rests.setOnClickListener(this);
		packup_edu.setOnClickListener(this);

		resume_userSex.setOnClickListener(this);
		resume_brithday.setOnClickListener(this);
		resume_education.setOnClickListener(this);
		workexperience_add.setOnClickListener(this);
		// With no resume there is nothing to pre-fill, and the work experience list stays empty
		// until the add button is used.
		if (resume == null)
			return;

		resume_userName.setText(resume.getRealName());
		resume_userSex.setText(resume.getSex());
		resume_brithday.setText(resume.getBirthday());
		resume_education.setText(resume.getHigheducation());
		resume_userArea.setText(resume.getArea());
		resume_userPhonenum.setText(resume.getPhonenum());
		resume_registerAddress.setText(resume.getRegister());
		resume_email.setText(resume.getEmail());
		resume_memo.setText(resume.getMemo());
		// These job intention lines need getM_jobsintention to be non-null on any resume passed
		// in.
		resume_profession.setText(resume.getM_jobsintention().getProfessional());
		resume_station.setText(resume.getM_jobsintention().getPost());
		resume_pay.setText(resume.getM_jobsintention().getSalary());
		resume_workingground.setText(resume.getM_jobsintention()
				.getWorkarea());
		resume_industrycategory.setText(resume.getM_jobsintention()
				.getIndustry());
		resume_jobstatus.setText(resume.getM_jobsintention().getStatus());

		// An empty or missing list adds no rows; getResumRequest then sends an empty work
		// experience list.
		if (resume.getList_workexperience() == null
				|| resume.getList_workexperience().size() <= 0) {
			return;
		} else {

			for (int i = 0; i < resume.getList_workexperience().size(); i++) {
				// Each row gets its own WorkExperienceView. The delete listener captures that
				// row's rowView, so it removes exactly that row. getResumRequest reads the rows
				// back from workexperience_content, so a deleted row is also left out of the saved
				// resume.
				final WorkExperienceView mWorkExperienceView = new WorkExperienceView(
						ResumeModificationActivity.this);
				final View rowView = mWorkExperienceView.createView();
				mWorkExperienceView.setOnDelListener(new WorkExperienceView.OnDeletedListener() {

					@Override
					public void onClick(View view) {
						workexperience_content.removeView(rowView);
					}
				});
				workexperience_content.addView(rowView);
				if (resume.getList_workexperience().get(i).getBeginTime() != null) {

					mWorkExperienceView.setBeginTime(resume.getList_workexperience().get(i)
							.getBeginTime());
				}
				// A null end time shows a fixed placeholder text. getResumRequest later reads that
				// text back as the end time string.
				if (resume.getList_workexperience().get(i).getEndTime() != null) {
					mWorkExperienceView.setEndTime(resume.getList_workexperience().get(i)
							.getEndTime());
				} else {
					mWorkExperienceView.setEndTime("至今");
				}
				mWorkExperienceView.setCompany(resume.getList_workexperience().get(i)
						.getCompanyName());
				mWorkExperienceView.setJobMemo(resume.getList_workexperience().get(i)
						.getJobMemo());
			}

		}

	}

	private void initData() {
		// Both checks keep resume null when the intent carries no bundle under the "resumepreview"
		// key, so initView takes its blank-form path.
		if(getIntent()!=null&&getIntent().getBundleExtra("resumepreview")!=null){
			resume = (Resume) getIntent().getBundleExtra("resumepreview")
					.getSerializable("resumepreview");
		}
		initView(resume);
	}

	private void inputMethodHiden() {
		// 隐藏输入法
		// 隐藏软键盘
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is only hidden when the input method reports itself active.
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 初始化简历请求
	private Resume getResumRequest() {
		// A fresh object each call means no value from an earlier save attempt carries over.
		resume_request = new Resume();
		// Personnel id and name are not editable on this screen. They are copied from the resume
		// passed in through the intent, if one was.
		if (resume != null) {
			resume_request.setPersonelId(resume.getPersonelId());
			resume_request.setPersonelName(resume.getPersonelName());
		}
		// Fields are copied as plain strings, so an untouched optional field is sent as an empty
		// string. onClick_affirm has already checked the required ones.
		resume_request.setRealName(resume_userName.getEditableText().toString());
		resume_request.setSex(resume_userSex.getText().toString());
		resume_request.setBirthday(resume_brithday.getText().toString());
		resume_request.setHigheducation(resume_education.getText().toString());
		resume_request.setPhonenum(resume_userPhonenum.getEditableText()
				.toString());
		resume_request.setRegister(resume_registerAddress.getEditableText()
				.toString());
		resume_request.setEmail(resume_email.getEditableText().toString());
		resume_request.setArea(resume_userArea.getEditableText().toString());
		resume_request.setMemo(resume_memo.getEditableText().toString());

		// Job intention values are gathered into their own object and attached to the resume as
		// one unit.
		Jobsintention mJobsintention = new Jobsintention();
		mJobsintention.setProfessional(resume_profession.getEditableText()
				.toString());
		mJobsintention.setPost(resume_station.getText().toString());
		mJobsintention.setSalary(resume_pay.getEditableText().toString());
		mJobsintention.setWorkarea(resume_workingground.getText().toString());
		mJobsintention.setIndustry(resume_industrycategory.getText().toString());
		mJobsintention.setStatus(resume_jobstatus.getText().toString());
		resume_request.setM_jobsintention(mJobsintention);

		List<WorkExperience> mList_WorkExperiences = new ArrayList<WorkExperience>();
		// Rows are read in display order, and each child is expected to be a WorkExperienceView
		// row holding all four ids. For example, with two rows on screen the list gets two entries
		// in the same order, and any row deleted earlier is simply absent.
		for (int i = 0; i < workexperience_content.getChildCount(); i++) {

			TextView beginTime = (TextView) workexperience_content
					.getChildAt(i).findViewById(R.id.resume_beginTime);
			TextView endTime = (TextView) workexperience_content.getChildAt(i)
					.findViewById(R.id.resume_endTime);
			EditText companyName = (EditText) workexperience_content
					.getChildAt(i).findViewById(R.id.resume_company);
			EditText jobMemo = (EditText) workexperience_content.getChildAt(i)
					.findViewById(R.id.resume_jobmemo);

			WorkExperience mWorkExperience = new WorkExperience();
			mWorkExperience.setBeginTime(beginTime.getText().toString());
			mWorkExperience.setEndTime(endTime.getText().toString());
			mWorkExperience.setCompanyName(companyName.getEditableText()
					.toString());
			mWorkExperience.setJobMemo(jobMemo.getEditableText().toString());
			mList_WorkExperiences.add(mWorkExperience);

		}
		resume_request.setList_workexperience(mList_WorkExperiences);

		return resume_request;
	}

	/**
	 * Opens MainActivityNew on top without finishing this screen.
	 */
	public void actionButton_onClick(View view) {
		startActivity(new Intent(ResumeModificationActivity.this,
				MainActivityNew.class));

	}

	/**
	 * Checks the required fields in a fixed order and shows a toast only for the first empty one.
	 * For example, with a name entered but sex blank, only the sex message appears. Post, pay,
	 * work area, industry, job status and the work experience rows are not checked, and the phone
	 * number is only checked for being non-empty.
	 */
	public void onClick_affirm(View view) {// 确实提交

		if (TextUtils.isEmpty(resume_userName.getEditableText().toString())) {
			RcApplication.instance.showToastShort("请输入您的姓名！");
		} else if (TextUtils.isEmpty(resume_userSex.getText().toString())) {

			RcApplication.instance.showToastShort("请输入您的性别！");
		} else if (TextUtils.isEmpty(resume_brithday.getText().toString())) {

			RcApplication.instance.showToastShort("请输入您的生日！");
		} else if (TextUtils.isEmpty(resume_education.getText().toString())) {

			RcApplication.instance.showToastShort("请输入您的学历！");
		}

		else if (TextUtils.isEmpty(resume_userArea.getEditableText().toString())) {

			RcApplication.instance.showToastShort("请输入您的居住地！");
		} else if (TextUtils.isEmpty(resume_userPhonenum.getEditableText()
				.toString())) {

			RcApplication.instance.showToastShort("请输入您的手机号！");
		} else if (TextUtils.isEmpty(resume_registerAddress
				.getEditableText().toString())) {

			RcApplication.instance.showToastShort("请输入您的户籍！");
		} else if (TextUtils.isEmpty(resume_email.getEditableText().toString())) {

			RcApplication.instance.showToastShort("请输入您的邮箱！");
		} else if (TextUtils.isEmpty(resume_profession.getEditableText()
				.toString())) {

			RcApplication.instance.showToastShort("请输入您的专业！");
		} else {
		
			// The keyboard is hidden before the task's progress dialog appears.
			inputMethodHiden();
			// The current user's info id is the task's only parameter and arrives in
			// doInBackground as params[0].
			new ObtainResumeAsynTask()
					.execute(RcApplication.instance.getUserInfoId());
		}

	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields stored in initView.
		if (v == packup_info) {
			// Each pack-up label starts an ExpandAnimation on its own section, passing the label
			// along with the section and a duration of 500.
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
			ExpandAnimation eAnimation = new ExpandAnimation(
					workexperience_content, 500, packup_edu);
			workexperience_content.startAnimation(eAnimation);
		} else if (v == workexperience_add) {
			final WorkExperienceView mWorkExperienceView = new WorkExperienceView(
					this);
			final View rowView = mWorkExperienceView.createView();
			mWorkExperienceView
					.setOnDelListener(new WorkExperienceView.OnDeletedListener() {

						@Override
						public void onClick(View view) {
							workexperience_content.removeView(rowView);
						}
					});
			workexperience_content.addView(rowView);
		} else if (v == resume_userSex) {
			// Options are built from a paired array of names and ids. Passing v.getId() to
			// ChoosePop lets onOptionChecked send the choice back to this field. The track view is
			// hidden while the popup shows.
			List<SeekOption> mData = XmlToArrays.getInstance().getOptionList(
					this, R.array.sex, R.array.sex_Id);
			mChoosePop = new ChoosePop(ResumeModificationActivity.this, mData,
					"请选择 性别", v.getId());
			mChoosePop.showPopupWindow(v, track);
			mChoosePop.setOnCheckedListener(this);
			track.setVisibility(View.GONE);
		} else if (v == resume_education) {
			List<SeekOption> mData = XmlToArrays.getInstance().getOptionList(
					this, R.array.Education, R.array.Education_Id);
			mChoosePop = new ChoosePop(ResumeModificationActivity.this, mData,
					"请选择 学历要求", v.getId());
			mChoosePop.showPopupWindow(v, track);
			mChoosePop.setOnCheckedListener(this);
			track.setVisibility(View.GONE);
		} else if (v == resume_brithday) {
			// showDialog(0) reaches onCreateDialog case 0 the first time, which assigns
			// mDatePickerDialog. That field is therefore set when findDatePicker searches the
			// dialog's decor view.
			showDialog(0);
			findDatePicker((android.view.ViewGroup) mDatePickerDialog
					.getWindow().getDecorView());
		} else if (v == resume_userPhonenum) {
			// Tapping the phone field only shows a reminder about the 11-digit format. Nothing is
			// validated here.
			Toast.makeText(getApplicationContext(), "请输入11位的手机号码",
					Toast.LENGTH_SHORT).show();
		} else if (v == resume_jobstatus) {
			List<SeekOption> mData = XmlToArrays.getInstance().getOptionList(
					this, R.array.JobStatus, R.array.JobStatus_ID);
			mChoosePop = new ChoosePop(ResumeModificationActivity.this, mData,
					"请选择  求职状态要求", v.getId());
			mChoosePop.showPopupWindow(v, track);
			mChoosePop.setOnCheckedListener(this);
			track.setVisibility(View.GONE);
		} else if (v == resume_workingground) {
			// The REQUEST_CODE_*_FROM_RESUMEMODIFY codes pair each picker screen with its branch in
			// onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, LocationActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_CITY_FROM_RESUMEMODIFY);
		} else if (v == resume_station) {
			
			Intent intent = new Intent();
			intent.setClass(this, SiftJobsActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_JOBS_FROM_RESUMEMODIFY);
		} else if (v == resume_industrycategory) {
			Intent intent = new Intent();
			intent.setClass(this, IndustryActivity.class);
			startActivityForResult(intent, Constant.REQUEST_CODE_INDUSTRY_FROM_RESUMEMODIFY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The city screen's result is only applied on RESULT_OK. A cancelled pick leaves the
		// previous text.
		if (requestCode == Constant.REQUEST_CODE_CITY_FROM_RESUMEMODIFY) {

			if (resultCode == RESULT_OK) {
				String city = data.getStringExtra("city");
				resume_workingground.setText(city);
			}

		} else if (requestCode == Constant.REQUEST_CODE_INDUSTRY_FROM_RESUMEMODIFY) {

			if (resultCode == RESULT_OK) {
				data.getStringExtra("industryoptionid");
				// Only the industry name is displayed and later saved.
				String name = data.getStringExtra("industryoptionname");

				resume_industrycategory.setText(name);
			}

		}else if (requestCode == Constant.REQUEST_CODE_JOBS_FROM_RESUMEMODIFY) {
			// This request does not use RESULT_OK. It expects RESULT_JOB_SIFT, and the title comes
			// from the shared application state rather than the intent. If no data is stored, the
			// field is cleared.
			if(resultCode==Constant.RESULT_JOB_SIFT){
				SeekJobSecondData seekData= RcApplication.instance.getSeekJobSecondData();
				String option="";
				if(seekData!=null){
				option=seekData.getTitle();
				}
				resume_station.setText(option);
				}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0, the birthday picker, is handled. Any other id gets no dialog.
		switch (id) {

		case 0:
			// Uses the holo light theme and mDateSetListener. The dialog opens at mYear, mMonth
			// and mDay.
			mDatePickerDialog = new DatePickerDialog(this,
					AlertDialog.THEME_HOLO_LIGHT, mDateSetListener, mYear,
					mMonth, mDay);
			return mDatePickerDialog;
		default:
			return null;
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// DatePicker months are 0-based, so one is added for display. For example, picking 5
			// March 1990 gives monthOfYear 2, and the field reads "1990-3-5".
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	// 在视图树中递归查找第一个 DatePicker
	private DatePicker findDatePicker(ViewGroup parent) {
		// Depth-first search: the first DatePicker found in child order is returned, and a
		// subtree's match stops the loop. Null means none was found.
		if (parent == null) {
			return null;
		}

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof DatePicker) {
				return (DatePicker) child;
			} else if (child instanceof ViewGroup) {
				DatePicker result = findDatePicker((ViewGroup) child);
				if (result != null)
					return result;

			}
		}
		return null;
	}

	private void updateDisplay() {
		// Parts are not zero-padded, so 3 July 1990 is written as "1990-7-3".
		String selectDate = new StringBuilder().append(mYear).append("-")
				.append(mMonth).append("-").append(mDay).toString();
		resume_brithday.setText(selectDate);
	}

	@Override
	public void onOptionChecked(int viewId, SeekOption seekOption) {
		// viewId is the view id that each ChoosePop was built with (v.getId()). That id is how the
		// answer is routed back to the field that opened the popup.
		if (resume_userSex.getId() == viewId) {
			resume_userSex.setText(seekOption.getTitle_name());
		} else if (resume_education.getId() == viewId) {
			resume_education.setText(seekOption.getTitle_name());
		} else if (resume_jobstatus.getId() == viewId) {
			resume_jobstatus.setText(seekOption.getTitle_name());
		}

	}

	/**
	 * Sends the resume off the UI thread and reports the outcome on the UI thread.
	 */
	class ObtainResumeAsynTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays null if the call throws any of the caught exceptions, and onPostExecute treats
			// null as a failure.
			String result = null;

			try {
				// getResumRequest is called here, so the form's values are read when the task
				// runs, not when it was created.
				result = RcDataApi.modifyResume(getResumRequest(),
						params[0]);
			} catch (IOException | XmlPullParserException | JSONException e) {
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in a field so onPostExecute can dismiss the same dialog.
			progressDialog = ProgressDialog.show(
					ResumeModificationActivity.this, "", "正在修改，请稍候....");

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Only the exact string "true" counts as success. Any other reply, or null, shows the
			// failure toast.
			if (result != null && "true".equals(result)) {

				// When the user's flag is "0", a success shows the creation message and the flag
				// is set to "1". Later successful saves in the same session then show the
				// modification message.
				if("0".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())){
					RcApplication.instance.showToastShort("创建简历成功");
					RcApplication.instance.getUserInfo().setHaspersonnelresume("1");
				}else{
				RcApplication.instance.showToastShort("修改简历成功");
				}
				// The screen closes only on success. On failure it stays open with the user's
				// edits intact, so they can try again.
				finish();
			} else {
				RcApplication.instance.showToastShort("修改简历失败");
			}
		}

	}

}
