/*
 * Stand-in for the SlidingMenu library's menu: a frame holding the menu (behind) and the content
 * (above). Showing the menu hides the content; showing the content hides the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the SlidingMenu library, the menu and the content here only swap visibility, with no
 * sliding or animation, and the mode, shadow, offset, fade and touch-mode setters have no effect.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View behind;
	private View above;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (above != null) {
			removeView(above);
		}
		above = view;
		addView(view);
		showContent();
	}

	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		addView(view, 0);
		showContent();
	}

	public boolean isMenuShowing() {
		return behind != null && behind.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		show(true);
	}

	public void showContent() {
		show(false);
	}

	public void toggle() {
		show(!isMenuShowing());
	}

	private void show(boolean menu) {
		if (behind != null) {
			behind.setVisibility(menu ? View.VISIBLE : View.GONE);
		}
		if (above != null) {
			above.setVisibility(menu ? View.GONE : View.VISIBLE);
		}
	}

	public void setMode(int mode) {
	}

	public void setShadowWidth(int width) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffset(int offset) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}
}
