/*
 * Runs a job filter screen with a three-level category choice. onCreate calls initData, which
 * loads the two upper levels from the server through a NetAsyncTask. On success the data is split
 * into the groups titles and the parallel mSecondList, and INITDATA_FINISH is posted so the
 * handler builds the views and the font. Because of this, container, the tree and
 * sift_jobs_selected stay null until the first load succeeds. Tapping a child loads its third
 * level, which opens SiftJobsTertiaryActivity for a result. onActivityResult then stores the pick
 * in rcApplication and shows it as a single removable chip.
 */
package com.syrarex.rcclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.adapter.IphoneTreeViewAdapter2;
import com.syrarex.rcclient.gui.DelSelectedView;
import com.syrarex.rcclient.gui.IphoneTreeView;
import com.syrarex.rcclient.model.SeekJobFirstData;
import com.syrarex.rcclient.model.SeekJobSecondData;
import com.syrarex.rcclient.util.Constant;
import com.syrarex.rcclient.util.MyUtils;
import com.syrarex.rcclient.webservice.NetAsyncTask;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 求职筛选
 * 
 */
public class SiftJobsActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener {

	private IphoneTreeViewAdapter2 iphoneTreeViewAdapter2;
	private IphoneTreeView iphoneTreeView;

	/**
	 * mSecondList runs parallel to the top level: entry i holds the children of group i, and
	 * groups[i] holds that group's title.
	 */
	private List<SeekJobFirstData> mFirstList;
	private List<List<SeekJobSecondData>> mSecondList;

	/**
	 * Starts empty, so the expand loop in initView does nothing when the server returns no items.
	 */
	private String[] groups = new String[0];

	private RcApplication rcApplication;

	private DelSelectedView delSelectedView;

	private LinearLayout container;

	private TextView sift_jobs_selected;

	/**
	 * The message code posted to handler once the upper levels have loaded.
	 */
	private final int INITDATA_FINISH = 0;

