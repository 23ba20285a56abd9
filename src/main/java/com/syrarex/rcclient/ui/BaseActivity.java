/*
 * Base activity that hides the title bar; subclasses must call super.onCreate before
 * setContentView, since requestWindowFeature fails afterwards.
 */
package com.syrarex.rcclient.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
	}
	
	float startX;
	float endX;

}
