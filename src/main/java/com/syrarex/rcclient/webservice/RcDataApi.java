/*
 * Wraps each remote web-service operation of the job client in a static method that packs its
 * arguments into a list of single-entry maps and passes that list, with the operation name, to
 * SoapClient.execute, returning the reply string unchanged. Structured inputs such as user,
 * search, deletion and resume data are first serialized into a JSONObject string and sent as a
 * single parameter, while plain ids go as one map per value. The class keeps no state of its own;
 * only getList reads shared data, the PhoneInfo on RcApplication.instance, which clientLogin and
 * exitClientLoginInformation send. JSON errors during packing are printed and swallowed, so a
 * request still goes out with whatever keys were set before the failure.
 */
package com.syrarex.rcclient.webservice;

import android.content.Context;
import android.util.Log;

import com.syrarex.rcclient.RcApplication;
import com.syrarex.rcclient.model.Job_Info_Request;
import com.syrarex.rcclient.model.PhoneInfo;
import com.syrarex.rcclient.model.Resume;
import com.syrarex.rcclient.model.SearchCondition;
import com.syrarex.rcclient.model.StudyCondition;
import com.syrarex.rcclient.model.UserInfo;
import com.syrarex.rcclient.model.WorkExperience;
import com.syrarex.rcclient.util.PhoneUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 数据配置服务接口 (Data WebServer Api)
 *
 */
public class RcDataApi {

    public static final String TAG = "FiDataApi";

    /**
     * 方法名：PushInformation (获取推送消息通知)
     *
     * @return String 返回值类型：JSON
     */
    public static String getNotice() {

        // Null is passed in place of a parameter list because this operation takes no arguments.
        // This method compiles without a throws clause, so SoapClient.execute raises no checked
        // exception, and callers learn the outcome only from the returned string.
        return SoapClient.execute("PushInformation", null);
    }

    /**
     * 方法名：registerUser (用户注册接口)
     *
     * @param userInfo
     *            用户信息
     * @return String 返回值类型：JSON
     */
    public static String registerUser(UserInfo userInfo) throws XmlPullParserException, IOException {

        // Android's JSONObject.put removes the key when the value is null, so any UserInfo getter
        // returning null leaves that key out of the payload instead of sending a null.
        JSONObject json = new JSONObject();
        try {
            json.put("username", userInfo.getUsername());
            json.put("pwd", userInfo.getPwd());
            json.put("email", userInfo.getEmail());
            json.put("phonenum", userInfo.getPhonenum());
            json.put("sex", userInfo.getSex());
            json.put("schoolname", userInfo.getSchool());
            json.put("admissionyear", userInfo.getRuxue_year());

        } catch (JSONException e) {
            // A failing put is only printed; the request below is still sent, carrying just the
            // keys added before the failure.
            e.printStackTrace();
        }
        String userJson = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> mapValue = new HashMap<String, Object>();
        // The whole user record travels as one string parameter named usercustomer, for example
        // {"username":"u1","email":"e@x",...}, instead of one map per field.
        mapValue.put("usercustomer", userJson);
        list.add(mapValue);
        return SoapClient.execute("customeruseradd", list);
    }
    /**
     * 方法名：userLogin (用户登录接口)
     *
     * @param userName
     *            登录账号
     * @param userPwd
     *            登录密码
     * @return String 返回值类型：JSON
     */
    public static String userLogin(String userName, String userPwd) throws XmlPullParserException, IOException {

        // Each parameter gets its own single-entry map, and the list holds username first and then
        // pd. The password key here is pd, not the pwd key used inside the registration JSON.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> username = new HashMap<String, Object>();
        username.put("username", userName);
        list.add(username);

        HashMap<String, Object> pwd = new HashMap<String, Object>();
        pwd.put("pd", userPwd);
        list.add(pwd);

        return SoapClient.execute("customerlogin", list);
    }

