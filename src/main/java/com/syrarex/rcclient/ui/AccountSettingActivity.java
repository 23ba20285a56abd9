/*
 * A profile editing screen. It loads the logged-in user from RcApplication into the name, sex and
 * birthday fields and the avatar. The avatar can be picked from the gallery or taken with the
 * camera. Either way it goes through a 150x150 crop, is saved as a JPEG under external storage,
 * and is kept as a Base64 string. Sex is chosen from a popup list and birthday from a date dialog.
 * Pressing save sends the edited UserInfo in a background task. Only a "true" reply copies the
 * values into the application's user and persists them.
 */
package com.syrarex.rcclient.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.CameraDialog;
import com.syrarex.rcclient.gui.ChoosePop;
import com.syrarex.rcclient.gui.CircularImage;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.AsyncImageLoader;
import com.syrarex.rcclient.util.BitmapUtils;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.util.SdcardHelper;
import com.syrarex.rcclient.util.XmlToArrays;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 个人资料
 */
public class AccountSettingActivity extends BaseActivity implements
		View.OnFocusChangeListener, View.OnClickListener, ChoosePop.OnCheckedListener {
	
	
	
	private EditText user_name;
	private TextView user_sex;
	private ChoosePop mChoosePop;
	private ImageButton account_savebut;
	private LinearLayout track;
	private UserInfo userInfo;
	private ProgressDialog progressDialog;
//头像
	private CircularImage account_userhead;
	private boolean headImageHasChange;
	/* 用来标识请求照相功能的activity */
	private final int CAMERA_REQUEST_CODE = 10027;
	/* 用来标识请求gallery的activity */
	private final int IMAGE_REQUEST_CODE = 1024;
	/* 用来标识头像图片名称 */
	private final String IMAGE_FILE_NAME = "header.jpg";
	/* 用来标识请求裁剪图片的activity */
	private final int RESIZE_REQUEST_CODE = 1026;
	/**
	 * Avatar files are named by user id followed directly by "header.jpg". For example, id 42
	 * gives ".../FiClient/header/42header.jpg", with no separator.
	 */
	private String HEAD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/FiClient/header/";//头像保存位置

	/**
	 * Holds the Base64 avatar shown on screen. It starts from the stored user, is replaced after
	 * each crop, and is uploaded only when save is pressed.
	 */
	private String mCurrentPicBaseCode;
//生日
	private DatePickerDialog mDatePickerDialog;
	private RelativeLayout mRLBirthday;
	private TextView user_birthday;
	/**
	 * These fields seed the date dialog. After a pick, onDateSet stores the month plus one, so
	 * picker month 0 with day 10 is shown as "2014-1-10".
	 */
	private int mYear = 2014;
	private int mMonth = 10;
	private int mDay = 10;
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month,
				int day) {
			mYear = year;
			mMonth = month + 1;
			mDay = day;

			updateDisplay();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进入页面时隐藏键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_accountsettings);
		init();
	}

	private void init() {
		user_name = (EditText) findViewById(R.id.account_name);
		user_sex = (TextView) findViewById(R.id.account_sex);
		user_birthday = (TextView) findViewById(R.id.account_birthday);
		account_savebut = (ImageButton) findViewById(R.id.account_saveimg);
		track = (LinearLayout) findViewById(R.id.track);
		user_sex.setOnClickListener(this);
		user_birthday.setOnClickListener(this);
		account_savebut.setOnClickListener(this);
		user_name.setOnFocusChangeListener(this);
//头像
		account_userhead = (CircularImage) findViewById(R.id.account_userhead);
		account_userhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateHead();
			}
		});
		// The avatar is loaded only when a user exists, using the stored Base64 code.
		if(RcApplication.instance.getUserInfo()!=null){
			mCurrentPicBaseCode = RcApplication.instance.getUserInfo().getPicBaseCode();
			setHeadImag(mCurrentPicBaseCode);
		}
		
