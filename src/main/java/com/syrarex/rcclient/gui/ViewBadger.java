/*
 * A LinearLayout subclass that only forwards the context to LinearLayout.
 */
package com.syrarex.rcclient.gui;

import android.content.Context;
import android.widget.LinearLayout;

public class ViewBadger extends LinearLayout {

	public ViewBadger(Context context) {
		super(context);
	}

}
