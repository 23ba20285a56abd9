/*
 * Shows one of two bundled HTML pages in a WebView. An "xyid" extra of "0" selects the first asset
 * and any other value selects the second, with UTF-8 as the default text encoding.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.syrarex.rcclient.R;

public class UserPrivacyActivity extends BaseActivity{
	
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userprivacy);
		web = (WebView) findViewById(R.id.user_web);
		web.getSettings().setDefaultTextEncodingName("utf-8");
		String flag= getIntent().getStringExtra("xyid");
		if(flag.equals("0")){
			web.loadUrl("file:///android_asset/yhysxy.html");
		}else{
			web.loadUrl("file:///android_asset/yhfwxy.html");
		}
		
	}
	
	/**
	 * The back action starts MainActivityNew instead of only finishing this activity.
	 */
	public void actionButton_onClick(View view) {
		Intent intent=new Intent(this,MainActivityNew.class);
		startActivity(intent);
	}
	
}
