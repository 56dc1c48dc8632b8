/*
 * Collects the outcome of a repair job and submits it: repair type, progress status, remark, an
 * optional paid amount in cents, confirmation type, up to three photos and chosen owner materials.
 * onCreate reads RId, category and HouseId from the "confirmParams" bundle, asks the server for
 * the check date, then wires the views. Other screens report choices back through EventBus
 * subscribers, which fill shared fields such as mIntRepairType, mIntRepairStatus and
 * materialJsonArray. confirmRepaired validates those fields, and commitFileAndOtherInfo compresses
 * the photos with Luban before sending. Replies arrive in onSuccess/onError keyed by a request
 * code; a successful submit closes the screen and posts an event chosen by the repair status.
 */
package com.obrevo.guest.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lcw.library.imagepicker.ImagePicker;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.CommitGridPicAdapter;
import com.obrevo.guest.entity.CheckDateEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.entity.NewspagerReportTypeTwoEntity;
import com.obrevo.guest.entity.OwnerMaterialEntity;
import com.obrevo.guest.entity.RepairTypeEntity;
import com.obrevo.guest.entity.RepairTypeEntityCopy;
import com.obrevo.guest.entity.RepairingRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.MoneyTextWatcher;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 提交维修相关信息
 */
public class CommitInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, HttpCenter.XCallBack, AdapterView.OnItemClickListener, CommitGridPicAdapter.OnDeletePicListener {

    private RelativeLayout mRLRepairType, mRLPayMoney, mConfirmDate;
    private Button mBtnConfirm;
    private CheckBox mCBIsPay;
    private EditText mETPayMoney, mETRemarkDetail;
    private ImageView mIVSelectStatus, mIVSelectLine, mIVRepairType;
    private LinearLayout mLLSelectStatus, mLLBack, mLl_owner_maerial_usage;
    private TextView mTVSelectStatus, mTVCheckDate, mTVRepairType, mTv_owner_material_usage;
    private RadioGroup mRadioGroup;
    private String mStrRemark, mStrMoney, mHouseId;
    private int mCategory;
    private int mIntPayType, mRId;
    private static final int DEFAULT = 1;
    private static final int CUSTOMER = 2;
    private static final int CONNECT = 3;
    private static final int OTHER = 4;
    /**
     * mCategory is compared with FREE to decide whether the type and status pickers work, whether
     * both must be chosen before submitting, and which DataInterface submit call is used.
     */
    private static final int FREE = 0;
    private static final int PAY = 1;
    private static final int REPAIRED = 1;
    private static final int SPECIAL = 2;
    /**
     * Request code given to ImagePicker and matched again in onActivityResult.
     */
    private static final int ACTIVITY_REQUEST_SELECT_PHOTO = 100;
    /**
     * -1 means nothing chosen yet. Type and status are set by EventBus events, and the confirm
     * type is read from the radio group at submit time.
     */
    private int mIntRepairStatus = -1, mIntRepairType = -1, mIntConfirmType = -1;
    /**
     * Bitmap for the "add picture" tile, which is kept as the last element of mImageBitmapList.
     */
    private Bitmap mBitmapChoice;
    private CommitGridPicAdapter mCommitGridPicAdapter;
    private AccurateHeightGridView mAccurateHeightGridView;
    /**
     * Grid thumbnails with the add tile always at the end, so the thumbnail at index i matches
     * mImagePathList at index i.
     */
    private List<Bitmap> mImageBitmapList;
    private EventBus mEventBus;
    /**
     * The count includes the add tile, so at most three photos fit. With one photo the list size
     * is 2, so 4 - 2 = 2 more may be picked.
     */
    private int maxCount = 4;
    /**
     * Paths of the selected photos, kept in step with mImageBitmapList without its trailing add
     * tile.
     */
    private List<String> mImagePathList;
    /**
     * Filled by the Luban callbacks; the submit request goes out once its size equals the number
     * of input files.
     */
    private List<File> mCompressFileList;

