/*
 * Shows a centered popup list of options and, when it closes, reports the chosen option to a
 * listener. Tapping a row marks that option checked and dismisses the popup, and touching outside
 * dismisses it too. Either way the dismiss listener hides the optional mask view, then calls the
 * listener for every checked option in the list, passing the position given to the constructor.
 * The list is the caller's own, so checked flags set here stay on it after the popup closes.
 */
package com.syrarex.rcclient.gui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.adapter.PopListAdapter;
import com.syrarex.rcclient.model.SeekOption;
import com.syrarex.rcclient.ui.AccountSettingActivity;
import com.syrarex.rcclient.ui.AdvancedSearchActivity;
import com.syrarex.rcclient.ui.ResumeManagerFragment;
import com.syrarex.rcclient.ui.ResumeModificationActivity;
import com.syrarex.rcclient.ui.SeekJobFragment;

import java.util.List;

/**
 * 弹出选项列表，选中后通知监听者
 */  	
public class ChoosePop implements AdapterView.OnItemClickListener,View.OnTouchListener {
	
	private List<SeekOption> mData;
	private TextView poptitle;
	private ListView mListView;
	private PopListAdapter mAdapter;
	private View mView;
	private PopupWindow mPopupWindow;
	/**
	 * Caller-supplied tag handed back unchanged in onOptionChecked, so one listener can tell
	 * several popups apart; it is not the tapped row index.
	 */
	private int positon;
	private View maskView;
	//PopupWindow的关闭事件，在此事件中让灰色过渡帧变为不可见，并通知选中的选项
	PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// Runs on every dismissal, whether from a row tap or an outside touch, so the mask is
			// hidden and the report is made in one place.
			if(maskView != null){
				maskView.setVisibility(View.GONE);
			}
			if(onCheckedListener != null){
				// If more than one option is checked, the listener is called once for each, in
				// list order; with none checked it is not called at all.
				for (SeekOption seekOption : mData) {
					if(seekOption.getIsChecked()){
						onCheckedListener.onOptionChecked(positon, seekOption);
					}
				}
			}
		}
	};

	private OnCheckedListener onCheckedListener;
	
	public ChoosePop(Context context, List<SeekOption> data, String title_name,int position) {
		this.mData = data;
		this.positon = position;
		mView = View.inflate(context, R.layout.popup, null);
		poptitle = (TextView) mView.findViewById(R.id.poptitle);
		poptitle.setText(title_name);
		mListView = (ListView)mView.findViewById(R.id.option_listview);
		mAdapter = new PopListAdapter(context, mData);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		// More than ten options get a fixed 380 by 680 pixel window so the list scrolls inside it;
		// shorter lists keep the 380 pixel width and wrap their height.
		if(mData.size() > 10){
			mPopupWindow = new PopupWindow(mView,380,680,true);
		}else{
			mPopupWindow = new PopupWindow(mView,380,WindowManager.LayoutParams.WRAP_CONTENT,true);
		}
		mPopupWindow.setTouchInterceptor(this);
		mPopupWindow.setFocusable(true);  
        mPopupWindow.setOutsideTouchable(true);  
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_list_item_bg));  
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);  
        mPopupWindow.setOnDismissListener(mOnDismissListener);  
	}
	
	/**
	 * 居中显示弹窗
	 * @param view 主要显示的view
	 * @param maskView 弹窗显示时可见的遮罩layout，可为null
	 */
	public void showPopupWindow(View view,View maskView) {  
		this.maskView = maskView;
        if(maskView != null){
        	maskView.setVisibility(View.VISIBLE);
        }
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);  
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only sets the flag; the listener is told from onDismiss, after the window has closed.
		mData.get(position).setIsChecked(true);
		mPopupWindow.dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			mPopupWindow.dismiss();
			return true;
        }
		return false;
	}
	
	/**
	 * Each overload stores an object of one specific screen class, which compiles only because
	 * that class implements OnCheckedListener; onDismiss skips the report while none has been set.
	 */
	public void setOnCheckedListener(SeekJobFragment seekJobFragment)
	{
		this.onCheckedListener		= seekJobFragment;
	}
	
	public void setOnCheckedListener(AdvancedSearchActivity advancedSearchActivity)
	{
		this.onCheckedListener		= advancedSearchActivity;
	}
	
	public void setOnCheckedListener(ResumeModificationActivity resumeModificationActivity)
	{
		this.onCheckedListener		= resumeModificationActivity;
	}
	
	public void setOnCheckedListener(ResumeManagerFragment resumeManagerFragment)
	{
		this.onCheckedListener		= resumeManagerFragment;
	}
	
	public void setOnCheckedListener(AccountSettingActivity accountSettingActivity)
	{
		this.onCheckedListener		= accountSettingActivity;
	}
	
	public interface OnCheckedListener {
		void onOptionChecked(int postion,SeekOption option);
	}

}