//生日
		mRLBirthday = (RelativeLayout) findViewById(R.id.rlbirthday);
		mRLBirthday.setOnClickListener(this);
		
		userInfo = RcApplication.instance.getUserInfo();
		// The name field falls back to the username when no nickname is set.
		user_name.setText(userInfo.getNickname()==null?userInfo.getUsername():userInfo.getNickname());
		user_sex.setText(userInfo.getSex());
		user_birthday.setText(userInfo.getBirthday());
		
	
			// Places the cursor after the last character of the prefilled name.
			user_name.setSelection(user_name.getText().toString().length());

	}

	private void setHeadImag(String code) {
		if (RcApplication.instance.getUserInfo() != null
				&& code != null) {
			// A non-null drawable returned by the call is applied immediately. The callback sets
			// the image again whenever it fires.
			Drawable mDrawable = new AsyncImageLoader().loadDrawable(
					code, RcApplication.instance
							.getUserInfoId(),
					new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable) {
							account_userhead
									.setImageDrawable(imageDrawable);
						}
					});
			if (mDrawable != null) {
				account_userhead.setImageDrawable(mDrawable);
			}
		}

	}

	// 图片文件的位置URI
	private Uri getImageUri() {
		// The camera writes to this same path, and saveImage2File overwrites it with the cropped
		// result.
		return Uri.fromFile(new File(HEAD_PATH
				+ RcApplication.instance.getUserInfo().getId()
				+ IMAGE_FILE_NAME));
	}

	private void updateHead() {
		// Offers two sources. Gallery results come back under IMAGE_REQUEST_CODE, and camera
		// results under CAMERA_REQUEST_CODE with the photo written to getImageUri().
		CameraDialog dailog = new CameraDialog(AccountSettingActivity.this);
		dailog.setClick(new CameraDialog.OnBack() {

			@Override
			public void setOnPhotoClick() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);// 调用Gallery
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, IMAGE_REQUEST_CODE);
			}

			@Override
			public void setOnCameraClick() {
				// 判断存储卡是否存在
				if (SdcardHelper.isHasSdcard()) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的存储路径
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				} else {
					RcApplication.instance.showToastLong("请插入sd卡");
				}

			}
		});
		dailog.show();
	}

	/**
	 * Drives the avatar flow. A gallery pick or a successful camera shot both go to the crop step,
	 * and the crop result is saved, read back, Base64-encoded and displayed. The gallery and crop
	 * branches check only that data is non-null, not resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// 读取相册缩放图片
		case IMAGE_REQUEST_CODE:
			if (data != null) {
				resizeImage(data.getData());
			}
			break;
		case RESIZE_REQUEST_CODE:
			// 处理结果
			if (data != null) {
				// The file must be written first, because handlerBitmap reads the image back from
				// that same path.
				saveImage2File(data, RcApplication.instance.getUserInfo()
						.getId());
				Bitmap bm = BitmapUtils
						.handlerBitmap(HEAD_PATH
								+ RcApplication.instance.getUserInfo().getId()
								+ IMAGE_FILE_NAME);
				if (bm != null) {
					mCurrentPicBaseCode = MyUtils.bitmapToBase64(bm);
					setHeadImag(mCurrentPicBaseCode);
				}

			}
			break;

		case CAMERA_REQUEST_CODE:
			if (resultCode != RESULT_OK) {
				break;
			}
			// 判断存储卡是否存在
			if (SdcardHelper.isHasSdcard()) {
				resizeImage(getImageUri());
			} else {
				RcApplication.instance.showToastLong("未找到存储卡，无法存储照片！");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 把裁剪好的图片保存到指定的位置
	 * 
	 * @param data
	 */
	private boolean saveImage2File(Intent data, String uid) {
		// The crop step returns its bitmap in the "data" extra, because resizeImage sets
		// return-data. This method writes that bitmap at full JPEG quality. It returns true only
		// when compress succeeds, and any exception is printed and yields false.
		boolean flag = false;
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			int quality = 100;
			OutputStream stream = null;
			File folder = new File(HEAD_PATH);
			if (!folder.exists()) {
				// Creates the header folder tree on the first save.
				folder.mkdirs();
			}
			try {
				stream = new FileOutputStream(folder.getAbsolutePath() + "/"
						+ RcApplication.instance.getUserInfo().getId()
						+ IMAGE_FILE_NAME);

				flag = photo.compress(format, quality, stream);
				stream.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/***
	 * 把图片裁剪为150x150
	 */
	public void resizeImage(Uri uri) {
		// Starts the system crop activity with a 1:1 frame and a 150x150 output. return-data puts
		// the cropped bitmap into the result intent instead of a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");

		// 裁剪框的比例大小（这里为1：1）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}
	public void actionButton_onClick(View v) {
		// Closes the screen without sending any edits.
		finish();
	}
	
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// While the name field has focus, its cursor shows and the background turns gray. Losing
		// focus hides the cursor and restores white.
		if (v == user_name) {
			if (hasFocus) {
				// 此处为得到焦点时的处理内容
				user_name.setCursorVisible(true);// 再次点击显示光标
				user_name.setBackgroundColor(getResources().getColor(
						R.color.textcolor_gray));
			} else {
				// 此处为失去焦点时的处理内容
				user_name.setCursorVisible(false);// 隐藏光标
				user_name.setBackgroundColor(Color.WHITE);
			}
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlbirthday:
		case R.id.account_birthday: {
			// The first showDialog(0) calls onCreateDialog synchronously, which assigns
			// mDatePickerDialog before the next line dereferences it.
			showDialog(0);
			findDatePicker((ViewGroup) mDatePickerDialog.getWindow()
					.getDecorView());
			break;
		}
		case R.id.account_sex: {
			// Options are built from two parallel arrays, one of sex names and one of their ids.
			List<SeekOption> mData = XmlToArrays.getInstance().getOptionList(
					AccountSettingActivity.this, R.array.sex, R.array.sex_Id);
			mChoosePop = new ChoosePop(AccountSettingActivity.this, mData,
					"请选择 性别", v.getId());
			mChoosePop.showPopupWindow(v, track);
			mChoosePop.setOnCheckedListener(this);
			track.setVisibility(View.GONE);
			break;
		}
		case R.id.account_saveimg:
			// Copies the on-screen values into userInfo. An empty birthday only shows a toast, and
			// no request is sent.
			userInfo.setNickname(user_name.getEditableText().toString());
			userInfo.setPicBaseCode(mCurrentPicBaseCode);
			userInfo.setSex(user_sex.getText().toString());
			userInfo.setBirthday(user_birthday.getText().toString());
			if("".equals(user_birthday.getText().toString())){
				Toast.makeText(this, "请输入您的生日！", Toast.LENGTH_SHORT).show();
			}else{
			new UserEditAsyncTask().execute(userInfo);
			}
			break;
		default:
			break;
		}

	}


	
	/** 创建日期选择对话框 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog, seeded with the current mYear, mMonth and mDay. Any other id
		// returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:
			mDatePickerDialog = new DatePickerDialog(this,
					AlertDialog.THEME_HOLO_LIGHT, mDateSetListener, mYear,
					mMonth, mDay);
			dialog = mDatePickerDialog;
			break;
		}
		return dialog;
	}

	/**
	 * Searches the view tree depth first and returns the first DatePicker found, or null when the
	 * group is null or contains none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/** 更新日期显示 */
	private void updateDisplay() {
		// Numbers are joined without zero padding, so year 2014, month 3 and day 5 become
		// "2014-3-5".
		String selectDate = new StringBuilder().append(mYear).append("-")
				.append(mMonth).append("-").append(mDay).toString();
		user_birthday.setText(selectDate);
	}

	@Override
	public void onOptionChecked(int position, SeekOption seekOption) {
		// Only the option's title is shown. The position and id are not used.
		user_sex.setText(seekOption.getTitle_name());
	}

	/**
	 * 修改用户信息
	 */
	class UserEditAsyncTask extends AsyncTask<UserInfo, Void, String> {

		@Override
		protected String doInBackground(UserInfo... params) {

			try {
				return RcDataApi.customerUserEdit(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog stays up until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(AccountSettingActivity.this,
					"", "数据请求...");
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Success is only the exact string "true". A null reply or any other text shows the
			// failure toast and leaves the stored user unchanged.
			if (result != null && "true".equals(result)) {

				UserInfo user = RcApplication.instance.getUserInfo();
				user.setNickname(user_name.getText().toString());
				user.setPicBaseCode(mCurrentPicBaseCode);
				user.setSex(user_sex.getText().toString());
				user.setBirthday(user_birthday.getText().toString());
				setHeadImag(mCurrentPicBaseCode);
				// The updated user is persisted as JSON together with its password, and then set
				// as the application's current user.
				RcApplication.instance.saveUserInfo(user.createJson(),
						user.getPwd());
				RcApplication.instance.setUserInfo(user);
				RcApplication.instance.showToastShort("保存成功");
			} else {
				RcApplication.instance.showToastShort("保存失败");
			}
		}

	}
}
