/*
 * Places LocationListAdapter's rows in a StickyListHeadersListView with a MyLetterListView letter
 * bar. Touching a letter jumps to the first row of that letter and shows the letter in a floating
 * overlay for 1.5 s. initView builds alphaIndexer from each row's header id, then attaches the
 * overlay and the adapter. The first visible position is tracked on every scroll and restored
 * through KEY_LIST_POSITION when the activity is recreated. Row and header taps only show toasts,
 * and a delayed runnable refreshes the adapter five seconds after setup.
 */
package com.syrarex.rcclient.ui;

import android.app.Service;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.adapter.LocationListAdapter;
import com.syrarex.rcclient.gui.MyLetterListView;
import com.syrarex.rcclient.gui.stickylist.StickyListHeadersListView;
import com.syrarex.rcclient.util.PlaceUtil;

import java.util.HashMap;

public class LocationActivity_backup extends BaseActivity implements MyLetterListView.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, AbsListView.OnScrollListener {
	private static final String KEY_LIST_POSITION = "KEY_LIST_POSITION";
	private LocationListAdapter adapter;
	private StickyListHeadersListView stickyListHeadersListView;
	 private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置  
	  private String[] sections;// 存放存在的汉语拼音首字母  
	 private Handler handler;  
	 private OverlayThread overlayThread; // 隐藏首字母对话框  
	 private MyLetterListView letterListView; // A-Z listview  
	 private TextView overlay; // 对话框首字母textview 

	private int firstVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_location);
		initView(savedInstanceState);
	}
	
	 private void initView(Bundle savedInstanceState) {  
		 letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);  
	  
		 stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.StickyListHeadersListView);  
		 letterListView.setOnTouchingLetterChangedListener(this);  
		  
		 stickyListHeadersListView.setOnItemClickListener(this);  
		 stickyListHeadersListView.setOnHeaderClickListener(this);  
		 stickyListHeadersListView.setOnScrollListener(this);
		  
		 // On recreation the saved position is read back before setSelection is called further
		 // down.
		 if (savedInstanceState != null) {  
			 firstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);  
		 }  
		  
		 adapter = new LocationListAdapter(this);  
		 // Each row's section letter, and the first row of each letter for the letter bar.
		 alphaIndexer = new HashMap<String, Integer>();
		 // The array holds one label per row, not per section, so it can be indexed by the row
		 // position that onTouchingLetterChanged gets back.
		 sections = new String[adapter.getCount()];
		 for (int i = 0; i < sections.length; i++) {
			 long section = adapter.getHeaderId(i);
			 // A header id of 2 gives PlaceUtil.stringArr[2], and a negative id gives an empty
			 // label.
			 sections[i] = section < 0 ? "" : PlaceUtil.stringArr[(int) section];
			 // Only the first row of each label is kept. If rows 0 to 4 share "A", "A" maps to 0.
			 if (!alphaIndexer.containsKey(sections[i])) {
				 alphaIndexer.put(sections[i], i);
			 }
		 }
		 handler = new Handler();
		 overlayThread = new OverlayThread();
		 initOverlay();
		 stickyListHeadersListView.setAdapter(adapter);  
		 // This runs after setAdapter so the restored position applies to the filled list.
		 stickyListHeadersListView.setSelection(firstVisible);  
		 stickyListHeadersListView.setDrawingListUnderStickyHeader(true);  
		  
		 // Five seconds after setup the adapter is refreshed and a toast reports it.
		 new Handler().postDelayed(new Runnable() {  
	  
		  @Override  
		  public void run() {  
			  adapter.notifyDataSetChanged();  
			  Toast.makeText(getApplicationContext(), "notifyDataSetChanged", Toast.LENGTH_SHORT).show();  
		  }  
		 }, 5000);  
	 }  
	  
	 private void initOverlay() {  
		  LayoutInflater inflater = LayoutInflater.from(this);  
		  overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		  overlay.setVisibility(View.INVISIBLE);  
		  // The overlay window is neither focusable nor touchable, so the letter bar and the list
		  // keep getting touches.
		  WindowManager.LayoutParams lp = new WindowManager.LayoutParams(  
		                WindowManager.LayoutParams.WRAP_CONTENT,  
		                WindowManager.LayoutParams.WRAP_CONTENT,  
		                WindowManager.LayoutParams.TYPE_APPLICATION,  
		                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
		                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
		                PixelFormat.TRANSLUCENT);  
		  WindowManager windowManager = (WindowManager) this  
		                .getSystemService(Service.WINDOW_SERVICE);  
		 windowManager.addView(overlay, lp);  

	 }  

	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // The pending hide is cancelled before the overlay leaves the window, so OverlayThread
		 // does not run after teardown.
		 handler.removeCallbacks(overlayThread);
		 getWindowManager().removeView(overlay);
	 }
	 
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
		 outState.putInt(KEY_LIST_POSITION, firstVisible);
	 }

	 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		 // Updated on each scroll so onSaveInstanceState saves the latest top row.
		 this.firstVisible = firstVisibleItem;
	 }

	 public void onScrollStateChanged(AbsListView view, int scrollState) {}

	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 Toast.makeText(this, "Item " + position + " clicked!", Toast.LENGTH_SHORT).show();
	 }

	 @Override
	 public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
		 Toast.makeText(this, "header " + headerId, Toast.LENGTH_SHORT).show();
	 }

	@Override
	public void onTouchingLetterChanged(String letter) {
		// Letters with no matching rows are ignored. For a letter whose first row is 12, the list
		// jumps to row 12 and the overlay shows sections[12], which is that same letter.
		if(alphaIndexer.get(letter) != null) {
			int position = alphaIndexer.get(letter); 
			stickyListHeadersListView.setSelection(position);
			overlay.setText(sections[position]);  
			overlay.setVisibility(View.VISIBLE);  
			handler.removeCallbacks(overlayThread);  
			// Any earlier hide is cancelled, so the overlay stays up for 1500 ms after the last
			// letter change.
			handler.postDelayed(overlayThread, 1500); 
		}
	}
	
	private class OverlayThread implements Runnable{ 
		@Override  
		public void run() {  
			overlay.setVisibility(View.GONE);
		 } 
	}
}
