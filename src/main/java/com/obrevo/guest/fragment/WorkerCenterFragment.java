/*
 * Builds the worker's account screen: it fills in name, phone and community from MyApplication and
 * sends each row tap to a screen or action. Row taps either open an activity, run a role check
 * before opening one, or start data sync. Sync goes from a confirm dialog to
 * DataInterface.getBlock, then to onSuccess or onError, which rewrite the locally stored block
 * data for the current community. The state this screen shares lives in static fields of
 * MyApplication, such as communityId, workerRole and the worker's name and phone.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AllWorkersActivity;
import com.obrevo.guest.activity.AreaActivity;
import com.obrevo.guest.activity.ElectricityBlockActivity;
import com.obrevo.guest.activity.InputNumActivity;
import com.obrevo.guest.activity.MyInfoDetailActivity;
import com.obrevo.guest.activity.PushSettingActivity;
import com.obrevo.guest.activity.SettingActivity;
import com.obrevo.guest.activity.SuperviseOrderActivity;
import com.obrevo.guest.activity.TurnHandleOrderActivity;
import com.obrevo.guest.activity.WaterBlockActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.AllBlockInfo;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.VersionInfoUtil;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 维修人员中心
 */
public class WorkerCenterFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private RelativeLayout mRLAllWorkers;
    private RelativeLayout mRLReadElectricityMeter;
    private RelativeLayout mRLAllReadWaterMeter;
    private RelativeLayout mRLResetData;
    private RelativeLayout mRLDataBase;
    private RelativeLayout mRLPersonInfo;
    private RelativeLayout mRLSetting;
    private RelativeLayout mRLSuperviseHandle;
    private RelativeLayout mRLTurnHanle;
    private TextView mTVVersionName;
    private TextView mTVWorkerName;
    private TextView mTVWorkerPhone;
    private RelativeLayout mRLSwitchArea;
    private TextView mTVCurrentArea;
    /**
     * Gets the over-scroll effect from OverScrollDecoratorHelper in initView.
     */
    private ScrollView mScrollView;
    private RelativeLayout mRLPushSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return init(inflater, container);
    }

    private View init(LayoutInflater inflater, ViewGroup container) {
        // Views are looked up before listeners are attached, because initRegisterListener uses the
        // fields that initView fills in.
        view = inflater.inflate(R.layout.fragment_worker_center, container, false);
        initView();
        initRegisterListener();
        return view;
    }

    private void initView() {
        mRLAllWorkers = (RelativeLayout) view.findViewById(R.id.frag_worker_center_ll_all_workers);
        mRLReadElectricityMeter = (RelativeLayout) view.findViewById(R.id.frag_worker_center_ll_read_electricity_meter);
        mRLAllReadWaterMeter = (RelativeLayout) view.findViewById(R.id.frag_worker_center_ll_read_water_meter);
        mRLResetData = (RelativeLayout) view.findViewById(R.id.frag_worker_center_ll_reset_data);
        mRLDataBase = (RelativeLayout) view.findViewById(R.id.frag_worker_center_ll_database);
        mRLPersonInfo = (RelativeLayout) view.findViewById(R.id.frag_worker_center_rl_my_info);
        mRLSetting = (RelativeLayout) view.findViewById(R.id.frag_worker_center_rl_setting);
        mRLSuperviseHandle = (RelativeLayout) view.findViewById(R.id.frag_worker_center_rl_supervise_handle);
        mRLTurnHanle = (RelativeLayout) view.findViewById(R.id.frag_worker_center_rl_turn_handle);
        mTVVersionName = (TextView) view.findViewById(R.id.frag_worker_center_tv_version);
        // The version name is shown with a "V" in front of it.
        mTVVersionName.setText("V" + VersionInfoUtil.getVersionName(getActivity()));

        mTVWorkerName = view.findViewById(R.id.frag_worker_center_tv_name);
        mTVWorkerPhone = view.findViewById(R.id.frag_worker_center_tv_phone);
        mRLSwitchArea = view.findViewById(R.id.frag_worker_center_rl_switch_area);
        mTVCurrentArea = view.findViewById(R.id.frag_worker_center_tv_current_area);
        mScrollView = view.findViewById(R.id.frag_worker_center_sv_scrollview);
        mRLPushSetting = view.findViewById(R.id.frag_worker_center_ll_push_setting);
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);

        // refreshLoginInfo runs before the three setText calls, so the labels read MyApplication's
        // fields after that call.
        SharedPerferenceUtil.refreshLoginInfo(getActivity());
        mTVWorkerName.setText(MyApplication.workerName);
        mTVWorkerPhone.setText(MyApplication.workerPhone);
        mTVCurrentArea.setText(MyApplication.communityName);
    }

    private void initRegisterListener() {
        // Every row uses this fragment as its listener, and onClick tells them apart by view id.
        mRLAllWorkers.setOnClickListener(this);
        mRLReadElectricityMeter.setOnClickListener(this);
        mRLAllReadWaterMeter.setOnClickListener(this);
        mRLResetData.setOnClickListener(this);
        mRLDataBase.setOnClickListener(this);
        mRLPersonInfo.setOnClickListener(this);
        mRLSetting.setOnClickListener(this);
        mRLSuperviseHandle.setOnClickListener(this);
        mRLTurnHanle.setOnClickListener(this);
        mRLSwitchArea.setOnClickListener(this);
        mRLPushSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most rows open one activity. The reset row opens a confirm dialog instead, and the
        // turn-handle row checks the worker's role first.
        switch (v.getId()) {
            case R.id.frag_worker_center_ll_all_workers://人员列表
                goAllWorker();
                break;
            case R.id.frag_worker_center_ll_read_electricity_meter://电表抄表
                goElectricityBlock();
                break;
            case R.id.frag_worker_center_ll_read_water_meter://水表抄表
                goWaterBlock();
                break;
            case R.id.frag_worker_center_ll_reset_data://重置数据
                alertResetInfo();
                break;
            case R.id.frag_worker_center_ll_database://数据库
                goInputNum();
                break;
            case R.id.frag_worker_center_rl_my_info://个人信息
                goMyInfo();
                break;
            case R.id.frag_worker_center_rl_setting://设置
                goSetting();
                break;
            case R.id.frag_worker_center_rl_supervise_handle://督办工单
                goSuperviseOrder();
                break;
            case R.id.frag_worker_center_rl_turn_handle://转单处理
                goTurnHandlerOrder();
                break;
            case R.id.frag_worker_center_rl_switch_area://切换小区
                goSwitchArea();
                break;
            case R.id.frag_worker_center_ll_push_setting://推送设置
                goPushSetting();
                break;
        }
    }

    private void goPushSetting() {
        startActivity(new Intent(getActivity(), PushSettingActivity.class));
    }

    private void goAllWorker() {
        startActivity(new Intent(getActivity(), AllWorkersActivity.class));
    }

    private void goElectricityBlock() {
        startActivity(new Intent(getActivity(), ElectricityBlockActivity.class));
    }

    private void goWaterBlock() {
        startActivity(new Intent(getActivity(), WaterBlockActivity.class));
    }

    private void goInputNum() {
        startActivity(new Intent(getActivity(), InputNumActivity.class));
    }

    private void goMyInfo() {
        startActivity(new Intent(getActivity(), MyInfoDetailActivity.class));
    }

    private void goSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void goSuperviseOrder() {
        startActivity(new Intent(getActivity(), SuperviseOrderActivity.class));
    }

    private void goTurnHandlerOrder() {
        // Only workerRole values 1 and 2 open TurnHandleOrderActivity. Any other value shows a
        // toast and stays on this screen.
        if (MyApplication.workerRole == 1 || MyApplication.workerRole == 2) {
            startActivity(new Intent(getActivity(), TurnHandleOrderActivity.class));
        } else {
            ToastUtil.show("权限不足，仅维修类主管或经理可用");
        }
    }

    private void goSwitchArea() {
        startActivity(new Intent(getActivity(), AreaActivity.class));
    }

    private void alertResetInfo() {
        // Only the positive button starts a sync. The negative callback is empty.
        new MaterialDialog.Builder(getActivity())
                .iconRes(R.mipmap.alert)
                .maxIconSize(60)
                .backgroundColorRes(R.color.white)
                .title("同步数据")
                .titleColorRes(R.color.font_color_333)
                .content("同步数据会清除记录的所有数据，如果所有数据已上传，请放心重置，否则请上传数据后同步数据。")
                .contentColorRes(R.color.font_color_555)
                .positiveText("确认同步")
                .positiveColorRes(R.color.appTheme)
                .negativeText("稍后再说")
                .negativeColorRes(R.color.grey)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The loading indicator is shown before the request. Every success,
                        // failure and exception path in onSuccess and onError hides it again.
                        LoadingUtil.showLoading(getActivity(), "数据同步中，请耐心等待...");
                        // The refresh has to happen before the getBlock call, because communityId
                        // is read when that call's arguments are evaluated.
                        if (MyApplication.communityId == -1) {
                            SharedPerferenceUtil.refreshLoginInfo(getActivity());
                        }
                        DataInterface.getBlock(WorkerCenterFragment.this, MyApplication.communityId);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * from is not checked here. getBlock is the only request this fragment starts, so every
     * success body is parsed as AllBlockInfo.
     */
    @Override
    public void onSuccess(String result, int from) {
        try {
            AllBlockInfo allBlockInfo = JsonParserUtil.getSingleBean(result, AllBlockInfo.class);
            if (allBlockInfo.getCode() == 0) {
                // The same check is repeated here, so the delete and add below use communityId as
                // it stands after any refresh.
                if (MyApplication.communityId == -1) {
                    SharedPerferenceUtil.refreshLoginInfo(getActivity());
                }
                LogUtil.e(MyApplication.communityId + "");
                // Order: first the stored rows for this community and the saved selected date are
                // deleted, then the new data is added under the same communityId.
                DBUtil.dbDelete(getActivity(), MyApplication.communityId);
                SharedPerferenceUtil.deleteSelectedDate(getActivity());
                DBUtil.dbAdd(getActivity(), allBlockInfo.getData(), MyApplication.communityId);
                ToastUtil.show("同步数据成功");
            } else {
                ToastUtil.show("同步数据失败，请重试");
            }
            // Both code branches end by hiding the loading indicator.
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            // A parse or database exception shows the same failure toast as a non-zero code, and
            // also hides the loading indicator.
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            ToastUtil.show("同步数据失败，请重试");
            LoadingUtil.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e, int from) {
        // A network failure shows the same failure toast and hides the loading indicator.
        ToastUtil.show("同步数据失败，请重试");
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int from) {

    }
}
