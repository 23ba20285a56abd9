/*
 * Stand-in for ShareSDK's Yixin callback activity: it closes at once, handing nothing on, since no
 * Yixin app sends it messages here.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

public class YixinHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
