/*
 * Lets a signed-in user change the password. onClick_affirm checks the two fields against each
 * other and against the password stored in RcApplication, and only then does changePassword send
 * the old password, the new one and the customer id through NetAsyncTask. On success the new
 * password replaces the stored one and the user is sent back to the settings screen.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;

import java.util.HashMap;
import java.util.List;

public class SetChangePasswordActivity extends  BaseActivity{
	private  EditText mCurrentPsw;//当前密码输入
	private EditText mNewPsw;//新密码输入
	 private TextView mSaveText ;
	 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_changepassword);
		 initView();
	}
	 
	private void initView(){
		mCurrentPsw = (EditText) findViewById(R.id.findpsw_current_psw);
		mNewPsw = (EditText) findViewById(R.id.findpsw_newpsw);
		mSaveText   = (TextView) findViewById(R.id.affirm);
		mSaveText.setText("提交");
		findViewById(R.id.title_layout).findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void onClick_affirm(View view) {
		 
		// Checks run in this order and stop at the first failure: new password empty, current
		// password empty, both equal, current not matching the stored password. Typing "abc" in
		// both fields shows the same-password toast and sends no request.
		if(TextUtils.isEmpty(mNewPsw.getEditableText().toString())){
		  	Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mCurrentPsw.getEditableText().toString())){
		  	Toast.makeText(this, "当前密码不能为空！", Toast.LENGTH_SHORT).show();
		}else if(mCurrentPsw.getEditableText().toString().equals(mNewPsw.getEditableText().toString())){
		  	Toast.makeText(this, "新密码和旧密码不能相同！", Toast.LENGTH_SHORT).show();
		}else if(!mCurrentPsw.getEditableText().toString().
		      equals(RcApplication.instance.getUserInfo().getPwd())){
		  	Toast.makeText(this, "原密码输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
		}else{
			changePassword();
		}
	}

	private void changePassword(){
		// Values are paired with the names oldpd, newpd and customerid in the order given, and the
		// request calls the updatecustomerpd method.
		List<HashMap<String,String>> parameters=MyUtils.getNetListParameters(new
				String[]{"oldpd","newpd","customerid"},
				new String[] {
				mCurrentPsw.getEditableText().toString(),
				mNewPsw.getEditableText().toString(),
				RcApplication.instance.getUserInfo().getId()});
				new NetAsyncTask(this ,"true", new  NetAsyncTask.AsyncThreadInter () {
					@Override
					public void onPreExecute() {
					}
					@Override
					public void onExecuteOK(Object  result) {
						RcApplication. instance.showToastShort("密码修改成功");
						UserInfo userInfo=RcApplication.instance.getUserInfo();
						// The stored password is updated so that a later change on this screen
						// checks against the new value.
						userInfo.setPwd(mNewPsw.getEditableText().toString());
						RcApplication.instance.saveUserInfo(userInfo);
						Intent intent=new Intent();
						// CLEAR_TOP closes the activities above an existing SettingActivity in the
						// task, this screen included, instead of stacking another copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(SetChangePasswordActivity.this, SettingActivity.class);
						startActivity(intent);
					}
					@Override
					public void onExecuteFail (String  Result) {
						RcApplication. instance.showToastShort("密码修改失败");
					}
				}, parameters).execute("updatecustomerpd");
		
		 		
		}
}
