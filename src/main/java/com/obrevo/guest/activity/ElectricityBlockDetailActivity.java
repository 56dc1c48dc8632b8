/*
 * Shows the meter readings stored locally for one building block and uploads them to the server
 * for a chosen reading date. On creation the block comes from the launching intent, the saved date
 * from shared preferences, and the list from the local database. Picking a date in the picker
 * updates both the fields and the saved preference. An upload re-queries the uploadable rows into
 * upLoadFeeRecordList, asks for confirmation in a dialog, then posts them. onSuccess deletes those
 * same rows locally by id and reloads the list. MyApplication.communityId and workerId are
 * reloaded from preferences when needed before database and network calls.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ElectricityRecordAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.FeeRecord;
import com.obrevo.guest.entity.ElectricityUploadResult;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the HttpCenter.XCallBack for the upload request, so the
 * server reply arrives in onSuccess or onError below.
 */
public class ElectricityBlockDetailActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private ListView mListView;
    private LinearLayout mElectricityBlockDetailBack;
    private TextView mTVDate;
    private RelativeLayout mRLChoiceDate;
    private Button mElectricityRecordUpload;
    private LinearLayout mLLAlreadyUploadInfo;
    private EventBus mEventBus;
    private TimePickerView mTPVChoiceDate;
    /**
     * Block identifier from the "block" intent extra; it filters both database queries and is
     * shown in the confirmation dialog.
     */
    private String block;
    /**
     * Selected reading date, where -1 means not chosen; the month is 1-based, as stored by
     * getDate.
     */
    private int mIntYear = -1, mIntMonth = -1, mIntDay = -1;
    /**
     * One list instance is kept for the adapter's whole life: initData clears and refills it
     * instead of replacing it, so notifyDataSetChanged shows the new rows.
     */
    private List<FeeRecord> feeRecordList;
    private ElectricityRecordAdapter mElectricityRecordAdapter;

    /**
     * Rows queried at upload time. The dialog counts them, the request is built from them, and
     * onSuccess deletes them by id, so the same list must still hold them when the server replies.
     */
    private List<FeeRecord> upLoadFeeRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eletricity_block_detail);
        init();
    }

    private void init() {
        AnimationUtil.initActivity(this);
        ToolUtils.initSwipeHelper(this, true);
        // Order matters: the block must be read and the views found before initData queries the
        // database and fills the list and hint view.
        receiveData();
        initComponent();
        registerListener();
        initData();
    }

    private void receiveData() {
        block = getIntent().getStringExtra("block");
    }

    private void initData() {

        if (feeRecordList == null) {
            feeRecordList = new ArrayList<>();
        }
        feeRecordList.clear();

        // A communityId of -1 means the login info is not yet in MyApplication, so it is reloaded
        // before being used as a query filter.
        if (MyApplication.communityId == -1) {
            // 从sp取得登录信息保存到application
            SharedPerferenceUtil.refreshLoginInfo(ElectricityBlockDetailActivity.this);
        }

        // The literal 1 is passed through unchanged; the upload query and the upload request pass
        // the same value.
        feeRecordList.addAll(DBUtil.dbFindDetailByBlock(ElectricityBlockDetailActivity.this, block, 1, MyApplication.communityId));
        // 显示是否还有可上传的抄表数据提示
        if (feeRecordList.size() <= 0) {
            mLLAlreadyUploadInfo.setVisibility(View.VISIBLE);
        } else {
            // 若有可抄表数据，隐藏提示信息
            mLLAlreadyUploadInfo.setVisibility(View.GONE);
        }
        // Created only once; later calls reuse the adapter that already holds feeRecordList.
        if (mElectricityRecordAdapter == null) {
            mElectricityRecordAdapter = new ElectricityRecordAdapter(ElectricityBlockDetailActivity.this, feeRecordList);
        }
        mListView.setAdapter(mElectricityRecordAdapter);
        mElectricityRecordAdapter.notifyDataSetChanged();

    }

    private void initComponent() {
        mListView = (ListView) findViewById(R.id.act_block_detail_lv);
        mElectricityBlockDetailBack = (LinearLayout) findViewById(R.id.act_eletricity_bloack_detail_ll_back);
        mElectricityRecordUpload = (Button) findViewById(R.id.act_eletricity_block_record_detail_btn_upload);
        mTVDate = (TextView) findViewById(R.id.act_electricity_block_detail_tv_date);
        mLLAlreadyUploadInfo = (LinearLayout) findViewById(R.id.already_upload_info_root);
        mRLChoiceDate = (RelativeLayout) findViewById(R.id.act_electricity_block_rl_choice_date);
        // 获取sp中的已选定日期
        Map<String, Integer> map = SharedPerferenceUtil.getSelectedDate(ElectricityBlockDetailActivity.this);
        // The values are unboxed into the int fields, where -1 stands for no saved date.
        mIntYear = map.get("year");
        mIntMonth = map.get("month");
        mIntDay = map.get("day");
        // Only year and month decide whether a date counts as chosen; the day is shown but not
        // checked, the same rule uploadFeeList applies.
        if (mIntYear != -1 && mIntMonth != -1) {
            mTVDate.setText("当前抄表的月份：" + map.get("year") + "年" + map.get("month") + "月" + map.get("day") + "日");
        } else {
            mTVDate.setText("点击选择抄表年月信息");
        }


        // 时间选择器
        mTPVChoiceDate = new TimePickerView(ElectricityBlockDetailActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        Button btnSubmit = (Button) mTPVChoiceDate.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) mTPVChoiceDate.findViewById(R.id.btnCancel);
        btnSubmit.setTextColor(getResources().getColor(R.color.appTheme));
        btnCancel.setTextColor(getResources().getColor(R.color.grey));
        // The picker opens on today's date; the saved date only affects the label, not where the
        // picker starts.
        mTPVChoiceDate.setTime(new Date());
        mTPVChoiceDate.setCyclic(false);
        mTPVChoiceDate.setCancelable(true);
        //时间选择后回调
        mTPVChoiceDate.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // getDate also stores the picked date in the fields and in preferences, so the
                // next upload uses it.
                mTVDate.setText("当前抄表的月份：" + getDate(date));
            }
        });

    }

    private void registerListener() {
        mElectricityBlockDetailBack.setOnClickListener(this);
        mElectricityRecordUpload.setOnClickListener(this);
        mRLChoiceDate.setOnClickListener(this);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Registers with the default EventBus only once; the null check stops repeated onStart calls
     * from registering twice, and onDestroy undoes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 如果eventBus未启动 启动
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果eventBus未关闭 关闭
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_eletricity_bloack_detail_ll_back:
                AnimationUtil.finishActivity(ElectricityBlockDetailActivity.this);
                break;
            case R.id.act_eletricity_block_record_detail_btn_upload:
                // 点击上传已选定日期的抄表数据
                uploadFeeList();
                break;
            case R.id.act_electricity_block_detail_tv_date:
                mTPVChoiceDate.show();
                break;
            case R.id.act_electricity_block_rl_choice_date:
                mTPVChoiceDate.show();
                break;

        }
    }

    /**
     * 上传抄表数据
     */
    private void uploadFeeList() {
        // 判断用户是否选择日期
        if (mIntYear == -1 || mIntMonth == -1) {
            ToastUtil.show("请选择当前抄表的年月信息");
            return;
        } else {

            if (MyApplication.communityId == -1) {
                // 从sp取得登录信息保存到application
                SharedPerferenceUtil.refreshLoginInfo(ElectricityBlockDetailActivity.this);
            }

            // This query is separate from the one in initData: it returns the rows eligible for
            // upload, and its result replaces any earlier upLoadFeeRecordList.
            upLoadFeeRecordList = DBUtil.dbFindUploadByBlock(ElectricityBlockDetailActivity.this, block, 1, MyApplication.communityId);

            // 如果有未上传的抄表数据
            if (upLoadFeeRecordList.size() > 0) {
                // 上传数据
                uploadAlertInfo();
            } else {
                ToastUtil.show("没有可上传的抄表数据");
            }
        }
    }

    /**
     * 提示信息弹出窗口
     */
    private void uploadAlertInfo() {
        // Building the dialog is wrapped so that any exception while creating or showing it is
        // only logged and no upload starts.
        try {
            new MaterialDialog.Builder(ElectricityBlockDetailActivity.this)
                    .iconRes(R.mipmap.alert)
                    .maxIconSize(60)
                    .backgroundColorRes(R.color.white)
                    .title("电表数据上传")
                    .titleColorRes(R.color.font_color_777)
                    .content("抄表：" + upLoadFeeRecordList.size() + "条" + "\n" + "楼栋：" + block + "\n" + "月份：" + mIntYear + "年" + mIntMonth + "月" + mIntDay + "日")
                    .contentColorRes(R.color.font_color_777)
                    .positiveText("确认上传")
                    .positiveColorRes(R.color.appTheme)
                    .negativeText("取消")
                    .negativeColorRes(R.color.grey)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            LoadingUtil.showLoading(ElectricityBlockDetailActivity.this, "数据组织上传中...");
                            // 拼接并上传抄表数据
                            JSONArray array = new JSONArray();
                            // Builds one object per record, so two records give an array of two
                            // {houseId, quantity} objects; if a put fails, the object is still
                            // appended with whatever fields were set.
                            for (int i = 0; i < upLoadFeeRecordList.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("houseId", upLoadFeeRecordList.get(i).getHouseId());
                                    obj.put("quantity", upLoadFeeRecordList.get(i).getQuantity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                array.put(obj);
                            }

                            // 从sp取得登录信息保存到application
                            SharedPerferenceUtil.refreshLoginInfo(ElectricityBlockDetailActivity.this);
                            // The loading indicator shown above stays until onSuccess or onError
                            // hides it. The request carries the selected year, month and day plus
                            // the community and worker ids.
                            DataInterface.uploadElectricityRecord(ElectricityBlockDetailActivity.this, 1, mIntYear, mIntMonth, mIntDay, MyApplication.communityId, MyApplication.workerId, array);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前选择好的日期
     *
     * @param date
     * @return 格式化后的日期
     */
    public String getDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added: a day in March gives MONTH 2 and stores
        // mIntMonth 3.
        mIntYear = cal.get(Calendar.YEAR);
        mIntMonth = (cal.get(Calendar.MONTH) + 1);
        mIntDay = cal.get(Calendar.DAY_OF_MONTH);

        SharedPerferenceUtil.saveSelectedDate(this, mIntYear, mIntMonth, mIntDay);

        return mIntYear + "年" + mIntMonth + "月" + mIntDay + "日";
    }

    /**
     * 更新listview数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<FeeRecord> list) {
        // Runs on any EventBus post of a List<FeeRecord>; the posted list is ignored and the
        // adapter only redraws feeRecordList.
        mElectricityRecordAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(String s, int requestCode) {
        // Only the upload request code is handled; any other request code passes through without
        // action.
        switch (requestCode) {
            case DataInterface.request_upload_electricity_record_mark:// 上传抄表数据
                try {
                    ElectricityUploadResult feeUploadResult = JsonParserUtil.getSingleBean(s, ElectricityUploadResult.class);

                    if (MyApplication.communityId == -1) {
                        // 从sp取得登录信息保存到application
                        SharedPerferenceUtil.refreshLoginInfo(ElectricityBlockDetailActivity.this);
                    }
                    // Code 0 means success. Each uploaded row is deleted one by one, and a failure
                    // on one row is logged without stopping the others.
                    if (feeUploadResult.getCode() == 0) {
                        // 上传成功，将本地保存的已上传数据删除
                        for (int i = 0; i < upLoadFeeRecordList.size(); i++) {
                            try {
                                DBUtil.dbDeleteById(ElectricityBlockDetailActivity.this, String.valueOf(upLoadFeeRecordList.get(i).getId()), MyApplication.communityId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 更新抄表界面数据
                        initData();
                        LoadingUtil.hideLoading();
                        ToastUtil.show("上传成功");
                    } else {
                        // Code -1 reloads the list and shows the server's message, and the rows
                        // stay in the database for a later upload; no other non-zero code has a
                        // branch here.
                        if (feeUploadResult.getCode() == -1) {
                            initData();
                            LoadingUtil.hideLoading();
                            ToastUtil.show(feeUploadResult.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Reached if parsing fails or a field is missing; the rows are left in the
                    // database.
                    e.printStackTrace();
                    LoadingUtil.hideLoading();
                    ToastUtil.show("数据上传失败");
                }
                break;
        }
    }

    @Override
    public void onError(Throwable throwable, int i) {
        ToastUtil.show("数据上传失败");
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int i) {

    }
}
