/*
 * Persists login, session and UI state in Android SharedPreferences, and copies part of the login
 * data into static fields on MyApplication. Every method opens its named preference file in
 * MODE_PRIVATE on each call, so the state lives only in those files and in MyApplication. After a
 * login, saveLoginString and saveLoginInfo or saveSwitchAreaLoginInfo store the data; later
 * getLoginInfo or refreshLoginInfo rebuild the in-memory fields from the "workerInfo" file. The
 * token they copy is read from the "myToken" file, so saveMyAppToken must run before them. Writes
 * go through commit(), which blocks the calling thread until the file is written.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so instances carry no state; each group of methods
 * below shares one preference file, and keys with the same name in different files are separate
 * values.
 */
public class SharedPerferenceUtil {
    /**
     * 设置共享变量   默认
     *
     * @param context
     * @param keyString
     * @param obj
     */
    public static void setSharedParams(Context context, String keyString, String obj) {
        // The "userConfig" file backs only the three generic methods setSharedParams,
        // getSharedParams and clearSharedParamsByName.
        SharedPreferences sp = context.getSharedPreferences("userConfig",
                Context.MODE_PRIVATE);
        Editor ed = null;

        ed = sp.edit();
        // String.valueOf on a null String selects the Object overload and stores the
        // four-character text "null", not an absent value, so getSharedParams later returns "null"
        // for that key.
        ed.putString(keyString, String.valueOf(obj)).commit();
    }

    /**
     * 通过变量名得到保存在sp中的值 默认
     *
     * @param keyString
     */
    public static String getSharedParams(Context context, String keyString) {
        SharedPreferences sp = context.getSharedPreferences("userConfig",
                Context.MODE_PRIVATE);

        // An absent key comes back as "", the same value clearSharedParamsByName writes, so
        // callers cannot tell a cleared key from one that was never set.
        return sp.getString(keyString, "");

    }

    /**
     * 清空存储的变量
     *
     * @param context
     * @param keyString
     */
    public static void clearSharedParamsByName(Context context, String keyString) {
        SharedPreferences sp = context.getSharedPreferences("userConfig",
                Context.MODE_PRIVATE);
        // The key is overwritten with "" rather than removed, which matches the default
        // getSharedParams returns.
        sp.edit().putString(keyString, "").commit();
    }

    public static SharedPreferences getInstance(Context ctx, String values) {
        // Hands back the raw preference file named "name" so the caller can read or edit it
        // directly; nothing is written here.
        return ctx.getSharedPreferences("name",
                Context.MODE_PRIVATE);
    }

