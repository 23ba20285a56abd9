/*
 * Callback that takes an int flag; ListDialog passes the tapped row's position.
 */
package com.syrarex.rcclient.widget;

/**
 * 弹窗点击回调接口
 *
 */
public interface ICallBack {
	public void onCallBack(int flag);
}
