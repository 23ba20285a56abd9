/*
 * Dialog that shows a title, a page loaded into a WebView from the given file or URL, and cancel
 * and agree buttons. Button taps are forwarded to the onClickListener set through setOnClick.
 */
package com.syrarex.rcclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrarex.rcclient.R;

public class AgreeDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;
	private String mTitle;
	private String mfile;
	private onClickListener onClick;

	/**
	 * Title and file are assigned before init() because init() reads them.
	 */
	public AgreeDialog(Context context, String title, String file) {
		super(context, R.style.MyDialogStyleTop);
		this.mContext = context;
		this.mTitle = title;
		this.mfile = file;
		init();
	}

	/**
	 * Always applies MyDialogStyleTop and leaves the title and file unset.
	 */
	public AgreeDialog(Context context, int theme) {
		super(context, R.style.MyDialogStyleTop);
		this.mContext = context;
		init();
	}

	private void init() {

		View v = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_webview, null);
		TextView title = (TextView) v.findViewById(R.id.dialog_agree_title);
		WebView web = (WebView) v.findViewById(R.id.dialog_webview);
		TextView cancel = (TextView) v.findViewById(R.id.dialog_cancel);
		TextView agree = (TextView) v.findViewById(R.id.dialog_agree);
		title.setText(mTitle);
		web.setWebViewClient(new WebViewClient());// 不使用系统自带的浏览器
		web.loadUrl(mfile);

		cancel.setOnClickListener(this);
		agree.setOnClickListener(this);

		setContentView(v);
	}

	public interface onClickListener {
		void onCancel();

		void onAgree();
	}

	/**
	 * Must be set before a button is tapped, since onClick calls it without a null check.
	 */
	public void setOnClick(onClickListener onClick) {
		this.onClick = onClick;
	}

	@Override
	public void onClick(View view) {
		// Neither branch dismisses the dialog, so the listener must.
		switch (view.getId()) {
		case R.id.dialog_cancel:
			onClick.onCancel();
			break;
		case R.id.dialog_agree:
			onClick.onAgree();
			break;
		}
	}
}