	/**
	 * These record the child whose third level was opened; onActivityResult reads them to find
	 * that child again.
	 */
	private int groupPosition;
	private int childPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_siftjobs);

		initData();
	}

	private void initView() {

		sift_jobs_selected = (TextView) findViewById(R.id.sift_jobs_selected);

		container = (LinearLayout) findViewById(R.id.selectedContent);

		// A last position of -1 means no earlier selection. Otherwise the stored group and child
		// indexes are used on the freshly loaded mSecondList, so they have to fall within its
		// bounds.
		if (rcApplication.getPosition_last() != -1) {

			final SeekJobSecondData seekDetails = mSecondList.get(
					rcApplication.getGroupPositon_last()).get(
					rcApplication.getChildPosition_last());
			// The chip is rebuilt only when that entry is flagged as checked.
			if (seekDetails.getIsChecked() == true) {
				delSelectedView = new DelSelectedView(this);
				delSelectedView.setMsg(seekDetails.getTitle());
				delSelectedView.setOnDelListener(new DelSelectedView.OnDeletedListener() {
					@Override
					public void onClick(View v) {
						// Deleting removes the chip and clears the checked flag, first on the
						// captured item and then through the same stored indexes.
						container.removeAllViews();
						seekDetails.setIsChecked(false);
						mSecondList
								.get(rcApplication.getGroupPositon_last())
								.get(rcApplication.getChildPosition_last())
								.setIsChecked(false);
					}
				});
				// The padding values are pixels; they are applied only when a chip is added.
				container.setPadding(10, 10, 0, 10);
				container.addView(delSelectedView.buildView());
			}
		}

		iphoneTreeView = (IphoneTreeView) findViewById(R.id.iphone_tree_view);

		// The header is inflated against the tree for its layout params but not attached (false).
		iphoneTreeView.setHeaderView(getLayoutInflater().inflate(
				R.layout.expandlist_parent_item, iphoneTreeView, false));

		// A null indicator hides the default expand arrow of the group rows.
		iphoneTreeView.setGroupIndicator(null);
		iphoneTreeViewAdapter2 = new IphoneTreeViewAdapter2(this,
				iphoneTreeView, groups, mSecondList);
		iphoneTreeView.setAdapter(iphoneTreeViewAdapter2);

		// Every group is expanded, so all children are visible at once.
		for (int i = 0; i < groups.length; i++) {
			iphoneTreeView.expandGroup(i);
		}

		iphoneTreeView.setOnChildClickListener(this);

		iphoneTreeViewAdapter2.notifyDataSetChanged();
	}

	private void initData() {

		// Keeps the application object for reading and saving the selection state.
		rcApplication = (RcApplication) this.getApplication();

		getFirstAndSecondData();
	}

	private void getFirstAndSecondData() {
		Class<SeekJobFirstData> itemClass = SeekJobFirstData.class;
		// The anonymous TypeToken subclass keeps the generic List<SeekJobFirstData> type at
		// runtime. It is passed along with itemClass to NetAsyncTask, whose result reaches
		// onExecuteOK as processedObject.
		Type listType = new TypeToken<List<SeekJobFirstData>>() {
		}.getType();
		NetAsyncTask.AsyncThreadInter asyncThreadInter = new NetAsyncTask.AsyncThreadInter() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onExecuteOK(Object processedObject) {
				mFirstList = (List<SeekJobFirstData>) processedObject;
				// Rebuilt on each successful load, so a reload never appends to old data.
				mSecondList = new ArrayList<List<SeekJobSecondData>>();

				// groups is only replaced when the server returns at least one item; else it stays empty.
				if (mFirstList.size() > 0) {
					// For example, three server items give groups of length 3 and three
					// mSecondList entries, paired by index.
					groups = new String[mFirstList.size()];// 一级菜单数量
					for (int i = 0; i < mFirstList.size(); i++) {
						groups[i] = mFirstList.get(i).getFaColumns();// 大项目
						mSecondList.add(mFirstList.get(i).getSonColumns());// 对应具体数
					}
				}

				// View setup goes through handler so that it runs only after both lists are
				// filled.
				handler.sendEmptyMessage(INITDATA_FINISH);
			}

			@Override
			public void onExecuteFail(String msg) {
				// A failed load closes the screen, since there is nothing to show.
				finish();
			}
		};
		NetAsyncTask asyncTask = new NetAsyncTask(this, itemClass, listType, asyncThreadInter,
				null);
		// Sent with null parameters; the string names the server call.
		asyncTask.execute(new String[] { "showFirstColumn" });

	}

	/**
	 * Built with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and handleMessage runs on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INITDATA_FINISH:
				initView();
				// initFont must follow initView, because it uses sift_jobs_selected, which
				// initView assigns.
				initFont();
				break;
			default:
				break;
			}
		}
	};
	int postion;

	/**
	 * 设置字体
	 */
	private void initFont() {
		sift_jobs_selected.setTypeface(rcApplication.getTypeface());
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void actionButton_onClick(View view) {
		// Closes without calling setResult here.
		finish();
	}

	/**
	 * 确认
	 * 
	 * @param view
	 */
	public void onClick_affirm(View view) {
		// A chip in the container means something is selected, giving RESULT_JOB_SIFT. Otherwise the
		// stored selection is cleared and the result is RESULT_CANCELED.
		if (container.getChildCount()>0) {//有选择项目
			setResult(Constant.RESULT_JOB_SIFT);
		}else{
			rcApplication.setSeekJobSecondData(null);
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		//二级目录下有三级目录存在
		getThreeData(groupPosition, childPosition);
		return false;
	}


	/**获取三级目录中的数据
	 * @param groupPosition
	 * @param childPosition
	 */
	private void getThreeData(final int groupPosition, final int childPosition) {
		Class<SeekJobSecondData> itemClass = SeekJobSecondData.class;
		Type listType = new TypeToken<List<SeekJobSecondData>>() {
		}.getType();
		// Sends a single typeid parameter: the id of the tapped child, found through the same
		// group and child indexes.
		List<HashMap<String, String>> parameters = MyUtils.getNetListParameters(
				new String[]{"typeid"}, new String[]{mSecondList.get(groupPosition).get(childPosition).getId()});
		NetAsyncTask.AsyncThreadInter asyncThreadInter = new NetAsyncTask.AsyncThreadInter() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onExecuteOK(Object processedObject) {

				List<SeekJobSecondData> mThreeData = (List<SeekJobSecondData>) processedObject;
				
				ArrayList<SeekJobSecondData> thirdLevelList = new ArrayList<SeekJobSecondData>();
				// Copied into an ArrayList, which is Serializable, so it can be placed in the
				// Bundle below.
				thirdLevelList.addAll(mThreeData);
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// 这里的data需实现Serializable
				bundle.putSerializable("seekjobsecondlist", thirdLevelList);
				// The indexes are kept on fields because onActivityResult looks the child up from
				// these fields, not from the extras.
				SiftJobsActivity.this.groupPosition = groupPosition;
				SiftJobsActivity.this.childPosition = childPosition;
				intent.putExtra("groupPosition", groupPosition);
				intent.putExtra("childPosition", childPosition);
				intent.putExtras(bundle);
				intent.setClass(SiftJobsActivity.this,
						SiftJobsTertiaryActivity.class);
				// REQUEST_CODE_TERTIARY is matched in onActivityResult.
				startActivityForResult(intent, Constant.REQUEST_CODE_TERTIARY);
			}

			// A failed third-level load does nothing, so the tap has no visible effect.
			@Override
			public void onExecuteFail(String msg) {

			}
		};
		NetAsyncTask asyncTask = new NetAsyncTask(this, itemClass, listType, asyncThreadInter,
				parameters);
		asyncTask.execute(new String[] { "showSecondColumn" });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the tertiary request code is handled, and only with RESULT_OK; a cancelled pick
		// leaves the current chip in place.
		if (requestCode == Constant.REQUEST_CODE_TERTIARY) {
			if (resultCode == Activity.RESULT_OK) {
				// Any previous chip is removed, so at most one selection is shown.
				container.removeAllViews();
				// Captured so the delete listener can clear the checked flag on that list entry.
				final SeekJobSecondData seekJobSecondData = mSecondList.get(
						groupPosition).get(childPosition);
				String id = data.getStringExtra("id");
				String title = data.getStringExtra("title");

				// The chosen id and title from the result extras are stored as a new
				// SeekJobSecondData; this is what onClick_affirm keeps or clears.
				SeekJobSecondData seekData = new SeekJobSecondData();
				seekData.setId(id);
				seekData.setTitle(title);
				rcApplication.setSeekJobSecondData(seekData);
				delSelectedView = new DelSelectedView(this);
				delSelectedView.setMsg(title);
				delSelectedView.setOnDelListener(new DelSelectedView.OnDeletedListener() {
					@Override
					public void onClick(View v) {
						container.removeAllViews();
						// All three are set to -1, the value that initView tests getPosition_last
						// against to mean no earlier selection.
						rcApplication.setLastPostion(-1, -1, -1);// 重置上次选中的position
						seekJobSecondData.setIsChecked(false);
						rcApplication.setSeekJobSecondData(null);
						// Refreshes the list so that the cleared checked flag shows.
						iphoneTreeViewAdapter2.notifyDataSetChanged();
					}
				});
				container.setPadding(10, 10, 0, 10);
				container.addView(delSelectedView.buildView());
			}
		}
	}

}
