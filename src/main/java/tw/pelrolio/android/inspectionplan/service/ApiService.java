/*
 * Builds and sends signed requests to one service endpoint on behalf of the logged-in user. Each
 * request method reads the current login and user records from the shared user model and writes
 * them, with its own arguments, into an XML-style attribute string. It then hashes that string
 * together with today's date, a fixed key and the service class name into a Mac value. The four
 * fields go through structureMap to the Retrofit interface created from s.http(), and the
 * resulting Observable is returned to the caller. Plain file downloads skip the signing and fetch
 * a URL as a streamed body.
 */
package tw.pelrolio.android.inspectionplan.service;

import com.chainstrong.httpmodel.s;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.xutils.common.util.MD5;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import tw.pelrolio.android.inspectionplan.bean.download.DownloadWorkInfoBean;
import tw.pelrolio.android.inspectionplan.model.LoginUser;
import tw.pelrolio.android.inspectionplan.model.UserInfo;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.service.response.BaseResponse;
import tw.pelrolio.android.inspectionplan.service.response.BaseResponseBean;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;

/**
 * Every request method is static and reads user state through the one shared model, so callers
 * need no instance; the model must hold the login data before these methods are useful.
 */
public class ApiService {
    /**
     * Taken once when the class loads; every method re-reads the login and user records through it
     * on each call rather than keeping them here.
     */
    private static UserModel userModel = UserModelImpl.getInstance();

    /**
     * Packs the four form fields the endpoint reads; a null argument is stored as null, and
     * HashMap gives no field order, which the form body does not rely on.
     */
    private static Map<String, String> structureMap(String clazz, String command, String attribute, String MD5) {
        Map<String, String> params = new HashMap<>();
        params.put("Class", clazz);
        params.put("Command", command);
        params.put("Attribute", attribute);
        params.put("Mac", MD5);
        return params;
    }

    /**
     * The attribute text is written out twice, once for the hash and once for the request, and the
     * two copies are identical; an edit to one must be copied to the other or the Mac no longer
     * matches what is sent.
     */
    public static Observable<String> getRectificationTaskList() {
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        // Today's date as eight yyyyMMdd digits goes into the hash, so the same attributes give a
        // different Mac on each calendar day.
        String time = DateUtils.getTime("yyyyMMdd");

        // Missing login or user records turn into empty tags rather than a null check failing, so
        // with no login the attribute is
        // "<attributes><Net></Net><Account></Account><LoginPwd></LoginPwd><CommID></CommID></attributes>".
        String mac = MD5.md5("<attributes>" + "<Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" + "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" + "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" + "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" + "</attributes>" + time + key + "ComprehensiveInspectionManage");
        // The map overload of baseGet sends these fields as a form-encoded POST to Service.ashx,
        // despite its name.
        Observable<String> observable = s.http().create(Api.class).baseGet(structureMap("ComprehensiveInspectionManage", "RectificationTaskList", "<attributes>" + "<Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" + "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" + "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" + "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" + "</attributes>", mac));
        return observable;
    }

    /**
     * taskId is concatenated without a null check, so a null taskId is written as the text null,
     * giving "<TaskID>null</TaskID>" in both the hashed and the sent copy.
     */
    public static Observable<String> getRectificationTaskIncidentList(String taskId) {
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        String mac = MD5.md5("<attributes>" + "<Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" + "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" + "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" + "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" + "<TaskID>" + taskId + "</TaskID>" + "</attributes>" + time + key + "ComprehensiveInspectionManage");
        Observable<String> observable = s.http().create(Api.class).baseGet(structureMap("ComprehensiveInspectionManage", "RectificationTaskIncidentList", "<attributes>" + "<Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" + "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" + "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" + "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" + "<TaskID>" + taskId + "</TaskID>" + "</attributes>", mac));
        return observable;
    }

