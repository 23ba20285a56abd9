/*
 * Shows the signed-in user's avatar, nickname and a list of resume actions, and runs the chosen
 * action as a background request. onCreateView and onResume both fill the header and call
 * setListView, which picks the rows from the user's resume flag and marks the last row with the
 * shield state. A row click either fetches the resume and opens the edit or preview screen, asks
 * the server to refresh it, or opens a ChoosePop. The ChoosePop's choice comes back through
 * onOptionChecked and is sent by ShieldAsynTask. isEdit is set before each fetch starts, and the
 * fetch's onPostExecute reads it.
 */
package com.syrarex.rcclient.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.RmAdapter;
import com.syrarex.rcclient.gui.ChoosePop;
import com.syrarex.rcclient.gui.CircularImage;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.util.AsyncImageLoader;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.util.XmlToArrays;
import com.syrarex.rcclient.webservice.RcDataApi;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serves as both listeners itself: list rows report clicks to onItemClick, and the visibility
 * popup reports its choice to onOptionChecked.
 */
public class ResumeManagerFragment extends Fragment implements  AdapterView.OnItemClickListener ,ChoosePop.OnCheckedListener{
	/**
	 * 为当前页面绑定视图
	 */
	private View view; 
	
	private CircularImage userHead;//个人头像
	private TextView account;//用户帐号
	private TextView mNewResume;
	/**
	 * Rows of the action list, replaced by setListView and changed in place by onOptionChecked;
	 * the adapter shows such changes after notifyDataSetChanged.
	 */
	private List<SeekOption> list_rm;
	private RmAdapter adapter;
	/**
	 * Result of the last fetch; set to null on a parse error so an earlier resume is not reopened.
	 */
	private Resume resume;
	/**
	 * 为true时进入简历编辑页面，否则进入简历预览页面
	 */
	private Boolean isEdit=false;
    /**
     * 简历是否公开
     */
    private List<SeekOption> mData;
    /**
	 * 菜单选择
	 */
	private ChoosePop mPChoosePop;
	
	/**
	 * Passed to ChoosePop.showPopupWindow together with the clicked row view.
	 */
	private LinearLayout track;
	