    /**
     * Sets a flag that only ever goes to true; no method in this class sets it back to false.
     */
    public static void putAlreadyRead(Context context) {
        SharedPreferences alreadyRead = context.getSharedPreferences("readSign", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = alreadyRead.edit();
        edit.putBoolean("Read", true);
        edit.commit();
    }

    public static boolean isRead(Context context) {
        SharedPreferences alreadyRead = context.getSharedPreferences("readSign", Context.MODE_PRIVATE);

        // Returns false until putAlreadyRead has run at least once on this install.
        return alreadyRead.getBoolean("Read", false);

    }

    /**
     * Stores the raw login JSON text; getLoginEntityByString parses it, and
     * saveSwichCommunityString rewrites its "modules" entry.
     */
    public static void saveLoginString(Context context, String loginString) {
        SharedPreferences saveLoginString = context.getSharedPreferences("loginString", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = saveLoginString.edit();
        edit.putString("loginInfo", loginString);
        edit.commit();
    }

    public static LoginEntity getLoginEntityByString(Context context) {
        SharedPreferences loginEntityByString = context.getSharedPreferences("loginString", Context.MODE_PRIVATE);
        // A null default marks "never saved", which the branch below turns into a null result.
        String loginInfo = loginEntityByString.getString("loginInfo", null);
        LoginEntity bean = null;
        if (loginInfo != null) {
            try {
                // Parsing goes through JsonParserUtil, and any exception, such as malformed JSON,
                // is printed and returns null, so callers receive null both when nothing is saved
                // and when the text cannot be parsed.
                bean = JsonParserUtil.getSingleBean(loginInfo, LoginEntity.class);
                return bean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {

            return null;
        }
    }

    /**
     * 保存登录信息
     *
     * @param context
     * @param loginInfo
     */
    public static void saveLoginInfo(Context context, LoginEntity loginInfo) {
        // Copies the master and community fields into flat keys of "workerInfo", then mirrors them
        // into MyApplication. A null loginInfo or master makes the chained getters throw before
        // commit(), so none of the buffered keys are written in that case.
        SharedPreferences workerInfoSP = context.getSharedPreferences("workerInfo", Context.MODE_PRIVATE);
        Editor edit = workerInfoSP.edit();
        edit.putInt("id", loginInfo.getMaster().getId());
        edit.putString("name", loginInfo.getMaster().getName());
        edit.putString("phone", loginInfo.getMaster().getPhone());
        edit.putString("password", loginInfo.getMaster().getPassword());
        edit.putInt("communityId", loginInfo.getMaster().getCommunityId());
        edit.putInt("status", loginInfo.getMaster().getStatus());
        edit.putString("channelId", loginInfo.getMaster().getChannelId());
        edit.putInt("role", loginInfo.getMaster().getRole());
        edit.putString("registerId", loginInfo.getMaster().getRegistrationId());
        edit.putString("communityName", loginInfo.getCommunity().getName());
        edit.putString("url", loginInfo.getTourismUrl());
        edit.putString("city", loginInfo.getCommunity().getCity());
        edit.putString("roleName", loginInfo.getMaster().getRoleName());
        edit.putInt("isOpenIntegral",loginInfo.getCommunity().getIsOpenIntegral());
        // The commit happens before the token read and the static assignments, so the file is
        // already updated if a later step throws.
        edit.commit();
        //设置myAppToken
        String token = getMyAppToken(context);
        MyApplication.communityId = loginInfo.getMaster().getCommunityId();
        MyApplication.workerId = loginInfo.getMaster().getId();
        MyApplication.workerName = loginInfo.getMaster().getName();
        MyApplication.workerPhone = loginInfo.getMaster().getPhone();
        MyApplication.workerPassword = loginInfo.getMaster().getPassword();
        MyApplication.channel_id = loginInfo.getMaster().getChannelId();
        MyApplication.register_id = loginInfo.getMaster().getRegistrationId();
        MyApplication.communityName = loginInfo.getCommunity().getName();
        MyApplication.communityCity = loginInfo.getCommunity().getCity();
        MyApplication.loginToken = token;
        MyApplication.isOpenIntegral=loginInfo.getCommunity().getIsOpenIntegral();
        // Phone and password are also written to the separate "phoneAndPassword" file, which
        // getLoginPhoneAndPassword reads; the copies in "workerInfo" are written independently.
        saveLoginPhoneAndPassword(context, loginInfo.getMaster().getPhone(), loginInfo.getMaster().getPassword());
        // Status also goes to the "LoginStatus" file read by getLoginStatus, in addition to the
        // "status" key in "workerInfo".
        saveLoginStatus(context, loginInfo.getMaster().getStatus());

    }

    /**
     * Writes the same "workerInfo" keys as saveLoginInfo except "url", which keeps its earlier
     * value. It does not write "phoneAndPassword" and finally patches "modules" in the stored
     * login JSON from communityString.
     */
    public static void saveSwitchAreaLoginInfo(Context context, LoginEntity loginInfo, String communityString) {
        SharedPreferences workerInfoSP = context.getSharedPreferences("workerInfo", Context.MODE_PRIVATE);
        Editor edit = workerInfoSP.edit();
        edit.putInt("id", loginInfo.getMaster().getId());
        edit.putString("name", loginInfo.getMaster().getName());
        edit.putString("phone", loginInfo.getMaster().getPhone());
        edit.putString("password", loginInfo.getMaster().getPassword());
        edit.putInt("communityId", loginInfo.getMaster().getCommunityId());
        edit.putInt("status", loginInfo.getMaster().getStatus());
        edit.putString("channelId", loginInfo.getMaster().getChannelId());
        edit.putInt("role", loginInfo.getMaster().getRole());
        edit.putString("registerId", loginInfo.getMaster().getRegistrationId());
        edit.putString("communityName", loginInfo.getCommunity().getName());
        edit.putString("city", loginInfo.getCommunity().getCity());
        edit.putString("roleName", loginInfo.getMaster().getRoleName());
        edit.putInt("isOpenIntegral", loginInfo.getCommunity().getIsOpenIntegral());
        edit.commit();
        //设置myAppToken
        String token = getMyAppToken(context);

        // Here the status is saved before the statics are set, while saveLoginInfo sets the
        // statics first; both store the same value in "LoginStatus".
        saveLoginStatus(context, loginInfo.getMaster().getStatus());
        MyApplication.communityId = loginInfo.getMaster().getCommunityId();
        MyApplication.workerId = loginInfo.getMaster().getId();
        MyApplication.workerName = loginInfo.getMaster().getName();
        MyApplication.workerPhone = loginInfo.getMaster().getPhone();
        MyApplication.workerPassword = loginInfo.getMaster().getPassword();
        MyApplication.channel_id = loginInfo.getMaster().getChannelId();
        MyApplication.register_id = loginInfo.getMaster().getRegistrationId();
        MyApplication.communityName = loginInfo.getCommunity().getName();
        MyApplication.communityCity = loginInfo.getCommunity().getCity();
        MyApplication.loginToken = token;
        MyApplication.isOpenIntegral=loginInfo.getCommunity().getIsOpenIntegral();
        // If no login JSON is stored, or communityString has no "modules" object, the stored login
        // text stays as it was (see saveSwichCommunityString).
        saveSwichCommunityString(context,communityString);

    }

    /**
     * 获取登录信息
     *
     * @param context
     * @return
     */
    public static LoginEntity getLoginInfo(Context context) {
        // Rebuilds a LoginEntity from "workerInfo" and, as a side effect, overwrites the
        // MyApplication statics. Missing keys give id 0, communityId 0, status 10, role -1 and
        // null strings. After clearLoginInfo, id and communityId read as -1, because that method
        // writes -1 explicitly.
        LoginEntity loginInfo = new LoginEntity();
        LoginEntity.MasterBean masterInfo = new LoginEntity.MasterBean();
        SharedPreferences workerInfoSP = context.getSharedPreferences("workerInfo", Context.MODE_PRIVATE);
        masterInfo.setId(workerInfoSP.getInt("id", 0));
        masterInfo.setName(workerInfoSP.getString("name", null));
        masterInfo.setPhone(workerInfoSP.getString("phone", null));
        masterInfo.setPassword(workerInfoSP.getString("password", null));
        masterInfo.setCommunityId(workerInfoSP.getInt("communityId", 0));
        masterInfo.setStatus(workerInfoSP.getInt("status", 10));
        masterInfo.setChannelId(workerInfoSP.getString("channelId", null));
        masterInfo.setRegistrationId(workerInfoSP.getString("registerId", null));
        masterInfo.setRole(workerInfoSP.getInt("role", -1));
        masterInfo.setRoleName(workerInfoSP.getString("roleName", null));
        // Clerk id and name come from the separate "loginWasSuccessfulEntity" file and are set
        // only when a clerkId was stored there; otherwise the master's clerk fields stay unset.
        LoginWasSuccessfulEntity.DataBean clerk = getLoginWasSuccessfulEntity(context);
        if (clerk != null) {
            String clerkId = clerk.getClerkId();
            String clerkName = clerk.getClerkName();
            masterInfo.setClerkId(clerkId);
            masterInfo.setClerkName(clerkName);
        }
        // The rebuilt community bean only carries name and city; isOpenIntegral is read straight
        // into MyApplication below with default 0.
        LoginEntity.CommunityBean communityInfo = new LoginEntity.CommunityBean();
        communityInfo.setName(workerInfoSP.getString("communityName", null));
        communityInfo.setCity(workerInfoSP.getString("city", null));
        //MyAPPToken
        String token = getMyAppToken(context);
        MyApplication.communityId = masterInfo.getCommunityId();
        MyApplication.workerId = masterInfo.getId();
        MyApplication.workerName = masterInfo.getName();
        MyApplication.workerPhone = masterInfo.getPhone();
        MyApplication.workerPassword = masterInfo.getPassword();
        MyApplication.channel_id = masterInfo.getChannelId();
        MyApplication.register_id = masterInfo.getRegistrationId();
        // saveLoginInfo and saveSwitchAreaLoginInfo do not assign workerRole, so this method or
        // refreshLoginInfo is what fills MyApplication.workerRole from the stored "role".
        MyApplication.workerRole = masterInfo.getRole();
        MyApplication.communityName = communityInfo.getName();
        MyApplication.communityCity = communityInfo.getCity();
        MyApplication.loginToken = token;
        MyApplication.isOpenIntegral=workerInfoSP.getInt("isOpenIntegral",0);
        loginInfo.setTourismUrl(workerInfoSP.getString("url", null));
        loginInfo.setMaster(masterInfo);
        loginInfo.setCommunity(communityInfo);

        return loginInfo;
    }

    /**
     * 保存和获取webView的跳转链接
     */
    public static void saveJumpUrl(Context context, String JumpUrl) {
        // Both the file and the key inside it are named "webJumpUrl"; each call replaces the
        // single stored URL.
        SharedPreferences jumpUrl = context.getSharedPreferences("webJumpUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = jumpUrl.edit();
        edit.putString("webJumpUrl", JumpUrl);
        edit.commit();
    }

    public static String getJumpUrl(Context context) {
        SharedPreferences jumpUrl = context.getSharedPreferences("webJumpUrl", Context.MODE_PRIVATE);
        // Returns "" when no URL has been saved.
        return jumpUrl.getString("webJumpUrl", "");

    }

    /**
     * 保存登录信息中的手机号和密码
     *
     * @param context
     * @param workerPhone
     * @param workerpassword
     */
    public static void saveLoginPhoneAndPassword(Context context, String workerPhone, String workerpassword) {
        // Keeps its own copy of phone and password, separate from the same-named keys in
        // "workerInfo" and "userPhoneAndPassword".
        SharedPreferences phoneAndPassword = context.getSharedPreferences("phoneAndPassword", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = phoneAndPassword.edit();
        edit.putString("phone", workerPhone);
        edit.putString("password", workerpassword);
        edit.commit();
    }

    public static HashMap<String, String> getLoginPhoneAndPassword(Context context) {
        SharedPreferences phoneAndPassword = context.getSharedPreferences("phoneAndPassword", Context.MODE_PRIVATE);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The map always holds both keys, with "" for any value never saved.
        hashMap.put("phone", phoneAndPassword.getString("phone", ""));
        hashMap.put("password", phoneAndPassword.getString("password", ""));
        return hashMap;
    }

    /**
     * 清空登录信息
     *
     * @param context
     */
    public static void clearLoginInfo(Context context) {
        // Overwrites the login keys with sentinel values rather than clearing the file. Per the
        // Android Editor contract, putString with null removes the key. Keys not listed here, such
        // as communityName, city, url and isOpenIntegral, keep their stored values.
        SharedPreferences workerInfoSP = context.getSharedPreferences("workerInfo", Context.MODE_PRIVATE);
        Editor edit = workerInfoSP.edit();
        edit.putInt("id", -1);
        edit.putString("name", null);
        edit.putString("phone", null);
        edit.putString("password", null);
        edit.putInt("communityId", -1);
        edit.putInt("status", 10);
        edit.putString("channelId", null);
        edit.putString("registerId", null);
        edit.putInt("role", -1);
        edit.putString("roleName", null);

        // The statics are reset before commit(), so in-memory state is already cleared even while
        // the file write is still pending.
        MyApplication.communityId = -1;
        MyApplication.workerId = -1;
        MyApplication.workerPhone = null;
        MyApplication.workerPassword = null;
        MyApplication.channel_id = null;
        MyApplication.register_id = null;
        MyApplication.workerName = null;
        MyApplication.workerRole = -1;
        MyApplication.loginToken = null;
        // This second assignment wins, so loginToken ends as "" after a clear.
        MyApplication.loginToken = "";
        MyApplication.isOpenIntegral=-1;

        // One commit applies all the sentinel writes above together.
        edit.commit();
    }


    /**
     * 刷新app存储的登录信息
     *
     * @param context
     */
    public static void refreshLoginInfo(Context context) {
        // Reloads a subset of "workerInfo" into MyApplication without building an entity. Its
        // defaults differ from getLoginInfo: communityId falls back to -1 here instead of 0, and
        // name falls back to a fixed text instead of null. communityCity and isOpenIntegral are
        // left untouched.
        SharedPreferences workerInfoSP = context.getSharedPreferences("workerInfo", Context.MODE_PRIVATE);
        String token = getMyAppToken(context);
        MyApplication.communityId = workerInfoSP.getInt("communityId", -1);
        MyApplication.workerId = workerInfoSP.getInt("id", 0);
        MyApplication.workerPhone = workerInfoSP.getString("phone", null);
        MyApplication.workerPassword = workerInfoSP.getString("password", null);
        MyApplication.workerName = workerInfoSP.getString("name", "维修");
        MyApplication.channel_id = workerInfoSP.getString("channelId", null);
        MyApplication.workerRole = workerInfoSP.getInt("role", -1);
        MyApplication.register_id = workerInfoSP.getString("registerId", null);
        MyApplication.communityName = workerInfoSP.getString("communityName", null);
        MyApplication.loginToken = token;

    }

    /**
     * Overwrites MyApplication.workerId with the id kept in "LoginMasterId", or -1 if
     * saveLoginMasterId never ran, replacing whatever was loaded from "workerInfo".
     */
    public static void resetLoginMaster(Context context) {
        SharedPreferences loginMasterId = context.getSharedPreferences("LoginMasterId", Context.MODE_PRIVATE);
        int masterId = loginMasterId.getInt("MasterId", -1);
        MyApplication.workerId = masterId;

    }

    public static void saveLoginMasterId(Context context, int id) {
        // Stored in its own file, so clearLoginInfo does not reset it.
        SharedPreferences loginMasterId = context.getSharedPreferences("LoginMasterId", Context.MODE_PRIVATE);
        Editor edit = loginMasterId.edit();
        edit.putInt("MasterId", id);
        edit.commit();
    }

    /**
     * Reads a flag that onMainActivityStart sets and onMainActivityDestory clears. Because it is
     * on disk, it keeps its last value across process restarts; it is false only when never set or
     * after a destroy call.
     */
    public static boolean getMainActivityStatus(Context context) {
        SharedPreferences mainActivityStatusSP = context.getSharedPreferences("MainActivityStatus", Context.MODE_PRIVATE);
        return mainActivityStatusSP.getBoolean("active", false);
    }

    public static void onMainActivityStart(Context context) {
        SharedPreferences mainActivityStatusSP = context.getSharedPreferences("MainActivityStatus", Context.MODE_PRIVATE);
        Editor edit = mainActivityStatusSP.edit();
        edit.putBoolean("active", true);
        edit.commit();
    }

    public static void onMainActivityDestory(Context context) {
        SharedPreferences mainActivityStatusSP = context.getSharedPreferences("MainActivityStatus", Context.MODE_PRIVATE);
        Editor edit = mainActivityStatusSP.edit();
        edit.putBoolean("active", false);
        edit.commit();
    }

    /**
     * 保存获取注册id和频道id的方法(注册id和频道id不相同)
     *
     * @param context
     * @param registrationID
     */

    public static void saveRegisterId(Context context, String registrationID) {
        // A null id is skipped, so the previously stored id, if any, is kept.
        if (registrationID != null) {
            SharedPreferences registration = context.getSharedPreferences("Registration", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = registration.edit();
            edit.putString("registerId", registrationID);
            edit.commit();
        }
    }

    /**
     * Reads the "Registration" file, separate from the "registerId" key in "workerInfo"; "" when
     * nothing was saved.
     */
    public static String getRegisterId(Context context) {
        SharedPreferences registration = context.getSharedPreferences("Registration", Context.MODE_PRIVATE);
        return registration.getString("registerId", "");
    }

    public static void saveChannelId(Context context, String channelId) {
        // Same null guard as saveRegisterId: a null channel id leaves the stored value in place.
        if (channelId != null) {
            SharedPreferences channel = context.getSharedPreferences("Channel", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = channel.edit();
            edit.putString("channelId", channelId);
            edit.commit();
        }
    }

    public static String getChannelId(Context context) {
        SharedPreferences channel = context.getSharedPreferences("Channel", Context.MODE_PRIVATE);
        // Returns "" when no channel id has been saved.
        return channel.getString("channelId", "");
    }

    public static void saveWorkerDetailState(Context context) {
        // saveWorkerDetailState, getWorkerDetailState and resetWorkerDetailState form a true/false
        // flag pair in the "WorkerDatail" file.
        SharedPreferences workerDatail = context.getSharedPreferences("WorkerDatail", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = workerDatail.edit();
        edit.putBoolean("state", true);
        edit.commit();
    }

    public static boolean getWorkerDetailState(Context context) {
        boolean state = false;
        SharedPreferences workerDatail = context.getSharedPreferences("WorkerDatail", Context.MODE_PRIVATE);
        // Defaults to false until saveWorkerDetailState has run.
        state = workerDatail.getBoolean("state", false);
        return state;
    }

    public static void resetWorkerDetailState(Context context) {
        SharedPreferences workerDatail = context.getSharedPreferences("WorkerDatail", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = workerDatail.edit();
        edit.putBoolean("state", false);
        edit.commit();
    }

    public static void setNeedSecondLogin(Context context, String loginString, String entityByString) {
        SharedPreferences needSecondLogin = context.getSharedPreferences("NeedSecondLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = needSecondLogin.edit();
        // isNeed becomes false only when both strings are non-null; for example ("x", null) or
        // (null, null) stores true. Empty strings count as present.
        if (loginString != null && entityByString != null) {
            edit.putBoolean("isNeed", false);
        } else {
            edit.putBoolean("isNeed", true);
        }
        edit.commit();
    }

    public static boolean isNeedSecondLogin(Context context) {
        SharedPreferences needSecondLogin = context.getSharedPreferences("NeedSecondLogin", Context.MODE_PRIVATE);

        // Defaults to true, so a fresh install reports that a second login is needed.
        return needSecondLogin.getBoolean("isNeed", true);
    }

    public static void saveLoginStatus(Context context, int status) {
        SharedPreferences loginStatus = context.getSharedPreferences("LoginStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = loginStatus.edit();
        edit.putInt("status", status);
        edit.commit();
    }

    public static int getLoginStatus(Context context) {
        SharedPreferences loginStatus = context.getSharedPreferences("LoginStatus", Context.MODE_PRIVATE);
        // Returns -1 when never saved, a different default from the status 10 that getLoginInfo
        // uses for the "workerInfo" copy.
        return loginStatus.getInt("status", -1);
    }

    //记录选中的时间
    public static void saveSelectedDate(Context context, int year, int month, int day) {

        // Year, month and day are stored exactly as passed in, with no range check or adjustment.
        SharedPreferences selectDate = context.getSharedPreferences("selectDate", Context.MODE_PRIVATE);
        Editor edit = selectDate.edit();
        edit.putInt("year", year);
        edit.putInt("month", month);
        edit.putInt("day", day);
        edit.commit();
    }

    public static Map<String, Integer> getSelectedDate(Context context) {
        SharedPreferences selectDate = context.getSharedPreferences("selectDate", Context.MODE_PRIVATE);
        // Each part falls back to -1, so a map with year -1 means no date was saved.
        int year = selectDate.getInt("year", -1);
        int month = selectDate.getInt("month", -1);
        int day = selectDate.getInt("day", -1);
        Map<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("year", year);
        hashMap.put("month", month);
        hashMap.put("day", day);
        return hashMap;
    }

    public static void deleteSelectedDate(Context context) {
        SharedPreferences selectDate = context.getSharedPreferences("selectDate", Context.MODE_PRIVATE);
        Editor edit = selectDate.edit();
        // Only year and month are reset to -1; day keeps its stored value, so callers should test
        // year or month for -1 rather than day.
        edit.putInt("year", -1);
        edit.putInt("month", -1);
        edit.commit();
    }

    public static void saveSelectedCommunity(Context context, LoginEntity.CommunityListBean selectedCommunity) {

        SharedPreferences selectedCommunityListBean = context.getSharedPreferences("selectedCommunityListBean", Context.MODE_PRIVATE);
        Editor edit = selectedCommunityListBean.edit();
        // Both id and name are stored as strings; a null id removes the key, and
        // getSelectedCommunity then returns null.
        edit.putString("id", selectedCommunity.getId());
        edit.putString("name", selectedCommunity.getName());
        edit.commit();
    }

    public static LoginEntity.CommunityListBean getSelectedCommunity(Context context) {
        SharedPreferences selectedCommunityListBean = context.getSharedPreferences("selectedCommunityListBean", Context.MODE_PRIVATE);
        LoginEntity.CommunityListBean selectedCommunity = new LoginEntity.CommunityListBean();
        // Whether a community counts as selected depends only on a stored id; name falls back to
        // "".
        String id = selectedCommunityListBean.getString("id", null);
        String name = selectedCommunityListBean.getString("name", "");
        if (id != null) {
            selectedCommunity.setId(id);
            selectedCommunity.setName(name);
            return selectedCommunity;
        } else {
            return null;
        }

    }

    /**
     * 改变音量状态
     *
     * @param context
     */
    public static void changeBigVolumeState(Context context, boolean isOpen) {
        // Stores the volume switch; getBigVolumeState reads it back with default false.
        SharedPreferences volumeSet = context.getSharedPreferences("volumeSet", Context.MODE_PRIVATE);
        Editor edit = volumeSet.edit();
        edit.putBoolean("isOpen", isOpen);
        edit.commit();
    }

    public static boolean getBigVolumeState(Context context) {
        SharedPreferences volumeSet = context.getSharedPreferences("volumeSet", Context.MODE_PRIVATE);
        return volumeSet.getBoolean("isOpen", false);
    }

    /**
     * @param context
     * @param communityName 保存或者获取当前的小区名字
     */
    public static void saveCommuityName(Context context, String communityName) {

        // The "communityName" file also holds the "wareHouseId" key written by saveWareHouseId,
        // under a different key name.
        SharedPreferences sharedPreferences = context.getSharedPreferences("communityName", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString("communityName", communityName);
        edit.commit();
    }

    public static String getCommuityName(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("communityName", Context.MODE_PRIVATE);
        return sharedPreferences.getString("communityName", "");
    }

    public static void clearCommuityName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("communityName", Context.MODE_PRIVATE);
        // Writes "" instead of removing the key, and leaves "wareHouseId" in the same file
        // untouched.
        sharedPreferences.edit().putString("communityName", "").commit();

    }

    public static void saveLoginWasSuccessfulEntity(Context context, LoginWasSuccessfulEntity loginWasSuccessfulEntity) {
        SharedPreferences loginWasSuccessfulEntity1 = context.getSharedPreferences("loginWasSuccessfulEntity", Context.MODE_PRIVATE);
        Editor edit = loginWasSuccessfulEntity1.edit();
        // String concatenation turns the clerk id into text, so 42 becomes "42" and a null becomes
        // "null", which getLoginWasSuccessfulEntity then treats as a present id. A null getData()
        // throws before commit(), so nothing is written.
        edit.putString("clerkId", loginWasSuccessfulEntity.getData().getClerkId() + "");
        edit.putString("name", loginWasSuccessfulEntity.getData().getClerkName());
        edit.putString("phone", loginWasSuccessfulEntity.getData().getClerkPhone());
        edit.commit();
    }

    public static LoginWasSuccessfulEntity.DataBean getLoginWasSuccessfulEntity(Context context) {
        SharedPreferences loginWasSuccessfulEntity1 = context.getSharedPreferences("loginWasSuccessfulEntity", Context.MODE_PRIVATE);
        LoginWasSuccessfulEntity.DataBean data = new LoginWasSuccessfulEntity.DataBean();
        String name = loginWasSuccessfulEntity1.getString("name", null);
        String clerkId = loginWasSuccessfulEntity1.getString("clerkId", null);
        String phone = loginWasSuccessfulEntity1.getString("phone", null);
        // Presence is decided by clerkId alone; name and phone may still be null in the returned
        // bean.
        if (clerkId != null) {
            data.setClerkId(clerkId);
            data.setClerkName(name);
            data.setClerkPhone(phone);
            return data;
        } else {
            return null;
        }
    }


    public static void saveUserPhoneAndPassword(Context context, String phone, String password) {
        // The "userPhoneAndPassword" file is separate from "phoneAndPassword";
        // getUserPhoneAndPassword reads this one.
        SharedPreferences userPhoneAndPassword = context.getSharedPreferences("userPhoneAndPassword", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userPhoneAndPassword.edit();
        edit.putString("phone", phone);
        edit.putString("password", password);
        edit.commit();
    }


    public static void saveMyAppToken(Context context, String token) {
        // This token is what saveLoginInfo, saveSwitchAreaLoginInfo, getLoginInfo and
        // refreshLoginInfo copy into MyApplication.loginToken.
        SharedPreferences myToken = context.getSharedPreferences("myToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = myToken.edit();
        edit.putString("token", token);
        edit.commit();
    }

    public static String getMyAppToken(Context context) {
        SharedPreferences myToken = context.getSharedPreferences("myToken", Context.MODE_PRIVATE);
        // Returns "" when no token is stored, which is then copied into loginToken as-is.
        return myToken.getString("token", "");

    }

    public static HashMap<String, String> getUserPhoneAndPassword(Context context) {
        SharedPreferences userPhoneAndPassword = context.getSharedPreferences("userPhoneAndPassword", Context.MODE_PRIVATE);
        // Like getLoginPhoneAndPassword, it always returns both keys, with "" for any value never
        // saved.
        HashMap<String, String> hashMap = new HashMap<>();
        String phone = userPhoneAndPassword.getString("phone", "");
        String password = userPhoneAndPassword.getString("password", "");
        hashMap.put("phone", phone);
        hashMap.put("password", password);
        return hashMap;
    }

    /**
     * 保存是否点击过切换小区
     *
     * @param context
     * @param isSwichCommunity
     */
    public static void saveIsSwichCommunity(Context context, boolean isSwichCommunity) {
        SharedPreferences swichCommunity = context.getSharedPreferences("isSwichCommunity", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = swichCommunity.edit();
        // Stores whether the switch-community action has been used; getIsSwichCommunity defaults
        // to false.
        edit.putBoolean("isSwich", isSwichCommunity);
        edit.commit();
    }

    /**
     * 获取是否点击过切换小区
     *
     * @param context
     * @return
     */
    public static boolean getIsSwichCommunity(Context context) {
        SharedPreferences swichCommunity = context.getSharedPreferences("isSwichCommunity", Context.MODE_PRIVATE);

        return swichCommunity.getBoolean("isSwich", false);
    }

    /**
     * 用communityString中的modules替换已保存登录信息中的modules
     */
    public static void saveSwichCommunityString(Context context, String communityString) {
        // Swaps the "modules" object inside the stored login JSON for the one in communityString.
        // For example, stored {"a":1,"modules":{"x":1}} with communityString {"modules":{"y":2}}
        // becomes {"a":1,"modules":{"y":2}}. Other keys in the stored JSON are kept.
        SharedPreferences loginString = context.getSharedPreferences("loginString", Context.MODE_PRIVATE);
        String loginInfo = loginString.getString("loginInfo", null);
        if (loginInfo != null) {
            JSONObject loginInfobject = null;
            try {
                // Unparsable text, or a missing or non-object "modules" entry, throws here before
                // anything is written; the catch prints it and the stored login string stays
                // unchanged.
                JSONObject jsonObject = new JSONObject(communityString);
                JSONObject jsonData = jsonObject.getJSONObject("modules");
                loginInfobject = new JSONObject(loginInfo);
                loginInfobject.put("modules", jsonData);
                // Saving goes through saveLoginString, so getLoginEntityByString sees the new
                // modules on its next parse.
                saveLoginString(context, loginInfobject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * 保存或者获取是不是签到:是 true 否false
     *
     * @param context
     */
    public static void saveWhetherOrNotToSignIn(Context context) {
        // The sign-in flag can only be set to true here; this class has no method that resets it.
        SharedPreferences isWhetherSignIns = context.getSharedPreferences("isWhetherSignIns", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = isWhetherSignIns.edit();
        edit.putBoolean("isSignIns", true);
        edit.commit();
    }

    public static boolean getWhetherOrNotToSignIn(Context context) {
        SharedPreferences isWhetherSignIns = context.getSharedPreferences("isWhetherSignIns", Context.MODE_PRIVATE);
        return isWhetherSignIns.getBoolean("isSignIns", false);
    }

    public static void saveWareHouseId(Context context, String wareHouseId) {
        // Shares the "communityName" file with saveCommuityName, so clearCommuityName does not
        // touch this key.
        SharedPreferences communityName = context.getSharedPreferences("communityName", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = communityName.edit();
        edit.putString("wareHouseId", wareHouseId);
        edit.commit();

    }

    public static String getWareHouseId(Context context) {
        SharedPreferences communityName = context.getSharedPreferences("communityName", Context.MODE_PRIVATE);
        // Returns "" when no warehouse id has been saved.
        return communityName.getString("wareHouseId", "");

    }
    public static void saveNewspaperReportType(Context context,String type){
        SharedPreferences newspaperReportType = context.getSharedPreferences("newspaperReportType", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = newspaperReportType.edit();
        edit.putString("newsPaperReportTypeInfo",type);
        edit.commit();
    }


    public static String getNewsPaperReportType(Context context){
        SharedPreferences newspaperReportType = context.getSharedPreferences("newspaperReportType", Context.MODE_PRIVATE);
        // Returns null, not "", when no type was saved, so callers must null-check.
        return newspaperReportType.getString("newsPaperReportTypeInfo",null);
    }

    /**
     * 1.owner 2.inspection 3.complaint 4.patrolTask 5.maintenanceTask 6.patrolTaskPool 7.maintenanceTaskPool
     * @param context
     * @param type
     * 1.业主认证
     * 2.巡检拍照
     * 3.投诉报事
     * 4.巡检任务
     * 5.维修单
     *
     */
    public  static  void  saveHomePageRedDot(Context context,int type){
        // Raises by one the counter that matches the type. For example, type 3 with a stored
        // complaint count of 4 becomes 5. A type outside 1 to 7 matches no branch and commits an
        // empty edit, leaving every counter unchanged.
        SharedPreferences homepageLocalData = context.getSharedPreferences("redDot", Context.MODE_PRIVATE);
        Editor edit = homepageLocalData.edit();
        if (type==1){
            int owner = homepageLocalData.getInt("owner", 0);
            edit.putInt("owner",owner+1);
        }else if (type==2){
            int inspection = homepageLocalData.getInt("inspection", 0);
            edit.putInt("inspection",inspection+1);
        }else if (type==3){
            int complaint = homepageLocalData.getInt("complaint",0);
            edit.putInt("complaint",complaint+1);
        }else if (type==4){
            int patrolTask = homepageLocalData.getInt("patrolTask", 0);
            edit.putInt("patrolTask",patrolTask+1);
        }else if (type==5){
            int maintenanceTask = homepageLocalData.getInt("maintenanceTask", 0);
            edit.putInt("maintenanceTask",maintenanceTask+1);
        }else if (type==6){
            int count = homepageLocalData.getInt("patrolTaskPool", 0);
            edit.putInt("patrolTaskPool",count+1);
        }else if (type==7){
            int maintenanceTaskPool = homepageLocalData.getInt("maintenanceTaskPool", 0);
            edit.putInt("maintenanceTaskPool",maintenanceTaskPool+1);
        }
        edit.commit();
    }

    /**
     * 1.owner 2.inspection 3.complaint 4.patrolTask 5.maintenanceTask 6.patrolTaskPool 7.maintenanceTaskPool
     * action=1,代表清除
     * action=2，代表减一
     */
    public static void reduceHomePageRedDot(Context context,int type,int action){
        // action 1 sets the counter for the type to 0. action 2 lowers it by one but never below
        // 0; for example, complaint 1 becomes 0 and a second call keeps it at 0. Any other action
        // or type changes nothing.
        SharedPreferences homepageLocalData = context.getSharedPreferences("redDot", Context.MODE_PRIVATE);
        Editor edit = homepageLocalData.edit();
        if (type ==1){
            if (action==1){
                edit.putInt("owner",0);
            }else if (action==2){
                int owner = homepageLocalData.getInt("owner", 0);
                // At zero, the same value is written back, so the counter stays at 0 instead of
                // going negative.
                if (owner==0){
                    edit.putInt("owner",owner);
                }else if (owner>0){
                    edit.putInt("owner",owner-1);
                }
            }
        }else if (type==2){
            if (action==1){
                edit.putInt("inspection",0);
            }else if (action==2){
                int inspection = homepageLocalData.getInt("inspection",0);
                if (inspection==0){
                    edit.putInt("inspection",inspection);
                }else if (inspection > 0){
                    edit.putInt("inspection",inspection-1);
                }
            }
        }else if (type==3){
            if (action==1){
                edit.putInt("complaint",0);
            }else if (action==2){
                int complaint = homepageLocalData.getInt("complaint",0);
                if (complaint==0){
                    edit.putInt("complaint",complaint);
                }else  if (complaint>0){
                    edit.putInt("complaint",complaint-1);
                }
            }
        }else if (type==4){
            if (action==1){
                edit.putInt("patrolTask",0);
            }else if (action==2){
                int patrolTask = homepageLocalData.getInt("patrolTask",0);
                if (patrolTask==0){
                    edit.putInt("patrolTask",patrolTask);
                }else if (patrolTask >0){
                    edit.putInt("patrolTask",patrolTask-1);
                }
            }
        }else if (type==5){
            if (action==1){
                edit.putInt("maintenanceTask",0);
            }else if (action==2){
                int maintenanceTask = homepageLocalData.getInt("maintenanceTask",0);
                if (maintenanceTask==0){
                    edit.putInt("maintenanceTask",maintenanceTask);
                }else  if (maintenanceTask>0){
                    edit.putInt("maintenanceTask",maintenanceTask-1);
                }
            }
        }else if (type==6){
            if (action==1){
                edit.putInt("patrolTaskPool",0);
            }else if (action==2){
                int count = homepageLocalData.getInt("patrolTaskPool",0);
                if (count==0){
                    edit.putInt("patrolTaskPool",count);
                }else  if (count>0){
                    edit.putInt("patrolTaskPool",count-1);
                }
            }
        }else if (type==7){
            if (action==1){
                edit.putInt("maintenanceTaskPool",0);
            }else if (action==2){
                int maintenanceTaskPool = homepageLocalData.getInt("maintenanceTaskPool",0);
                if (maintenanceTaskPool==0){
                    edit.putInt("maintenanceTaskPool",maintenanceTaskPool);
                }else  if (maintenanceTaskPool> 0){
                    edit.putInt("maintenanceTaskPool",maintenanceTaskPool-1);
                }
            }
        }
        edit.commit();
    }

    public static Map<String,Object> getHomePageRedDot(Context context){
        // Returns all seven counters, each defaulting to 0, as boxed Integers under the same keys
        // that saveHomePageRedDot and reduceHomePageRedDot use.
        Map<String,Object> hashMap = new HashMap<>();
        SharedPreferences homepageLocalData = context.getSharedPreferences("redDot", Context.MODE_PRIVATE);
        int owner = homepageLocalData.getInt("owner", 0);
        int inspection = homepageLocalData.getInt("inspection", 0);
        int complaint = homepageLocalData.getInt("complaint", 0);
        int patrolTask = homepageLocalData.getInt("patrolTask", 0);
        int maintenanceTask = homepageLocalData.getInt("maintenanceTask", 0);

        int maintenanceTaskPool = homepageLocalData.getInt("maintenanceTaskPool", 0);
        int count=  homepageLocalData.getInt("patrolTaskPool",0);
        hashMap.put("owner",owner);
        hashMap.put("inspection",inspection);
        hashMap.put("complaint",complaint);
        hashMap.put("patrolTask",patrolTask);
        hashMap.put("maintenanceTask",maintenanceTask);
        hashMap.put("patrolTaskPool",count);
        hashMap.put("maintenanceTaskPool",maintenanceTaskPool);
        return hashMap;
    }

    /**
     * 搜索历史缓存:
     * */
    public static  void saveSearchRepariContent(Context context,String result){
        // Logs the full search text at error level on every save.
        Log.e("TAG","resulut------"+result);
        SharedPreferences searchContent = context.getSharedPreferences("searchRepariContent", Context.MODE_PRIVATE);
        Editor edit = searchContent.edit();
        // Each save replaces the single stored history string; the method does not append to the
        // previous value.
        edit.putString("historyContent",result);
        edit.commit();
    }

    public static String getSearchRepariContent(Context context){
        SharedPreferences searchContent = context.getSharedPreferences("searchRepariContent", Context.MODE_PRIVATE);
        // Returns null when nothing was saved or after deleteRepariContent has run.
        String historyContent = searchContent.getString("historyContent", null);
        return historyContent;
    }

    public static  boolean deleteRepariContent(Context context){
        SharedPreferences searchContent = context.getSharedPreferences("searchRepariContent", Context.MODE_PRIVATE);
        // clear() removes every key in the "searchRepariContent" file, and the method returns
        // commit()'s result, which is true when the write succeeded.
        return  searchContent.edit().clear().commit();
    }

}
