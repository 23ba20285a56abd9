/*
 * Second step of password recovery: takes a new password twice. When both entries are non-empty
 * and equal, it sends the password with the phone number from the first step to the server's
 * "restartcustomerpd" operation through NetAsyncTask. On success it returns to LoginActivity; on
 * failure it only shows a message.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;

import java.util.HashMap;
import java.util.List;

/*
 * 企业用户找回密码的第2个页面
 */
public class FindPasswordSecondActivity extends BaseActivity {

	private EditText mConfirmPsw, mResetPsw;
	private TextView mSaveText, title;
	/**
	 * Taken from the "phoneNum" extra, which the first step fills with the verified number; stays
	 * null if the extra is absent.
	 */
	private String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword_second);
		initView();
		initData();
	}

	private void initView() {
		mSaveText = (TextView) findViewById(R.id.affirm);
		mConfirmPsw = (EditText) findViewById(R.id.findpsw_username);
		mResetPsw = (EditText) findViewById(R.id.findpsw_newpsw);
		mSaveText.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.mytext);
		title.setText("重设密码");
		findViewById(R.id.title_layout).findViewById(R.id.ivback)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					};
				});
	}

	private void initData() {
		if (getIntent()!=null) {
			phoneNum = getIntent().getStringExtra("phoneNum");
		}
		
	}

	public void onClick_submit(View view) {
		// Emptiness is checked before equality, so two empty fields show the empty-password
		// message rather than a mismatch.
		if (!TextUtils.isEmpty(mResetPsw.getEditableText().toString()) && !TextUtils.isEmpty(mConfirmPsw.getEditableText().toString())) {
			if (mResetPsw.getEditableText().toString().equals(mConfirmPsw.getEditableText().toString())) {
				findPassword();
			} else {
				RcApplication.instance.showToastShort("两次密码输入不一致，请重新输入");
			}
		} else {
			RcApplication.instance.showToastShort("密码不能为空");
		}
	}

	private void findPassword() {
		String[] params = null;
		String values[] = null;
		// Names and values pair by index: "newpd" takes the new password and "phonenum" the
		// number.
		params = new String[] { "newpd", "phonenum" };
		values = new String[] { mResetPsw.getEditableText().toString(), phoneNum };
		List<HashMap<String, String>> parameters = MyUtils.getNetListParameters(params, values);
		new NetAsyncTask(this, "true", new NetAsyncTask.AsyncThreadInter() {
			public void onPreExecute() {
			}

			public void onExecuteOK(Object result) {
				RcApplication.instance.showToastShort("密码修改成功");
				Intent intent = new Intent();
				// CLEAR_TOP closes the activities above an existing LoginActivity in the task, so
				// the recovery screens do not stay on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(FindPasswordSecondActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}

			public void onExecuteFail(String Result) {
				RcApplication.instance.showToastShort("密码修改失败");
			}
		}, parameters).execute(new String[] { "restartcustomerpd" });
	}

}
