/*
 * Shows one block's meter records for the current community, lets the user choose a reading date,
 * and uploads the records to the server. The block name comes from the "block" intent extra and is
 * the key for every database query here. initData refills feeRecordList in place, and that list is
 * the same instance the adapter holds. A confirmed upload sends the records as JSON; on success
 * each uploaded record is deleted locally and the list is reloaded. The chosen year, month and day
 * are saved through SharedPerferenceUtil and read back at start, with -1 meaning not chosen. The
 * activity stays registered on the default EventBus from onStart until onDestroy.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.WaterRecordAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.FeeRecord;
import com.obrevo.guest.entity.WaterUploadResult;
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
import org.xutils.DbManager;

public class WaterBlockDetailActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private ListView mListView;
    private LinearLayout mWaterBlockDetailBack;
    private Button mWaterRecordUpload;
    private List<String> mDetailStrList;
    private WaterRecordAdapter mWaterRecordAdapter;
    /**
     * Null if the activity was started without the "block" extra; it is passed to both record
     * queries.
     */
    private String block;
    /**
     * Cleared and refilled rather than replaced, so the adapter built over it keeps seeing the
     * current contents.
     */
    private List<FeeRecord> feeRecordList;
    private DbManager mDbManager;
    private RelativeLayout mRLChoiceDate;
    private TextView mTVDate;
    ArrayAdapter arrayAdapter;
    /**
     * Year, month and day start at -1 (not chosen). They are loaded from preferences in
     * initComponent and overwritten by getDate when the picker confirms.
     */
    private int mIntYear = -1;
    private int mIntMonth = -1;
    private int mIntDay = -1;
    private TimePickerView mTPVChoiceDate;
    /**
     * Snapshot taken when the upload button is pressed; the dialog text, the JSON body and the
     * deletion after success all use this same list.
     */
    private List<FeeRecord> upLoadFeeRecordList;
    private LinearLayout mLLAlreadyUploadInfo;
    private EventBus mEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_block_detail);
        init();
    }

    private void init() {
        AnimationUtil.initActivity(this);
        ToolUtils.initSwipeHelper(this,true);
        // The block name must be read before initData queries by it.
        receiveData();
        initComponent();
        registerListener();
        // initParams creates feeRecordList and must run before initData. initComponent must also
        // run first, because initData uses mListView and mLLAlreadyUploadInfo.
        initParams();
        initData();
    }

    private void receiveData(){
        Intent intent = getIntent();
        block = intent.getStringExtra("block");
    }

    private void initParams() {
        mDetailStrList = new ArrayList<>();
        feeRecordList = new ArrayList<>();
    }

    private void initData() {
        // Clearing and then adding keeps the adapter's list reference valid across reloads.
        feeRecordList.clear();
        if(MyApplication.communityId == -1){
            SharedPerferenceUtil.refreshLoginInfo(this);
        }
        feeRecordList.addAll(DBUtil.dbFindDetailByBlock(this,block,0,MyApplication.communityId));
        // With no records left for the block, mLLAlreadyUploadInfo is shown in place of rows.
        if(feeRecordList.size() <= 0){
            mLLAlreadyUploadInfo.setVisibility(View.VISIBLE);
        }else{
            mLLAlreadyUploadInfo.setVisibility(View.GONE);
        }
        // The adapter is created only on the first call; later calls reuse it, set it again and
        // notify it.
        if(mWaterRecordAdapter == null){
            mWaterRecordAdapter = new WaterRecordAdapter(this, feeRecordList);
        }
        mListView.setAdapter(mWaterRecordAdapter);
        mWaterRecordAdapter.notifyDataSetChanged();
    }

    private void initComponent() {
        mListView = (ListView) findViewById(R.id.act_block_detail_lv);
        mWaterBlockDetailBack = (LinearLayout) findViewById(R.id.act_water_block_detail_ll_back);
        mWaterRecordUpload = (Button) findViewById(R.id.act_water_block_record_detail_btn_upload);
        mRLChoiceDate = (RelativeLayout) findViewById(R.id.act_water_block_rl_detail_choice_date);
        mTVDate = (TextView) findViewById(R.id.act_water_block_detail_tv_date);
        mLLAlreadyUploadInfo = ((LinearLayout)findViewById(R.id.already_upload_info_root));
        //从sharedPerference中取出mIntYear,mIntMonth,mIntDay
        Map<String,Integer> selectedDate = SharedPerferenceUtil.getSelectedDate(this);
        // Each value is unboxed to an int, so the map returned by getSelectedDate must hold the
        // year, month and day keys.
        mIntYear = selectedDate.get("year");
        mIntMonth = selectedDate.get("month");
        mIntDay = selectedDate.get("day");
        // Only year and month decide whether a date counts as chosen; the day is not checked here
        // or in the upload guard.
        if(mIntYear == -1 || mIntMonth == -1){
            mTVDate.setText("点击选择抄表年月信息");
        }else{
            mTVDate.setText("当前抄表的月份：" + selectedDate.get("year") + "年" + selectedDate.get("month") + "月" + selectedDate.get("day") + "日");
        }

        // The picker opens on the current date. Confirming calls onTimeSelect, which goes through
        // getDate, so a pick both updates the fields and saves them.
        mTPVChoiceDate = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        ((Button)mTPVChoiceDate.findViewById(R.id.btnSubmit)).setTextColor(getResources().getColor(R.color.appTheme));
        ((Button)mTPVChoiceDate.findViewById(R.id.btnCancel)).setTextColor(getResources().getColor(R.color.grey));
        mTPVChoiceDate.setTime(new Date());
        mTPVChoiceDate.setCyclic(false);
        mTPVChoiceDate.setCancelable(true);
        mTPVChoiceDate.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mTVDate.setText("当前抄表的月份：" + getDate(date));
            }
        });
    }

    private void registerListener() {
        mWaterBlockDetailBack.setOnClickListener(this);
        mWaterRecordUpload.setOnClickListener(this);
        mRLChoiceDate.setOnClickListener(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once even though onStart runs again each time the screen becomes visible;
        // the matching unregister is in onDestroy.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_water_block_detail_ll_back:
                AnimationUtil.finishActivity(this);
                break;
            case R.id.act_water_block_record_detail_btn_upload:
                // Blocks the upload until a year and month have been chosen.
                if(mIntYear == -1 || mIntMonth == -1){
                    ToastUtil.show("请选择当前抄表的年月信息");
                    return;
                }
                if(MyApplication.communityId == -1){
                    SharedPerferenceUtil.refreshLoginInfo(this);
                }
                // Records to upload are queried fresh here rather than taken from feeRecordList;
                // both queries pass the block name and 0.
                upLoadFeeRecordList = DBUtil.dbFindUploadByBlock(this, block, 0, MyApplication.communityId);
                if(upLoadFeeRecordList.size() > 0){
                    alertInfo();
                }else{
                    ToastUtil.show("没有可上传的抄表数据");
                }
                break;
            case R.id.act_water_block_rl_detail_choice_date:
                mTPVChoiceDate.show();
                break;
            default:
                break;
        }
    }

    private void alertInfo() {
        try {
            new MaterialDialog.Builder(this)
                    .iconRes(R.mipmap.alert)
                    .maxIconSize(60)
                    .backgroundColorRes(R.color.white)
                    .title("水表数据上传")
                    .titleColorRes(R.color.font_color_777)
                    .content("抄表：" + upLoadFeeRecordList.size() + "条" + "\n楼栋：" + block + "\n月份：" + mIntYear + "年" + mIntMonth + "月" + mIntDay + "日")
                    .contentColorRes(R.color.font_color_777)
                    .positiveText("确认上传")
                    .positiveColorRes(R.color.appTheme)
                    .negativeText("取消")
                    .negativeColorRes(R.color.grey)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            LoadingUtil.showLoading(WaterBlockDetailActivity.this, "数据组织上传中...");
                            JSONArray jsonArray = new JSONArray();
                            // Each record becomes an object holding its houseId and quantity. A
                            // put that throws is only logged, and that object is still appended.
                            for (int i = 0; i < upLoadFeeRecordList.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("houseId", upLoadFeeRecordList.get(i).getHouseId());
                                    jsonObject.put("quantity", upLoadFeeRecordList.get(i).getQuantity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsonObject);
                            }
                            // Login info is refreshed here unconditionally, just before
                            // communityId and workerId are read for the request.
                            SharedPerferenceUtil.refreshLoginInfo(WaterBlockDetailActivity.this);
                            // The reply comes back through onSuccess tagged
                            // request_upload_electricity_record_mark, or through onError.
                            DataInterface.uploadElectricityRecord(WaterBlockDetailActivity.this, 0, mIntYear, mIntMonth, mIntDay, MyApplication.communityId, MyApplication.workerId, jsonArray);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread; the posted list is not read, it only triggers a redraw of the
     * current rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<FeeRecord> mDatas) {
        mWaterRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String requestResult, int tag) {
        switch (tag) {
            // Only the upload tag is handled; replies with any other tag are ignored.
            case DataInterface.request_upload_electricity_record_mark:
                try {
                    WaterUploadResult waterUploadResult = JsonParserUtil.getSingleBean(requestResult, WaterUploadResult.class);
                    if(MyApplication.communityId == -1){
                        SharedPerferenceUtil.refreshLoginInfo(WaterBlockDetailActivity.this);
                    }
                    if (waterUploadResult.getCode() == 0) {
                        // Each uploaded record is deleted by its id as a string; initData then
                        // reloads, so only records that were not uploaded still show.
                        for(int i = 0; i < upLoadFeeRecordList.size(); i++){
                            DBUtil.dbDeleteById(WaterBlockDetailActivity.this,String.valueOf(upLoadFeeRecordList.get(i).getId()), MyApplication.communityId);
                        }
                        initData();
                        LoadingUtil.hideLoading();
                        ToastUtil.show("上传成功");
                    } else {
                        // On a non-zero code nothing is deleted: the list reloads unchanged and
                        // the server's message is shown.
                        initData();
                        LoadingUtil.hideLoading();
                        ToastUtil.show(waterUploadResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingUtil.hideLoading();
                    ToastUtil.show("数据上传失败");
                }
                break;
        }
    }

    /**
     * Turns the picked date into the three fields, saves them, and returns the display text. For
     * example, a pick in January gives Calendar.MONTH 0, so 1 is stored and shown.
     */
    public String getDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //获取选择的年月日信息，并存储到SharedPerference中
        mIntYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month that is stored and
        // shown.
        mIntMonth = cal.get(Calendar.MONTH) + 1;
        mIntDay = cal.get(Calendar.DATE);
        SharedPerferenceUtil.saveSelectedDate(this, mIntYear, mIntMonth, mIntDay);

        return mIntYear + "年" + mIntMonth + "月" + mIntDay + "日";
    }

    /**
     * Unlike WaterBlockActivity.onError, this keeps the screen open so the upload can be tried
     * again.
     */
    @Override
    public void onError(Throwable ex, int tag) {
        LoadingUtil.hideLoading();
        ToastUtil.show("数据上传失败");
    }

    @Override
    public void onCancelled(int tag) {

    }
}
