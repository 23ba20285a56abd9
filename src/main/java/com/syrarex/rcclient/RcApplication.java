/*
 * Holds process-wide state for the app: a static instance, the "rcclient" preferences with login
 * details and settings, a cached UserInfo, and the latest Baidu location fix. onCreate calls init
 * and then initBD. init loads the font and option lists, opens the preferences, starts a
 * background re-login with the stored credentials, applies the push and screen-on settings,
 * prepares the share image file and starts UpdateService. initBD configures and starts the
 * LocationClient, and MyLocationListenner stops it after the first non-null fix. init must assign
 * sPreferences before initUserInfo and initSettings read it, and mLocationClient must exist before
 * getLocationDate configures it.
 */
package com.syrarex.rcclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.syrarex.rcclient.model.PhoneInfo;
import com.syrarex.rcclient.model.SeekJobSecondData;
import com.syrarex.rcclient.model.SeekOptionDetails;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.model.VersionInfo;
import com.syrarex.rcclient.service.NoticeService;
import com.syrarex.rcclient.service.UpdateService;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.XmlToArrays;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;

public class RcApplication extends Application{
	/**
	 * City of the most recent non-null fix delivered to MyLocationListenner; null until one
	 * arrives.
	 */
	public String mCity;
	/**
	 * The first call builds the cache by parsing the JSON stored under "userinfo", and a parse
	 * failure leaves it null. Later calls overwrite the cached object's fields from the separate
	 * preference keys, so values last committed by saveUserInfo replace fields set directly on the
	 * object.
	 */
	public UserInfo getUserInfo() {
		if(userInfo==null){
			String user = sPreferences.getString("userinfo", "");
			try {
				userInfo = JsonParseUtil.parseLogin(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			userInfo.setUsername(sPreferences.getString("username", ""));
			userInfo.setPwd(sPreferences.getString("userpwd", ""));
			userInfo.setRegistrationstatus(sPreferences.getBoolean("userinforeg", false));
			userInfo.setRegistrationdaynumber(sPreferences.getInt("userinforegnum", 0));
			userInfo.setApplicationnumber(sPreferences.getInt("userinfoapply", 0));
			userInfo.setCreditsnumber(sPreferences.getInt("userinfocredit", 0));
			userInfo.setCollectionnumber(sPreferences.getInt("userinfoenshrine", 0));
			userInfo.setInterviewnumber(sPreferences.getInt("userinfonotice", 0));
		}
		return userInfo;
	}
	
	public String getUserName(){
		return sPreferences.getString("username", "");
	}
	
	public String getUserPwd(){
		return sPreferences.getString("userpwd", "");
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * Reads only the cached object, never preferences, so it returns "" until getUserInfo,
	 * setUserInfo or the background login has filled the cache.
	 */
	public String getUserInfoId(){
		if(userInfo==null){
			return "";
		}else{
			return userInfo.getId();
		}
	}


	/**
	 * Starts at -1, while the group and child positions start at 0, until setLastPostion stores
	 * all three together.
	 */
	private int position_last = -1;

	private int groupPositon_last;
	private int childPosition_last;
	/**
	 * Full path of the JPEG prepared by initImagePath, or null if any step there threw.
	 */
	public static String SHARE_IMAGE;
	public static File imageCacheFile;
	private List<List<SeekOptionDetails>> children;
	/**
	 * Assigned at the start of init; LoginAsysnTask writes its results back through it.
	 */
	public static RcApplication instance;
	private LocationClient mLocationClient;
	private SharedPreferences sPreferences;
	/**
	 * A single editor shared by every setter here; each setter commits right after its puts.
	 */
	private SharedPreferences.Editor sEditor;
	/**
	 * Keeps start and stop of the location client paired, so repeated calls to either one do
	 * nothing.
	 */
	private boolean isOpenLocation;
	private BDLocation mylocation;
	private UserInfo userInfo;
	private Typeface typeface;
	private LocationClientOption option;
	private Context mContext;
	private Toast mToast;
	private SeekJobSecondData seekJobSecondData;
	public PhoneInfo info;
	public SharedPreferences mShare;
	public String city;
	private static final String FILE_NAME="/pic.jpg";
	private static final String PUSH="push";
	private boolean isPush;
	private boolean isBright;
	/**
	 * Created on the first enable and reused afterwards; release is skipped if it was never
	 * created.
	 */
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Built at field initialisation so it already exists when initBD registers it.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	
	public SeekJobSecondData getSeekJobSecondData() {
		return seekJobSecondData;
	}

	public void setSeekJobSecondData(SeekJobSecondData seekJobSecondData) {
		this.seekJobSecondData = seekJobSecondData;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Context used to create the shared Toast in the showToast methods.
		mContext = getBaseContext();
		
		isOpenLocation=false;
		// init runs before initBD, so the preferences and user state are ready before location
		// starts.
		init();
		initBD();
	}
	
	private void init(){
		instance=this;
		typeface = Typeface.createFromAsset(getAssets(),"fonts/FZMWFont.ttf");
		children = XmlToArrays.getInstance().getchildrenList(this);
		
		sPreferences = getSharedPreferences("rcclient", MODE_PRIVATE);
		sEditor = sPreferences.edit();
		
		initUserInfo();
		initSettings();
		initImagePath();

		// UpdateService is started on every process start, whatever the stored settings are.
		startService(new Intent(getBaseContext(), UpdateService.class));
	}
	
	private void initUserInfo(){
		if(sPreferences == null){
			sPreferences = getSharedPreferences("rcclient", MODE_PRIVATE);
		}
		String name=sPreferences.getString("username", "");
		String pwd=sPreferences.getString("userpwd", "");
		
		// Auto-login runs only when both the stored name and password are non-empty. It is
		// asynchronous, so getUserInfo can still return the stored copy until onPostExecute
		// replaces it.
		if(name!=null&&name.length()>0&&pwd!=null&&pwd.length()>0){
			new LoginAsysnTask().execute(new String[]{name,pwd});
		}
	}
	
	public void initSettings(){
		info = new PhoneInfo(getApplicationContext());
		// The push setting defaults to true when the key is absent, so NoticeService starts on a
		// first launch; isBright defaults to false.
		isPush = sPreferences.getBoolean(PUSH, true);
		if(isPush){
			startService(new Intent(this, NoticeService.class));
		}
		isBright = sPreferences.getBoolean("isBright", false);
		setWakeLockOn(isBright);
	}
	
	public SharedPreferences.Editor getSeditor(){
		return sEditor;
	}

	private void initImagePath(){
		try{
			// With external storage mounted the result is <external root>/RcClient/pic.jpg;
			// otherwise it is <app files dir>/RcClient/pic.jpg.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()){
				SHARE_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RcClient";
			}else{
				SHARE_IMAGE = getFilesDir().getAbsolutePath() + "/RcClient";
			}
			File rcFile=new File(SHARE_IMAGE);
			if(!rcFile.exists()){
				// mkdir creates only the last folder, which works here because its parent is an
				// existing root.
				rcFile.mkdir();
			}
			
			// The file name is appended only after the folder is made, so mkdir receives the
			// directory and not the file path.
			SHARE_IMAGE = SHARE_IMAGE+FILE_NAME;
			rcFile = new File(SHARE_IMAGE);
			// An existing file is left as it is; only a newly created one is filled with the rc
			// drawable as a JPEG at quality 100.
			if(!rcFile.exists()){
				rcFile.createNewFile();
				
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.rc);
				FileOutputStream fos = new FileOutputStream(rcFile);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		}catch(Exception t){
			Log.e("app", "-----------"+t.getCause()+"-----------");
			Log.e("app", "-----------"+t.toString()+"-----------");
			SHARE_IMAGE = null;
		}
	}
	
	public Boolean isBright(){
		return isBright;
	}
	
	public void setIsBright(Boolean bright){
		// Persists the choice and then applies it at once by taking or releasing the wake lock.
		isBright = bright;
		sEditor.putBoolean("isBright", isBright);
		sEditor.commit();
		setWakeLockOn(isBright);
	}
	
	@SuppressLint("Wakelock")
	private void setWakeLockOn(boolean on){
		if(on){
			if(wakeLock==null){
				PowerManager pManager = (PowerManager)getSystemService(POWER_SERVICE);
				// FULL_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
				wakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "FiLock");			
			}
			wakeLock.acquire();
		}else{
			if(wakeLock!=null)
				wakeLock.release();
		}
	}
	
	public void setPush(boolean isPush){
		// The preference is committed before NoticeService is started or stopped, and the field is
		// updated last.
		sEditor.putBoolean(PUSH, isPush);
		sEditor.commit();
		if(isPush){
			startService(new Intent(this, NoticeService.class));
		}else{
			stopService(new Intent(this, NoticeService.class));
		}
		this.isPush = isPush;
	}
	
	//询问是否强制的升级对话框
	public void createUpdateDialog(VersionInfo version){
		version.getApkurl();
		AlertDialog.Builder updateDialog = new AlertDialog.Builder(
				getApplicationContext());
		
		Resources res = getResources();
		updateDialog.setTitle(res.getString(R.string.dialog_version_title));
		updateDialog.setPositiveButton(
				res.getString(R.string.dialog_version_button_update), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		
		// "0" is the forced case: there is no cancel button and back cannot dismiss the dialog.
		// Any other value adds a cancel button that just closes the dialog.
		if("0".equals(version.getIsforce())){
			updateDialog.setMessage(res.getString(R.string.dialog_version_message_must)+version.getAppversion());
			//当强制升级时，dialog不可以被取消（强制）
			updateDialog.setCancelable(false);
		}else{
			updateDialog.setMessage(res.getString(R.string.dialog_version_message)+version.getAppversion());
			updateDialog.setNegativeButton(
					res.getString(R.string.dialog_version_button_cancel), null);
		}
		AlertDialog dialog = updateDialog.create();
		// The builder uses the application context, not an activity, so the window is given the
		// system alert type before show.
		dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		dialog.show();
	}


	public Boolean isPush(){
		return isPush;
	}
	
	public Typeface getTypeface(){
		return typeface;
	}
	
	/**
	 * 设置本地用户信息
	 * @param userInfoStr,存放的用户信息
	 * pwd是登录后台的密码
	 */
	public void saveUserInfo(String userInfoStr,String pwd){
		// If either argument is non-null, the JSON is parsed into the cache and stored both raw
		// and split into the separate keys. A parse failure returns before anything is written. If
		// both are null, every key is reset to "", false or 0, so initUserInfo later skips
		// auto-login; the cached object is not cleared in that branch.
		if(userInfoStr!=null||pwd!=null){
			try {
				userInfo=JsonParseUtil.parseLogin(userInfoStr);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			sEditor.putString("userinfo", userInfoStr);
			sEditor.putString("username", userInfo.getUsername());
			Log.e("用户名=========", userInfo.getUsername());
			sEditor.putString("userpwd", pwd);
			sEditor.putBoolean("userinforeg", userInfo.getRegistrationstatus());
			sEditor.putInt("userinforegnum", userInfo.getRegistrationdaynumber());
			sEditor.putInt("userinfocredit", userInfo.getCreditsnumber());
			sEditor.putInt("userinfoapply", userInfo.getApplicationnumber());
			sEditor.putInt("userinfoenshrine", userInfo.getCollectionnumber());
			sEditor.putInt("userinfonotice", userInfo.getInterviewnumber());
			
		}else{
			sEditor.putString("userinfo", "");
			sEditor.putString("username", "");
			sEditor.putString("userpwd", "");
			sEditor.putBoolean("userinforeg", false);
			sEditor.putInt("userinforegnum", 0);
			sEditor.putInt("userinfocredit", 0);
			sEditor.putInt("userinfoapply", 0);
			sEditor.putInt("userinfoenshrine", 0);
			sEditor.putInt("userinfonotice", 0);
		}
		sEditor.commit();
		
	}
	
	/**
	 * Stores the object's own createJson output and its password. The cached userInfo field is not
	 * changed here.
	 */
	public void saveUserInfo(UserInfo info){
		sEditor.putString("userinfo", info.createJson());
		sEditor.putString("username", info.getUsername());
		Log.e("======================userInfo.getUsername()", info.getUsername());
		sEditor.putString("userpwd", info.getPwd());
		sEditor.putBoolean("userinforeg", info.getRegistrationstatus());
		sEditor.putInt("userinforegnum", info.getRegistrationdaynumber());
		sEditor.putInt("userinfocredit", info.getCreditsnumber());
		sEditor.putInt("userinfoapply", info.getApplicationnumber());
		sEditor.putInt("userinfoenshrine", info.getCollectionnumber());
		sEditor.putInt("userinfonotice", info.getInterviewnumber());
		
		sEditor.commit();
	}
	
	public void setLastPostion(int groupPosition,int childPostion,int position_last){
		groupPositon_last = groupPosition;
		childPosition_last = childPostion;
		this.position_last = position_last;
	}
	public int getChildPosition_last(){
		return childPosition_last;
	}
	
	public int getGroupPositon_last() {
		return groupPositon_last;
	}

	public int getPosition_last() {
		return position_last;
	}

	public List<List<SeekOptionDetails>> getChildren() {
		return children;
	}

	public void setChildren(List<List<SeekOptionDetails>> children) {
		this.children = children;
	}
	
	public void showToastLong(String msg) {
		// One Toast is reused: a later call changes the text of that toast and shows it again. Its
		// duration stays the one set when it was first made, so showToastShort followed by
		// showToastLong still shows for the short time.
		if (mToast == null)
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		else
			mToast.setText(msg);
		mToast.show();
	}

	public void showToastLong(int msg) {
		if (mToast == null)
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		else
			mToast.setText(msg);
		mToast.show();
	}

	public void showToastShort(String msg) {
		if (mToast == null)
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		else
			mToast.setText(msg);
		mToast.show();
	}

	public void showToastShort(int msg) {
		if (mToast == null)
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		else
			mToast.setText(msg);
		mToast.show();
	}
	
	/**
	 * Takes the name and password as params[0] and params[1]. The password is kept in a field
	 * because onPostExecute receives only the server reply.
	 */
	class LoginAsysnTask extends AsyncTask<String, Void, String>{

		String pwd;
		
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				pwd = params[1];
				result = RcDataApi.userLogin(params[0], params[1]);
			} catch (Exception e) {
				Log.e("userinfo", "--------"+e.toString() +
						"---------------------");
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			
			if(result == null) return;
			try {
				UserInfo uInfo = JsonParseUtil.parseLogin(result);
				// A reply is accepted only if it parses to a user with a non-null id.
				if(uInfo == null || uInfo.getId()==null)
				{
					return;
				}else{
					uInfo.setPwd(pwd);
					// The preferences get the raw reply plus the password used for this request.
					// setUserInfo then caches uInfo, which carries that password.
					instance.saveUserInfo(result,pwd);
					instance.setUserInfo(uInfo);
				}
				
			} catch (JSONException e) {
				// A malformed reply only shows a toast; the stored credentials stay as they were.
				Toast.makeText(getBaseContext(), "数据解析错误", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	private void initBD(){
		mShare = getSharedPreferences("getcity", MODE_PRIVATE);
		mLocationClient = new LocationClient(this);
		// The listener is registered before getLocationDate starts the client, so the first fix is
		// not missed.
		mLocationClient.registerLocationListener(myListener);
		getLocationDate();
	}

	public void startLocation()
	{
		if(isOpenLocation == false && mLocationClient !=null)
		{
			mLocationClient.start();
			isOpenLocation = true;
		}
	}
	private void closeLocation()
	{
		if(mLocationClient != null && isOpenLocation)
		{
			mLocationClient.stop();
			isOpenLocation = false;
		}
	}
	public void requestLocation()
	{
		// When the client is running, the options are set again before a fresh fix is requested;
		// otherwise the client is just started, which returns a fix through the listener.
		if(mLocationClient !=null && mLocationClient.isStarted())
		{
			getLocationDate();
			mLocationClient.requestLocation();
		}
		else
		{
			startLocation();
		}
	}

	public void setLocaiton(BDLocation location)
	{
		mylocation = location;
	}
	public BDLocation getLocation()
	{
		return mylocation;
	}


	public class MyLocationListenner implements BDLocationListener {
    	
        @Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only shows a toast and leaves the client running, so the 1000 ms scan
			// keeps trying.
			if (location == null) {
				Toast.makeText(getApplicationContext(), "定位失败，请重试！", Toast.LENGTH_LONG).show();
			} else {
				// Stops the client after the first fix, ending the repeated scans until
				// startLocation or requestLocation runs again.
				closeLocation();
				setLocaiton(location);
				mCity = location.getCity();
			}
		}

    }

	public void getLocationDate()
	{
		// Builds new options on every call and starts the client if it is not already open. If
		// mLocationClient were null, the resulting NullPointerException would be caught and logged
		// here.
		option = new LocationClientOption();
		try{
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
			option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
			// A span of 1000 ms or more makes the client report repeatedly, and closeLocation in
			// the listener ends the repeats.
			option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
			//可选，设置是否需要地址信息，默认不需要
			option.setIsNeedAddress(true);
			//可选，设置是否需要设备方向结果
			option.setNeedDeviceDirect(true);		
			mLocationClient.setLocOption(option);
			option.setOpenGps(true);		
			startLocation();
		}catch(Exception e){
			Log.e("location", "打开定位异常"+e.toString());            
		}
	}	
    
}
