/*
 * Holds only string constants: a preferences name, keys for user login and account values, and a
 * key for day versus night mode; nothing here reads or writes them.
 */
package com.syrarex.rcclient.util;

/**
 * 参数属性常量类
 * 
 */
public class ShareHelper
{
    // Preference
    public static final String PREFS_NAME = "rcclient";

    /**
     * All values differ, so no two keys collide in one store.
     */
    public static final String USER_INFO = "userinfo"; // 登录状态
    public static final String USER_INFO_USERNAME = "username"; // 用户名
    public static final String USER_INFO_USERPWD = "userpwd"; // 用户密码
    public static final String USER_INFO_APPLY = "userinfoapply"; // 申请
    public static final String USER_INFO_NOTICE = "userinfonotice"; // 消息
    public static final String USER_INFO_CREDIT = "userinfocredit"; // 积分
    public static final String USER_INFO_ENSHRINE = "userinfoenshrine"; // 收藏
    public static final String USER_INFO_REG = "userinforeg"; // 注册
    public static final String USER_INFO_REGNUM = "userinforegnum"; //注册号码


    /**
     * 夜间模式 判断当前模式 是否是白天模式
     **/
    public static final String ISBRIGHT = "isBright";
}
