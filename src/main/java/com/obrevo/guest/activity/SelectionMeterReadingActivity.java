/*
 * Meter-reading menu where the back button closes the screen, two tiles open the electricity and
 * water block screens, and a fourth tile confirms and then runs a data sync. The sync calls
 * DataInterface.getBlock for MyApplication.communityId. onSuccess then replaces that community's
 * local database rows and the saved date with the server's data. The loading indicator shown when
 * a sync starts is hidden on each outcome: success, error code, parse exception or request error.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.AllBlockInfo;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

public class SelectionMeterReadingActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private ImageView mTableBack;
    private LinearLayout mLLTableAmmeter;
    private LinearLayout mLLWaterMeter;
    private LinearLayout mLLdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_meter_reading);
        initComponent();
        initListener();
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mTableBack.setOnClickListener(this);
        mLLTableAmmeter.setOnClickListener(this);
        mLLWaterMeter.setOnClickListener(this);
        mLLdata.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        mTableBack = (ImageView) findViewById(R.id.table_back);
        mLLTableAmmeter = (LinearLayout) findViewById(R.id.act_table_ammeter);
        mLLWaterMeter = (LinearLayout) findViewById(R.id.act_table_water_meter);
        mLLdata = (LinearLayout) findViewById(R.id.act_table_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.table_back:     // 返回
                finish();
                break;
            case R.id.act_table_ammeter:     // 跳转到电表界面
                goElectricityBlock();
                break;
            case R.id.act_table_water_meter:     // 跳转到水表界面
                goWaterBlock();
                break;
            case R.id.act_table_data:     // 同步数据弹窗
                alertResetInfo();
                break;
        }
    }

    /**
     * 跳转至电表抄表
     */
    private void goElectricityBlock() {
        startActivity(new Intent(SelectionMeterReadingActivity.this, ElectricityBlockActivity.class));
    }

    /**
     * 跳转至水表抄表
     */
    private void goWaterBlock() {
        startActivity(new Intent(SelectionMeterReadingActivity.this, WaterBlockActivity.class));
    }

    /**
     * 重置所有数据
     */
    private void alertResetInfo() {
        // Nothing is deleted unless the positive button is pressed, since the dialog itself only
        // warns that syncing clears local records.
        new MaterialDialog.Builder(this)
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
                    // 显示加载中
                    LoadingUtil.showLoading(SelectionMeterReadingActivity.this, "数据同步中，请耐心等待...");
                    // A communityId of -1 makes refreshLoginInfo run before the id is read for the
                    // getBlock request.
                    if(MyApplication.communityId == -1) {
                        // 刷新登录信息
                        SharedPerferenceUtil.refreshLoginInfo(SelectionMeterReadingActivity.this);
                    }
                    DataInterface.getBlock(SelectionMeterReadingActivity.this, MyApplication.communityId);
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
    public void onSuccess(String result, int method) {
        // Every success callback is treated as the sync result, because the method code is not
        // checked and getBlock is the only request this activity sends.
        try {
            AllBlockInfo allBlockInfo = JsonParserUtil.getSingleBean(result, AllBlockInfo.class);
            if(allBlockInfo.getCode() == 0) {
                // The -1 check is repeated because dbDelete and dbAdd below both use communityId.
                if(MyApplication.communityId == -1) {
                    // 刷新登录信息
                    SharedPerferenceUtil.refreshLoginInfo(this);
                }
                // Deleting before adding means this community's stored rows are replaced by the
                // server's data rather than added to. An exception inside either call is caught
                // below and reported as a failed sync.
                LogUtil.e(MyApplication.communityId + "");
                // 删除用户的本地数据库表数据
                DBUtil.dbDelete(this, MyApplication.communityId);
                // 删除已保存的时间
                SharedPerferenceUtil.deleteSelectedDate(this);
                // 存储到数据库
                DBUtil.dbAdd(this, allBlockInfo.getData(), MyApplication.communityId);
                ToastUtil.show("同步数据成功");
            } else {
                ToastUtil.show("同步数据失败，请重试");
            }
            // 隐藏loading
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            ToastUtil.show("同步数据失败，请重试");
            // 隐藏loading
            LoadingUtil.hideLoading();
        }
    }

    @Override
    public void onError(Throwable ex, int method) {
        // A request error gets the same toast as a failed parse, and hiding the loading indicator
        // makes the screen usable again.
        ToastUtil.show("同步数据失败，请重试");
        // 隐藏loading
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int method) {

    }
}
