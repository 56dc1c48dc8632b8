/*
 * Shows a popup where the signed-in worker picks rest, busy or idle, sends that choice to the
 * server and reports the result to its host through SwitchStatusListener. Tapping a row shows a
 * loading dialog, stores the chosen code in mStatus and sends the request with this fragment as
 * the callback. onSuccess passes the reply and mStatus to parseData, and onError goes to
 * parseError; each of these paths asks the host to hide the popup and dismisses the loading
 * dialog. The listener must be set before the view takes clicks, because these paths call it
 * without a null check.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.ToastUtil;

public class SwitchStatusFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private LinearLayout mLLIdel, mLLBusy, mLLRest;
    private RelativeLayout mRLRoot;
    private SwitchStatusListener mSwitchStatusListener;
    /**
     * These status codes are sent to the server unchanged and are passed back to the listener on
     * success.
     */
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;
    /**
     * Holds the status of the latest request, and is -1 before any. It is kept here because
     * onSuccess receives only the reply text and a request code.
     */
    private int mStatus = -1;
    public void setSwitchStatusListener(SwitchStatusListener switchStatusListener) {
        mSwitchStatusListener = switchStatusListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_switch_status, container, false);
        initComponent();
        registerListener();
        return view;
    }

    /**
     * 初始化components
     */
    private void initComponent() {
        mLLIdel = (LinearLayout) view.findViewById(R.id.popup_login_state_layout_online_selected);
        mLLBusy = (LinearLayout) view.findViewById(R.id.popup_login_state_layout_busy_selected);
        mLLRest = (LinearLayout) view.findViewById(R.id.popup_login_state_layout_leave_selected);
        mRLRoot = (RelativeLayout) view.findViewById(R.id.frag_switch_status_root);
    }

    /**
     * 注册listener
     */
    private void registerListener() {
        // The root lies around the three rows, so a tap outside them closes the popup without
        // sending a request.
        mRLRoot.setOnClickListener(this);
        mLLIdel.setOnClickListener(this);
        mLLBusy.setOnClickListener(this);
        mLLRest.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_switch_status_root:
                mSwitchStatusListener.shouldHidePopWindow();
                break;
            case R.id.popup_login_state_layout_online_selected:
                switchLoginStatus(MyApplication.workerId, IDLE_WOKDER);
                break;
            case R.id.popup_login_state_layout_busy_selected:
                switchLoginStatus(MyApplication.workerId, BUSY_WORKER);
                break;
            case R.id.popup_login_state_layout_leave_selected:
                switchLoginStatus(MyApplication.workerId, REST_WORKER);
                break;
        }
    }

    /**
     * 切换登录状态，0-休息状态，1忙碌状态，2空闲状态
     *
     * @param workerId
     * @param status
     */
    private void switchLoginStatus(int workerId, int status) {
        LoadingUtil.showLoading(getActivity(), "状态切换中请稍后...");
        mStatus = status;
        DataInterface.switchLoginStatus(this, workerId, status);
    }

    private void parseData(String data, int status) {
        try {
            SwitchStatusEntity switchStatusEntity = JsonParserUtil.getSingleBean(data, SwitchStatusEntity.class);
            // Code 0 means the switch was accepted. For example, after a tap on the busy row, a
            // code 0 reply calls loginStatusChanged(1) and then shouldHidePopWindow(). Any other
            // code shows a toast and hides the popup without reporting a status.
            if (switchStatusEntity.getCode() == 0) {
                LoginStatusEntity loginStatusEntity = new LoginStatusEntity();
                // A status outside 0 to 2 matches no case, so the listener is neither told nor
                // asked to hide.
                switch (status) {
                    case REST_WORKER:
                        mSwitchStatusListener.loginStatusChanged(REST_WORKER);
                        mSwitchStatusListener.shouldHidePopWindow();
                        break;
                    case BUSY_WORKER:
                        mSwitchStatusListener.loginStatusChanged(BUSY_WORKER);
                        mSwitchStatusListener.shouldHidePopWindow();
                        break;
                    case IDLE_WOKDER:
                        mSwitchStatusListener.loginStatusChanged(IDLE_WOKDER);
                        mSwitchStatusListener.shouldHidePopWindow();
                        break;
                }
            } else {
                ToastUtil.show("状态切换失败");
                mSwitchStatusListener.shouldHidePopWindow();
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            mSwitchStatusListener.shouldHidePopWindow();
            LoadingUtil.hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onSuccess(String data, int requestCode) {
        parseData(data, mStatus);
    }

    @Override
    public void onError(Throwable e, int requestCode) {
        // The failed choice stays in mStatus until the next tap overwrites it.
        parseError();
    }

    private void parseError() {
        ToastUtil.show(R.string.server_exception);
        mSwitchStatusListener.shouldHidePopWindow();
        LoadingUtil.hideLoading();
    }

    public interface SwitchStatusListener {
        void loginStatusChanged(int loginStatus);

        void shouldHidePopWindow();
    }
}
