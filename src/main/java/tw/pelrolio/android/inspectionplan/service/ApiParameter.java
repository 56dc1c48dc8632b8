/*
 * Builds xUtils RequestParams for calls to the server at SERVICE_URL. The file upload and the
 * task-plan upload put the stored login fields and the call's data in an <attributes> XML string.
 * Each is signed with an MD5 of that string, today's yyyyMMdd date, a fixed literal and a
 * per-command name, then sent as Class, Command, Attribute and Mac body parameters. A separate
 * static path turns a map into a JSON body, wrapped under "params" beside a methodKey of "POST".
 * The instance methods read the user model that getInstance sets when it first runs.
 */
package tw.pelrolio.android.inspectionplan.service;

import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;

import tw.pelrolio.android.inspectionplan.model.LoginUser;
import tw.pelrolio.android.inspectionplan.model.UserInfo;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;

/**
 * described：服务参数类
 */

public class ApiParameter {
    /**
     * Read each time a request is built, so it must be assigned before those calls; params built
     * earlier keep the old prefix.
     */
    public static String SERVICE_URL = "";

    private static final String charSet = "UTF-8";

    /**
     * Assigned under the lock just before instance, so any caller that holds an instance sees it
     * set.
     */
    private static UserModel mUserModel;

    private static volatile ApiParameter instance;
    private static final Object lock = new Object();