    /**
     * 方法名：InterviewNoticeSet (设置已读)
     *
     * @param customerId
     *            用户账号
     * @param jobId
     *            职位id
     * @return String 返回值类型：JSON
     */
    public static String InterviewNoticeSet(String customerId, String jobId) throws XmlPullParserException, IOException {

        // Identifies the notice by the pair customerid and jobid, in that order, and sends them to
        // the setRead operation.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> mCustomerId = new HashMap<String, Object>();
        mCustomerId.put("customerid", customerId);
        list.add(mCustomerId);

        HashMap<String, Object> mJobId = new HashMap<String, Object>();
        mJobId.put("jobid", jobId);
        list.add(mJobId);

        return SoapClient.execute("setRead", list);
    }

    /**
     * 方法名：pocketUniversityUserLogin (口袋大学用户登录接口)
     *
     * @param userJson
     *            用户信息JSON
     * @param sign
     *            签名
     * @return String 返回值类型：JSON
     */
    public static String pocketUniversityUserLogin(String userJson, String sign)
            throws XmlPullParserException, IOException {

        // No JSON is built and nothing is signed here: userJson and sign are forwarded as given,
        // so the caller must supply an already serialized user record together with its matching
        // signature.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> userInfoString = new HashMap<String, Object>();
        userInfoString.put("userjson", userJson);
        list.add(userInfoString);

        HashMap<String, Object> userInfoSign = new HashMap<String, Object>();
        userInfoSign.put("sign", sign);
        list.add(userInfoSign);

        return SoapClient.execute("PocketUniversityUserLogin", list);
    }

    /**
     * 方法名：customerRegistration (注册用户到用户注册表)
     *
     * @param customerId
     *            用户账号
     * @return String 返回值类型：JSON
     */
    public static String customerRegistration(String customerId) throws XmlPullParserException, IOException {

        // One parameter, customerid, sent to customerRegistration; the reply string is returned as
        // is.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", customerId);
        list.add(map);

        return SoapClient.execute("customerRegistration", list);
    }

    /**
     * 方法名：getAboutInfo (获取关于配置文件信息)
     *
     * @return String 返回值类型：JSON
     */
    public static String getAboutInfo() throws XmlPullParserException, IOException {
        // Like getNotice, this sends a null parameter list because the operation needs no
        // arguments.
        return SoapClient.execute("getaboutinformation", null);
    }

    /**
     * 方法名：checkUpdate (检查版本更新)
     *
     * @param context
     *            上下文
     * @return String 返回值类型：JSON
     */
    public static String checkUpdate(Context context) throws XmlPullParserException, IOException {

        // Two parameters go out in this order: version, then typecode.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // 版本号
        HashMap<String, Object> map_os = new HashMap<String, Object>();
        // version carries whatever PhoneUtil.getVersionCode returns for the given context, so the
        // caller must pass a usable Context.
        map_os.put("version", PhoneUtil.getVersionCode(context));
        list.add(map_os);

        // App typecode“AD001”
        HashMap<String, Object> map = new HashMap<String, Object>();
        // typecode is the fixed literal AD001 on every call; nothing else in this method varies
        // it.
        map.put("typecode", "AD001");
        list.add(map);

        return SoapClient.execute("checkupdate", list);
    }

