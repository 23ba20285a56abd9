/*
 * Builds a selected-item row, a text with a delete icon whose clicks go to an OnDeletedListener.
 * The class is a View only by type: buildView inflates a separate layout and returns it for the
 * caller to add. setMsg must come before buildView, because the text is copied once at inflation,
 * and buildView must come before delView, which hides the inflated layout.
 */
package com.syrarex.rcclient.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.rcclient.R;

public class DelSelectedView extends View implements View.OnClickListener
{
	private String msg;
	private LayoutInflater lInflater;
	public OnDeletedListener onDeletedListener;
	/**
	 * 这个option布局
	 */
	private View view;
	private Context context;

	public DelSelectedView(Context context)
	{
		super(context);
		this.context				= context;
	}
	
	/**
	 * 初始化布局
	 */
	public View buildView()
	{
		lInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = lInflater.inflate(context.getResources().getLayout(R.layout.gui_selectedview),null);
		ImageView imageDel = (ImageView)view.findViewById(R.id.selected_del);
		imageDel.setOnClickListener(this);
		TextView mTextView = (TextView)view.findViewById(R.id.selected_text);
		mTextView.setText(msg);
		return view;
	}
	
	/**
	 * 设置消失方法
	 */
	public void delView(){
		view.setVisibility(View.GONE);
	}
	
	/**
	 * 设置text
	 */
	public void setMsg(String msg){
		this.msg = msg;
	}
	
	@Override
	public void onClick(View v)
	{
		if (onDeletedListener != null)
		{
			// Passes the delete icon itself as v; with no listener set the click does nothing.
			onDeletedListener.onClick(v);
		}
	}
	
	public void setOnDelListener(OnDeletedListener onDelListener)
	{
		this.onDeletedListener = onDelListener;
	}

	//自定义的删除的监听接口
	public interface OnDeletedListener
	{
		void onClick(View v);
	}
}
