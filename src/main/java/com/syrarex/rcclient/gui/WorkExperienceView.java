/*
 * Builds one work-experience entry from the workexperience_view layout and reads or writes its
 * begin date, end date, company and job description as text. createView inflates the layout and
 * init binds the four fields and the delete icon. Every getter, setter and hideDelButton therefore
 * needs createView or init to have run first, because those fields stay null until then. Clicks on
 * the two date fields open a date picker that writes the chosen date back as text, and a click on
 * the delete icon goes to the registered OnDeletedListener.
 */
package com.syrarex.rcclient.gui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;

import java.util.Calendar;

public class WorkExperienceView extends View implements View.OnClickListener {
	private Context context;
	private int index;
	private Calendar calendar;
	private TextView resume_begintime;
	private TextView resume_endtime;
	private EditText resume_company;
	private EditText resume_jobmemo;
	private ImageView del;
	private WorkExperienceView instance;

	public WorkExperienceView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Inflates with no parent, so the caller must add the returned view to a container itself.
	 */
	public View createView() {
		View view = LayoutInflater.from(context).inflate(
				context.getResources().getLayout(R.layout.workexperience_view),
				null);
		init(view);
		return view;
	}

	public void init(View view) {
		resume_begintime = (TextView) view.findViewById(R.id.resume_beginTime);
		resume_endtime = (TextView) view.findViewById(R.id.resume_endTime);
		resume_company = (EditText) view.findViewById(R.id.resume_company);
		resume_jobmemo = (EditText) view.findViewById(R.id.resume_jobmemo);
		// This object handles clicks for both date fields and the delete icon, and onClick tells
		// them apart by view id.
		resume_begintime.setOnClickListener(this);
		resume_endtime.setOnClickListener(this);
		del = (ImageView) view.findViewById(R.id.workexperience_del);
		del.setOnClickListener(this);
	}

	// 隐藏删除按钮
	public void hideDelButton() {
		// GONE also frees the icon's space in the layout; the four fields below are made
		// non-focusable so they take no keyboard input.
		del.setVisibility(View.GONE);

		resume_begintime.setFocusable(false);
		resume_endtime.setFocusable(false);
		resume_company.setFocusable(false);
		resume_jobmemo.setFocusable(false);
	}

	/**
	 * 记录开始时间
	 */
	public String getBeginTime() {
		return TextUtils.isEmpty(resume_begintime.getEditableText().toString()) ? ""
				: resume_begintime.getEditableText().toString();
	}

	public void setBeginTime(String year) {
		this.resume_begintime.setText(year);
	}

	/**
	 * 记录结束时间
	 */
	public String getEndTime() {
		return TextUtils.isEmpty(resume_endtime.getEditableText().toString()) ? ""
				: resume_endtime.getEditableText().toString();
	}

	public void setEndTime(String year) {
		this.resume_endtime.setText(year);
	}

	/**
	 * 公司名称
	 */
	public String getCompanyName() {
		return TextUtils.isEmpty(resume_company.getEditableText().toString()) ? ""
				: resume_company.getEditableText().toString();
	}

	public void setCompany(String company) {
		this.resume_company.setText(company);
	}

	/**
	 * 工作描述
	 */
	public String getJobMemo() {
		return TextUtils.isEmpty(resume_jobmemo.getEditableText().toString()) ? ""
				: resume_jobmemo.getEditableText().toString();
	}

	public void setJobMemo(String memo) {
		this.resume_jobmemo.setText(memo);
	}

	@Override
	public void onClick(View v) {
		// A fresh Calendar on every click means each picker opens at the current date, not at the
		// date already shown in the field.
		calendar = Calendar.getInstance();
		switch (v.getId()) {
		case R.id.resume_beginTime:
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// DatePicker months count from 0, hence the +1: month index 2 and day 5 give
					// year-3-5, with no zero padding, so month and day can be one or two digits.
					resume_begintime.setText(new StringBuilder()
							.append(year).append("-").append(monthOfYear + 1).append("-")
							.append(dayOfMonth).toString());
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.resume_endTime:
			new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					resume_endtime.setText(new StringBuilder()
							.append(year).append("-").append(monthOfYear + 1).append("-")
							.append(dayOfMonth).toString());
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.workexperience_del:
			// The listener is optional: with none set the click is ignored, and when one is set it
			// receives the delete icon itself as v.
			if (onDeletedListener != null)
				onDeletedListener.onClick(v);
			break;

		default:
			break;
		}
	}

	public OnDeletedListener onDeletedListener;

	// 回调点击事件
	public interface OnDeletedListener {
		public void onClick(View v);
	}

	public void setOnDelListener(OnDeletedListener onDeletedListener) {
		this.onDeletedListener = onDeletedListener;
	}

}
