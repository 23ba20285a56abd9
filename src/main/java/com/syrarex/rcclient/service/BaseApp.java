/*
 * Application subclass that, on process start, stores its base context and itself in static fields
 * so other code can reach them without a context of its own. It also offers long and short toast
 * helpers that share one Toast instance. The first call creates that Toast, and later calls change
 * only its text before showing it again.
 */
package com.syrarex.rcclient.service;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class BaseApp extends Application {
	private Toast mToast;
	public static Context mContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getBaseContext();
		mApplication = this;
	}
	
private static BaseApp mApplication;
	
	/**
	 * Returns null until onCreate has run, because only onCreate assigns mApplication.
	 */
	public synchronized static BaseApp getInstance() {
        return mApplication;
    }
	
	public void showToastLong(String msg) {
		// The Toast is created once and then reused, so a new message replaces the one on screen
		// instead of queueing a second toast.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}
	public void showToastLong(int resid) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, resid, Toast.LENGTH_LONG);
		} else {
			mToast.setText(resid);
		}
		mToast.show();
	}
	public void showToastShort(String mst) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, mst, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(mst);
		}
		mToast.show();
	}
	public void showToastShort(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
		}
		mToast.show();
	}
}
