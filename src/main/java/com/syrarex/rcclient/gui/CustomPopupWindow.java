/*
 * Wraps a PopupWindow that dismisses itself when a touch lands outside it. Callers set the content
 * with setContentView, by view or by layout id, and then call preShow to apply wrap-content size,
 * focus, outside touch and a background. preShow must follow setContentView, since it throws
 * IllegalStateException while root is null. The touch interceptor installed by both constructors
 * dismisses on ACTION_OUTSIDE and lets every other event through.
 */
package com.syrarex.rcclient.gui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow基类，显示前需调用preShow()设置默认属性，点击外部区域时消失
 */  	
public class CustomPopupWindow implements View.OnTouchListener{
	public View anchor;
    public PopupWindow window;
    public View root;
    public Context context;
    public LayoutInflater inflater;
    public int windownAnimation;
    
    public CustomPopupWindow(View anchor,Context context) {
        this.anchor = anchor;
        this.context = context;
        this.window = new PopupWindow(context);
        window.setTouchInterceptor(this);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	/**
	 * Takes the context from the anchor for the window and the inflater; the public context field
	 * stays null with this constructor.
	 */
	public CustomPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        window.setTouchInterceptor(this);
        
        this.inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

  /**
   * 设置弹窗内容
   * @param root 要显示的view
   */
    public void setContentView(View root) {
        this.root = root;
        this.window.setContentView(root);
    }
    
    /**
     * Inflates without a parent, so layout parameters on the root element of the layout are not
     * applied.
     */
    public void setContentView(int rootid) {
        this.root = inflater.inflate(rootid, null);
        this.window.setContentView(root);
    }

    /**
     * 定义一些PopupWindow默认属性，宽高，如果点击别出区域则PopupWindow消失 ，等
     * Prepare for opening the popup
     */
   public void preShow() {    	
        if(root == null)
            throw new IllegalStateException("setContentview hadn't called with a view for display ");   
        
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);  
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);  
        
        window.setTouchable(true);  
		window.setFocusable(true); // 设置PopupWindow可获得焦点  
		window.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
		// An empty BitmapDrawable background is set because PopupWindow on older platform versions
		// only reacts to outside touches and the back key when it has a background.
		window.setBackgroundDrawable(new BitmapDrawable());  
		window.setContentView(root);  
    }
    
    /**
     * Show the popup
     */
    public void show() {
        
    }
    
    public void showMenu() {
        
    }
    
    public void showShareToWhere() {
    	
    }
    public void dismiss() {
		window.dismiss();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the outside touch after dismissing; false lets every other event
		// reach the content.
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			window.dismiss();
			return true;
        }
		return false;
	}

}