    /**
     * 方法名：clientlogin (app上传用户信息)
     */
    public static void clientLogin() throws XmlPullParserException, IOException {
        // The reply from clientlogin is discarded, and any exception from building or sending is
        // caught and printed, so callers get no signal of failure despite the declared exceptions.
        List<HashMap<String, Object>> list = null;
        try {
            list = getList();
            // getList returns null when reading the device info failed, and in that case no
            // request is made at all.
            if (list != null){
                SoapClient.execute("clientlogin", list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法名：clientexit (app上传用户退出信息)
     */
    public static void exitClientLoginInformation() {
        // Sends the same device payload as clientLogin but to clientexit; it declares no checked
        // exceptions, discards the reply and prints any exception.
        List<HashMap<String, Object>> list = null;
        try {
            list = getList();
            if (list != null)
                SoapClient.execute("clientexit", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single loginlist parameter shared by clientLogin and exitClientLoginInformation
     * from the PhoneInfo held on RcApplication.instance. It returns null instead of throwing on
     * any exception, so both callers check for null before sending.
     */
    private static List<HashMap<String, Object>> getList() {

        // 获取手机信息

        JSONObject json = new JSONObject();
        List<HashMap<String, Object>> list = null;
        try {
            // If the application singleton or its info field is still null, the resulting
            // NullPointerException is caught below and the method returns null.
            PhoneInfo info = RcApplication.instance.info;
            json.put("IMSI", info.getImsi());// IMSI
            json.put("IMEI", info.getImei());// IMEI
            json.put("PhoneModel", info.getmPhoneModel());// 手机型号
            json.put("SystemVersionNumber", info.getmSystemVersionNumber());
            // 手机系统版本号
            json.put("CarrierName", info.getmCarrierName());// 运营商名称
            json.put("ProvincesLogo", info.getmProvincesLogo());// 省份标识
            json.put("SoftwareVersion", info.getVersion());// 软件版本号
            json.put("Resolution", info.getmResolution());// 分辨率

            // The one device object is wrapped in a one-element JSON array, so loginlist is sent
            // as [{"IMSI":...,"IMEI":...,...}] rather than as a bare object.
            JSONArray array = new JSONArray();
            json.toString();
            array.put(json);
            String loginlist = array.toString();

            list = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("loginlist", loginlist);
            list.add(map);
        } catch (Exception e) {
            e.printStackTrace();
            // Setting list back to null makes every failure path return null, even if the list had
            // already been created.
            list = null;
        }
        return list;
    }

    /**
     * 方法名： customerUserEdit(用户修改接口)
     *
     * @return String 返回值类型：JSON
     * @throws org.xmlpull.v1.XmlPullParserException
     * @throws java.io.IOException
     */
    public static String customerUserEdit(UserInfo userInfo) throws IOException, XmlPullParserException {

        // Unlike registerUser, the username key is filled from getNickname, the picture goes as
        // userpic from getPicBaseCode, birthday is added, and school and admission year are not
        // sent.
        JSONObject json = new JSONObject();
        try {
            json.put("userpic", userInfo.getPicBaseCode());
            json.put("birthday", userInfo.getBirthday());
            json.put("username", userInfo.getNickname());
            json.put("pwd", userInfo.getPwd());
            json.put("email", userInfo.getEmail());
            json.put("phonenum", userInfo.getPhonenum());
            json.put("sex", userInfo.getSex());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userJson = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("usercustomer", userJson);
        list.add(map);

        // The account id travels as a second parameter beside the JSON string, not inside it.
        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", userInfo.getId());
        list.add(userMap);
        return SoapClient.execute("customeruseredit", list);
    }

    /**
     * 方法名： getPassWord(找回密码)
     *
     * @param username
     *            手机号
     * @return String
     * @throws IOException
     */
    public static String getPassWord(String username) throws IOException, XmlPullParserException {

        // Sends the single username parameter to the Getpassword operation and returns the reply.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        list.add(map);

        return SoapClient.execute("Getpassword", list);
    }

    /**
     * 方法名： searchJobList(查询职位)
     *
     * @param sCondition
     *            查询条件 coustomerId 用户账号 ;
     * @return String 返回值类型：JSON
     * @throws IOException
     */
    public static String searchJobList(SearchCondition sCondition, String coustomerId) throws IOException,
            XmlPullParserException {

        // Every filter of the SearchCondition goes into one JSON object. Because put drops null
        // values, a condition with all fields null serializes to {} and only customerid
        // distinguishes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("jobname", sCondition.getJobname());
            json.put("jobfunction", sCondition.getJobfunction());
            json.put("industry", sCondition.getIndustry());
            json.put("area", sCondition.getArea());
            json.put("seniority", sCondition.getSeniority());
            json.put("jobtype", sCondition.getJobtype());
            Log.e("jobtype", "" + sCondition.getJobtype());
            json.put("salary", sCondition.getSalary());
            json.put("companyproperty", sCondition.getCompanyproperty());
            json.put("academicdegree", sCondition.getAcademicdegree());
            json.put("createdate", sCondition.getCreatedate());
            json.put("companyscale", sCondition.getCompanyscale());
            json.put("lastid", sCondition.getLastid());
            json.put("companyname", sCondition.getCompanyname());
            json.put("ipaddress", sCondition.getIpaddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String searchValue = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("searchvalue", searchValue);
        list.add(map);
        Log.e("==========123", "" + map);

        // customerid is sent as a separate second parameter after searchvalue.
        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", coustomerId);
        list.add(userMap);
        Log.e("==========123", "" + userMap);
        return SoapClient.execute("searchjoblist", list);
    }

    /**
     * 方法名： studyJobList(查询职位)
     *
     * @param sCondition
     *            查询条件 coustomerId 用户账号 ;
     * @return String 返回值类型：JSON
     * @throws IOException
     */
    public static String studyJobList(StudyCondition sCondition, String coustomerId) throws IOException,
            XmlPullParserException {

        // Builds the same fourteen keys as searchJobList, read from a StudyCondition instead, and
        // posts them to the same searchjoblist operation, so the two requests differ only in where
        // the values come from.
        JSONObject json = new JSONObject();
        try {
            json.put("jobname", sCondition.getJobname());
            json.put("jobfunction", sCondition.getJobfunction());
            json.put("industry", sCondition.getIndustry());
            json.put("area", sCondition.getArea());
            json.put("seniority", sCondition.getSeniority());
            json.put("jobtype", sCondition.getJobtype());
            Log.e("jobtype", "" + sCondition.getJobtype());
            json.put("salary", sCondition.getSalary());
            json.put("companyproperty", sCondition.getCompanyproperty());
            json.put("academicdegree", sCondition.getAcademicdegree());
            json.put("createdate", sCondition.getCreatedate());
            json.put("companyscale", sCondition.getCompanyscale());
            json.put("lastid", sCondition.getLastid());
            json.put("companyname", sCondition.getCompanyname());
            json.put("ipaddress", sCondition.getIpaddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String searchValue = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("searchvalue", searchValue);
        list.add(map);
        Log.e("==========123", "" + map);

        // As in searchJobList, customerid follows searchvalue as its own parameter.
        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", coustomerId);
        list.add(userMap);
        Log.e("==========123", "" + userMap);
        return SoapClient.execute("searchjoblist", list);
    }

    /**
     * 方法名：jobContent(查询职位详细)
     *
     * @param jobId
     *            职位账号 customerId 用户账号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String jobContent(String jobId, String customerId) throws IOException, XmlPullParserException {
        // Sends jobid first and customerid second to jobcontent.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("jobid", jobId);
        list.add(map);

        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", customerId);
        list.add(userMap);

        return SoapClient.execute("jobcontent", list);
    }

    /**
     * 方法名：companyContent (查询公司详细)
     *
     * @param companyId
     *            公司id 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String companyContent(String companyId) throws IOException, XmlPullParserException {
        // Only the company id is sent; no customer id is included for this lookup.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("companyid", companyId);
        list.add(map);

        return SoapClient.execute("companycontent", list);
    }

    /**
     * 方法名：companyJobList (查询公司职位列表)
     *
     * @param companyId
     *            公司id JobId 职位id 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String companyJobList(String companyId, String JobId) throws IOException, XmlPullParserException {
        // Sends companyid and then jobid to companyjoblist; both are passed unchanged, including
        // when null.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("companyid", companyId);
        list.add(map);

        HashMap<String, Object> jobMap = new HashMap<String, Object>();
        jobMap.put("jobid", JobId);
        list.add(jobMap);

        return SoapClient.execute("companyjoblist", list);
    }

    /**
     * 方法名：searchJobLogList (查询搜索日志)
     *
     * customerId 用户账号 返回值：JSON
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String searchJobLogList(String coustomerId) throws IOException, XmlPullParserException {
        // Fetches the search log with customerid as the only parameter.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("searchjobloglist", list);
    }

    /**
     * 方法名：getResumeList (查询个人简历)
     *
     * @param personnelresumeid
     *            个人简历id customerId 用户账号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getResumeList(String coustomerId, String personnelresumeid) throws IOException, XmlPullParserException {
        // Sends customerid before personnelresumeid to getpersonnelresume; getPersonalResmue calls
        // the same operation with the two maps in the reverse order.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        HashMap<String, Object> resumeMap = new HashMap<String, Object>();
        resumeMap.put("personnelresumeid", personnelresumeid);
        list.add(resumeMap);

        return SoapClient.execute("getpersonnelresume", list);
    }

    /**
     * 方法名：applyJob (申请职位)
     *
     * @param coustomerId
     *            用户帐号 jobId 职位帐号 resumeid 简历id 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String applyJob(String coustomerId, String jobId, String resumeid) throws IOException, XmlPullParserException {
        // The list order is jobid, resumeid, customerid, which differs from the method's argument
        // order of customer, job, resume.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_job = new HashMap<String, Object>();
        map_job.put("jobid", jobId);
        list.add(map_job);

        HashMap<String, Object> map_resume = new HashMap<String, Object>();
        map_resume.put("resumeid", resumeid);
        list.add(map_resume);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("insertcustomerapplication", list);
    }

    /**
     * 方法名：getApplyJobs (查询已申请职位)
     *
     * @param coustomerId
     *            用户帐号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getApplyJobs(String coustomerId) throws IOException, XmlPullParserException {
        // Lists the applied jobs with customerid as the only parameter.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("customerapplication", list);
    }

    /**
     * 方法名：getEnshrineJobs (查询收藏列表)
     *
     * @param coustomerId
     *            用户帐号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getEnshrineJobs(String coustomerId) throws IOException, XmlPullParserException {
        // Lists the collected jobs with customerid as the only parameter.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("customercollection", list);
    }

    /**
     * 方法名：getInterViewList (查询面试通知)
     *
     * @param coustomerId
     *            用户帐号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getInterViewList(String coustomerId) throws IOException, XmlPullParserException {
        // Lists the interview notices with customerid as the only parameter.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("customerinterview", list);
    }


    /**
     * 方法名：enshrineJob (收藏职位)
     *
     * @param coustomerId
     *            用户帐号 jobId 职位帐号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String enshrineJob(String coustomerId, String jobId) throws IOException, XmlPullParserException {
        // Sends jobid and then customerid to insertcustomercollection.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_job = new HashMap<String, Object>();
        map_job.put("jobid", jobId);
        list.add(map_job);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("insertcustomercollection", list);
    }

    /**
     * 方法名：deletecustomercollection (从收藏列表中删除)
     *
     * @param coustomerId
     *            用户帐号 type 删除类型 arr 职位id列表 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String deletecustomercollection(String type, String[] arr, String coustomerId) throws IOException,
            XmlPullParserException {
        // A null id array becomes [""] rather than an empty array, so arr is always present; an
        // empty non-null array gives []. For type "1" and ids {"12","15"}, jsonJob becomes
        // {"type":"1","arr":["12","15"]}.
        JSONArray jsonArray = new JSONArray();
        if (arr == null) {
            jsonArray.put("");
        } else {
            for (int i = 0; i < arr.length; i++) {
                jsonArray.put(arr[i]);
            }
        }
        // 将参数封装成json
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("arr", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonJob = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_jsonJob = new HashMap<String, Object>();
        // The JSON string goes under the parameter name jsonJob, and customerid follows as a
        // second parameter.
        map_jsonJob.put("jsonJob", jsonJob);
        list.add(map_jsonJob);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("deletecustomercollection", list);
    }

    /**
     * 方法名：deletecustomerapplication (从已申请列表中删除)
     *
     * @param coustomerId
     *            用户帐号 type 删除类型 arr 职位id列表 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String deletecustomerapplication(String type, String[] arr, String coustomerId) throws IOException,
            XmlPullParserException {
        // Packs type and ids exactly as deletecustomercollection does, with a null array again
        // sent as [""]; only the operation name differs.
        JSONArray jsonArray = new JSONArray();
        if (arr == null) {
            jsonArray.put("");
        } else {
            for (int i = 0; i < arr.length; i++) {
                jsonArray.put(arr[i]);
            }
        }
        // 将参数封装成json
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("arr", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonJob = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_jsonJob = new HashMap<String, Object>();
        map_jsonJob.put("jsonJob", jsonJob);
        list.add(map_jsonJob);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("deletecustomerapplication", list);
    }

    /**
     * 方法名：deleteInterView (从面试通知中删除)
     *
     * @param coustomerId
     *            用户帐号 type 删除类型 arr 职位id列表 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String deleteInterView(String type, String[] arr, String coustomerId) throws IOException,
            XmlPullParserException {
        // Same packing as the two other delete methods, so the same type and id array sent here
        // reaches deletecustomerinterview instead.
        JSONArray jsonArray = new JSONArray();
        if (arr == null) {
            jsonArray.put("");
        } else {
            for (int i = 0; i < arr.length; i++) {
                jsonArray.put(arr[i]);
            }
        }
        // 将参数封装成json
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("arr", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonJob = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_jsonJob = new HashMap<String, Object>();
        map_jsonJob.put("jsonJob", jsonJob);
        list.add(map_jsonJob);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("deletecustomerinterview", list);
    }

    /**
     * 方法名：returnshield (机选屏蔽)
     *
     * @param coustomerId
     *            用户帐号 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String returnshield(String coustomerId, String value) throws IOException, XmlPullParserException {
        // value is forwarded unchanged as the first parameter, followed by customerid.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_value = new HashMap<String, Object>();
        map_value.put("value", value);
        list.add(map_value);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("returnshield", list);
    }

    /**
     * 方法名：getPersonalResmue (获取个人简历)
     *
     * @param coustomerId
     *            用户帐号 personnelresumeid 个人简历id 返回值：JSON
     * @throws JSONException
     */
    public static String getPersonalResmue(String coustomerId, String personnelresumeid) throws JSONException {

        // No JSON is built here; the body only fills two maps, personnelresumeid first and then
        // customerid, for getpersonnelresume.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map_resume = new HashMap<String, Object>();
        map_resume.put("personnelresumeid", personnelresumeid);
        list.add(map_resume);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("getpersonnelresume", list);
    }

    /**
     * 方法名：refreshPersonalResmue (刷新个人简历)
     *
     * @param coustomerId
     *            用户帐号 personnelresumeid 个人简历id 返回值：JSON
     * @throws JSONException
     */
    public static String refreshPersonalResmue(String coustomerId, String personnelresumeid) throws JSONException {

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // The resume id goes under the key id here, not personnelresumeid as in the two fetch
        // methods.
        HashMap<String, Object> map_resume = new HashMap<String, Object>();
        map_resume.put("id", personnelresumeid);
        list.add(map_resume);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("customerid", coustomerId);
        list.add(map);

        return SoapClient.execute("refreshpersonnelresume", list);
    }

    /**
     * 方法名： modifyResume(修改简历)
     *
     * @param resumeQuest
     *            简历 coustomerId 用户id 返回值：JSON
     * @throws org.xmlpull.v1.XmlPullParserException
     * @throws java.io.IOException
     * @throws JSONException
     */
    public static String modifyResume(Resume resumeQuest, String coustomerId) throws JSONException, IOException,
            XmlPullParserException {

        // Serializes a Resume into one nested JSON document, with top-level personal fields, a
        // jobsintention object and a WorkExperience array, sent as personnelresume together with
        // customerid.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        JSONObject json_personnelresume = new JSONObject();
        try {
            json_personnelresume.put("personelID", resumeQuest.getPersonelId());
            json_personnelresume.put("personelName", resumeQuest.getPersonelName());
            json_personnelresume.put("RealName", resumeQuest.getRealName());
            json_personnelresume.put("sex", resumeQuest.getSex());
            json_personnelresume.put("birthday", resumeQuest.getBirthday());
            json_personnelresume.put("Phonenum", resumeQuest.getPhonenum());
            json_personnelresume.put("Account", resumeQuest.getRegister());
            json_personnelresume.put("Email", resumeQuest.getEmail());
            json_personnelresume.put("area", resumeQuest.getArea());
            json_personnelresume.put("Memo", resumeQuest.getMemo());
            json_personnelresume.put("higheducation", resumeQuest.getHigheducation());

            // getM_jobsintention and getList_workexperience are dereferenced directly, and only
            // JSONException is caught, so a null for either raises NullPointerException out of
            // this method.
            JSONObject json_jobsintention = new JSONObject();
            try {
                json_jobsintention.put("Professional", resumeQuest.getM_jobsintention().getProfessional());
                json_jobsintention.put("Post", resumeQuest.getM_jobsintention().getPost());
                json_jobsintention.put("Workarea", resumeQuest.getM_jobsintention().getWorkarea());
                json_jobsintention.put("Industry", resumeQuest.getM_jobsintention().getIndustry());
                json_jobsintention.put("Salary", resumeQuest.getM_jobsintention().getSalary());
                json_jobsintention.put("Status", resumeQuest.getM_jobsintention().getStatus());

            } catch (JSONException e) {
                // A failure inside the intention block is caught here, so the partly filled
                // intention object is still attached and the remaining resume fields are still
                // packed.
                e.printStackTrace();
            }
            json_personnelresume.put("jobsintention", json_jobsintention);

            JSONArray jsonArray_workExperience = new JSONArray();
            // Each WorkExperience becomes an object with BeginTime, EndTime, CompanyName and
            // JobMemo; if one of those puts fails, that entry is left out of the array.
            for (WorkExperience mWorkExperience : resumeQuest.getList_workexperience()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("BeginTime", mWorkExperience.getBeginTime());
                    json.put("EndTime", mWorkExperience.getEndTime());
                    json.put("CompanyName", mWorkExperience.getCompanyName());
                    json.put("JobMemo", mWorkExperience.getJobMemo());
                    jsonArray_workExperience.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same array is put under WorkExperience on each pass, so after two entries
                // the key holds both; with an empty list the loop never runs and the key never
                // appears.
                json_personnelresume.put("WorkExperience", jsonArray_workExperience);
            }

        } catch (JSONException e) {
            // A failure in the outer block stops packing at that point, so any later keys are
            // missing from the personnelresume string that is still sent below.
            e.printStackTrace();
        }
        HashMap<String, Object> personelResume = new HashMap<String, Object>();
        String personnelresume = json_personnelresume.toString();
        personelResume.put("personnelresume", personnelresume);
        list.add(personelResume);

        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", coustomerId);
        list.add(userMap);

        return SoapClient.execute("updatepersonnelresume", list);
    }

    /**
     * 方法名： userAuthPhonenum(用户绑定手机号)
     *
     * Phonenum 手机号 返回值：JSON
     *
     * @throws JSONException
     */
    public static String userAuthPhonenum(String Phonenum) throws JSONException {

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // Unlike most methods here, both parameters share one LinkedHashMap, which keeps Phonenum
        // ahead of type when iterated; type is always the literal "1".
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("Phonenum", Phonenum);
        map.put("type", "1");
        list.add(map);

        return SoapClient.execute("SendCode", list);
    }

    /**
     * 方法名： userFindPsw(用户找回密码)
     *
     * Phonenum 手机号 返回值：JSON
     *
     * @throws JSONException
     */
    public static String userFindPsw(String Phonenum) throws JSONException {

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // Builds the same two-entry map as userAuthPhonenum, with type again fixed to "1", but
        // sends it to SendCodeForFind.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("Phonenum", Phonenum);
        map.put("type", "1");
        list.add(map);

        return SoapClient.execute("SendCodeForFind", list);
    }

    /**
     * 方法名： getInfomationList(获取咨询列表)
     *
     * coustomerId 用户id jobInfoRequest 查询参数 返回值：JSON
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getInfomationList(Job_Info_Request jobInfoRequest, String coustomerId) throws IOException,
            XmlPullParserException {
        // Packs keyword, typeid and the value of getLastId, which goes under the key lasteid, into
        // one searchvalue string; null fields are dropped by put.
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", jobInfoRequest.getKeyword());
            json.put("typeid", jobInfoRequest.getTypeId());
            json.put("lasteid", jobInfoRequest.getLastId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String searchValue = json.toString();
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("searchvalue", searchValue);
        list.add(map);

        // customerid goes as a second parameter after searchvalue.
        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", coustomerId);
        list.add(userMap);
        return SoapClient.execute("informationlists", list);

    }

    /**
     * 方法名： getInfomationContent(获取咨询详细)
     *
     * informationid 资讯ID; customerid 用户id 返回值：JSON
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getInfomationContent(String informationid, String customerid) throws IOException,
            XmlPullParserException {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // Sends informationid first and customerid second to informationcontent.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("informationid", informationid);
        list.add(map);

        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", customerid);
        list.add(userMap);
        return SoapClient.execute("informationcontent", list);
    }

    /**
     * 方法名： getResumBrowseLogList(获取浏览者)
     *
     * customerid 用户id 返回值：JSON
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getResumBrowseLogList(String customerid) throws IOException, XmlPullParserException {
        // customerid is the only parameter for personnelresumebrowseloglist.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("customerid", customerid);
        list.add(userMap);
        return SoapClient.execute("personnelresumebrowseloglist", list);
    }

    /**
     * 方法名：feedback(发送反馈信息)
     *
     * @param version
     *            手机版本号 contact 手机联系方式 content 反馈内容类型 返回值：JSON
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String feedback(String version, String contact, String content) throws IOException,
            XmlPullParserException {

        // Three single-entry maps go out in the order version, contact, content; no customer id is
        // sent with feedback.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> versionMap = new HashMap<String, Object>();
        versionMap.put("version", version);
        list.add(versionMap);

        HashMap<String, Object> contactMap = new HashMap<String, Object>();
        contactMap.put("contact", contact);
        list.add(contactMap);

        HashMap<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("content", content);
        list.add(contentMap);

        return SoapClient.execute("writeuserfeedback", list);
    }

    /**
     * 方法名：operatingInformation 操作咨询
     *
     * coustomerId 用户账号; InformationId 资讯ID; ControlType 操作类型 返回值：JSON
     *
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String operatingInformation(String customerid, String informationid, String controlType)
            throws IOException, XmlPullParserException {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // Parameters are sent in the order customerid, informationid, ControlType; the last key is
        // capitalized, unlike the others.
        HashMap<String, Object> customerid_map = new HashMap<String, Object>();
        customerid_map.put("customerid", customerid);
        list.add(customerid_map);
        HashMap<String, Object> informationid_map = new HashMap<String, Object>();
        informationid_map.put("informationid", informationid);
        list.add(informationid_map);

        HashMap<String, Object> controlType_map = new HashMap<String, Object>();
        controlType_map.put("ControlType", controlType);
        list.add(controlType_map);
        return SoapClient.execute("OperatingInformation", list);
    }

    /**
     * 方法名： userLogoutPhonenum(发送注销验证码)
     *
     * username 用户名 返回值：JSON
     *
     * @throws JSONException
     */
    public static String userLogoutPhonenum(String username) throws JSONException {

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // username is the only entry, placed in a LinkedHashMap like the other code-sending
        // methods, and sent to sendDisableCode.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("username", username);
        list.add(map);

        return SoapClient.execute("sendDisableCode", list);
    }


}
