/*
 * Shows the logged-in user's panel: avatar, credits, check-in state, last login time, and counters
 * for applications, favorites and interview notices, all read from the user info held by
 * RcApplication. Views are looked up and filled on every onResume, so values changed elsewhere
 * appear when the fragment comes back to the front. Clicks go through onClick. The three counter
 * buttons go to toggle, other rows start activities or ask the host activity to switch pages, and
 * tapping an unchecked check-in icon runs RegistrationAsynTask, whose reply updates the icon, day
 * count, credits and saved preferences.
 */
package com.syrarex.rcclient.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.CircularImage;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.Registration;
import com.syrarex.rcclient.util.AsyncImageLoader;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class LoggedinFragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity, cast in onAttach; the resume-manager row uses it to ask for page 3.
	 */
	private OnArticleSelectedListener mListener;

	private CircularImage login_userhead;

	private TextView credits;

	private ImageView main_login_sigh;

	private TextView main_login_sighdays;

	private RcAlertDialog dialog;

	private RcApplication rcApplication;

	/**
	 * Root view kept from onCreateView so that onResume can run initView on it again.
	 */
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_login, null);

		return view;

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not once, so returning from the account, list or browse screens
		// reloads counts, credits and check-in state from the current user info and sets the
		// listeners again.
		initView(view);
	}

	/**
	 * 初始化数据
	 */
	private void initView(View view) {
		// Kept in a field because RegistrationAsynTask later writes preferences through its
		// getSeditor.
		rcApplication = (RcApplication) getActivity().getApplication();

		// 用户头像
		login_userhead = (CircularImage) view.findViewById(R.id.login_userhead);
		credits = (TextView) view.findViewById(R.id.credits);
		// 最后登录时间
		TextView text_loginTime = (TextView) view.findViewById(R.id.login_time);
		// 申请的职位总数
		TextView text_apply = (TextView) view.findViewById(R.id.apply_num);

		// 收藏总数
		TextView text_enshrine = (TextView) view.findViewById(R.id.enshrine_num);

		// 通知数
		TextView text_notification = (TextView) view
				.findViewById(R.id.notification_num);

		LinearLayout resumeManger = (LinearLayout) view
				.findViewById(R.id.resumeManager);

		LinearLayout shop = (LinearLayout) view.findViewById(R.id.shop);

		LinearLayout shopping_record = (LinearLayout) view
				.findViewById(R.id.shopping_record);
		LinearLayout account_settings = (LinearLayout) view
				.findViewById(R.id.account_settings);
		LinearLayout whocare = (LinearLayout) view.findViewById(R.id.whocare);

		main_login_sigh = (ImageView) view
				.findViewById(R.id.main_login_sigh);
		main_login_sighdays = (TextView) view
				.findViewById(R.id.main_login_sighdays);

		ImageButton imgbtn_apply = (ImageButton) view.findViewById(R.id.apply);
		ImageButton imgbtn_enshrine = (ImageButton) view
				.findViewById(R.id.enshrine);
		ImageButton imgbtn_notification = (ImageButton) view
				.findViewById(R.id.notification);

		text_loginTime.setTypeface(rcApplication.getTypeface());
		text_apply.setTypeface(rcApplication.getTypeface());
		text_enshrine.setTypeface(rcApplication.getTypeface());
		text_notification.setTypeface(rcApplication.getTypeface());
		text_apply.setTextSize(20);
		text_enshrine.setTextSize(20);
		text_notification.setTextSize(20);

		// With no user info, every label keeps its layout default and only the click listeners
		// below are set.
		if (rcApplication.getUserInfo() != null) {
            AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			// A drawable returned at once is set just below; the callback sets the image if it
			// arrives later.
			Drawable headDrawable = asyncImageLoader.loadDrawable(rcApplication.getUserInfo().getPicBaseCode(),rcApplication.getUserInfoId(),
					new AsyncImageLoader.ImageCallback() {
			            @Override
						public void imageLoaded(Drawable imageDrawable) {
			            	
								login_userhead
								.setImageDrawable(imageDrawable);
			            }
			        });
			if (headDrawable != null) {
				login_userhead.setImageDrawable(headDrawable);
			}		
			
			// A checked-in user gets icon p63 and the day count with the day suffix; otherwise
			// icon p62 is shown and the day text is left as the layout has it.
			if (RcApplication.instance.getUserInfo().getRegistrationstatus()) {
				main_login_sigh
						.setBackgroundDrawable(getActivity().getResources()
								.getDrawable(R.drawable.p63));
				int num = RcApplication.instance.getUserInfo()
						.getRegistrationdaynumber();
				// A day number of 5, for example, is shown as "5天".
				main_login_sighdays.setText(new StringBuilder(String
						.valueOf(num)).append("天"));
			} else {
				main_login_sigh
						.setBackgroundDrawable(getActivity().getResources()
								.getDrawable(R.drawable.p62));
			}
			credits.setText(String.valueOf(RcApplication.instance
					.getUserInfo().getCreditsnumber()));

			// Display mode (false): a count of 0 hides the label, and any other count shows it as
			// text.
			toggle(text_apply, RcApplication.instance.getUserInfo()
					.getApplicationnumber(), false);
			toggle(text_enshrine, RcApplication.instance.getUserInfo()
					.getCollectionnumber(), false);
			toggle(text_notification, RcApplication.instance.getUserInfo()
					.getInterviewnumber(), false);
			Log.e("notification", "notify  unRead : " + RcApplication.instance.getUserInfo()
					.getInterviewnumber());

			text_loginTime.setText("最后登录时间："
					+ RcApplication.instance.getUserInfo().getLogtime());
		}

		login_userhead.setOnClickListener(this);
		imgbtn_apply.setOnClickListener(this);
		imgbtn_enshrine.setOnClickListener(this);
		imgbtn_notification.setOnClickListener(this);
		resumeManger.setOnClickListener(this);
		account_settings.setOnClickListener(this);
		whocare.setOnClickListener(this);
		shop.setOnClickListener(this);
		shopping_record.setOnClickListener(this);
		// The check-in icon always gets a listener, but onClick only sends a request while the
		// user is not yet checked in.
		main_login_sigh.setOnClickListener(this);
	}

	/**
	 * 点击时打开对应列表，否则切换数量显示
	 * 
	 * @param v
	 * @param num
	 * @param isClicked
	 */
	private void toggle(View v, int num, Boolean isClicked) {
		// Click mode: for each of the three buttons, a count of 0 shows a "no content" toast and
		// any other count opens that button's list activity. Ids other than the three fall to
		// default and do nothing.
		if (isClicked) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.apply:
				if (num == 0) {
					Toast.makeText(getActivity(), "暂无内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					intent.setClass(getActivity(), ApplyJobActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.enshrine:
				if (num == 0) {
					Toast.makeText(getActivity(), "暂无内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					intent.setClass(getActivity(), EnshireJobsActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.notification:
				if (num == 0) {
					Toast.makeText(getActivity(), "暂无内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					intent.setClass(getActivity(), InterviewMsgActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		} else {
			// Display mode casts v to TextView, so callers must pass the label views, not the
			// buttons. For example, 0 gives GONE and 7 gives a visible "7".
			if (num == 0) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
				((TextView) v).setText(String.valueOf(num));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply:
			// Counts are read from user info at click time, and clicks do nothing while there is
			// no user info.
			if (RcApplication.instance.getUserInfo() != null) {
				toggle(v, RcApplication.instance.getUserInfo()
						.getApplicationnumber(), true);
			}
			break;
		case R.id.enshrine:
			if (RcApplication.instance.getUserInfo() != null) {
				toggle(v, RcApplication.instance.getUserInfo()
						.getCollectionnumber(), true);
			}
			break;
		case R.id.notification:
			if (RcApplication.instance.getUserInfo() != null) {
				toggle(v, RcApplication.instance.getUserInfo()
						.getInterviewnumber(), true);
			}

			break;

		// The avatar and the account-settings row open the same screen.
		case R.id.login_userhead:
		case R.id.account_settings:
			Intent intent = new Intent();
			intent.setClass(getActivity(), AccountSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.resumeManager:
			// Relies on mListener having been set in onAttach.
			mListener.onArticleSelected(3);
			break;
		case R.id.shop:

			// The shop and shopping-record rows only show a coming-soon toast.
			RcApplication.instance.showToastShort("功能即将推出，敬请期待！");
			break;
		case R.id.shopping_record:
			RcApplication.instance.showToastShort("功能即将推出，敬请期待！");
			break;
		case R.id.whocare:

			Intent intent_review = new Intent();
			intent_review.setClass(getActivity(), ResumeBrowseListActivity.class);
			startActivity(intent_review);
			break;
		case R.id.main_login_sigh:
			//UserData 中的 RegistrationStatus 
			if (RcApplication.instance.getUserInfo() != null
					&& !RcApplication.instance.getUserInfo().getRegistrationstatus()) {
				// The user id is the only parameter, and an already checked-in user sends no
				// request.
				new RegistrationAsynTask().execute(RcApplication.instance.getUserInfoId());
			}
			break;
		}
	}

	// 简历未 开启或者 简历为空的处理
	public void createInterViewDialog() {

		// The dialog is built once and reused; title, buttons and content are set again on every
		// call.
		if (dialog == null) {
			dialog = new RcAlertDialog(getActivity(), R.style.dialog);
		}
		Resources res = this.getResources();
		dialog.setTitle(res.getString(R.string.dialog_vip_title));
		dialog.setPositiveButton(res.getString(R.string.dialog_ktxy),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent_review = new Intent();
						intent_review.setClass(getActivity(), ResumeBrowseListActivity.class);
						startActivity(intent_review);
					}
				});

		dialog.setNegativeButton(
				res.getString(R.string.dialog_version_button_cancel), null);

		dialog.setContent(R.string.dialog_vip, 19, 24, 27, 39,
				res.getColor(R.color.textcolor_blue));
		dialog.setCancelable(true);

		dialog.show();
	}

	// 当前 Fragment 添加的页面
	public interface OnArticleSelectedListener {
		public void onArticleSelected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time, with the activity
			// named in the message.
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}
	
	
	/**
	 * 用户签到AsyncTask
	 */
	class RegistrationAsynTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// A parse or network exception leaves result null, and onPostExecute then shows the
			// failure toast.
			try {
				// Returns the raw reply string, which onPostExecute parses.
				result = RcDataApi.customerRegistration(params[0]);
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The user left the screen before the reply: there is nothing to show it on.
			if (!isAdded()) {
				return;
			}
			// Flag -1 shows the already-checked-in toast, 1 updates the screen, 0 does nothing and
			// 2 shows the failure toast. Other flags and a null parse result change nothing.
			if(result==null){
				Toast.makeText(getActivity(), "签到失败,请稍后再试!", Toast.LENGTH_SHORT).show();
			}else{
				try {
					Registration registration = JsonParseUtil.parseRegistration(result);
					if(registration != null) {
						if("-1".equals(registration.getFlag())) {
							Toast.makeText(getActivity(), "您已签到", Toast.LENGTH_SHORT).show();
						} else if("1".equals(registration.getFlag())) {
							main_login_sigh
							.setBackgroundDrawable(getActivity().getResources()
									.getDrawable(R.drawable.p63));
							// After a successful check-in the icon stops taking clicks, so no
							// second request starts from it.
							main_login_sigh.setClickable(false);
							// The new count is the stored day count plus one, e.g. 4 becomes 5 and
							// shows "5天". User info is not changed here; the flag, day count and
							// credits go to preferences under three keys, each committed on its
							// own.
							int num = RcApplication.instance.getUserInfo()
									.getRegistrationdaynumber() + 1;
							rcApplication.getSeditor()
							.putBoolean("userinforeg", true).commit();
							rcApplication.getSeditor()
									.putInt("userinforegnum", num).commit();
							rcApplication.getSeditor()
									.putInt("userinfocredit",registration.getCredits()).commit();

							main_login_sighdays.setText(new StringBuilder(String
									.valueOf(num)).append("天"));
							credits.setText(String.valueOf(registration.getCredits()));
						} else if("0".equals(registration.getFlag())) {
							
						} else if("2".equals(registration.getFlag())) {
							Toast.makeText(getActivity(), "签到失败,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// A JSON error is only logged, with no toast and no change to the views.
					e.printStackTrace();
				}
			}
		}

	}
}
