/*
 * Collects registration details for a phone number passed in by the starting intent, checks them
 * and submits them to the server. register_OnClick validates the passwords and the school, builds
 * a UserInfo and runs RegisterAsysnTask, which calls RcDataApi.registerUser off the main thread.
 * On success it opens MainActivity with the new username and password; the other known results
 * show a toast. Tapping the year field posts a message whose handler builds the year picker. Focus
 * changes turn the focused input grey.
 */
package com.syrarex.rcclient.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.SchoolUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

//注册页面
public class RegisterActivity extends BaseActivity implements
		View.OnFocusChangeListener {

	private EditText pwd;
	private EditText affirmPwd;
	private EditText email;
	private AutoCompleteTextView school;
	/**
	 * Created on first use and reused for later year picks.
	 */
	private RcAlertDialog dialog;
	private TextView year;
	private RadioGroup sex;

	/**
	 * Taken from the "phoneNum" extra in initData; used as both username and phone number.
	 */
	private String phoneNum;

	private TextView mytext;
	private TextView affirm;
	
	/**
	 * Every message, whatever its what value, opens the year picker.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			createYearPickerDialog();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		initData();
	}

	private void initView() {
		pwd = (EditText) findViewById(R.id.register_pwd);
		affirmPwd = (EditText) findViewById(R.id.register_affirmPwd);
		email = (EditText) findViewById(R.id.register_email);
		school = (AutoCompleteTextView) findViewById(R.id.register_school);
		year = (TextView) findViewById(R.id.register_year);
		sex = (RadioGroup) findViewById(R.id.register_sex_radio);
		((RadioButton) sex.getChildAt(0)).setChecked(true);

		mytext=(TextView) findViewById(R.id.mytext);
		affirm=(TextView) findViewById(R.id.affirm);
		mytext.setText("用户注册");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				RegisterActivity.this, R.layout.school_hinttext, SchoolUtil.stringArr);
		school.setAdapter(adapter);
		// Suggestions appear after one typed character.
		school.setThreshold(1);

		pwd.setOnFocusChangeListener(this);// 为EditText添加焦点监听事件，使焦点在输入框的时候背景变为灰色
		affirmPwd.setOnFocusChangeListener(this);
		email.setOnFocusChangeListener(this);
		school.setOnFocusChangeListener(this);

		// 入学年份点击事件
		year.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Message();
				// The picker is opened through mHandler, so it runs after this click handling
				// returns.
				mHandler.sendEmptyMessage(0);
				
			}
		});
	}

	private void initData() {
		if (getIntent() != null) {
			// Stays null if the extra is missing, which register_OnClick treats as empty and then
			// finishes the activity.
			phoneNum = getIntent().getStringExtra("phoneNum");
		}
	}

	// 注册
	public void register_OnClick(View view) {
		UserInfo userInfo = new UserInfo();
		// Checks run in order and stop at the first failure, each with its own toast; the server
		// is called only when every check passes.
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(RegisterActivity.this, "手机号码丢失，请重新输入", Toast.LENGTH_SHORT)
					.show();
			RegisterActivity.this.finish();
		} else if (TextUtils.isEmpty(pwd.getText().toString().trim())
				&& TextUtils.isEmpty(affirmPwd.getText().toString().trim())) {
			Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!pwd.getText().toString().trim()
				.equals(affirmPwd.getText().toString().trim())) {
			Toast.makeText(RegisterActivity.this, "两次密码不一致，请确认后再试",
					Toast.LENGTH_SHORT).show();
		} else if (pwd.getText().toString().trim().length() < 6) {
			Toast.makeText(RegisterActivity.this, "密码不得低于6位",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(school.getText().toString())) {
			Toast.makeText(RegisterActivity.this, "毕业院校不能为空",
					Toast.LENGTH_SHORT).show();
		}else if (!isSchoolMatched(school.getText().toString().trim())) {
			Toast.makeText(RegisterActivity.this, "您输入院校有误,请重新输入", Toast.LENGTH_SHORT).show();
		}else {

			userInfo.setUsername(phoneNum);
			userInfo.setPhonenum(phoneNum);
			// The stored password is the untrimmed text, while the checks above used the trimmed
			// one.
			userInfo.setPwd(pwd.getText().toString());
			userInfo.setEmail(email.getText().toString());
			userInfo.setSchool(school.getText().toString());
			userInfo.setRuxue_year(year.getText().toString());
			// The first radio child gives "1", the second gives "0"; if neither is checked, sex
			// stays unset in the UserInfo.
			if (sex.getCheckedRadioButtonId() == sex.getChildAt(0).getId()) {
				userInfo.setSex("1");
			} else if (sex.getCheckedRadioButtonId() == sex.getChildAt(1)
					.getId()) {
				userInfo.setSex("0");
			}

			new RegisterAsysnTask().execute(userInfo);
		}
	}
	
	
	/**
	 * Returns true at the first entry whose trimmed value equals schoolstr; an empty input or no
	 * match returns false.
	 */
	private Boolean isSchoolMatched(String schoolstr){
		Boolean value=false;
		if (!TextUtils.isEmpty(schoolstr)) {
			for (String item : SchoolUtil.stringArr) {
				if (item.trim().equals(schoolstr)) {
					return true;
				}
			}
		}else {
			return false;
		}
		return value;
	}
	

	// 动态创建年份选择对话框
	public void createYearPickerDialog() {
		// The dialog is built once, but its title, buttons and listener are set again on every
		// call.
		if (dialog == null) {
			dialog = new RcAlertDialog(RegisterActivity.this, R.style.dialog);
		}
		Resources res = getResources();
		dialog.setTitle(res.getString(R.string.dialog_picker_title));
		dialog.setYearPicker(true);
		dialog.setPositiveButton(
				res.getString(R.string.dialog_picker_button_confrim),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(
				res.getString(R.string.dialog_version_button_cancel), null);

		dialog.setOnCheckedListener(new RcAlertDialog.OnCheckedListener() {
			@Override
			public void onOptionChecked(String pickedYear) {
				// The picked year goes into the year field, which register_OnClick later copies
				// into the UserInfo.
				year.setText(pickedYear);
			}
		});

		dialog.show();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Each of the four inputs shows a cursor on a grey background while focused, and turns
		// white with no cursor once it loses focus.
		if (v == pwd) {
			if (hasFocus) {
				pwd.setCursorVisible(true);
				pwd.setBackgroundColor(getResources().getColor(
						R.color.textcolor_gray));
			} else {
				pwd.setCursorVisible(false);
				pwd.setBackgroundColor(Color.WHITE);
			}
		} else if (v == affirmPwd) {
			if (hasFocus) {
				affirmPwd.setCursorVisible(true);
				affirmPwd.setBackgroundColor(getResources().getColor(
						R.color.textcolor_gray));
			} else {
				affirmPwd.setCursorVisible(false);
				affirmPwd.setBackgroundColor(Color.WHITE);
			}
		} else if (v == email) {
			if (hasFocus) {
				email.setCursorVisible(true);
				email.setBackgroundColor(getResources().getColor(
						R.color.textcolor_gray));
			} else {
				email.setCursorVisible(false);
				email.setBackgroundColor(Color.WHITE);
			}
		} else if (v == school) {
			if (hasFocus) {
				school.setCursorVisible(true);
				school.setBackgroundColor(getResources().getColor(
						R.color.textcolor_gray));
			} else {
				school.setCursorVisible(false);
				school.setBackgroundColor(Color.WHITE);
			}
		}
	}

	/**
	 * 按钮点击事件
	 */
	public void actionButton_onClick(View view) {
		finish();
	}

	class RegisterAsysnTask extends AsyncTask<UserInfo, Void, String> {
		String userName;
		String pwd;

		@Override
		protected String doInBackground(UserInfo... params) {
			String result = null;
			try {
				// Username and password are kept in the task so onPostExecute can pass them on to
				// MainActivity.
				userName = params[0].getUsername();
				pwd = params[0].getPwd();
				result = RcDataApi.registerUser(params[0]);
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
			// A failed call (RcDataApi gives null, or it throws) counts as "0".
			return result == null ? "0" : result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result!=null) {
				// The server returns "-1" when the number is already registered, "1" on success
				// and "0" on failure; a failed call counts as "0". Any other value gives no feedback.
				if ("-1".equals(result)) {
					Toast.makeText(RegisterActivity.this, "该号码已注册",
							Toast.LENGTH_SHORT).show();
				}else if ("1".equals(result)) {
					Intent intent=new Intent();
					intent.putExtra("username", userName);
					intent.putExtra("userpwd", pwd);
					intent.putExtra("userregist", 1);
					intent.setClass(RegisterActivity.this, MainActivity.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
					// activities above it, this one included, are closed and it receives the
					// intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
					startActivity(intent);
				}else if ("0".equals(result)) {
					Toast.makeText(RegisterActivity.this, "注册失败,请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}

	}

}
