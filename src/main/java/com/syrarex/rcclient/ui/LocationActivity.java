/*
 * Lets the user pick a city from LocationAdapter's fixed list and returns it to the caller in a
 * "city" extra. The screen has three parts. A right-hand column holds a "#" label plus one
 * clickable letter per LocationAdapter.indexArr entry, each with its array index as its view id.
 * The main list shows LocationAdapter.stringArr. A floating TextView is added straight to the
 * WindowManager and shows the section letter while the list is dragged. The scroll callbacks share
 * scrollState with DisapearThread, which hides the overlay 1.5 s after dragging stops. Tapping a
 * city row fills the current-city text, and onClick_affirm returns that text.
 */
package com.syrarex.rcclient.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.adapter.LocationAdapter;
import com.syrarex.rcclient.util.CharUtils;

public class LocationActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
	private LocationAdapter listAdapter;
	private ListView listMain;
	private TextView checkedIndex;
	private TextView[] indexs;
	private TextView city; //当前选择城市
	private int scrollState;
	private DisapearThread disapearThread;
	private Handler handler;
	private WindowManager windowManager;
	private TextView txtOverlay;
	private LinearLayout indexLayout;
    /**
     * Stays 0 (RESULT_CANCELED) until a city row is tapped.
     */
    private int resultCode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        init();
        Toast.makeText(this, "请选择当前您所需要的城市", Toast.LENGTH_SHORT).show();
    }
	
    private void init(){
    	city = (TextView)findViewById(R.id.location_current_city);
    	System.out.println("action:" + this.getIntent().getAction());
    	float size = getResources().getDimensionPixelSize(R.dimen.location_index_size);
    	indexLayout = (LinearLayout) this.findViewById(R.id.location_quick_index);
    	
    	// The "#" label gets no id and no click listener, so it is not part of indexs and onClick
    	// never handles it.
    	TextView hot = new TextView(this);
    	hot.setTextColor(Color.BLACK);
    	hot.setText("#");
    	hot.setGravity(Gravity.CENTER);
    	// One params object is shared by every child, and weight 1 splits the column's height
    	// evenly between "#" and all the index letters.
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	lp.weight = 1;
    	indexLayout.addView(hot, lp);
        indexs = new TextView[LocationAdapter.indexArr.length];
    	for(int i=0;i<LocationAdapter.indexArr.length;i++){
    		TextView index = new TextView(this);
    		// The first letter starts red and is checkedIndex, so onClick always has a previous
    		// choice to turn back to black.
    		if(i == 0) {
    			index.setTextColor(Color.RED);
    			checkedIndex = index;
    		}
    		else index.setTextColor(Color.BLACK);
    		index.setText(LocationAdapter.indexArr[i]);
    		// Each view id equals its position in indexArr, and onClick checks that range before
    		// it looks up the list position.
    		index.setId(i);
    		index.setGravity(Gravity.CENTER);
    		index.setOnClickListener(this);
    		indexLayout.addView(index, lp);
    		indexs[i] = index;
    	}
    	
        handler  = new Handler();
        LayoutInflater inflater = LayoutInflater.from(LocationActivity.this);
		txtOverlay = (TextView) inflater.inflate(R.layout.popup_char_hint, null);
		txtOverlay.setVisibility(View.INVISIBLE);
		// The overlay is neither focusable nor touchable, so touches pass through to the activity.
		// It sits 110 px below the top of the screen.
		WindowManager.LayoutParams lps = new WindowManager.LayoutParams(  
                WindowManager.LayoutParams.WRAP_CONTENT,  
                WindowManager.LayoutParams.WRAP_CONTENT,  
                WindowManager.LayoutParams.TYPE_APPLICATION,  
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
                PixelFormat.TRANSLUCENT);
        lps.gravity = Gravity.TOP;
        lps.y = 110;
		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		// The view now belongs to the window manager, so onDestroy must remove it.
		windowManager.addView(txtOverlay, lps);
		
		
    	listAdapter = new LocationAdapter(this);
    	
    	listMain = (ListView) findViewById(R.id.listinfo);
    	listMain.setOnItemClickListener(this);
    	listMain.setOnScrollListener(this);
    	listMain.setAdapter(listAdapter);
    	
    	disapearThread = new DisapearThread();
    }
    
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LocationActivity.this.scrollState = scrollState;
		System.out.println("scrollState:"+scrollState);
		// The overlay shows only while a finger drags the list. On fling or idle, any pending hide
		// is cancelled and a new one is posted, so only the latest 1500 ms timer runs.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			txtOverlay.setVisibility(View.VISIBLE); 
		}
		else{
			handler.removeCallbacks(disapearThread);
			handler.postDelayed(disapearThread, 1500);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The letter is taken from the row three below the first visible one. For example,
		// firstVisibleItem 10 reads the first letter of stringArr[13], and firstVisibleItem 0 or 1
		// gives index below 5 and shows "热".
		int index = firstVisibleItem + 3;
		String ch;
		if(index < 5){
			ch = "热";
		}
		else {
			ch = CharUtils.String2AlphaFirst(LocationAdapter.stringArr[index]);
		}
			
		txtOverlay.setText(ch);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is used directly as an index into LocationAdapter.stringArr. Index
		// rows are skipped, so they change neither the text nor resultCode.
		String cityName = LocationAdapter.stringArr[position];
		if(!LocationAdapter.isIndex(cityName)) {
			city.setText(cityName);
			resultCode = RESULT_OK;
		}
	}
	
	public void setCityName(){
		String cityName = city.getText().toString();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id >= 0 && id <= LocationAdapter.indexArr.length && v instanceof TextView){
			TextView index = (TextView) v;
			checkedIndex.setTextColor(Color.BLACK);
			index.setTextColor(Color.RED);
			checkedIndex = index;
			
			String text = index.getText().toString();
			int position = listAdapter.getIndexPosition(text);
			// The jump happens only when the returned position falls inside the adapter's row
			// count.
			if(position < listAdapter.getCount())
				listMain.setSelection(position);
		}
	}

	private class DisapearThread implements Runnable{

		@Override
		public void run() {
			// Checking again here keeps the overlay visible if a new drag began during the 1.5 s
			// delay.
			if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
				txtOverlay.setVisibility(View.INVISIBLE); 
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		txtOverlay.setVisibility(View.INVISIBLE);
		// Removing the overlay from the window manager here matches the addView call in init.
		windowManager.removeView(txtOverlay);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			setCityName();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void actionButton_onClick(View view) {
		// No result is set before finishing, so the caller gets RESULT_CANCELED.
		finish();
	}
	
	public void onClick_affirm(View view) {
		// The result code is RESULT_OK only if a city row was tapped. Otherwise it is
		// RESULT_CANCELED, still with the current text of city.
		this.setResult(resultCode, (new Intent().putExtra("city", city.getText().toString())));
		this.finish();
	}
}
