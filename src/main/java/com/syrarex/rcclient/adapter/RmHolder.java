/*
 * Holds the four child views of one RmAdapter row.
 */
package com.syrarex.rcclient.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RmHolder {
	TextView rmList_Title;
	TextView rmList_hint;
	ImageView rmList_img;
	TextView rmList_newresume;
}