    /**
     * One JSON object per chosen owner material. It is rebuilt on each OwnerMaterialEntity event,
     * emptied when the material screen is opened, and sent with every submit.
     */
    private JSONArray materialJsonArray = new JSONArray();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_info);
        // init runs initData first so mCategory is set before initComponent checks it to lock the
        // pickers; listeners are attached last, once every view has been found.
        init();
    }

    private void init() {
        AnimationUtil.initActivity(this);
        initData();
        initComponent();
        initRegisterListener();
    }

    private void initRegisterListener() {
        mTVSelectStatus.setOnClickListener(this);
        mCBIsPay.setOnCheckedChangeListener(this);
        mLLSelectStatus.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mRLRepairType.setOnClickListener(this);
        mLl_owner_maerial_usage.setOnClickListener(this);
        // setDigits(2) pairs with confirmRepaired, which multiplies the entered amount by 100 to
        // get whole cents.
        mETPayMoney.addTextChangedListener(new MoneyTextWatcher(mETPayMoney).setDigits(2));

    }

    private void initComponent() {
        mIVSelectLine = (ImageView) findViewById(R.id.act_commit_info_select_line);
        mTVSelectStatus = (TextView) findViewById(R.id.act_commit_info_tv_select_status);
        mCBIsPay = (CheckBox) findViewById(R.id.act_commit_info_is_pay);
        mRLPayMoney = (RelativeLayout) findViewById(R.id.act_commit_info_rl_pay_money);
        mETPayMoney = (EditText) findViewById(R.id.act_commit_info_et_pay_money);
        mETRemarkDetail = (EditText) findViewById(R.id.act_commit_info_et_remark_detail);
        mLLSelectStatus = (LinearLayout) findViewById(R.id.act_commit_info_ll_select_status);
        mLLBack = (LinearLayout) findViewById(R.id.act_commit_info_ll_back);
        mBtnConfirm = (Button) findViewById(R.id.act_commit_info_btn_commit);
        mRadioGroup = (RadioGroup) findViewById(R.id.act_commit_info_rg_radio);
        mTVCheckDate = (TextView) findViewById(R.id.act_commit_info_tv_date);
        mRLRepairType = (RelativeLayout) findViewById(R.id.act_commit_info_rl_repair_type);
        mTVRepairType = (TextView) findViewById(R.id.act_commit_info_tv_repair_type);
        mAccurateHeightGridView = (AccurateHeightGridView) findViewById(R.id.act_commit_info_gv_pic);
        mConfirmDate = (RelativeLayout) findViewById(R.id.act_commit_info_rl_confirm_date);
        mIVSelectStatus = (ImageView) findViewById(R.id.act_commit_info_iv_select_status);
        mIVRepairType = (ImageView) findViewById(R.id.act_commit_info_iv_repair_type);
        mTv_owner_material_usage = (TextView) findViewById(R.id.tv_owner_material_usage);
        mLl_owner_maerial_usage = (LinearLayout) findViewById(R.id.ll_owner_material_usage);
        // Lets the remark box scroll its own text while it sits inside a scrolling parent; see
        // onTouch.
        mETRemarkDetail.setOnTouchListener(this);
        mAccurateHeightGridView.setOnItemClickListener(this);
        mImageBitmapList = new ArrayList<>();
        mImagePathList = new ArrayList<>();
        mCompressFileList = new ArrayList<>();
        mBitmapChoice = BitmapFactory.decodeResource(getResources(), R.mipmap.choice_pic);
        // The grid starts out showing only the add tile.
        mImageBitmapList.add(mBitmapChoice);
        // The same null guard appears in onActivityResult, so only one adapter is ever attached.
        if (mCommitGridPicAdapter == null) {
            mCommitGridPicAdapter = new CommitGridPicAdapter(this, mImageBitmapList);
            mAccurateHeightGridView.setAdapter(mCommitGridPicAdapter);
        }
        // For categories other than FREE the type and status labels are fixed text and the arrows
        // and date row are hidden; onClick also ignores taps on these rows.
        if (mCategory != FREE) {
            mTVRepairType.setText("其他");
            mTVSelectStatus.setText("已修复");
            mIVRepairType.setVisibility(View.GONE);
            mIVSelectStatus.setVisibility(View.GONE);
            mConfirmDate.setVisibility(View.GONE);
        }
        mCommitGridPicAdapter.setOnDeletePicListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking shows the amount row, focuses it with the cursor at the end and toggles the
        // keyboard. confirmRepaired reads the checkbox state, not the row's visibility, so text
        // left in a hidden row is ignored.
        if (isChecked) {
            mRLPayMoney.setVisibility(View.VISIBLE);
            mETPayMoney.setFocusable(true);
            mETPayMoney.requestFocus();
            Editable text =mETPayMoney.getText();
            Selection.setSelection(text, text.length());
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS );
        } else {
            mRLPayMoney.setVisibility(View.GONE);
        }
    }


    private void initData() {
        // If the bundle is missing, getInt on null throws and is caught here. mRId and mCategory
        // then stay 0, which equals FREE, and no check-date request is made.
        try {
            Intent intent = getIntent();
            Bundle commitData = intent.getBundleExtra("confirmParams");
            mRId = commitData.getInt("RId");
            mCategory = commitData.getInt("category");
            mHouseId = commitData.getString("HouseId");
            LogUtil.e("接收到的RID:" + mRId + "  mHouseId:" + mHouseId + "    mCategory:" + mCategory);
            initConfirmRepairData(mHouseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfirmRepairData(String houseId) {
        // The reply comes back in onSuccess under request_init_confirm_repair_mark and fills the
        // check-date label.
        DataInterface.initCommitInfo(this, houseId);
    }


    /**
     * Checks run in this order: type, status, remark length, then the amount. The first failing
     * check shows a toast and stops; otherwise the photo files are built and handed to
     * commitFileAndOtherInfo.
     */
    private void confirmRepaired() {
        Log.e("TAG", "mCategory==" + mCategory);
        // Only category FREE requires a chosen type and status; other categories go on and send
        // -1.
        if (mIntRepairType == -1) {
            if(mCategory== FREE) {
                ToastUtil.show(R.string.please_choice_repair_type);
                return;
            }else {
                mIntRepairType=-1;
            }

        }
        if (mIntRepairStatus == -1) {
            if(mCategory== FREE) {
                ToastUtil.show(R.string.please_choice_progress);
                return;
            }else {
                mIntRepairStatus=-1;
            }

        }
        // A remark of 250 or more characters is rejected, while 249 passes.
        if (mETRemarkDetail.length() > 249) {
            ToastUtil.show(R.string.max_length_250);
            return;
        }
        mStrRemark = mETRemarkDetail.getText().toString();
        // If neither radio button is checked, mIntConfirmType keeps its earlier value, which
        // starts at -1.
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.act_commit_info_rb_confirm_in:
                mIntConfirmType = 1;
                break;
            case R.id.act_commit_info_rb_confirm_out:
                mIntConfirmType = 2;
                break;
        }
        if (mCBIsPay.isChecked()) {
            mIntPayType = 1;
            mStrMoney = mETPayMoney.getText().toString();
            int intValue;
            try {
                // An empty or non-numeric string makes BigDecimal throw NumberFormatException,
                // which shows the "must be greater than 0" toast.
                BigDecimal bigDecimal = new BigDecimal(mStrMoney);
                // Converts yuan to whole cents, dropping any fraction. "12.5" gives 1250 and
                // "0.004" gives 0, which is rejected below.
                intValue = bigDecimal.multiply(new BigDecimal("100")).intValue();
            } catch (NumberFormatException e) {
                ToastUtil.show("金额必须大于0");
                return;
            }
            // The largest accepted amount is 99999.99, which is 9999999 cents; "100000" gives
            // 10000000 and is refused.
            if (intValue > 9999999) {
                ToastUtil.show("输入金额太大");
                return;
            }else if(intValue<=0) {
                ToastUtil.show("金额必须大于0");
                return;
            }
            // From here on mStrMoney holds the cents value as a string, not the typed text.
            mStrMoney = String.valueOf(intValue);
        } else {
            // An unpaid job is sent with pay type 0 and an amount of "0".
            mIntPayType = 0;
            mStrMoney = "0";
        }
        List<File> fileList = new ArrayList<>();
        for (String str : mImagePathList) {
            try {
                // new File does not check that the path exists; the existence of each file is
                // first tested by Luban.
                File file = new File(str);
                fileList.add(file);
                LogUtil.e(str + "--" + fileList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        commitFileAndOtherInfo(fileList);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.act_commit_info_et_remark_detail) {
            if (canVerticalScroll(mETRemarkDetail)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content that exactly fills the visible height cannot scroll. A negative difference,
        // meaning short content, also ends up returning false below.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: a content height of 500 and a visible height of 300 give a difference of 200.
        // At the top, scrollY 0 < 199 gives true; once scrolled, scrollY > 0 gives true.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_commit_info_ll_back:
                showBackAlert();
                break;
            case R.id.act_commit_info_btn_commit:
                confirmRepaired();
                break;
            case R.id.act_commit_info_tv_select_status:
            case R.id.act_commit_info_ll_select_status:
                // The picker screens only open for FREE; the choice comes back as a
                // RepairTypeEntity or a type DataBean event.
                if (mCategory == FREE) {
                    startActivity(new Intent(this, CompleteTypeActivity.class));
                }
                break;
            case R.id.act_commit_info_rl_repair_type:
                if (mCategory == FREE) {
                    startActivity(new Intent(this, NewspagerReportTypeActivity.class));
                }
                break;
            case R.id.act_commit_info_et_remark_detail:
                showInput();
                break;
            case R.id.ll_owner_material_usage:
                // Opens the material screen with fromType "2" and clears the previous selection
                // and label at once. The new list arrives later through the OwnerMaterialEntity
                // subscriber.
                Intent intent = new Intent(this,MaterialManagementActivity.class);
                intent.putExtra("fromType",String.valueOf(2));
                startActivity(intent);
                while (materialJsonArray.length() > 0){
                    materialJsonArray.remove(0);
                }
                mTv_owner_material_usage.setText("");
                break;
        }
    }


    /**
     * count is the number of free slots worked out in onItemClick. The picked paths come back in
     * onActivityResult under "selectItems"; a failure to start is only logged.
     */
    private void choicePic(int count) {
        try {
            ImagePicker.getInstance()
                    .setTitle("图片选择")
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(false)
                    .setMaxCount(count)
                    .setImageLoader(new GlideLoader())
                    .start(CommitInfoActivity.this, ACTIVITY_REQUEST_SELECT_PHOTO);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Code 0 shows the data, or "暂无信息" when it is null or empty; any other code leaves the label
     * as it is.
     */
    private void parseInitCommitInfoData(String jsonResult) {
        try {
            CheckDateEntity singleBean = JsonParserUtil.getSingleBean(jsonResult, CheckDateEntity.class);
            if (singleBean.getCode() == 0) {
                mTVCheckDate.setText((singleBean.getData() == null || singleBean.getData().equals("")) ? "暂无信息" : String.valueOf(singleBean.getData()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0 the screen closes and an event goes out by repair status: the entity itself for 1
     * or 2, a RepairingRefreshEntity for 3 or 4, and nothing otherwise. Other codes show the
     * server message; parse exceptions show the generic failure toast.
     */
    private void parseCommitInfoData(String jsonResult) {
        try {
            CommitEntity singleBean = JsonParserUtil.getSingleBean(jsonResult, CommitEntity.class);
            if (singleBean.getCode() == 0) {
                AnimationUtil.finishActivity(this);
                switch (mIntRepairStatus) {
                    case 1:
                    case 2:
                        EventBus.getDefault().post(singleBean);
                        break;
                    case 3:
                    case 4:
                        RepairingRefreshEntity repairingRefreshEntity = new RepairingRefreshEntity();
                        EventBus.getDefault().post(repairingRefreshEntity);
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.show(singleBean.getMessage());
                LoadingUtil.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingUtil.hideLoading();
            ToastUtil.show(R.string.commit_info_failed);
        }
    }

    /**
     * Posts MyOrderFailedEntity when a network is connected and NetworkErrorEntity when it is not,
     * then closes the screen with a plain finish.
     */
    private void parseCommitInfoError() {
        ToastUtil.show(R.string.commit_info_failed);
        LoadingUtil.hideLoading();
        if (NetWorkUtil.isNetworkConnected(this)) {
            MyOrderFailedEntity myOrderFailedEntity = new MyOrderFailedEntity();
            EventBus.getDefault().post(myOrderFailedEntity);
        } else {
            NetworkErrorEntity networkErrorEntity = new NetworkErrorEntity();
            EventBus.getDefault().post(networkErrorEntity);
        }
        finish();
    }

    @Override
    public void onSuccess(String result, int method) {
        // Routes each reply by request code. Code 7 goes to parseCommitInfoData, and both upload
        // codes share parseUploadResult.
        switch (method) {
            case DataInterface.request_init_confirm_repair_mark:
                parseInitCommitInfoData(result);
                break;
            case 7:
                parseCommitInfoData(result);
                break;
            case DataInterface.request_upload_file_mark:
                parseUploadResult(result);
                break;
            case DataInterface.request_other_upload_file_mark: {
                parseUploadResult(result);
            }
            break;
        }

    }

    @Override
    public void onError(Throwable ex, int method) {
        // Code 7 failures close the screen through parseCommitInfoError. Upload failures only hide
        // the loading view and show a toast, so the screen stays open for another try; other codes
        // are ignored.
        switch (method) {
            case 7:
                parseCommitInfoError();
                break;
            case DataInterface.request_upload_file_mark:
                LoadingUtil.hideLoading();
                ToastUtil.show("发生错误");
                break;
            case DataInterface.request_other_upload_file_mark:{
                LoadingUtil.hideLoading();
                ToastUtil.show("发生错误");
            }
                break;
        }
    }


    @Override
    public void onCancelled(int method) {

    }

    /**
     * Works like parseCommitInfoData, except that the default status case also posts the entity
     * and parse exceptions are only printed.
     */
    private void parseUploadResult(String result) {
        try {
            CommitEntity singleBean = JsonParserUtil.getSingleBean(result, CommitEntity.class);
            if (singleBean.getCode() == 0) {
                AnimationUtil.finishActivity(this);
                switch (mIntRepairStatus) {
                    case 1:
                    case 2:
                        EventBus.getDefault().post(singleBean);
                        break;
                    case 3:
                    case 4:
                        RepairingRefreshEntity repairingRefreshEntity = new RepairingRefreshEntity();
                        EventBus.getDefault().post(repairingRefreshEntity);
                        break;
                    default:
                        EventBus.getDefault().post(singleBean);
                        break;
                }
            } else {
                ToastUtil.show(singleBean.getMessage());
                LoadingUtil.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Confirming closes the screen with AnimationUtil; cancelling does nothing more.
     */
    private void showBackAlert() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("确认取消提交吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AnimationUtil.finishActivity(com.obrevo.guest.activity.CommitInfoActivity.this);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * With photos, each file is compressed separately by Luban; files under the ignoreBy threshold
     * of 100 KB are passed through. Each success adds to mCompressFileList, and the single submit
     * goes out when the count reaches fileList.size(). FREE uses commitNewRepairedInfo and other
     * categories use commitOtherNewRepairedInfo, with the same arguments.
     */
    private void commitFileAndOtherInfo(final List<File> fileList) {


        if (fileList != null && fileList.size() > 0) {
            // Emptied so files from an earlier attempt do not count toward this attempt's total.
            mCompressFileList.clear();
            for (final File file : fileList) {
                Luban.with(this)
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                mCompressFileList.add(file);
                                if (mCompressFileList.size() == fileList.size()) {
                                    if (mCategory == FREE) {
                                        DataInterface.commitNewRepairedInfo(com.obrevo.guest.activity.CommitInfoActivity.this,
                                                mIntPayType,
                                                mIntRepairStatus,
                                                mStrRemark,
                                                mStrMoney,
                                                mIntConfirmType,
                                                mRId,mIntRepairType, mCompressFileList,materialJsonArray);
                                    } else {
                                        DataInterface.commitOtherNewRepairedInfo(com.obrevo.guest.activity.CommitInfoActivity.this, mIntPayType,
                                                mIntRepairStatus,
                                                mStrRemark,
                                                mStrMoney,
                                                mIntConfirmType,
                                                mRId,mIntRepairType, mCompressFileList,materialJsonArray);
                                    }

                                    LoadingUtil.showLoading(com.obrevo.guest.activity.CommitInfoActivity.this,"维修信息提交中...");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression is logged, the loading indicator is hidden
                                // and an error is shown. The count then never reaches
                                // fileList.size(), and no request is sent for this attempt.
                                LogUtil.e(e.getMessage());
                                LoadingUtil.hideLoading();
                                ToastUtil.show(R.string.commit_info_failed);
                            }
                        }).launch();
            }
        } else {
            // Without photos the request is sent at once with the empty mCompressFileList.
            if(mCategory==FREE) {
                DataInterface.commitNewRepairedInfo(com.obrevo.guest.activity.CommitInfoActivity.this,
                        mIntPayType,
                        mIntRepairStatus,
                        mStrRemark,
                        mStrMoney,
                        mIntConfirmType,
                        mRId,mIntRepairType, mCompressFileList,materialJsonArray);
            }else {
                DataInterface.commitOtherNewRepairedInfo(com.obrevo.guest.activity.CommitInfoActivity.this,
                        mIntPayType,
                        mIntRepairStatus,
                        mStrRemark,
                        mStrMoney,
                        mIntConfirmType,
                        mRId,mIntRepairType, mCompressFileList,materialJsonArray);
            }
        }
        // Shown in both branches right after the compressions have been started or the request
        // sent; the photo branch shows it again when its request goes out.
        LoadingUtil.showLoading(this, "维修信息提交中...");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        // The null guard registers only once across repeated onStart calls, since EventBus throws
        // on a second registration of the same subscriber. onDestroy unregisters it.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairTypeEntityCopy.DataBean type) {
        // Both repair-type events write the same label and mIntRepairType, so whichever arrives
        // last wins.
        mTVRepairType.setText(type.getTypeName());
        mIntRepairType = type.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewspagerReportTypeTwoEntity.DataBean type) {
        mTVRepairType.setText(type.getName());
        mIntRepairType = type.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairTypeEntity repairTypeEntity) {
        // The remark is replaced only when a non-empty sub-class arrives. The stored status later
        // decides which event parseCommitInfoData and parseUploadResult post, and the keyboard is
        // then opened for the remark.
        mTVSelectStatus.setText(repairTypeEntity.getClassfiy());
        if (repairTypeEntity.getSubClass() != null && !repairTypeEntity.getSubClass().equals("")) {
            mETRemarkDetail.setText(repairTypeEntity.getSubClass());
        }
        mIntRepairStatus = repairTypeEntity.getStatus();
        showInput();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerMaterialEntity entity) {
        // Rebuilds materialJsonArray from scratch; quantity is taken from the order count. Names
        // are joined with commas and the trailing comma is cut, so "A,B," becomes "A,B". An item
        // whose put throws is left out of both the array and the label.
        List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> shoppingBean = entity.getShoppingBean();
        while (materialJsonArray.length() > 0){
            materialJsonArray.remove(0);
        }
        //拼接所选材料的名称字符串
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < shoppingBean.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean = shoppingBean.get(i);
                jsonObject.put("wareHouseId", dataListBean.getWareHouseId());
                jsonObject.put("wareHouseName", dataListBean.getWareHouseName());
                jsonObject.put("materialId", dataListBean.getMaterialId());
                jsonObject.put("materialName", dataListBean.getMaterialName());
                jsonObject.put("specification", dataListBean.getSpecification());
                jsonObject.put("price", dataListBean.getPrice());
                jsonObject.put("quantity", dataListBean.getOrderCount());
                jsonObject.put("commName", dataListBean.getCommName());
                materialJsonArray.put(jsonObject);
                builder.append(dataListBean.getMaterialName());
                builder.append(",");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        //去除最后一个逗号
        String s = builder.toString();
        if (s.length() > 0) {
            s = s.substring(0,s.length()-1);
        }
        mTv_owner_material_usage.setText(s);
    }

    /**
     * Makes the remark box focusable, focuses it and toggles the soft keyboard.
     */
    private void showInput() {
        mETRemarkDetail.setFocusable(true);
        mETRemarkDetail.setFocusableInTouchMode(true);
        mETRemarkDetail.requestFocus();
        mETRemarkDetail.findFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result are checked, not resultCode.
        if (requestCode == ACTIVITY_REQUEST_SELECT_PHOTO && data != null) {
            try {
                // The add tile is removed, the new 120x120 thumbnails and paths are appended, and
                // the tile is put back at the end, so the indexes of the two lists stay aligned. A
                // null path list throws, and its message is shown as a toast.
                mImageBitmapList.remove(mBitmapChoice);
                List<String> listExtra = data.getStringArrayListExtra("selectItems");
                for (String path : listExtra) {
                    mImageBitmapList.add(ImageUtil.getImageThumbnail(path, 120, 120));
                    mImagePathList.add(path);
                }
                mImageBitmapList.add(mBitmapChoice);
                if (mCommitGridPicAdapter == null) {
                    mCommitGridPicAdapter = new CommitGridPicAdapter(this, mImageBitmapList);
                    mAccurateHeightGridView.setAdapter(mCommitGridPicAdapter);
                }
                mCommitGridPicAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(e.getMessage());
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirmation dialog; the method returns false for every key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showBackAlert();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData is called only from init during onCreate, so the new extras are read only if
        // init runs again.
        setIntent(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postition, long id) {
        // Only the last tile, the add tile, opens the picker. With 2 photos the size is 3, so 1
        // more may be picked; with 3 photos the size is 4, giving 0 and the "最多上传3张图片" toast.
        if (postition == mImageBitmapList.size() - 1) {
            int i = maxCount - mImageBitmapList.size();
            if (i > 0) {
                choicePic(i);
            } else {
                ToastUtil.show("最多上传" + (maxCount - 1) + "张图片");
            }
        }
    }


    @Override
    public void deletePic(int position) {
        // The same index is removed from both lists to keep them aligned, so position must point
        // at a photo and not at the add tile.
        mImageBitmapList.remove(position);
        mImagePathList.remove(position);
        mCommitGridPicAdapter.notifyDataSetChanged();
    }
}
