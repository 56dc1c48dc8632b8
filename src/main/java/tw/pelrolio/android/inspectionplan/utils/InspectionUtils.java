/*
 * Static helpers that store the signed-in user and login record through a shared user model, fetch
 * user and community details from the server at login, keep the latest login error in shared
 * preferences, and attach an incident to a stored inspection point. On success, getUserAndCommInfo
 * calls setLoginUser and then setUserInfo, which each delete the previous record before saving,
 * and then stores an empty error. A false Result or malformed JSON stores a message instead. The
 * lifecycle overrides only call the superclass.
 */
package tw.pelrolio.android.inspectionplan.utils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tw.pelrolio.android.inspectionplan.app.InspSdk;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.model.LoginUser;
import tw.pelrolio.android.inspectionplan.model.UserInfo;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.service.ApiService;

public class InspectionUtils extends BaseActivity {
    /**
     * One model instance, taken when the class loads, backs every user read and write here.
     */
    public static UserModel mUserModel = UserModelImpl.getInstance();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置用户信息
     *
     * @param id id
     */
    public static void setUserInfo(int id, String commId, String userCode, String mobileTel, String userName) {
        // 删除上一次的用户
        mUserModel.delUserInfo();
        UserInfo userInfo = new UserInfo();
        userInfo.setId(id);
        userInfo.setMobileTel(mobileTel);
        // delUserInfo has already run by this point, so a commId that Integer.parseInt rejects
        // throws NumberFormatException before any new user is saved.
        userInfo.setCommID(Integer.parseInt(commId));
        userInfo.setUserName(userName);
        userInfo.setUserCode(userCode);
        mUserModel.saveUserInfo(userInfo);
    }

    /**
     * 获取用户信息
     *
     * @return UserInfo
     */
    public static UserInfo getUserInfo() {
        return mUserModel.loadUserInfo();
    }

    /**
     * 设置登录信息
     *
     * @param id id
     */
    public static void setLoginUser(int id, String username, String password, int net) {
        // 删除上一次的用户
        mUserModel.delLoginUser();
        LoginUser loginUser = new LoginUser();
        loginUser.setId(id);
        loginUser.setUsername(username);
        loginUser.setPassword(password);
        loginUser.setNet(net);
        mUserModel.saveLoginUser(loginUser);
    }

    /**
     * 获取登录信息
     *
     * @return LoginUser
     */
    public static LoginUser getLoginUser() {
        return mUserModel.loadLoginUser();
    }


    /**
     * 登录时获取用户和项目信息
     *
     * @param net           网络类型
     * @param userNameLogin 登录输入的账号
     * @param city          city
     * @param commName      commName
     */
    public static void getUserAndCommInfo(String net, String userNameLogin, String city, String commName) {
        // The success callback does all the work; failure, start and finish are empty.
        addRequest(ApiService.getUserAndCommInfo(net, userNameLogin, city, commName), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    boolean result = jsonObject.getBoolean("Result");
                    if (result) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject userInfo = data.getJSONObject("UserInfo");
                        String userCode = userInfo.getString("UserCode");
                        String userName = userInfo.getString("UserName");
                        String mobileTel = userInfo.getString("MobileTel");
                        // 获取项目详细信息
                        JSONObject CommInfo = data.getJSONObject("CommInfo");
                        String commId = CommInfo.getString("CommID");

                        // The login record gets id 0, the typed account prefixed with "2036-" (for
                        // example "2036-alice"), and an empty password. The net string must parse
                        // as an int; a NumberFormatException here is not caught by the
                        // JSONException handler below.
                        setLoginUser(0, "2036-" + userNameLogin, "", Integer.parseInt(net));
                        // The password-less login record is saved before the user profile, and
                        // both overwrite earlier entries.
                        setUserInfo(0, commId, userCode, mobileTel, userName);
                        // An empty message marks a successful login in the stored error slot.
                        saveError("");
                    } else {
                        // When Result is false, "data" holds the error text rather than an object.
                        String msg = jsonObject.getString("data");
                        saveError(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and stored as the error message, replacing any
                    // message saved earlier.
                    e.printStackTrace();
                    saveError(e.toString());
                }
            }

            // A network failure writes nothing, so the message from the previous attempt stays
            // stored.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String errorMsg) {

            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onStart() {

            }
        });

    }

    public static void saveError(String msg) {
        // The message is kept under key "msg" in the private "userErrorMsg" file, and each call
        // overwrites it. apply() writes in the background and returns at once.
        SharedPreferences preferences = InspSdk.mApplication.getSharedPreferences("userErrorMsg", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("msg", msg);
        editor.apply();
    }

    public static void saveIncident(String taskId, String pointCode, String incidentID, String incidentNum, String incidentContent) {
        // Empty task or point codes, or a missing incident ID or point, make the method return
        // without saving anything and without reporting why.
        if(!BaseUtils.isEmpty(taskId) && !BaseUtils.isEmpty(pointCode)){
            InspectionPlanPointBean inspectionPlanPointBean = InspectionPlanModelImpl.getInstance().getInspectionPlanPointBean(taskId, pointCode);
            if(!BaseUtils.isEmpty(incidentID) && inspectionPlanPointBean != null){
                InspectionPlanIncidentBean incidentBean = new InspectionPlanIncidentBean();
                incidentBean.setIncidentID(incidentID);
                incidentBean.setIncidentNum(incidentNum);
                incidentBean.setIncidentContent(incidentContent);
                // The task and point IDs are copied from the stored point bean rather than taken
                // from the taskId and pointCode arguments.
                incidentBean.setTaskId(inspectionPlanPointBean.getTaskId());
                incidentBean.setPointId(inspectionPlanPointBean.getPointId());
                inspectionPlanPointBean.saveInspectionPlanIncidentBean(incidentBean);
            }
        }
    }
}
