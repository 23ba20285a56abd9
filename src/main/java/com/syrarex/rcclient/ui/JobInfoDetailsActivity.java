/*
 * Shows one information article fetched by the "infoid" extra, lets the user vote it up or down
 * once, and can share it through OnekeyShare. InfoDetailsAsyncTask parses the article into
 * infoContent, fills the title, the WebView and the two vote counts, and copies the user's earlier
 * vote into contolType. A failed load shows a toast and closes the screen. A vote click checks
 * contolType, shows the count plus one and sends the vote with InfoContolAyncTask. Share outcomes
 * reported to onComplete, onError or onCancel are packed into Messages for handleMessage, which
 * shows them as toasts.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.Job_info;
import com.syrarex.rcclient.util.DensityUtil;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class JobInfoDetailsActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback {

	private LinearLayout infoDetails_content_layout;
	private TextView infoDetails_name;
	private WebView infoDetails_content;
	private TextView infoDetails_up;
	private TextView infoDetails_down;
	private ProgressDialog progressDialog;
	private RelativeLayout title_layout;
	private ImageView mImg;
	private TextView affirm;
	/**
	 * Holds "up" or "down" once the user has voted, either from the server on load or from a click
	 * here; any other value allows one vote.
	 */
	private String contolType;
	/**
	 * Null until InfoDetailsAsyncTask parses a reply; the vote handler and TextTask both read it.
	 */
	private Job_info infoContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobinfodetails);
		initView();
		initData();
	}

	private void initView() {
		infoDetails_content_layout = (LinearLayout) findViewById(R.id.infodetails_content_layout);
		infoDetails_name = (TextView) findViewById(R.id.infodetails_name);
		infoDetails_content = (WebView) findViewById(R.id.infodetails_content);
		detail_content = (TextView) findViewById(R.id.detail_content);
		detail_image = (ImageView) findViewById(R.id.detail_image);
		infoDetails_up = (TextView) findViewById(R.id.infodetails_up);
		infoDetails_down = (TextView) findViewById(R.id.infodetails_down);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		// The title bar's share image and label are looked up, then both hidden.
		mImg = (ImageView) title_layout.findViewById(R.id.affirm_img);
		affirm = (TextView) title_layout.findViewById(R.id.affirm);
		affirm.setText("分享");
		mImg.setVisibility(View.GONE);
		affirm.setVisibility(View.GONE);
		infoDetails_up.setOnClickListener(this);
		infoDetails_down.setOnClickListener(this);
	}

	private void initData() {
		if (getIntent() != null) {
			// Sends the article id first and the user id second, the order getInfomationContent
			// takes them in.
			new InfoDetailsAsyncTask().execute(getIntent().getStringExtra(
					"infoid"), RcApplication.instance.getUserInfoId());
		}
	}

	public void actionButton_onClick(View view) {
		finish();
	}

	/**
	 * Builds a share from the loaded article's name and content plus fixed links and the app's
	 * share image; a null article does nothing, and a non-null platform is passed on to
	 * setPlatform.
	 */
	private void showShare(boolean silent, String platform, Job_info infoContent) {
		if (infoContent != null) {
			OnekeyShare oks = new OnekeyShare();
			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.rc, getString(R.string.app_name));
			// address是接收人地址
			oks.setAddress("12345678901");
			// title标题
			oks.setTitle(infoContent.getName());
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://downloads.example/apk/app.apk");
			// text是分享文本
			oks.setText(infoContent.getContent());
			// imagePath是图片的本地路径
			oks.setImagePath(RcApplication.SHARE_IMAGE);
			// url是分享的链接
			oks.setUrl("http://downloads.example/apk/app.apk");
			// 是否静默分享，此参数是可选项
			oks.setSilent(silent);
			if (platform != null) {
				oks.setPlatform(platform);
			}
			// 显示编辑界面分享
			oks.show(this);
		}
	}

	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// arg1 codes the outcome (1 done, 2 error, 3 cancel), arg2 carries the action and obj the
		// platform, as handleMessage expects.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	public void onCancel(Platform palt, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = palt;
		handler.sendMessage(msg);
	}

	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		handler.sendMessage(msg);
	}

	/**
	 * Built with this activity as its Callback, so every message lands in handleMessage on the
	 * thread that created the activity.
	 */
	protected Handler handler = new Handler(this);

	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		// With arg1 2, arg2 9 and a platform named X the toast reads "X caught error at 9"; an
		// unknown arg1 shows the bare action number.
		String text = "" + msg.arg2;
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = plat.getName() + " completed at " + text;
		}
			break;
		case 2: {
			// 失败
			text = plat.getName() + " caught error at " + text;
		}
			break;
		case 3: {
			// 取消
			text = plat.getName() + " canceled at " + text;
		}
			break;
		}

		Toast.makeText(JobInfoDetailsActivity.this, text,
				Toast.LENGTH_SHORT).show();
		// Returning false lets the Handler's own handleMessage run too, and a plain Handler does
		// nothing there.
		return false;
	}

	/**
	 * Fetches each image the HTML names and sizes it to the screen width less 40 px, keeping its
	 * aspect; on a 1080 px screen a 500×250 image gets bounds 1040×520.
	 */
	Html.ImageGetter getter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String imgUrl) {
			Drawable drawable = new BitmapDrawable(JsonParseUtil.getImgByUrl(
					imgUrl, JobInfoDetailsActivity.this));
			DensityUtil.dip2px(JobInfoDetailsActivity.this, 120);
			if (drawable != null) {
				int itemw = drawable.getIntrinsicWidth();
				int itemh = drawable.getIntrinsicHeight();
				int sWidth = DensityUtil
						.getScreenWidth(JobInfoDetailsActivity.this);
				// Skipping a zero width avoids dividing by zero, so such an image keeps its
				// default bounds.
				if (itemw != 0) {
					drawable.setBounds(0, 0, sWidth - 40, (sWidth - 40) * itemh
							/ itemw);
				}
			}
			return drawable;
		}
	};
	ImageView detail_image;
	TextView detail_content;

	@Override
	public void onClick(View v) {
		// Both buttons share one rule: once contolType is "up" or "down", any further vote is
		// refused with a toast and nothing is sent.
		if (v == infoDetails_up) {
			if ("up".equals(contolType) || "down".equals(contolType)) {
				Toast.makeText(JobInfoDetailsActivity.this, "请勿重复操作！",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				contolType = "up";
				// The shown count is the loaded count plus one, not a fresh server value; "12"
				// becomes 13, and Integer.valueOf throws on a non-numeric count.
				infoDetails_up.setText(String.valueOf(Integer.valueOf(infoContent.getUpcount()) + 1));
			}
		} else if (v == infoDetails_down) {
			if ("up".equals(contolType) || "down".equals(contolType)) {
				Toast.makeText(JobInfoDetailsActivity.this, "请勿重复操作！",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				contolType = "down";
				infoDetails_down.setText(String.valueOf(Integer.valueOf(infoContent
						.getDowncount()) + 1));
			}
		}
		// Arguments are the user id, the info id and the vote type, in operatingInformation's order.
		new InfoContolAyncTask().execute(RcApplication.instance.getUserInfoId(),
				infoContent.getId(), contolType);
	}

	/**
	 * Sends one vote off the main thread and shows success for any non-null reply, failure
	 * otherwise.
	 */
	class InfoContolAyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = RcDataApi.operatingInformation(params[0], params[1],
						params[2]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			// Either exception leaves result null, so onPostExecute reports failure.
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(JobInfoDetailsActivity.this,
					"", "数据加载中，请稍候...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				Toast.makeText(JobInfoDetailsActivity.this, "操作成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(JobInfoDetailsActivity.this, "操作失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class InfoDetailsAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = RcDataApi.getInfomationContent(params[0], params[1]);
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(JobInfoDetailsActivity.this,
					"", "数据加载中，请稍候...");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				try {
					// On a JSONException infoContent keeps its earlier value, null on first load,
					// and the null branch below then closes the screen.
					infoContent = JsonParseUtil.paresInfoContent(result);
				} catch (JSONException e) {
					Toast.makeText(JobInfoDetailsActivity.this, "获取数据失败",
							Toast.LENGTH_SHORT).show();
				}
				if (infoContent != null) {
					infoDetails_content_layout.setVisibility(View.VISIBLE);
					infoDetails_name.setVisibility(View.VISIBLE);
					infoDetails_name.setText(infoContent.getName());
					// The article's HTML is loaded with an empty base URL, and JavaScript is
					// switched off in the settings that follow.
					infoDetails_content.loadDataWithBaseURL("",
							infoContent.getContent(), "text/html", "utf-8", "");
					WebSettings setting = infoDetails_content.getSettings();
					setting.setAppCacheEnabled(true);
					setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					setting.setJavaScriptEnabled(false);
					setting.setDisplayZoomControls(false);//不显示控制面板
					setting.setSupportZoom(false);//不支持缩放
					setting.setBuiltInZoomControls(true);
					setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
					// Of the two layout calls, SINGLE_COLUMN is the value left in place.
					setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					
					Log.e("============", infoContent.getContent());
					infoDetails_up.setText(infoContent.getUpcount());
					infoDetails_down.setText(infoContent.getDowncount());
					// The server's record of this user's vote, which onClick checks to block a
					// second vote.
					contolType = infoContent.getControlType();
				} else {
					Toast.makeText(JobInfoDetailsActivity.this, "获取数据失败",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(JobInfoDetailsActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Turns the article HTML into styled text off the main thread, with no image getter, and sets
	 * it on the given TextView unless the activity is finishing; infoContent must already be
	 * loaded.
	 */
	class TextTask extends AsyncTask<TextView, Void, Spanned> {
		TextView mTextView;

		@Override
		protected Spanned doInBackground(TextView... params) {
			mTextView = params[0];
			return Html.fromHtml(infoContent.getContent(), null, null);
		}

		@Override
		protected void onPostExecute(Spanned result) {
			super.onPostExecute(result);
			if (!isFinishing()) {
				mTextView.setText(result);
			}
		}

	}
}
