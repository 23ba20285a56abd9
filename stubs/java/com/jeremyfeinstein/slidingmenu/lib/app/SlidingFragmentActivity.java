/*
 * Stand-in for the SlidingMenu library's fragment activity, on support-v4's FragmentActivity:
 * setContentView and setBehindContentView fill the SlidingMenu that is the window's content.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Both layouts are inflated into the SlidingMenu that onCreate makes the window's content, so
 * toggling the menu here just swaps visibility rather than sliding the content aside.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = new SlidingMenu(this);
		super.setContentView(menu);
	}

	@Override
	public void setContentView(int layoutResID) {
		menu.setContent(getLayoutInflater().inflate(layoutResID, menu, false));
	}

	public void setBehindContentView(int layoutResID) {
		menu.setMenu(getLayoutInflater().inflate(layoutResID, menu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	public void toggle() {
		menu.toggle();
	}

	public void showMenu() {
		menu.showMenu();
	}

	public void showContent() {
		menu.showContent();
	}

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