    public static ApiParameter getInstance() {
        // Double-checked locking: the volatile field makes the fully built object visible to other
        // threads, and the second check stops two threads from both constructing.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    mUserModel = UserModelImpl.getInstance();
                    instance = new ApiParameter();
                }
            }
        }
        return instance;
    }

    private ApiParameter() {
    }


    /**
     * Description: 巡检任务上传附件，使用MD5校验，不走统一的json方式
     */
    public RequestParams postInspectionFiles(int type, String taskID, String[] paths) {
        LoginUser loginUser = mUserModel.loadLoginUser();
        UserInfo userInfo = mUserModel.loadUserInfo();
        // The date has day precision and feeds only the MAC, so params built before midnight and
        // sent after it carry the previous day.
        String serviceTime = DateUtils.getTime("yyyyMMdd");
        RequestParams params = new RequestParams(SERVICE_URL + "Files.ashx");
        StringBuffer sb = new StringBuffer();
        sb.append("<attributes>");
        // A missing login user gives empty element contents rather than an exception.
        sb.append("<Net>").append(loginUser == null ? "" : loginUser.getNet()).append("</Net>");
        sb.append("<Account>").append(loginUser == null ? "" : loginUser.getUsername())
                .append("</Account>");
        sb.append("<LoginPwd>")
                .append(loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword())
                .append("</LoginPwd>");
        sb.append("<CommID>").append(userInfo == null ? "" : userInfo.getCommID())
                .append("</CommID>");
        sb.append("<Data>");
        StringBuilder data = new StringBuilder();
        data.append("[");
        // With null or empty paths the Data element holds just "[]".
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                File file = new File(path);
                // A skipped path adds neither a JSON entry nor a multipart part, so the Data list
                // and the attached files stay matched.
                if (file.exists() && !file.isDirectory()) { // 不存在的文件和文件夹就过滤掉
                    String fileName = file.getName();
                    data.append("{\"TaskId\":");//TaskId，任务ID
                    data.append("\"").append(taskID).append("\"");
                    data.append(",");
                    data.append("\"Type\":");//Type:图片所属类型，整形
                    data.append(type);
                    data.append(",");
                    data.append("\"PhotoTime\":");//PhotoTime  拍照时间 文件修改时间 格式  yyyy-MM-dd HH:mm:ss
                    // PhotoTime is the file's last-modified time in milliseconds, formatted as a
                    // date string.
                    data.append("\"").append(DateUtils.convert13TimeStampToDateString(file.lastModified(), "yyyy-MM-dd HH:mm:ss")).append("\"");
                    data.append(",");
                    data.append("\"AddPId\":");//AddPId  添加人ID
                    data.append("\"").append(userInfo == null ? "" : userInfo.getUserCode())
                            .append("\"");
                    data.append(",");
                    data.append("\"FileName\":");//FileName  文件名
                    data.append("\"").append(fileName).append("\"");
                    data.append(",");
                    data.append("\"Fix\":");//Fix    文件扩展名
                    // Takes the text after the last dot: "a.jpg" gives "jpg". For "README",
                    // lastIndexOf returns -1, so the substring starts at 0 and the whole name is
                    // used.
                    data.append("\"").append(fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())).append("\"");
                    data.append("},");
                    // Each file part is keyed by the file's own name, the same value written into
                    // FileName.
                    params.addBodyParameter(file.getName(), file);
                }
            }
            // 去掉最后一个逗号
            if (data.charAt(data.length() - 1) == ',') {
                data.deleteCharAt(data.length() - 1);
            }
        }
        data.append("]");
        sb.append(data.toString());
        sb.append("</Data>");
        sb.append("</attributes>");
        // The MAC is computed over exactly this string and the same string is sent, so any change
        // to spacing breaks the match.
        String attributes = sb.toString();//注意不要trim
        // Mac = md5(attributes + yyyyMMdd date + fixed literal + "QualityManageFiles").
        String md5String = attributes + serviceTime + "20160324" + "QualityManageFiles";
        md5String = MD5.md5(md5String);
        params.addBodyParameter("Class", "Files");
        params.addBodyParameter("Command", "ComprehensiveInspectionFiles");
        // Sent as is here, whereas structureRequestParams URL-encodes each value.
        params.addBodyParameter("Attribute", attributes);
        params.addBodyParameter("Mac", md5String);
        params.setMultipart(true);
        // 如果服务器不支持续传, 每次都会重新上传
        params.setAutoResume(true);
        params.setConnectTimeout(30000);
        params.setLoadingUpdateMaxTimeSpan(1000);
        // 上传文件不重试
        params.setMaxRetryCount(0);
        params.setUseCookie(false);
        Log.e("巡查计划上传图片URL", "Mac=" + md5String + "&Class=Files" + "&Command=ComprehensiveInspectionFiles");
        return params;
    }

    public RequestParams uploadTaskPlan(String taskID, int planState, String start, String end, String data) {
        LoginUser loginUser = mUserModel.loadLoginUser();
        // The returned value is discarded; only the login user is used below.
        mUserModel.loadUserInfo();
        String serviceTime = DateUtils.getTime("yyyyMMdd");
        StringBuffer sb = new StringBuffer();
        sb.append("<attributes>");
        sb.append("<Net>").append(loginUser == null ? "" : loginUser.getNet()).append("</Net>");
        sb.append("<Account>").append(loginUser == null ? "" : loginUser.getUsername())
                .append("</Account>");
        sb.append("<LoginPwd>")
                .append(loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword())
                .append("</LoginPwd>");

        // taskID, start, end and data are appended without escaping, and a null argument is
        // written as the text "null".
        sb.append("<TaskID>")
                .append(taskID)
                .append("</TaskID>");
        sb.append("<PlanState>")
                .append(planState)
                .append("</PlanState>");

        sb.append("<StartTime>")
                .append(start)
                .append("</StartTime>");
        sb.append("<EndTime>")
                .append(end)
                .append("</EndTime>");
        sb.append("<Data>")
                .append(data)
                .append("</Data>");
        sb.append("</attributes>");

        // The string starts with '<' and ends with '>', so trim leaves it unchanged and the MAC
        // matches the sent value.
        String attributes = sb.toString().trim();
        String md5String = attributes + serviceTime + "20180126" + "ComprehensiveInspectionManage";
        md5String = MD5.md5(md5String);
        RequestParams p = structureRequestParams("Service.ashx", "ComprehensiveInspectionManage", "UploadTask", attributes, md5String);
        // Runs after structureRequestParams, so it overrides the 15000 ms timeout set there.
        p.setConnectTimeout(20000);
        return p;
    }


    /**
     * 构造请求参数
     *
     * @param path       接口路径
     * @param appName    Class 参数
     * @param command    接口操作
     * @param attributes 请求属性
     * @param md5        校验值
     * @return
     */
    private static RequestParams structureRequestParams(String path, String appName, String command,
                                                        String attributes, String md5) {
        Log.e("Url", SERVICE_URL + path + "?Class=" + appName + "&Command=" + command + "&Mac=" + md5);
        RequestParams p = new RequestParams(SERVICE_URL + path);
        /**
         * 对参数值进行URLEncoder编码
         */
        try {
            // Values are encoded after the MAC was computed over the unencoded attributes.
            p.addBodyParameter("Class", URLEncoder.encode(appName, charSet));
            p.addBodyParameter("Command", URLEncoder.encode(command, charSet));
            p.addBodyParameter("Attribute", URLEncoder.encode(attributes, charSet));
            p.addBodyParameter("Mac", URLEncoder.encode(md5, charSet));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            p = null;
        }
        // 编码失败时使用未编码的参数
        if (p == null) {
            p = new RequestParams(SERVICE_URL + path);
            p.addBodyParameter("Class", appName);
            p.addBodyParameter("Command", command);
            p.addBodyParameter("Attribute", attributes);
            p.addBodyParameter("Mac", md5);
        }
        // These settings apply to both the encoded and the raw branch.
        p.setMultipart(true);
        p.setCancelFast(true);
        p.setAutoResume(false);
        p.setAutoRename(false);
        p.setConnectTimeout(15000);
        p.setMaxRetryCount(0);
        p.setLoadingUpdateMaxTimeSpan(1000);
        return p;
    }

    /**
     * 构造json格式请求参数
     *
     * @param path
     * @param params
     * @return
     */
    public static RequestParams encodeRequestParams(String path, HashMap<String, Object> params) {
        // path is used as the full URL and is not prefixed with SERVICE_URL.
        RequestParams p = new RequestParams(path);
        //连接超时 10秒
        p.setConnectTimeout(10 * 1000);
        p.setAsJsonContent(true);
        // The body is null when encodeRequestParamsBody fails.
        p.setBodyContent(encodeRequestParamsBody(params));
        return p;
    }


    /**
     * Copies every entry into a JSONObject; exceptions from put reach the caller. With Android's
     * org.json, a null value removes the key rather than storing it.
     */
    private static JSONObject encodeJsonstring(HashMap<String, Object> params) throws Exception {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    /**
     * Produces {"methodKey":"POST","params":{...}}: for example, {id=5} gives
     * {"methodKey":"POST","params":{"id":5}}. Key order follows HashMap iteration and is not
     * fixed.
     */
    private static String encodeRequestParamsBody(HashMap<String, Object> params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String json = null;
        try {
            // 执行方式
            map.put("methodKey", "POST");
            JSONObject jsonParams = encodeJsonstring(params);
            // 设置参数
            map.put("params", jsonParams);
            json = encodeJsonstring(map).toString();
            return json;


        } catch (Exception e) {
            // Any failure yields null, including a null params map, whose entrySet call throws
            // inside the try.
            return null;
        }


    }
}
