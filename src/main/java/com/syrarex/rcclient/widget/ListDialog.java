/*
 * Dialog that lists the given items under a title and reports the tapped row through ICallBack,
 * then closes itself. Each item is wrapped in a map under "Text", and SimpleAdapter shows that
 * item's text in tvname.
 */
package com.syrarex.rcclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syrarex.rcclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表弹窗
 * 
 */
public class ListDialog extends Dialog {

	private Context mContext;
	private ICallBack iback;
	private String mTitle;
	private List mList;

	public ListDialog(Context context, String Title, List list) {
		super(context, R.style.MyDialogStyleTop);
		this.mContext = context;
		this.mList = list;
		this.mTitle = Title;
		init();
	}

	/**
	 * The list and title stay null, so the dialog shows an empty list.
	 */
	public ListDialog(Context context, int theme) {
		super(context, R.style.MyDialogStyleTop);
		this.mContext = context;
		init();
	}

	private void init() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.t_listdialog,
				null);

		TextView mTVTitle = (TextView) v.findViewById(R.id.tvtitle);
		ListView mLV = (ListView) v.findViewById(R.id.lv);

		mTVTitle.setText(mTitle);
		// 设置SimpleAdapter
		String[] from = new String[] { "Text" };
		int[] to = new int[] { R.id.tvname };
		List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();
		// The null check in the loop condition turns a null list into an empty adapter.
		for (int i = 0; mList != null && i < mList.size(); i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("Text", mList.get(i));
			list.add(item);
		}

		SimpleAdapter adapter = new SimpleAdapter(mContext, list,
				R.layout.t_listdialog_item, from, to);
		mLV.setAdapter(adapter);

		mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// SimpleAdapter's item id is the row position, so tapping the third row sends 2.
				// setonClick must be called first.
				iback.onCallBack((int) id);
				ListDialog.this.dismiss();
			}
		});

		// A touch outside the dialog cancels it without calling the callback.
		setCanceledOnTouchOutside(true);
		setContentView(v);
	}

	public void setonClick(ICallBack iBack) {
		this.iback = iBack;
	}
}
