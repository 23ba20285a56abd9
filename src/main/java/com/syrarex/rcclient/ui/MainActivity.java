/*
 * Hosts the main screen, made of a sliding left menu and a content area. The menu's RadioGroup
 * picks which fragment fills R.id.content, and a login panel in the menu shows whether
 * RcApplication.instance holds a UserInfo. That stored user is the shared state: onCheckedChanged,
 * returnMainView and initState read it, while the two AsyncTasks, the logout click and mHandler
 * change it or react to it. A login can start from a string array extra at creation or from a
 * registration intent delivered to onNewIntent. Each login runs the web call off the UI thread,
 * parses the reply, stores the user, then refreshes the panel and the home fragment. Back is
 * intercepted to ask before exiting.
 */
package com.syrarex.rcclient.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.gui.RcAlertDialog;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.util.JsonParseUtil;
import com.syrarex.rcclient.webservice.RcDataApi;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class MainActivity extends SlidingFragmentActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LoggedinFragment.OnArticleSelectedListener {

    /**
     * Menu selector whose children at odd indexes 1 to 15 are the RadioButtons looked up by index;
     * index 1 is the home entry in every lookup in this class.
     */
    private RadioGroup radioGroup;

    /**
     * Its background is p52 while a user is stored and p51 otherwise; initState and the logout
     * click set it.
     */
    private ImageView logout;

    private LinearLayout main_login_layout;
    private TextView main_unlogintext;
    private RelativeLayout logout_layout;
    private TextView name;

    public static String UserName = "";
    public static String PSW = "";

    /**
     * Read by toggle after each menu change: onArticleSelected sets it to 1 so the menu is left as
     * it is, and onCheckedChanged resets it to 0 so later picks close the menu again.
     */
    int flag = 0;

    /**
     * 选项卡监听器
     */
    ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        @Override
        public void onTabUnselected(ActionBar.Tab tab,
                                    FragmentTransaction ft) {

        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab,
                                    FragmentTransaction ft) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setBehindContentView(R.layout.fragment_left);  //设置侧滑菜单布局
        // A null city hides the city button and its label; the home entry later passes a city to
        // show them.
        initActionBar(getResources().getString(R.string.app_name), null); //初始化顶部布局
        initSlidingMenu();  //初始化侧滑菜单

        System.out.println("In MainActivity");

        radioGroup = (RadioGroup) findViewById(R.id.rg_item); //初始化radiobutton

        radioGroup.setOnCheckedChangeListener(this);  //radiobutton监听
        // Checking the home button fires onCheckedChanged at once, so the listener must already be
        // set; with flag still 0 that call also runs showContent, so the app opens on home with
        // the menu closed.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);  //获取主页的radiobutton
        radioButton.setChecked(true);  //设置主页radiobutton为选择状态

        // Must run before onResume, because initState uses the views found here.
        initView();//初始化数据
        if (getIntent() != null) {
            String[] credentials = getIntent().getStringArrayExtra("userString");
            // The first two entries are passed as the two login arguments; a missing or empty
            // array skips the automatic login.
            if (credentials != null && credentials.length > 0) {
                new LoginAsysnTask().execute(credentials[0], credentials[1]);
            }
        }
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            // Only code 1 starts the post-registration login; a missing extra defaults to 0 and is
            // ignored.
            int registCode = intent.getIntExtra("userregist", 0);
            if(registCode == 1) {
                new RegistLoginAsysnTask().execute(intent.getStringExtra("username"), intent.getStringExtra("userpwd"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the panel matches whatever UserInfo is stored now.
        initState();//初始化登录注销的状态
        if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1)
                .getId()) {
            // Rebuilding home lets it switch between the logged-in and logged-out fragments; other
            // tabs keep their current fragment.
            returnMainView();  //如果当前选项卡为主页，则返回主页
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /***
     * 侧滑菜单
     */
    @SuppressWarnings("deprecation")
    private void initSlidingMenu() {
        SlidingMenu sm = getSlidingMenu();              //获得侧滑菜单对象
        sm.setMode(SlidingMenu.LEFT);                  //初始化侧滑模式 从左侧滑出
        sm.setShadowWidth(20);                      //侧滑菜单阴影宽度
        sm.setShadowDrawable(R.drawable.shadow);   //侧滑菜单阴影效果
        // While the menu is open, 150 pixels of the content stay visible.
        sm.setBehindOffset(150);                   //侧滑留边宽度
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); //设置全屏滑动
    }

    /**
     * 初始化顶部布局
     *
     * @param title
     * @param city
     */
    private void initActionBar(String title, String city) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //顶部程序图标左侧添加一个返回图标
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM); //设置ActionBar的显示方式DISPLAY_SHOW_CUSTOM后面是设置为自定义的View
        getSupportActionBar().setCustomView(R.layout.abs_layout);

        // These views live in the custom action bar layout set just above, so the lookups must
        // come after setCustomView.
        Button btn_city = (Button) findViewById(R.id.my_city);
        TextView tv_title = (TextView) findViewById(R.id.mytext);
        TextView tv_my_ = (TextView) findViewById(R.id.my_);

        tv_title.setText(title);
        if (city != null) {
            btn_city.setText(city);
        } else {
            tv_my_.setVisibility(View.GONE);
            btn_city.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the login panel views and routes taps on the avatar area and the logout row to
     * onClick.
     */
    private void initView() {
        main_login_layout = (LinearLayout) findViewById(R.id.main_login_layout);
        name = (TextView) findViewById(R.id.main_login_account);
        main_unlogintext = (TextView) findViewById(R.id.main_unlogintext);

        LinearLayout userhead = (LinearLayout) findViewById(R.id.userhead);
        userhead.setOnClickListener(this);
        logout = (ImageView) findViewById(R.id.logout);
        logout_layout = (RelativeLayout) findViewById(R.id.logout_layout);
        logout_layout.setOnClickListener(this);

    }

    /**
     * Two checks of the same stored user: the first picks the logout icon, the second shows either
     * the nickname panel or the not-logged-in text.
     */
    private void initState() {
        if (RcApplication.instance.getUserInfo() != null) {
            logout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.p52));
        } else {
            logout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.p51));
        }

        if (RcApplication.instance.getUserInfo() != null) {
            main_unlogintext.setVisibility(View.GONE);
            main_login_layout.setVisibility(View.VISIBLE);
            name.setText(RcApplication.instance.getUserInfo().getNickname());
        } else {
            main_unlogintext.setVisibility(View.VISIBLE);
            main_login_layout.setVisibility(View.GONE);
        }
    }

    public void actionButton_onClick(View view) {
        // Calls the library's no-argument toggle, which opens or closes the menu, not toggle(int)
        // below.
        toggle(); //处理侧滑菜单的显示或隐藏
    }

    /**
     * flag 0: the pick was made in the menu, so the content shows with the menu closed.
     * flag 1: the pick came from LoggedinFragment, and the menu is left as it is.
     */
    public void toggle(int flag) {
        // Any value other than 0 leaves the menu unchanged.
        if (flag == 0) {
            showContent();
        }
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        FragmentManager fragmentManager = getSupportFragmentManager(); //通过调用getSupportFragmentManager得到FragmentManager
        android.support.v4.app.FragmentTransaction fTransaction = fragmentManager.beginTransaction();  //通过调用FragmentManager.beginTransaction开启fragment事务
        // Buttons are matched by child index (1, 3, 5, 7, 9, 11, 13, 15), so these positions in the
        // layout must hold the matching RadioButtons.
        if (checkedId == group.getChildAt(1).getId()) {  //主页FragmentA

            if (RcApplication.instance.getUserInfo() != null) {
                //userinfo不为空，则表示登录
                fTransaction.replace(R.id.content, new LoggedinFragment());
            } else {
                // 表示没有登录
                fTransaction.replace(R.id.content, new UnLoggedinFragment());
            }
            // Only the home entry shows the city button.
            initActionBar(getResources().getString(R.string.app_name), "南京");

            // 简历管理
        } else if (checkedId == group.getChildAt(3).getId()) {
            // Returning here skips commit, toggle and the flag reset, so the current fragment
            // stays shown and flag keeps its value.
            if (RcApplication.instance.getUserInfo() == null) {
                Toast.makeText(MainActivity.this, "您好，请先登录！",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            fTransaction.replace(R.id.content, new ResumeManagerFragment());
            initActionBar("简历管理", null);
            // 职位搜索界面
        } else if (checkedId == group.getChildAt(5).getId()) {
            fTransaction.replace(R.id.content, new SeekJobFragment());
            initActionBar("职位搜索", null);

            // 兼职实习
        } else if (checkedId == group.getChildAt(7).getId()) {
            fTransaction.replace(R.id.content, new PartTimeInternFragment());
            initActionBar("兼职实习", null);

            // Study
        } else if (checkedId == group.getChildAt(9).getId()) {

            fTransaction.replace(R.id.content,
                    new StudyUnderProgrammeFragment());
            initActionBar("勤工俭学", null);
        }
        // 活动,校招信息展示
        else if (checkedId == group.getChildAt(11).getId()) {
            fTransaction.replace(R.id.content, new CampusRecruitmentFragment());
            initActionBar("活动", null);
        }
        // 职场资讯
        else if (checkedId == group.getChildAt(13).getId()) {
            fTransaction.replace(R.id.content, new JobInfoFragment());
            initActionBar("职场资讯", null);
        }
        // 设置
        else if (checkedId == group.getChildAt(15).getId()) {
            fTransaction.replace(R.id.content, new SettingFragment());
            initActionBar("设置", null);
        }
        // A checkedId matching no entry commits an empty transaction.
        fTransaction.commit();//通过调用FragmentTransaction.commit提交fragment事务
        // Runs after the commit so the menu closes on the new content.
        toggle(flag);
        flag = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userhead:
                Intent intent = new Intent();
                // A stored user opens account settings; otherwise the tap leads to login.
                if (RcApplication.instance.getUserInfo() != null) {
                    intent.setClass(MainActivity.this,
                            AccountSettingActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.logout_layout:
                // Logout clears both the in-memory user and the stored one, then posts to
                // mHandler. The panel refresh and home rebuild therefore run after this click
                // returns.
                if (RcApplication.instance.getUserInfo() != null) {
                    RcApplication.instance.setUserInfo(null);
                    logout.setBackgroundDrawable(this.getResources().getDrawable(
                            R.drawable.p51));
                    RcApplication.instance.saveUserInfo(null, null);
                    mHandler.sendEmptyMessage(0);
                }
                break;
        }

    }

    /**
     * If index 1 was not yet checked, setChecked fires onCheckedChanged, which replaces the
     * content and closes the menu. The faded replace below runs in either case, so home always
     * ends up showing the fragment for the current login state.
     */
    private void returnMainView() {
        ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        // 设置淡入淡出

        fTransaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);

        if (RcApplication.instance.getUserInfo() != null) {
            //userinfo不为空，则表示登录
            fTransaction.replace(R.id.content, new LoggedinFragment());
        } else {
            // 表示没有登录
            fTransaction.replace(R.id.content, new UnLoggedinFragment());
        }
        fTransaction.commit();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initState();
            returnMainView();
        }
    };

    /***
     * LoggedinFragment Listener
     */
    @Override
    public void onArticleSelected(int position) {
        // Lets LoggedinFragment jump to a menu entry by child index, e.g. 5 for job search, while
        // flag 1 keeps the menu as it is. If that button is already checked, no change event fires
        // and flag stays 1 until the next pick.
        flag = 1;
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }


    /**
     * Exit dialog, created lazily by createExitDialog.
     */
    private RcAlertDialog dialog;

    /**
     * Built once and reused on later Back presses. It is an ordinary window of this activity, so
     * it needs no overlay permission.
     */
    public void createExitDialog() {
        if (dialog == null) {
            dialog = new RcAlertDialog(this, R.style.dialog);
            dialog.setTitle("退出");
            dialog.setContent("您确定要退出吗？");
            dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                    // Ending the process after finish closes the whole app, not only this
                    // activity.
                    android.os.Process.killProcess(android.os.Process
                            .myPid());    //结束当前进程
                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);// 设置为本界面的窗口
        }
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听到返回按钮点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the exit confirmation and is consumed, so only the dialog's buttons exit.
            createExitDialog();
            return true;
        }
        // All keys other than Back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 注册表单提交后自动登录
     */
    class RegistLoginAsysnTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        /**
         * Saved in doInBackground so onPostExecute can attach the password to the parsed user and
         * store it.
         */
        String pwd;

        @Override
        protected String doInBackground(String... params) {
            String loginResult = null;
            pwd = params[1];
            try {
                // An IO or XML failure leaves loginResult null, which onPostExecute treats as no
                // login.
                loginResult = RcDataApi.userLogin(params[0], params[1]);
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
            return loginResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MainActivity.this, "", "登录中,请稍候...");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog closes before the result is handled, on success and on failure.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                try {
                    UserInfo uInfo = JsonParseUtil.parseLogin(result);
                    // A reply whose parsed user has no id counts as a failed login, and nothing is
                    // stored.
                    if (uInfo != null && uInfo.getId() != null) {
                        uInfo.setPwd(pwd);
                        RcApplication.instance.saveUserInfo(result, pwd);  //存储用户信息
                        RcApplication.instance.setUserInfo(uInfo);
                    }
                } catch (JSONException e) {
                    Toast.makeText(MainActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }
            // The panel is refreshed whether or not the login worked; home is rebuilt only when it
            // is the checked entry.
            initState();
            if(radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(1).getId()) {
                returnMainView();
            }
        }

    }

    /***
     * 启动时读取用户名密码直接登录
     */
    class LoginAsysnTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String loginResult = null;
            try {
                // Uses a different login call from the registration task, and shows no progress
                // dialog.
                loginResult = RcDataApi.pocketUniversityUserLogin(params[0], params[1]);
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
            return loginResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    UserInfo uInfo = JsonParseUtil.parseLogin(result);
                    // Unlike the registration task, the refresh happens only on success, and
                    // returnMainView also switches the menu to home whatever entry is checked.
                    if (uInfo != null && uInfo.getId() != null) {
                        uInfo.setPwd("123456");
                        RcApplication.instance.saveUserInfo(result, "123456");  //存储用户信息
                        RcApplication.instance.setUserInfo(uInfo);
                        initState();
                        returnMainView();
                    }
                } catch (JSONException e) {
                    Toast.makeText(MainActivity.this.getBaseContext(), "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
