/*
 * Builds a general dialog from one layout whose sections stay hidden until a setter fills them:
 * title, plain or colored message, interview details, a year wheel and up to two buttons. Each
 * constructor removes the title bar, sets the content view, looks up the views in init, fills the
 * year wheel and widens the window when its width is under half the screen. Button clicks reach
 * the DialogInterface listeners stored by the button setters; confirm also reports the selected
 * year to an OnCheckedListener, and the phone row opens a second dialog that starts a call to the
 * interview number.
 */
package com.syrarex.rcclient.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.InterViewModel;
import com.syrarex.rcclient.util.DensityUtil;
import com.syrarex.rcclient.util.PhoneUtil;
import com.syrarex.rcclient.widget.RcAlertDialogT;
import com.syrarex.rcclient.widget.TosGallery;
import com.syrarex.rcclient.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义对话框 
 */  	
public class RcAlertDialog extends Dialog implements View.OnClickListener {

	private LinearLayout dialog_linear_phone;
	//UI
	private TextView dialog_content;
	private WheelView dialog_year;
	private TextView dialog_title;
	private LinearLayout dialog_interView;
	private TextView dialog_time;
	private TextView dialog_phone;
	private ImageView dialog_line;
	private ImageView dialog_line1;
	private ImageView dialog_line2;
	private TextView dialog_address;
	private TextView dialog_companyName;
	private TextView dialog_comment;
	private Button dialog_confrim;
	private Button dialog_cancel;
	
	/**
	 * One entry per year from 1990 to the current year, built in prepareData; the wheel adapter
	 * holds this same list, so wheel positions index straight into it.
	 */
	ArrayList<TextInfo> 						mYears		= new ArrayList<TextInfo>();
	/**
	 * Year shown on the wheel; 0 until prepareData sets it to the current year, then updated by
	 * onEndFling and reported on confirm.
	 */
	int 										mCurYear	= 0;
	
	/**
	 * Number from the last setMessage(InterViewModel) call, dialed by the call dialog; null if
	 * that setter was never called.
	 */
	private String phoneTxt;

	private RcAlertDialogT mRcAlertDialogT;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private OnCheckedListener onCheckedListener;
	
	
	/**
	 * 滚轮中每一项的文字信息
	 */  	
	protected class TextInfo
	{
		/**
		 * Year value carried by the entry; onEndFling reads it to turn a wheel position into a
		 * year.
		 */
		public int mIndex;
		public String mText;
		public boolean mIsSelected		= false;
		public int mColor				= Color.BLACK;

		public TextInfo(int index, String text, boolean isSelected) 
		{
			mIndex							= index;
			mText							= text;
			mIsSelected						= isSelected;
			
			// Only the entry created as selected, the current year in prepareData, is drawn blue;
			// the color is fixed at construction and does not follow later wheel moves.
			if (isSelected)
			{
				mColor						= Color.BLUE;
			}
		}
	};

	protected class WheelTextAdapter extends BaseAdapter 
	{
		ArrayList<TextInfo> 				mData		= null;
		/**
		 * -1 equals MATCH_PARENT, so items fill the wheel width until setItemSize changes it.
		 */
		int 								mWidth		= -1;
		int 								mHeight		= 50;
		Context 							mContext	= null;

		public WheelTextAdapter(Context context) 
		{
			mContext 		= context;
			// Converts the 50 dp default with DensityUtil.dip2px; setItemSize converts the same way.
			// Only views created after that call use the new size.
			mHeight 		= DensityUtil.dip2px(mContext, mHeight);
		}

		public void setData(ArrayList<TextInfo> data) 
		{
			mData 			= data;
			this.notifyDataSetChanged();
		}

		public void setItemSize(int width, int height) 
		{
			this.mWidth 	= width;
			this.mHeight 	= DensityUtil.dip2px(mContext, height);
		}

		public int getCount() 
		{
			return mData != null ? mData.size() : 0;
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView textView = null;
			// New views get their size, centering and 20 dip text here; recycled views keep those
			// and only receive text and color below.
			if (convertView == null)
			{
				convertView = new TextView(mContext);
				convertView.setLayoutParams(new TosGallery.LayoutParams(mWidth, mHeight));
				textView = (TextView) convertView;
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				textView.setTextColor(Color.BLACK);
			}

			if (textView == null) 
			{
				textView = (TextView) convertView;
			}

			TextInfo info 		= mData.get(position);
			textView.setText(info.mText);
			// Color is set on every call so a recycled view does not keep the previous entry's
			// color.
			textView.setTextColor(info.mColor);

			return convertView;
		}
	};

	private void setYear(int year) 
	{
		if (year != mCurYear)
		{
			mCurYear = year;
		}
	}

	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener()
	{
		@Override
		public void onEndFling(TosGallery v)
		{
			// Maps the wheel position back to a year through mYears; for example position 0 gives
			// 1990.
			int pos = v.getSelectedItemPosition();

			if (v == dialog_year) 
			{
				setYear(mYears.get(pos).mIndex);
			}
			
		}
	};

