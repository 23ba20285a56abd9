/*
 * Package-private holder caching one campus row's four child views, stored as the row's tag.
 */
package com.syrarex.rcclient.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CampusViewHoder {
	public ImageView mCampusImg;
	public TextView mCampusTitle;
	public TextView mCampusTime;
	public TextView mCampusContent;
}