	/**
	 * Shared by the two loading tasks: each onPreExecute assigns a new dialog, and each
	 * onPostExecute dismisses the one held at that moment.
	 */
	private ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in the view field because onResume rebuilds the list from the same view.
		view=inflater.inflate(this.getActivity().getResources().getLayout(R.layout.fragment_resumemanger), null);
		userHead=(CircularImage)view.findViewById(R.id.userhead);
		account=(TextView)view.findViewById(R.id.resume_account);
		if(RcApplication.instance.getUserInfo()!=null){
			// The avatar can arrive two ways: as a non-null return value, applied just below, or
			// later through imageLoaded.
			Drawable mDrawable=new AsyncImageLoader().loadDrawable(RcApplication.instance.getUserInfo().getPicBaseCode(),
					RcApplication.instance.getUserInfoId(), new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable) {
							userHead.setImageDrawable(imageDrawable);
						}
					});
			if(mDrawable!=null){
				userHead.setImageDrawable(mDrawable);
			}
			account.setText(RcApplication.instance.getUserInfo().getNickname());
		}
		track=(LinearLayout)view.findViewById(R.id.track);
		setListView(view);
		return view;
	}
	@Override
	public void onResume() {

		super.onResume();
		// Repeats the header and list setup from onCreateView, so a new avatar, nickname, resume
		// flag or shield flag shows when the user returns, for example after creating a resume.
		if(RcApplication.instance.getUserInfo()!=null){
			Drawable mDrawable=new AsyncImageLoader().loadDrawable(RcApplication.instance.getUserInfo().getPicBaseCode(),
					RcApplication.instance.getUserInfoId(), new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable) {
							userHead.setImageDrawable(imageDrawable);
						}
					});
			if(mDrawable!=null){
				userHead.setImageDrawable(mDrawable);
			}
			account.setText(RcApplication.instance.getUserInfo().getNickname());
		}
		setListView(view);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Creates a new adapter on every call, so the list shows the current list_rm with the click
	 * listener attached again.
	 */
	public void setListView(View view){
		ListView listView=(ListView) view.findViewById(R.id.rm_listview);
		// Signed out (the callers check this too): no list to build.
		if(RcApplication.instance.getUserInfo()==null){
			return;
		}
		// Any value other than "0" or "1" leaves list_rm as it was, so the branches below then
		// work on the previous list, or on none.
		if("0".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())){
			list_rm=XmlToArrays.getInstance().optionToList(getActivity(), R.array.RmList_NoTitles);
		}else if("1".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())){
			list_rm=XmlToArrays.getInstance().optionToList(getActivity(), R.array.RmList_Titles);
		}
		// The last row is the visibility row: shield "1" checks it and shows 公开, shield "0"
		// unchecks it and shows 不公开, and any other value leaves it as loaded.
		if(list_rm!=null&&"1".equals(RcApplication.instance.getUserInfo().getShield())){
			list_rm.get(list_rm.size()-1).setIsChecked(true);
			list_rm.get(list_rm.size()-1).setCheckedContent("公开");
		}else if(list_rm!=null&&"0".equals(RcApplication.instance.getUserInfo().getShield())){
			list_rm.get(list_rm.size()-1).setIsChecked(false);
			list_rm.get(list_rm.size()-1).setCheckedContent("不公开");
		}
		adapter=new RmAdapter(this, getActivity(), list_rm);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	/**
	 * 创建简历
	 */
	public void createPersonalResmue(){
		isEdit=true;
		new PersonalResmueAsyncTask().execute(RcApplication.instance.getUserInfoId(),"");
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows mean different things depending on the same flag setListView used. With "0", only
		// row 0 acts, creating a resume. With "1", row 0 previews, 1 refreshes, 2 edits and 5
		// opens the visibility popup. Other rows do nothing.
		if(RcApplication.instance.getUserInfo()!=null){
			if("0".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())){
				switch (position) {
				case 0:
					createPersonalResmue();
					break;
				default:
					break;
				}
			}else if("1".equals(RcApplication.instance.getUserInfo().getHaspersonnelresume())){
				switch (position) {
				case 0:
					isEdit=false;
					new PersonalResmueAsyncTask().execute(RcApplication.instance.getUserInfoId(),"");
					break;
				case 1:
					new PersonalResmueRefreshAsyncTask().execute(RcApplication.instance.getUserInfoId(),"");
					break;
				case 2:
					isEdit=true;
					new PersonalResmueAsyncTask().execute(RcApplication.instance.getUserInfoId(),"");
					break;
				case 5:
					// Pairs the titles in R.array.open with the ids in R.array.open_Id. The row
					// position goes to ChoosePop, so onOptionChecked gets 5 back.
					mData = XmlToArrays.getInstance().getOptionList(getActivity(), R.array.open, R.array.open_Id);
					mPChoosePop=new ChoosePop(getActivity(), mData, "简历是否公开", position);
					 mPChoosePop.showPopupWindow(view, track);  
					mPChoosePop.setOnCheckedListener(this);
					break;
				default:
					break;
				}
				
			}
			
		}
	}
	
	@Override
	public void onOptionChecked(int position, 
			SeekOption seekOption) {
		// Only position 5 acts. The row shows the chosen title at once, before the server answers,
		// and ShieldAsynTask then sends the option id; a failed request only shows a toast and
		// leaves the row text as chosen.
		switch (position) {
		case 5:
			list_rm.get(position).setIsChecked(true);
			list_rm.get(position).setCheckedContent(seekOption.getTitle_name());
			adapter.notifyDataSetChanged();
			new ShieldAsynTask().execute(RcApplication.instance.getUserInfoId(),seekOption.getOptionID());
			break;
		default:
			break;
		}
		
	}
	/**
	 * Fetches the user's resume JSON on a worker thread; a JSONException leaves null, which
	 * onPostExecute reports as 简历加载失败.
	 */
	class PersonalResmueAsyncTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			String result=null;
			try {
				result=RcDataApi.getPersonalResmue( params[0],params[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=ProgressDialog.show(getActivity(), "", "数据加载中....");
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before the getActivity check, so the dialog is closed even when the
			// fragment is no longer attached.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// The user has left the screen: nothing to show.
			if(getActivity()==null){
				return;
			}
			if(result!=null){
				try {
					resume=JsonParseUtil.parsePersonalResume(result);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "数据格式出错", Toast.LENGTH_SHORT).show();
					resume=null;
				}
				// If parsing throws, no resume is opened, not even one from an earlier load.
				if(resume!=null){
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					// The resume sits in a bundle stored under the same "resumepreview" key, so
					// the opened screens reach it in two steps: the bundle extra, then the
					// serializable.
					bundle.putSerializable("resumepreview", resume);
					intent.putExtra("resumepreview", bundle);
					// isEdit, set by the click that started this task, chooses between the edit
					// and preview screens.
					if(isEdit){
						intent.setClass(getActivity(), ResumeModificationActivity.class);
					}else{
						intent.setClass(getActivity(), ResumePreViewActivity.class);
					}
					
					startActivity(intent);
				}
			}else{
				Toast.makeText(getActivity(), "简历加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Asks the server to refresh the resume; only the exact string "true" counts as success, and
	 * anything else, null included, shows the failure toast.
	 */
	class PersonalResmueRefreshAsyncTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String result=null;
			try {
				result=RcDataApi.refreshPersonalResmue( params[0],params[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=ProgressDialog.show(getActivity(), "", "正在刷新，请稍后....");
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// The user has left the screen: nothing to show.
			if(getActivity()==null){
				return;
			}
			if(result!=null&&"true".equals(result)){
				Toast.makeText(getActivity(), "简历刷新成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getActivity(), "简历加载失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Sends the user id and the chosen option id without a progress dialog. IO and XML parse
	 * errors are dropped and leave null, which shows 设置失败.
	 */
	class ShieldAsynTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// The two params are the user id and the option id from onOptionChecked, in that
				// order.
				result=RcDataApi.returnshield(params[0], params[1]);
			} catch (IOException | XmlPullParserException e1) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The user has left the screen: nothing to show.
			if(getActivity()==null){
				return;
			}
			// As with refresh, success needs the exact reply "true".
			if(result!=null&&"true".equals(result)){
				Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