    /**
     * 根据登录名获取用户和小区信息
     */
    public static Observable<String> getUserAndCommInfo(String net, String loginCode, String city, String commName) {
        // Both results are thrown away; this request is built only from the four arguments, not
        // from the stored login.
        userModel.loadLoginUser();
        userModel.loadUserInfo();

        // This service class uses its own key, distinct from the one used for
        // ComprehensiveInspectionManage requests.
        String key = "20180905";
        String time = DateUtils.getTime("yyyyMMdd");

        // With net "a", loginCode "b", city "c" and commName "d", the hashed text is
        // "<attributes><Net>a</Net><LoginCode>b</LoginCode><City>c</City><CommName>d</CommName></attributes>"
        // followed by the date, the key and "ComprehensiveInspectionManage_RS".
        String mac = MD5.md5("<attributes>" + "<Net>" + net + "</Net>" + "<LoginCode>" + loginCode + "</LoginCode>" + "<City>" + city + "</City>" + "<CommName>" + commName + "</CommName>" + "</attributes>" + time + key + "ComprehensiveInspectionManage_RS");
        Observable<String> observable = s.http().create(Api.class).baseGet(structureMap("ComprehensiveInspectionManage_RS", "GetUserAndCommInfo", "<attributes>" + "<Net>" + net + "</Net>" + "<LoginCode>" + loginCode + "</LoginCode>" + "<City>" + city + "</City>" + "<CommName>" + commName + "</CommName>" + "</attributes>", mac));
        return observable;
    }

    /**
     * 初始化任务包数量
     */
    public static Observable<String> initDownloadListWithInspection() {
        // Requests the task count under the QualityManage class, which has its own key below.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20160324";
        String time = DateUtils.getTime("yyyyMMdd");

        // ItemCode is filled with the CommID value, the same as CommID, and Timer carries today's
        // date as yyyy-MM-dd, so the attribute itself also changes daily.
        String attributesMap = ("<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" + "<ItemCode>" + (userInfo == null ? "" : userInfo.getCommID()) + "</ItemCode>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<Timer>" + DateUtils.getTime("yyyy-MM-dd") + "</Timer>" +
                "</attributes>").trim();
        // The class name at the end of the hashed text must equal the Class field passed below, or
        // the two halves of the request disagree.
        String mac = MD5.md5(attributesMap + time + key + "QualityManage");

        // Building the attribute once and reusing the variable keeps the hashed and sent text
        // identical by construction.
        Map<String, String> params = structureMap("QualityManage", "GetTaskCount", attributesMap, mac);

        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 整改回复列表
     */
    public static Observable<String> rectificationList(int state, int pageIndex, int pageSize, String taskId) {
        // Lists rectification replies for one state with paging; state, pageIndex and pageSize go
        // in as their decimal text.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // Unlike the other arguments, a null taskId becomes an empty TaskID tag here, so passing
        // null asks without a task filter value rather than sending the text null.
        String attributesMap = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CorpID>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getCorpId()) ? "" : loginUser.getCorpId()) + "</CorpID>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<State>" + state + "</State>" +
                "<PageIndex>" + pageIndex + "</PageIndex>" +
                "<PageSize>" + pageSize + "</PageSize>" +
                "<TaskID>" + (taskId == null ? "" : taskId) + "</TaskID>" +
                "</attributes>";
        // Same signing rule as the other ComprehensiveInspectionManage calls: attribute, then
        // yyyyMMdd date, then key, then class name.
        String mac = MD5.md5(attributesMap + time + key + "ComprehensiveInspectionManage");

