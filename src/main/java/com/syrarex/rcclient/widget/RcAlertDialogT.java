package com.syrarex.rcclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.util.PhoneUtil;

public class RcAlertDialogT extends Dialog implements View.OnClickListener {

	private Button dialog_confrim;
	private Button dialog_cancel;

	private TextView dialog_content;
	private TextView dialog_title;

	private ImageView dialog_title_line;
	private ImageView dialog_content_line;
	private ImageView dialog_button_line;

	private DialogInterface.OnClickListener negativeListener, positiveListener;

	public RcAlertDialogT(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// Dialog的调用卸载setContentView前面
		View view = getLayoutInflater().inflate(R.layout.rc_dialogt, null);

		DisplayMetrics metrics = PhoneUtil.getMetrics(this.getContext());

		setContentView(view);// 设置Dialog的布局文件

		init(context);
		// set dialog length

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		if (layoutParams.width < metrics.widthPixels / 2) {
			getWindow().setLayout(metrics.widthPixels - 40,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public RcAlertDialogT(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// Dialog的调用卸载setContentView前面

		View view = getLayoutInflater().inflate(R.layout.rc_dialog, null);
		DisplayMetrics metrics = PhoneUtil.getMetrics(this.getContext());

		setContentView(view);// 设置Dialog的布局文件
		init(context);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		if (layoutParams.width < metrics.widthPixels / 2) {
			getWindow().setLayout(metrics.widthPixels - 40,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private void init(Context context) {
		dialog_title = (TextView) findViewById(R.id.alert_dialog_title);
		dialog_content = (TextView) findViewById(R.id.alert_dialog_content);
		dialog_confrim = (Button) findViewById(R.id.alert_dialog_confrim);
		dialog_cancel = (Button) findViewById(R.id.alert_dialog_cancel);
		dialog_title_line = (ImageView) findViewById(R.id.alert_dialog_title_line);
		dialog_content_line = (ImageView) findViewById(R.id.alert_dialog_title_line2);
		dialog_button_line = (ImageView) findViewById(R.id.alert_dialog_line3);
		dialog_confrim.setOnClickListener(this);
		dialog_cancel.setOnClickListener(this);
	}

	@Override
	public void setTitle(int titleId) throws Resources.NotFoundException {
		String title = this.getContext().getResources().getString(titleId);
		if (title != null) {
			this.setTitle(title);
		}
	}

	/**
	 * 设置标题Text
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		dialog_title.setText(title);
		dialog_title.setVisibility(View.VISIBLE);
		dialog_title_line.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置dialog的内容文字
	 * 
	 * @param Id
	 */
	public void setContent(int Id) {
		String message = this.getContext().getResources().getString(Id);
		if (message != null) {
			this.setMessage(message);
		}
	}

	/**
	 * 设置dialog的内容文字
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			this.setMessage(content);
		}
	}

	/**
	 * 内容文字设置颜色
	 * 
	 * @param Id
	 * @param firstStart
	 * @param firstEnd
	 * @param secondStart
	 * @param secondEnd
	 * @param color
	 */
	public void setContent(int Id, int firstStart, int firstEnd,
			int secondStart, int secondEnd, int color) {
		String message = this.getContext().getResources().getString(Id);
		if (message != null) {
			this.setMessage(message, firstStart, firstEnd, secondStart, secondEnd,
					color);
		}
	}

	/**
	 * Sets the message to display.
	 * 
	 * @param message
	 *            The {@link String} to display in the dialog.
	 */
	public void setMessage(String message) {
		if (message != null) {
			dialog_content.setText(message);
			dialog_content.setVisibility(View.VISIBLE);
			dialog_content_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the message to display.
	 * 
	 * @param message
	 *            The {@link String} to display in the dialog.
	 * @param color
	 */
	public void setMessage(String message, int firstStart, int firstEnd,
			int secondStart, int secondEnd, int color) {
		if (message != null) {
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
					message);
			ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(
					Color.BLACK);
			mSpannableStringBuilder.setSpan(mForegroundColorSpan, 0,
					message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mForegroundColorSpan = new ForegroundColorSpan(color);
			mSpannableStringBuilder.setSpan(mForegroundColorSpan, firstStart,
					firstEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mForegroundColorSpan = new ForegroundColorSpan(color);
			mSpannableStringBuilder.setSpan(mForegroundColorSpan, secondStart,
					secondEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			dialog_content.setText(mSpannableStringBuilder);
			dialog_content.setVisibility(View.VISIBLE);
			dialog_content_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets a negative button listener and text for the dialog.
	 * 
	 * @param textId
	 *            the resource id of the text to display in the negative button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 */
	public void setNegativeButton(int textId,
			DialogInterface.OnClickListener listener)
			throws Resources.NotFoundException {
		String text = this.getContext().getResources().getString(textId);
		if (text != null) {
			setNegativeButton(text, listener);
		}
	}

	/**
	 * Sets a negative button listener and text for the dialog.
	 * 
	 * @param text
	 *            The text to display in the negative button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 */
	public void setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {

		if (text != null) {
			negativeListener = listener;

			dialog_cancel.setText(text);
			dialog_cancel.setVisibility(View.VISIBLE);

			if (dialog_confrim.getVisibility() == View.VISIBLE) {
				dialog_button_line.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets a positive button listener and text for the dialog.
	 * 
	 * @param textId
	 *            The resource id of the text to display in the positive button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 */
	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) throws Resources.NotFoundException {
		String text = this.getContext().getResources().getString(textId);
		if (text != null) {
			setPositiveButton(text, listener);
		}
	}

	/**
	 * Sets a positive button listener and text for the dialog.
	 * 
	 * @param text
	 *            The text to display in the positive button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use.
	 */
	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {

		if (text != null) {
			positiveListener = listener;
			dialog_confrim.setText(text);
			dialog_confrim.setVisibility(View.VISIBLE);
			
			if (dialog_cancel.getVisibility() == View.VISIBLE) {
				dialog_button_line.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_dialog_confrim:
			if (positiveListener != null)
				positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			break;
		case R.id.alert_dialog_cancel:
			if (negativeListener != null)
				negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			dismiss();
			break;
		}
	}

	public interface OnCheckedListener {
		void onOptionChecked(String option);
	}

	protected class TextInfo {
		public String mText;
		public int mIndex;
		public boolean mIsSelected = false;
		public int mColor = Color.BLACK;

		public TextInfo(int index, String text, boolean isSelected) {
			mIndex = index;
			mText = text;
			mIsSelected = isSelected;
			if (isSelected) {
				mColor = Color.BLUE;
			}
		}
	}

}