	public RcAlertDialog(Context context) {
		super(context);
		// requestWindowFeature must precede setContentView, which in turn must precede init,
		// because init finds its views in that content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.rc_dialog,
				null);
		DisplayMetrics dm = PhoneUtil.getMetrics(getContext());
		setContentView(view);
		init(context);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A negative width such as MATCH_PARENT or WRAP_CONTENT also counts as under half the
		// screen, so the window is then set to the screen width minus 40 pixels; on a 1080 pixel
		// wide screen that is 1040.
		if (params.width < dm.widthPixels / 2) {
			getWindow().setLayout(dm.widthPixels - 40,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public RcAlertDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.rc_dialog,
				null);
		DisplayMetrics dm = PhoneUtil.getMetrics(getContext());
		setContentView(view);
		init(context);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (params.width < dm.widthPixels / 2) {
			getWindow().setLayout(dm.widthPixels - 40,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private void init(Context context) {
		dialog_title = (TextView) findViewById(R.id.alert_dialog_title);
		dialog_content = (TextView) findViewById(R.id.alert_dialog_content);
		dialog_year = (WheelView) findViewById(R.id.alert_dialog_year);
		dialog_interView = (LinearLayout) findViewById(R.id.alert_dialog_interview);
		dialog_companyName = (TextView) findViewById(R.id.alert_dialog_companyName);
		dialog_time = (TextView) findViewById(R.id.alert_dialog_time);
		dialog_phone = (TextView) findViewById(R.id.alert_dialog_phone);
		dialog_linear_phone = (LinearLayout) findViewById(R.id.alert_dialog_linear_phone);
		dialog_address = (TextView) findViewById(R.id.alert_dialog_address);
		dialog_comment = (TextView) findViewById(R.id.alert_dialog_comment);
		dialog_confrim = (Button) findViewById(R.id.alert_dialog_confrim);
		dialog_cancel = (Button) findViewById(R.id.alert_dialog_cancel);
		dialog_line = (ImageView) findViewById(R.id.alert_dialog_title_line);
		dialog_line1 = (ImageView) findViewById(R.id.alert_dialog_title_line2);
		dialog_line2 = (ImageView) findViewById(R.id.alert_dialog_line3);
		dialog_confrim.setOnClickListener(this);
		dialog_cancel.setOnClickListener(this);
		dialog_linear_phone.setOnClickListener(this);
		
		dialog_year.setOnEndFlingListener(mListener);
		dialog_year.setSoundEffectsEnabled(true);
		
        WheelTextAdapter adapter = new WheelTextAdapter(context);
        dialog_year.setAdapter(adapter);

        // The phone row, which opens the call dialog, is made visible only when user info exists
        // and getIsOrder is true; otherwise it keeps its layout visibility.
        if(RcApplication.instance.getUserInfo()!=null&& RcApplication.instance.getUserInfo().getIsOrder()){
        	dialog_linear_phone.setVisibility(View.VISIBLE);
        }
        
        prepareData();
	}
	
	private void prepareData() 
	{
		// wheel year
		Calendar mCalendar = Calendar.getInstance();
		int currentYear = mCalendar.get(Calendar.YEAR);

		int beginYear = 1990;
		int endYear = currentYear;
		mCurYear = currentYear;

		// With current year N the list holds N - 1989 entries, and setSelection(N - 1990) below
		// selects the last one, the current year.
		for (int year = beginYear; year <= endYear; year++) 
		{
			mYears.add(new TextInfo(year, String.valueOf(year),(year == currentYear)));
		}
		
		WheelTextAdapter adapter = (WheelTextAdapter) dialog_year.getAdapter();
		adapter.setData(mYears);
		dialog_year.setSelection(currentYear - beginYear);
	}

	@Override
	public void setTitle(int titleId) throws Resources.NotFoundException {
		String title = getContext().getResources().getString(titleId);
		if (title != null) {
			setTitle(title);
		}
	}

	public void setTitle(String title) {
		dialog_title.setText(title);
		dialog_title.setVisibility(View.VISIBLE);
		dialog_line.setVisibility(View.VISIBLE);
	}

	public void setContent(int contentId) {
		String content = getContext().getResources().getString(contentId);
		if (content != null) {
			this.setMessage(content);
		}
	}
	
	public void setContent(String content) {
		// Unlike setMessage, empty strings are ignored here as well as null, so the content
		// section stays hidden for them.
		if (!TextUtils.isEmpty(content)) {
			this.setMessage(content);
		}
	}

	public void setContent(int contentId, int start1, int end1, int start2,
			int end2, int color) {
		String content = getContext().getResources().getString(contentId);
		if (content != null) {
			this.setMessage(content, start1, end1, start2, end2, color);
		}
	}

	public void setMessage(String message) {
		if (message != null) {
			dialog_content.setText(message);
			dialog_content.setVisibility(View.VISIBLE);
			dialog_line1.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(String message, int start1, int end1, int start2,
			int end2, int color) {
		if (message != null) {
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
					message);
			// The whole text is made black first, then the two ranges take the given color; each
			// start and end must lie within the message or setSpan throws
			// IndexOutOfBoundsException.
			mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
					0, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color),
					start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mSpannableStringBuilder.setSpan(new ForegroundColorSpan(color),
					start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			dialog_content.setText(mSpannableStringBuilder);
			dialog_content.setVisibility(View.VISIBLE);
			dialog_line1.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(InterViewModel interview) {
		if (interview != null) {
			dialog_companyName.setText(interview.getCompanyName());
			dialog_time.setText(interview.getDate());
			// Kept for createCallDialog, which dials this number.
			phoneTxt = interview.getCompanyPhone();
			dialog_phone.setText(interview.getCompanyPhone());
			dialog_address.setText(interview.getAddress());
			// Shows the interview section; the plain content view is left as it was.
			dialog_interView.setVisibility(View.VISIBLE);
			dialog_line1.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the message text and shows the wheel; passing false changes nothing, so the picker
	 * cannot be hidden again through this method.
	 */
	public void setYearPicker(boolean showYear) {
		if(showYear)
		{
			dialog_content.setVisibility(View.GONE);
			dialog_year.setVisibility(View.VISIBLE);
			dialog_line1.setVisibility(View.VISIBLE);
		}
	}
	
	
	public void setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener)
			throws Resources.NotFoundException {
		String negative = getContext().getResources().getString(textId);
		if (negative != null) {
			setNegativeButton(negative, listener);
		}
	}
	
	public void setNegativeButton(String text,android.content.DialogInterface.OnClickListener listener){
		if (text != null) {
			negativeListener = listener;
			dialog_cancel.setText(text);
			dialog_cancel.setVisibility(View.VISIBLE);
			// The divider between the buttons appears only when both are visible; each setter
			// checks the other, so the order of the two calls does not matter.
			if (dialog_confrim.getVisibility() == View.VISIBLE) {
				dialog_line2.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setPositiveButton(int textId, android.content.DialogInterface.OnClickListener listener)
			throws Resources.NotFoundException {
		String positive = getContext().getResources().getString(textId);
		if (positive != null) {
			setPositiveButton(positive,listener);
		}
	}

	public void setPositiveButton(String text,android.content.DialogInterface.OnClickListener listener) {
		if (text != null) {
			positiveListener = listener;
			dialog_confrim.setText(text);
			dialog_confrim.setVisibility(View.VISIBLE);
			if (dialog_cancel.getVisibility() == View.VISIBLE) {
				dialog_line2.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_dialog_linear_phone:
			createCallDialog();
			// This dialog is dismissed right after the call dialog is shown; the call dialog is a
			// separate window and stays open.
			dismiss();
			break;
		case R.id.alert_dialog_confrim:
			// The year is reported only when a positive listener is set, and confirm does not
			// dismiss the dialog, so closing it is left to the positive listener.
			if (positiveListener != null) {
				if(onCheckedListener != null){
					// For example, with the wheel left on the current year N, the text passed is N
					// followed by 年.
					onCheckedListener.onOptionChecked(mCurYear+"年");
				}
				positiveListener.onClick(this,DialogInterface.BUTTON_POSITIVE);
			}
			break;
		case R.id.alert_dialog_cancel:
			if (negativeListener != null) {
				negativeListener.onClick(this,DialogInterface.BUTTON_NEGATIVE);
			}
			// Cancel dismisses whether or not a negative listener is set, after calling it.
			dismiss();
			break;
		}
	}

	public void createCallDialog() {

		// The call dialog is created once and reused; each call resets its title, text and
		// buttons.
		if (mRcAlertDialogT == null) 
		{
			mRcAlertDialogT = new RcAlertDialogT(
					this.getContext(), R.style.dialog);
		}

		mRcAlertDialogT.setTitle("拨打电话");
		mRcAlertDialogT.setContent(phoneTxt);

		mRcAlertDialogT.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mRcAlertDialogT.dismiss();
						// ACTION_CALL dials directly and needs the CALL_PHONE permission; without
						// it startActivity throws SecurityException.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phoneTxt));
						getContext().startActivity(intent);
					}
				});

		mRcAlertDialogT.setNegativeButton("取消", null);

		mRcAlertDialogT.show();
	}
	
	public void setOnCheckedListener(OnCheckedListener onCheckedListener){
		this.onCheckedListener = onCheckedListener;
	}
	
	public interface OnCheckedListener {
		void onOptionChecked(String year);
	}

}