        Map<String, String> params = structureMap("ComprehensiveInspectionManage", "RectificationList", attributesMap, mac);

        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 催办
     */
    public static Observable<String> rectificationUrge(String incidentID) {
        // Sends a reminder for one incident; only the incident ID is added to the usual user,
        // corporation and community tags.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // CorpID joins the user tags here and is emptied when the login is missing or its corp ID
        // is empty.
        String attributesMap = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CorpID>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getCorpId()) ? "" : loginUser.getCorpId()) + "</CorpID>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<IncidentID>" + incidentID + "</IncidentID>" +
                "</attributes>";
        String mac = MD5.md5(attributesMap + time + key + "ComprehensiveInspectionManage");

        Map<String, String> params = structureMap("ComprehensiveInspectionManage", "RectificationUrge", attributesMap, mac);

        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 获取标准依据
     *
     * @param taskId，任务ID
     * @param pageIndex，页码索引
     * @param pageSize，每页数量
     */
    public static Observable<BaseResponseBean> getTaskStandard(String taskId, int pageIndex, int pageSize) {
        // Only the login record is used; the user info is loaded but its result is not read, so no
        // CommID or UserCode is sent.
        LoginUser loginUser = userModel.loadLoginUser();
        userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // Task ID and paging values form the rest of the attribute; a page index of 2 with page
        // size 20 is sent as "<PageIndex>2</PageIndex><PageSize>20</PageSize>".
        final String param = ("<attributes>"
                + "<Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>"
                + "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>"
                + "<LoginPwd>" + (loginUser == null ? "" : loginUser.getPassword()) + "</LoginPwd>"
                + "<TaskID>" + taskId + "</TaskID>"
                + "<PageIndex>" + pageIndex + "</PageIndex>"
                + "<PageSize>" + pageSize + "</PageSize>"
                + "</attributes>").trim();

        // The Mac covers the trimmed attribute, which is also the exact string sent.
        String mac = MD5.md5(param + time + key + "ComprehensiveInspectionManage");
        final Map<String, String> params = structureMap("ComprehensiveInspectionManage",
                "DownloadTaskObjectStandardWithPager", param, mac);


        // Goes through baseGetDownload, so the response arrives as a BaseResponseBean instead of
        // raw text.
        Observable<BaseResponseBean> observable = s.http().create(Api.class).baseGetDownload(params);
        return observable;
    }

    /**
     * 回复
     */
    public static Observable<String> rectificationReturn(String incidentID, String content, String taskID, String pointID) {
        // Sends a reply to an incident; content is inserted as-is, so any angle brackets in it
        // become part of the attribute markup and of the hashed text.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // The four caller values follow the shared user tags in a fixed order, and the same string
        // is hashed, so reordering tags changes the Mac.
        String attributesMap = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CorpID>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getCorpId()) ? "" : loginUser.getCorpId()) + "</CorpID>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<IncidentID>" + incidentID + "</IncidentID>" +
                "<Content>" + content + "</Content>" +
                "<TaskID>" + taskID + "</TaskID>" +
                "<PointID>" + pointID + "</PointID>" +
                "</attributes>";
        String mac = MD5.md5(attributesMap + time + key + "ComprehensiveInspectionManage");

        Map<String, String> params = structureMap("ComprehensiveInspectionManage", "RectificationReturn", attributesMap, mac);

        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 整改验收
     */
    public static Observable<String> rectificationAcceptance(String taskID, String pointID) {
        // Marks a rectification as accepted for one task and point, using the same user tags as
        // the reply and reminder calls.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // taskID and pointID are not null-checked, so a null becomes the text null in the tag.
        String attributesMap = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CorpID>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getCorpId()) ? "" : loginUser.getCorpId()) + "</CorpID>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<TaskID>" + taskID + "</TaskID>" +
                "<PointID>" + pointID + "</PointID>" +
                "</attributes>";
        String mac = MD5.md5(attributesMap + time + key + "ComprehensiveInspectionManage");

        Map<String, String> params = structureMap("ComprehensiveInspectionManage", "RectificationAcceptance", attributesMap, mac);

        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 巡检点历史记录
     */
    public static Observable<String> getPointScanHistory(String pointID, int pageIndex, int pageSize) {
        // Pages through the scan history of one inspection point.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // Point ID and the two paging values follow the user tags; paging numbers are written as
        // decimal text.
        final String param = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CorpID>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getCorpId()) ? "" : loginUser.getCorpId()) + "</CorpID>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<PointID>" + pointID + "</PointID>" +
                "<PageIndex>" + pageIndex + "</PageIndex>" +
                "<PageSize>" + pageSize + "</PageSize>" +
                "</attributes>";
        String mac = MD5.md5(param + time + key + "ComprehensiveInspectionManage");
        final Map<String, String> params = structureMap("ComprehensiveInspectionManage", "PointScanHistory",
                param, mac);


        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 下载标准样板
     */
    public static Observable<String> getStandardSampleGuide(String standardId) {
        // Fetches the guide for one standard; standardId is inserted without a null check.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        String attributesMap = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CorpID>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getCorpId()) ? "" : loginUser.getCorpId()) + "</CorpID>" +
                "<UserCode>" + (userInfo == null ? "" : userInfo.getUserCode()) + "</UserCode>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<StandardId>" + standardId + "</StandardId>" +
                "</attributes>";
        String mac = MD5.md5(attributesMap + time + key + "ComprehensiveInspectionManage");

        // The Command text sent here is the one the endpoint matches on, independent of this
        // method's name.
        Map<String, String> params = structureMap("ComprehensiveInspectionManage",
                "GetStandardSimpleGuide", attributesMap, mac);

        Observable<String> observable = s.http().create(Api.class).baseGet(params);
        return observable;
    }

    /**
     * 分页获取任务（每页一条）
     *
     * @param pageIndex 页码索引
     */
    public static Observable<BaseResponseBean> getInspectionPlanTaskList(int pageIndex) {
        // Page size is fixed at one, so each page holds a single task and pageIndex steps through
        // the task list one task per call.
        LoginUser loginUser = userModel.loadLoginUser();
        UserInfo userInfo = userModel.loadUserInfo();

        String key = "20180126";
        String time = DateUtils.getTime("yyyyMMdd");

        // String.valueOf gives the same text as plain concatenation, so PageSize is always "1" and
        // PageIndex is the caller's number.
        final String param = "<attributes><Net>" + (loginUser == null ? "" : loginUser.getNet()) + "</Net>" +
                "<Account>" + (loginUser == null ? "" : loginUser.getUsername()) + "</Account>" +
                "<LoginPwd>" + (loginUser == null || BaseUtils.isEmpty(loginUser.getPassword()) ? "" : loginUser.getPassword()) + "</LoginPwd>" +
                "<CommID>" + (userInfo == null ? "" : userInfo.getCommID()) + "</CommID>" +
                "<PageIndex>" + String.valueOf(pageIndex) + "</PageIndex>" +
                "<PageSize>" + String.valueOf(1) + "</PageSize>" +
                "</attributes>";


        // Signed under the same key and class as the other inspection calls, with Command
        // DownloadTaskWithPager_v2.
        String mac = MD5.md5(param + time + key + "ComprehensiveInspectionManage");
        final Map<String, String> params = structureMap("ComprehensiveInspectionManage", "DownloadTaskWithPager_v2", param, mac);

        // Parsed as a BaseResponseBean, like getTaskStandard, so callers read structured fields
        // rather than a raw string.
        Observable<BaseResponseBean> baseResponseBeanObservable = s.http().create(Api.class).baseGetDownload(params);
        return baseResponseBeanObservable;
    }

    //=============文件下载==========
    public static Observable<ResponseBody> downloadFile(String url) {
        // The URL is passed whole through @Url, so it replaces the base URL of the client, and no
        // Mac or attribute is added.
        return s.http().create(Api.class).download_file(url);
    }

    /**
     * Retrofit interface; the relative paths below resolve against the base URL of the Retrofit
     * instance that s.http() returns.
     */
    public interface Api {
        /**
         * Paths relative to the client base URL; every signed call in this class goes to baseApi.
         */
        String fileApi = "Files.ashx";
        String baseApi = "Service.ashx";

        //=============base request==========
        // The map requests carry the login password inside Attribute, so they go as a form body,
        // not in the URL.
        @FormUrlEncoded
        @POST(baseApi)
        Observable<BaseResponse<DownloadWorkInfoBean>> initDownloadList(@FieldMap Map<String, String> param);

        /**
         * Sends each map entry as its own multipart part rather than as a form field.
         */
        @Multipart
        @POST(baseApi)
        Observable<String> basePost(@PartMap Map<String, String> param);

        //=============base request==========
        @GET(baseApi)
        Observable<String> baseGet(@Query("Class") String key, @Query("Command") String order, @Query("Attribute") String parameter, @Query("Mac") String ma);

        /**
         * Despite the name, this overload posts the map as a form body; it is the one every
         * string-returning request method above uses.
         */
        @FormUrlEncoded
        @POST(baseApi)
        Observable<String> baseGet(@FieldMap Map<String, String> params);

        //下载任务
        @FormUrlEncoded
        @POST(baseApi)
        Observable<BaseResponseBean> baseGetDownload(@FieldMap Map<String, String> params);

        /**
         * Same four fields as the map form, passed one by one as form fields.
         */
        @FormUrlEncoded
        @POST(baseApi)
        Observable<String> basePost(@Field("Class") String key, @Field("Command") String order, @Field("Attribute") String parameter, @Field("Mac") String ma);

        //=============down file==========

        @GET
        @Streaming
        Observable<ResponseBody> download_file(@Url String fileUrl);

    }


}
