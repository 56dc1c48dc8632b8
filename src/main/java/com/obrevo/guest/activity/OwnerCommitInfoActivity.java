/*
 * Collects the owner-side completion report for a repair order and submits it. The launching
 * bundle supplies the order, house and repair-type values, and the screen gathers repair type,
 * completion status, description, warranty, optional charge, photos, equipment, materials, repair
 * content and collaborator points. Picker screens started from onClick send their choices back as
 * EventBus events, and the onEventMainThread overloads write those choices into the fields that
 * submission later reads. confirmRepaired validates the form, then each selected photo is
 * compressed with Luban and uploaded to OSS. DataInterface.ownerOrderCommit runs only when the
 * upload success count reaches the number of photos, and network replies are routed by request ID
 * through onSuccess and onError.
 */
package com.obrevo.guest.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lcw.library.imagepicker.ImagePicker;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.CommitGridPicAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.dialog.LCPermissionUtils;
import com.obrevo.guest.entity.CheckDateEntity;
import com.obrevo.guest.entity.ChoiceRepairContentEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.EmployeeRepotRQCodeResultEntity;
import com.obrevo.guest.entity.IntegralDistributionEntity;
import com.obrevo.guest.entity.IntegralEntity;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.entity.NewspagerReportTypeTwoEntity;
import com.obrevo.guest.entity.OwenerOrderCommitEntity;
import com.obrevo.guest.entity.OwnerMaterialEntity;
import com.obrevo.guest.entity.RepairTypeEntity;
import com.obrevo.guest.entity.RepairTypeEntityCopy;
import com.obrevo.guest.entity.RepairingRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.MoneyTextWatcher;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;
import com.obrevo.guest.view.AccurateHeightGridView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Aclass:业主端提交信息
 */

public class OwnerCommitInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, HttpCenter.XCallBack, AdapterView.OnItemClickListener, CommitGridPicAdapter.OnDeletePicListener, OssUploadUtils.OSSUploadXCallBack {
    /**
     * Set and registered in onStart and unregistered in onDestroy; the null check in onStart keeps
     * a restarted activity from registering a second time.
     */
    private EventBus mEventBus;
    private LinearLayout mLLBack;
    private ImageView mIVSelectLine;
    private TextView mTVSelectStatus;
    private EditText mETPayMoney;
    private CheckBox mCBIsPay;
    private EditText mETRemarkDetail;
    private LinearLayout mLLSelectStatus;
    private Button mBtnConfirm;
    private RadioGroup mRadioGroup;
    private TextView mTVCheckDate;
    private List<File> mCompressFileList;
    /**
     * 标记是否支付
     */
    private static final int PAY = 1;
    private RelativeLayout mRLPayMoney;
    private String mStrRemark;
    /**
     * Holds the typed amount, then is overwritten with that amount in hundredths as a whole-number
     * string, e.g. "12.50" becomes "1250"; it is "0" when no charge is taken.
     */
    private String mStrMoney;
    /**
     * PAY (1) when the charge checkbox is on at submit time, 0 otherwise.
     */
    private int mIntPayType;
    /**
     * Read from the bundle; 0 makes the type and completion selectors editable and required, while
     * any other value fixes them and lets confirmRepaired skip those two checks.
     */
    private int mCategory;
    private RelativeLayout mRLRepairType;
    private TextView mTVRepairType;
    /**
     * Thumbnails shown by the grid adapter, with the mBitmapChoice placeholder kept as the last
     * element so index i of a photo matches index i in mImagePathList.
     */
    private List<Bitmap> mImageBitmapList;
    /**
     * File paths of the chosen photos in selection order, parallel to mImageBitmapList minus its
     * trailing placeholder.
     */
    private List<String> mImagePathList;
    private Bitmap mBitmapChoice;
    /**
     * 调用系统相册-选择图片
     */
    private static final int ACTIVITY_REQUEST_SELECT_PHOTO = 100;
    private AccurateHeightGridView mAccurateHeightGridView;
    private CommitGridPicAdapter mCommitGridPicAdapter;
    private RelativeLayout mConfirmDate;
    private ImageView mIVSelectStatus;
    private ImageView mIVRepairType;
    private TextView mTv_owner_material_usage;
    private LinearLayout mLl_owner_maerial_usage;
    /**
     * OSS object keys generated as each compressed photo starts uploading; sent as the image list
     * once all uploads succeed.
     */
    private List<String> mAllInspectorsImgUrl = new ArrayList<>();
    /**
     * Counts the placeholder cell too, so at most three photos can be chosen.
     */
    private int maxCount = 4;
    private String picFileName;
    private RelativeLayout mRLChoiceRepairContent;
    /**
     * Point total of the chosen repair content, passed on to the points-distribution screen.
     */
    private Integer standardIntegral;
    private TextView mTVChoiceRepairContent;
    private LinearLayout mLLSelectCollaborator;
    private TextView mTvSelectNumber;
    /**
     * Warranty flag from the bundle; 2 preselects the out-of-warranty radio button and any other
     * value, 0 included, preselects the in-warranty one.
     */
    private int mWarranty;
    private int mRId;
    private String mHouseId;
    /**
     * Completion status from the completion-type screen; -1 means none chosen. After a successful
     * commit, 1 or 2 versus other values decides which event is posted.
     */
    private int mIntRepairStatus = -1;
    private TextView mTvEquipmentName;
    private OssUploadUtils ossUploadUtils;
    private OssService ossService;
    /**
     * Second-level type id sent on commit; starts as the bundle's secondTypeId (0 when that key is
     * absent) and is replaced by the type picker events; -1 means not chosen.
     */
    private int mIntRepairType = -1;
    /**
     * 保内:1 保外：2
     */
    private int mIntConfirmType = -1;
    private static final int REPAIRED = 1;
    private LinearLayout mLlEquipment;
    private RelativeLayout mRlEquipment;
    /**
     * One JSON object per material chosen on the material screen; emptied each time that screen is
     * opened again.
     */
    private JSONArray materialJsonArray = new JSONArray();
    /**
     * Original photo files of the current submission; its size is the number of successful OSS
     * uploads needed before the order is committed.
     */
    private List<File> fileList;
    /**
     * Rebuilt from mAllInspectorsImgUrl only once every upload has finished.
     */
    JSONArray jsonArrayImagUrl = new JSONArray();
    /**
     * Task type id sent to the server; starts equal to taskTypeId and then follows the tasktypeId
     * of any second-level type picked later.
     */
    private int tasktypeId;
    private String taskTypeName;
    private int taskTypeId;
    private String secondTypeName;
    private int secondTypeId;
    /**
     * True when the server lists second-level types for this task type, which makes a second-level
     * choice mandatory in confirmRepaired.
     */
    private boolean hadSendTypeId=false;
    /**
     * Collaborator point split as {masterId, integral} objects, mirrored by integralList, which is
     * handed back to the distribution screen.
     */
    private JSONArray masterIntegralJsonArray = new JSONArray();
    /**
     * Id of the chosen repair content; null until one is picked, which blocks submission for the
     * order types that need it when points are enabled.
     */
    private Integer finishContentId;
    private ArrayList<IntegralEntity> integralList = new ArrayList<>();
    private int role=-1;
    private String equipId;
    private String equipName;
    private LinearLayout mActCostInvolved;
    private CheckBox mCbCostApproval;
    private RelativeLayout mRlCostApprovalDescribe;
    private int tag=-1;

    private RelativeLayout mRlCharge;
    private RelativeLayout mRlCommitInfo;
    private EditText mEtCostApprovalDescribe;
    private TextView mTvCostApprovalWordLength;
    /**
     * 1 when cost approval is requested, 0 when not; left null for order types other than YZ_DT
     * and YZ_XFWB.
     */
    private Integer feeNeedAudit;
    /**
     * Trimmed cost description sent with the commit while cost approval is checked, otherwise
     * null.
     */
    private String materialDetail;
    /**
     * Order type code from the bundle; interfaceDisplay and confirmRepaired choose visible
     * sections and required checks from it.
     */
    private String typeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_info);
        init();
    }

    /**
     * Order matters: initData must fill the bundle fields before initComponent reads mCategory,
     * typeCode, taskTypeName and mWarranty, and the listeners need the views bound by
     * initComponent.
     */
    private void init() {
        AnimationUtil.initActivity(this);
        initData();
        initComponent();
        initSwipeBack();
        initRegisterListener();
        initOss();
    }
    /**
     * The OSS service is obtained with this activity, so upload results arrive in the
     * OSSUploadXCallBack methods at the end of this class.
     */
    private void initOss() {
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(this);
    }

    private void initRegisterListener() {
        mTVSelectStatus.setOnClickListener(this);
        mCBIsPay.setOnCheckedChangeListener(this);
        mLLSelectStatus.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mRLRepairType.setOnClickListener(this);
        mLl_owner_maerial_usage.setOnClickListener(this);
        mRLChoiceRepairContent.setOnClickListener(this);
        mLLSelectCollaborator.setOnClickListener(this);
        mLlEquipment.setOnClickListener(this);
        // Configured for two decimal places, matching the conversion to hundredths in
        // confirmRepaired.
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
        mRLChoiceRepairContent = (RelativeLayout) findViewById(R.id.act_rl_choice_repair_content);
        mTVChoiceRepairContent = (TextView) findViewById(R.id.act_tv_choice_repair_content);
        mLLSelectCollaborator = (LinearLayout) findViewById(R.id.act_ll_select_collaborator);
        mTvSelectNumber = (TextView) findViewById(R.id.act_tv_select_number);
        //设备布局数据
        mTvEquipmentName = (TextView) findViewById(R.id.act_commit_info_tv_equipment);
        mLlEquipment = (LinearLayout) findViewById(R.id.act_commit_info_ll_equipment);
        mRlEquipment = (RelativeLayout) findViewById(R.id.act_commit_info_rl_equipment);

        //费用
        mActCostInvolved = (LinearLayout)findViewById(R.id.act_commit_cost_involved);

        //是否计费
        mRlCharge =(RelativeLayout)findViewById(R.id.act_commit_rl_charge);


        //提交信息、备注
        mRlCommitInfo =(RelativeLayout)findViewById(R.id.act_commit_info_rl);

        mCbCostApproval = (CheckBox)findViewById(R.id.act_commit_cost_approval);
        mRlCostApprovalDescribe =(RelativeLayout)findViewById(R.id.act_commit_cost_approval_rl_describe);

        mEtCostApprovalDescribe = (EditText)findViewById(R.id.act_commit_cost_approval_describe);

        mTvCostApprovalWordLength =(TextView)findViewById(R.id.act_commit_cost_approval_word_length);



        role = SharedPerferenceUtil.getLoginEntityByString(this).getMaster().getRole();
        // Runs only after every view is bound, since it toggles several of them by typeCode.
        interfaceDisplay();

        // Lets the description box scroll inside the page; see onTouch.
        mETRemarkDetail.setOnTouchListener(this);
        mAccurateHeightGridView.setOnItemClickListener(this);
        mImageBitmapList = new ArrayList();
        mImagePathList = new ArrayList<>();
        mCompressFileList = new ArrayList<>();
        // Placeholder image that acts as the add-photo cell; onItemClick recognises it by its
        // position at the end of the list.
        mBitmapChoice = BitmapFactory.decodeResource(getResources(), R.mipmap.choice_pic);
        mImageBitmapList.add(mBitmapChoice);
        if (mCommitGridPicAdapter == null) {
            mCommitGridPicAdapter = new CommitGridPicAdapter(OwnerCommitInfoActivity.this, mImageBitmapList);
            mAccurateHeightGridView.setAdapter(mCommitGridPicAdapter);
        }
        // For a non-zero category the arrows and check-date row are hidden; the click handlers
        // only open the type and status pickers when mCategory is 0.
        if (mCategory != 0) {
            mTVRepairType.setText("其他");
            mTVSelectStatus.setText("已修复");
            mIVRepairType.setVisibility(View.GONE);
            mIVSelectStatus.setVisibility(View.GONE);
            mConfirmDate.setVisibility(View.GONE);
        }
        mCommitGridPicAdapter.setOnDeletePicListener(this);
        // Shows "type-subtype" when the bundle carried a second-level name, otherwise only the
        // task type name.
        if (secondTypeName==null||secondTypeName.isEmpty()){
            mTVRepairType.setText(taskTypeName);
        }else {
            mTVRepairType.setText(taskTypeName+"-"+secondTypeName);
        }

        if (mWarranty==2){
            mRadioGroup.check(R.id.act_commit_info_rb_confirm_out);
        }else {
            mRadioGroup.check(R.id.act_commit_info_rb_confirm_in);
        }
    }

    private void initSwipeBack() {
        ToolUtils.initSwipeHelper(this, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the charge checkbox on reveals the amount row, puts the cursor after any
        // existing text and toggles the keyboard. Turning it off only hides the row, and
        // confirmRepaired then ignores the typed amount.
        if (isChecked) {
            mRLPayMoney.setVisibility(View.VISIBLE);
            mETPayMoney.setFocusable(true);
            mETPayMoney.requestFocus();
            Editable etext = mETPayMoney.getText();
            Selection.setSelection(etext, etext.length());
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            mRLPayMoney.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // A missing bundle or key throws here and is caught; the fields keep their defaults and
        // neither startup request is sent.
        try {
            Bundle confirmParams = getIntent().getBundleExtra("confirmParams");
            // Bundle.getInt returns 0 for an absent key, so an absent secondTypeId leaves
            // mIntRepairType at 0 rather than -1; only "tag" gets an explicit -1 default.
            mRId = confirmParams.getInt("RId");
            mCategory = confirmParams.getInt("category");
            mHouseId = confirmParams.getString("HouseId");
            taskTypeId = confirmParams.getInt("taskTypeId");
            taskTypeName = confirmParams.getString("taskTypeName");
            secondTypeId = confirmParams.getInt("secondTypeId");
            secondTypeName = confirmParams.getString("secondTypeName");
            mWarranty = confirmParams.getInt("warranty");
            tag = confirmParams.getInt("tag",-1);
            typeCode = confirmParams.getString("typeCode");
            mIntRepairType = secondTypeId;

            //接口用的类型id
            tasktypeId = taskTypeId;
            LogUtil.e("接收到的RID:" + mRId + "  mHouseId:" + mHouseId + "    mCategory:" + mCategory+"------mIntRepairType"+mIntRepairType+"----secondTypeName"+secondTypeName);
            // The requests go out only after mHouseId and tasktypeId are set, because both are
            // sent as parameters.
            initConfirmRepairData(mHouseId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initConfirmRepairData(String houseId) {
        // Loads the date shown in mTVCheckDate; the reply is handled under
        // request_init_confirm_repair_mark.
        DataInterface.initCommitInfo(this, houseId);
        // Asks whether this task type has second-level types; paraseHadSecondTypeId stores the
        // answer in hadSendTypeId.
        DataInterface.getNewspagerReportTypeTwoList(this,String.valueOf(tasktypeId));
    }

    private void interfaceDisplay() {

        // For YZ_DT and YZ_XFWB the cost section always shows, and the repair content row shows
        // only when points are enabled (isOpenIntegral == 1).
        if (typeCode!=null&&(typeCode.equals("YZ_DT")||typeCode.equals("YZ_XFWB"))) {
            if (MyApplication.isOpenIntegral == 1) {


                mRLChoiceRepairContent.setVisibility(View.VISIBLE);

                mActCostInvolved.setVisibility(View.VISIBLE);
            } else {
                mActCostInvolved.setVisibility(View.VISIBLE);
                mRLChoiceRepairContent.setVisibility(View.GONE);
            }
        } else if (typeCode!=null&&typeCode.equals("YZ_SNBX")){

            // For YZ_SNBX the charge row always shows, while the content and collaborator rows
            // follow the points switch.
            if (MyApplication.isOpenIntegral == 1) {
                mRLChoiceRepairContent.setVisibility(View.VISIBLE);
                mLLSelectCollaborator.setVisibility(View.VISIBLE);
                mRlCharge.setVisibility(View.VISIBLE);
            } else {

                mRLChoiceRepairContent.setVisibility(View.GONE);
                mLLSelectCollaborator.setVisibility(View.GONE);
                mRlCharge.setVisibility(View.VISIBLE);
            }

        } else if (typeCode!=null&&typeCode.equals("YZ_GCWX")) {
            // For YZ_GCWX the content and collaborator rows are made visible only when points are
            // on; otherwise they keep their layout visibility.
            if (MyApplication.isOpenIntegral == 1) {

                mRLChoiceRepairContent.setVisibility(View.VISIBLE);
                mLLSelectCollaborator.setVisibility(View.VISIBLE);
            }
        } else if (typeCode!=null&&(typeCode.equals("YZ_KHFW")||typeCode.equals("YZ_ZXWH")||typeCode.equals("YZ_HJLH"))){

            // These three codes only reveal the commit-info block.
            mRlCommitInfo.setVisibility(View.VISIBLE);

        }

        // The description row follows the cost-approval checkbox; confirmRepaired reads the
        // description only while the box is checked.
        mCbCostApproval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck){
                    mRlCostApprovalDescribe.setVisibility(View.VISIBLE);
                }else {
                    mRlCostApprovalDescribe.setVisibility(View.GONE);
                }
            }
        });

        mEtCostApprovalDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts trimmed characters, e.g. "  abc " shows "3/300"; going past 300 only
                // warns here, and the limit is enforced on submit.
                if (charSequence!=null){
                    int length = charSequence.toString().trim().length();
                    if (length>300){
                        ToastUtil.show(OwnerCommitInfoActivity.this,"最多300个字");
                    }

                    mTvCostApprovalWordLength.setText(length+"/300");


                }else {
                    mTvCostApprovalWordLength.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * 提交
     */
    private void confirmRepaired() {
        //保存的选中日常维护类型ID
        Log.e("TAG","mCategory=="+mCategory);
        // Checks run in a fixed order, and each failure shows a toast and returns before anything
        // is uploaded: repair type, subtype, content and cost description for the order type,
        // completion status, description, then amount.
        if (mIntRepairType == -1) {
            if (mCategory == 0) {
                ToastUtil.show(R.string.please_choice_repair_type);
                return;
            } else {
                // With a non-zero category the type may stay -1, and it is sent as "-1".
                mIntRepairType = -1;
            }

        } else {
            // A subtype list exists but the id is still 0, the default when the bundle lacked
            // secondTypeId, so the user must pick a subtype first.
            if (hadSendTypeId&& mIntRepairType==0){
                ToastUtil.show(OwnerCommitInfoActivity.this, "请选择二级报修类型");
                return;
            }


        }

        if (typeCode!=null&&(typeCode.equals("YZ_DT")||typeCode.equals("YZ_XFWB"))) {
            //提交时，判断是否选择积分表
            if (MyApplication.isOpenIntegral == 1) {
                if (finishContentId != null) {

                } else {
                    ToastUtil.show(this, "请选择维修内容");
                    return;
                }
            }

            // Cost approval applies only to these two codes; it sets feeNeedAudit and
            // materialDetail, which are passed to the commit.
            boolean checked = mCbCostApproval.isChecked();
            if (checked){
                String costDescribe = mEtCostApprovalDescribe.getText().toString().trim();
                feeNeedAudit = 1;
                if (costDescribe.isEmpty()){
                    ToastUtil.show(this,"请详细描述消耗的物料");
                    return;
                }else if (costDescribe.length()>300){
                    ToastUtil.show(this,"最多输入300字");
                    return;
                }else {
                    materialDetail = costDescribe;
                }

            }else {
                feeNeedAudit=0;
                materialDetail=null;
            }

        }else if (typeCode!=null&&(typeCode.equals("YZ_SNBX")||typeCode.equals("YZ_GCWX"))){

            if (MyApplication.isOpenIntegral == 1) {
                if (finishContentId != null) {
                } else {
                    ToastUtil.show(this, "请选择维修内容");
                    return;
                }
            }
        }





        String mStrRemotoeRemark = mETRemarkDetail.getText().toString().trim();
        if (mIntRepairStatus == -1) {
            if (mCategory == 0) {
                ToastUtil.show(this, "请选择完成情况");
                return;
            } else {
                // A non-zero category accepts no completion status, and -1 is sent.
                mIntRepairStatus = -1;
            }
        }
        if (mStrRemotoeRemark.isEmpty()) {
            ToastUtil.show(this, "请填写描述信息");
            return;
        } else if (mStrRemotoeRemark.length() > 300) {
            ToastUtil.show(this, "描述信息最多300字");
            return;
        }
        // The length check used the trimmed text, but the untrimmed text is what gets sent.
        mStrRemark = mETRemarkDetail.getText().toString();
        // Maps the checked radio to 1 (in warranty) or 2 (out of warranty); initComponent always
        // checks one of the two.
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.act_commit_info_rb_confirm_in:
                mIntConfirmType = 1;
                break;
            case R.id.act_commit_info_rb_confirm_out:
                mIntConfirmType = 2;
                break;
            default:
                break;
        }
        if (mCBIsPay.isChecked()) {
            mIntPayType = PAY;
            mStrMoney = mETPayMoney.getText().toString();
            Log.e("TAG", "strmoney----" + mStrMoney);

            if (mStrMoney == null || mStrMoney.equals("")) {
                ToastUtil.show("请输入金额");
                return;
            }

            // Example: "12.5" gives 1250.0 and is sent as "1250"; "0.001" gives 0.1, whose
            // intValue is 0, so it is rejected; "-3" gives -300 and is rejected by signum.
            BigDecimal hundredths = new BigDecimal(mStrMoney).multiply(new BigDecimal("100"));
            // 9999999 hundredths is 99999.99, the largest amount accepted. The checks read the exact
            // value, so an amount past the int range cannot wrap into an accepted one.
            if (hundredths.compareTo(new BigDecimal("9999999")) > 0) {
                ToastUtil.show("输入金额太大");
                return;
            }
            // Narrowing happens only after the upper bound check, so the value fits in an int;
            // intValue drops any fraction below one hundredth.
            int i = hundredths.intValue();

            if (hundredths.signum() < 0 || i<=0){
                ToastUtil.show("金额必须大于0");
                return;
            }
            mStrMoney = String.valueOf(i);
        } else {
            mIntPayType = 0;
            mStrMoney = "0";
        }
        //图片转二进制文件集合
        fileList = new ArrayList();
        for (String picPath : mImagePathList) {
            try {
                fileList.add(new File(picPath));
                LogUtil.e(picPath + "--" + fileList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //压缩文件，再上传服务器
        commitFileAndOtherInfo(fileList);


    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the description holds more text than fits, the parent is told not to intercept
        // touches, so the box scrolls itself; the claim is released on ACTION_UP. Returning false
        // keeps normal EditText handling.
        switch (view.getId()) {
            case R.id.act_commit_info_et_remark_detail:
                if (canVerticalScroll(mETRemarkDetail)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal heights mean all text fits, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View view) {
        Intent intent;
        // Pickers started here answer through EventBus events rather than activity results; the QR
        // scanner is the exception.
        switch (view.getId()) {
            case R.id.act_commit_info_et_remark_detail:
                showInput();
                break;
            case R.id.act_commit_info_ll_back:
                showBackAlert();
                break;
            case R.id.act_commit_info_tv_select_status:
            case R.id.act_commit_info_ll_select_status:
                if (mCategory == 0) {
                    intent = new Intent(this, OwnerCompleteTypeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.act_commit_info_btn_commit:
                confirmRepaired();
                break;
            case R.id.act_commit_info_rl_repair_type:
                if (mCategory == 0) {
                    intent = new Intent(this, NewspagerReportTypeTwoActivity.class);
                    intent.putExtra("typeId",String.valueOf(tasktypeId));
                    intent.putExtra("typeName",taskTypeName);
                    startActivity(intent);
                }
                break;
            case R.id.act_ll_select_collaborator:

                // The distribution screen needs the content's point total and the current split,
                // so it opens only after repair content is chosen.
                if (finishContentId != null) {
                    intent = new Intent(this, IntegralDistributionActivity.class);
                    intent.putExtra("standardIntegral", standardIntegral);
                    intent.putExtra("list", integralList);
                    startActivity(intent);

                } else {
                    ToastUtil.show(this, "请选择维修内容");
                }

                break;
            case R.id.act_rl_choice_repair_content:

                intent = new Intent(this, OneChoiceRepairContentActivity.class);


                startActivity(intent);

                break;
            case R.id.ll_owner_material_usage:
                Intent intent1 = new Intent(this, MaterialManagementActivity.class);
                intent1.putExtra("fromType", String.valueOf(2));

                startActivity(intent1);
                // The previous material choice is dropped before the new one returns as an
                // OwnerMaterialEntity event. Removal runs from the last index down so remaining
                // indices do not shift, and JSONArray.remove needs API 19, hence the KITKAT
                // annotation.
                for (int i = materialJsonArray.length() - 1; i >= 0; i--) {
                    materialJsonArray.remove(i);
                }
                mTv_owner_material_usage.setText("");
                break;

            case R.id.act_commit_info_ll_equipment:
                // The scanner starts only after camera permission is granted; its result arrives
                // in onActivityResult under request code 1010.
                getQRCodePermission();

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Passes results to LCPermissionUtils so the listener given in getQRCodePermission is
            // called.
            LCPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getQRCodePermission() {
        LCPermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA}, new LCPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                //打开扫描二维码界面
                Intent intent = new Intent(OwnerCommitInfoActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 1010);


            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                ToastUtil.show(OwnerCommitInfoActivity.this, "拒绝使用摄像头");
            }
        });
    }



    /**
     * 启动图片选择器
     */
    private void choicePic(int maxCount) {
        try {
            // Limits selection to the free slots computed in onItemClick; the chosen paths come
            // back in onActivityResult as the "selectItems" list under
            // ACTIVITY_REQUEST_SELECT_PHOTO.
            ImagePicker.getInstance()
                    .setTitle("图片选择")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setMaxCount(maxCount)//设置最大选择图片数目
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .start(this, ACTIVITY_REQUEST_SELECT_PHOTO);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * 权限拒绝提示框(跳转允许页面)
     *
     * @param permission
     */
    private void showDenyPermission(String permission) {
        // The positive button opens the system settings screen, and the negative one only closes
        // the dialog.
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("您拒绝了使用\"" + permission + "\"等权限，当前使用功能无法正常使用，请到设置中手动开启所需权限。")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("现在就去设置")
                .positiveColor(Color.parseColor("#ffb03e"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .negativeText("不使用这个功能")
                .negativeColor(Color.parseColor("#dddddd"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * 解析初始化提交订单返回的数据
     *
     * @param result
     */
    private void parseInitCommitInfoData(String result) {
        try {
            CheckDateEntity checkDateEntity = JsonParserUtil.getSingleBean(result, CheckDateEntity.class);
            // A code of 0 means success; a null or empty date shows placeholder text instead.
            if (checkDateEntity.getCode() == 0) {
                mTVCheckDate.setText(checkDateEntity.getData() == null || checkDateEntity.getData().equals("") ? "暂无信息" : String.valueOf(checkDateEntity.getData()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析提交信息返回的信息
     *
     * @param result
     */
    private void parseCommitInfoData(String result) {

        try {
            CommitEntity commitEntity = JsonParserUtil.getSingleBean(result, CommitEntity.class);
            // On success the screen closes and the event posted depends on mIntRepairStatus, with
            // no event for other values; on failure the server message shows and loading hides so
            // the user can retry.
            if (commitEntity.getCode() == 0) {
                AnimationUtil.finishActivity(this);
                switch (mIntRepairStatus) {
                    case REPAIRED:
                    case 2:
                        EventBus.getDefault().post(commitEntity);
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
                ToastUtil.show(commitEntity.getMessage());
                LoadingUtil.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析提交信息失败
     */
    private void parseCommitInfoError() {
        ToastUtil.show(R.string.commit_info_failed);
        LoadingUtil.hideLoading();
        // Connectivity decides which failure event is posted, separating a network outage from a
        // server failure; the screen then closes.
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
    public void onSuccess(String result, int requestID) {

        // requestID picks the parser; 19 and 25 share parseUploadResult.
        switch (requestID) {
            case DataInterface.request_init_confirm_repair_mark:
                //返回完成初始化页面的数据
                parseInitCommitInfoData(result);
                break;
            case 7:
                //返回提交信息的结果
                parseCommitInfoData(result);
                break;
            case 19:
                //返回业主端非整改的图片上传结果
                parseUploadResult(result);
                break;
            case 25:
                //返回业主端非整改的图片上传结果
                parseUploadResult(result);
                break;
            case DataInterface.request_getnewspager_report_type_two_mark:

                paraseHadSecondTypeId(result);

                break;

            case DataInterface.request_owner_report_order_commit_mark:
                //返回业主端提交订单的结果
                parseCommitOrder(result);
                break;

            case DataInterface.request_get_equip_details_mark:
                //扫描后的结果
                parseRQCodeReuslt(result);
                break;
            default:
                break;
        }
    }

    private void parseRQCodeReuslt(String result) {
        try {
            EmployeeRepotRQCodeResultEntity equipCodeRequestResponse = JsonParserUtil.getSingleBean(result, EmployeeRepotRQCodeResultEntity.class);
            if (equipCodeRequestResponse.getCode() == 0) {
                // The scanned device's name is shown, and both name and id are kept for the
                // commit.
                equipName = equipCodeRequestResponse.getData().getDeviceName();
                mTvEquipmentName.setText(equipName);

                equipId = equipCodeRequestResponse.getData().getDeviceId();

            } else {
                ToastUtil.show(this, equipCodeRequestResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void paraseHadSecondTypeId(String result) {

        try{
            //判断网络请求成功后  返回的值
            NewspagerReportTypeTwoEntity newspaperReportTypeTwoRequestResponse = JsonParserUtil.getSingleBean(result, NewspagerReportTypeTwoEntity.class);
            // Code 0 with non-empty data means subtypes exist, and any other reply clears the
            // flag; a parse exception leaves the previous value.
            if (newspaperReportTypeTwoRequestResponse.getCode() == 0&&newspaperReportTypeTwoRequestResponse.getData().size()>0){
                hadSendTypeId=true;
            }else {

                hadSendTypeId=false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseCommitOrder(String result) {
        try {
            OwenerOrderCommitEntity owenerOrderCommitRequestResponse = JsonParserUtil.getSingleBean(result, OwenerOrderCommitEntity.class);
            if (owenerOrderCommitRequestResponse.getCode() == 0) {
                // Status 1 or 2 posts the response itself, and every other status, -1 included,
                // posts a RepairingRefreshEntity; the screen closes after posting.
                switch (mIntRepairStatus) {
                    case REPAIRED:
                    case 2:
                        EventBus.getDefault().post(owenerOrderCommitRequestResponse);
                        break;
                    default:
                        RepairingRefreshEntity repairingRefreshEntity = new RepairingRefreshEntity();
                        EventBus.getDefault().post(repairingRefreshEntity);
                        break;
                }
                AnimationUtil.finishActivity(this);
            } else {
                ToastUtil.show(this, owenerOrderCommitRequestResponse.getMessage());
                LoadingUtil.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int requestID) {
        // Only commit-info failures close the screen; upload and other failures just hide the
        // loading indicator, leaving the form for another try.
        switch (requestID) {
            case DataInterface.request_init_confirm_repair_mark:
                //返回完成初始化页面的数据
                break;
            case 7:
                //返回提交信息的结果
                parseCommitInfoError();
                break;
            case 25:
                //返回业主端非整改的图片上传结果
                LoadingUtil.hideLoading();
                ToastUtil.show("发生错误");
                break;
            case 19:
                //返回业主端非整改的图片上传结果
                LoadingUtil.hideLoading();
                ToastUtil.show("发生错误");
                break;
            default:
                LoadingUtil.hideLoading();
                break;
        }
    }

    @Override
    public void onCancelled(int requestID) {
    }

    /**
     * 上传照片结果
     *
     * @param result
     */
    private void parseUploadResult(String result) {
        try {
            CommitEntity commitEntity = JsonParserUtil.getSingleBean(result, CommitEntity.class);
            if (commitEntity.getCode() == 0) {
                AnimationUtil.finishActivity(this);
                // Unlike parseCommitInfoData, statuses other than 1 to 4 here still post
                // commitEntity.
                switch (mIntRepairStatus) {
                    case REPAIRED:
                    case 2:
                        EventBus.getDefault().post(commitEntity);
                        break;
                    case 3:
                    case 4:
                        RepairingRefreshEntity repairingRefreshEntity = new RepairingRefreshEntity();
                        EventBus.getDefault().post(repairingRefreshEntity);
                        break;
                    default:
                        EventBus.getDefault().post(commitEntity);
                        break;
                }
            } else {
                ToastUtil.show(commitEntity.getMessage());
                LoadingUtil.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回键提示框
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming closes the screen with the shared animation and discards what
                        // was entered; cancelling keeps it.
                        AnimationUtil.finishActivity(OwnerCommitInfoActivity.this);

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * 多媒体文件上传公共方法
     *
     * @param list
     */
    private void commitFileAndOtherInfo(List<File> list) {
        // An empty list means no photo was attached and stops submission with a toast, so at least
        // one photo is required; otherwise both key lists are cleared and the OSS batch is started
        // before any upload.
        if (list != null && list.size() > 0) {
            mCompressFileList.clear();
            mAllInspectorsImgUrl.clear();
            ossUploadUtils.ossStartUploadBatch(this);
            for (File file1 : list) {
                // Each file is compressed on its own with a threshold of 100 given to ignoreBy;
                // keys are appended as each onSuccess callback runs.
                Luban.with(this)
                        .load(file1)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Each compressed file gets a fresh random key under a fixed
                                // prefix, recorded before its upload starts so the final list
                                // covers every uploaded file.
                                picFileName = "midaojia/user/" + UUID.randomUUID();
                                mAllInspectorsImgUrl.add(picFileName);
                                Log.e("TAG","图片压缩");
                                ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), OwnerCommitInfoActivity.this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(e.getMessage());
                                LoadingUtil.hideLoading();
                                ToastUtil.show(OwnerCommitInfoActivity.this, "图片上传失败");
                            }
                        }).launch();
            }
            // Shown after the compressions are launched; the parse and error paths hide it.
            LoadingUtil.showLoading(this, "维修信息提交中...");
        } else {
            ToastUtil.show(this, "请上传附件凭证");
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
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
    public void onEventMainThread(RepairTypeEntityCopy.DataBean repairTypeEntity) {
        // Sets the displayed type name and mIntRepairType but leaves tasktypeId as it was.
        mTVRepairType.setText(repairTypeEntity.getTypeName());
        mIntRepairType = repairTypeEntity.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewspagerReportTypeTwoEntity.DataBean repairTypeEntity) {
        // Picking a subtype changes both ids sent on commit, and the label becomes "task
        // type-subtype".
        String tasktypeName = repairTypeEntity.getTasktypeName();
        String name = repairTypeEntity.getName();
        mTVRepairType.setText(tasktypeName+"-"+name);
        mIntRepairType = repairTypeEntity.getId();
        tasktypeId = repairTypeEntity.getTasktypeId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairTypeEntity repairTypeEntity) {
        // A non-empty subclass text replaces the description, and the keyboard opens so it can be
        // edited.
        mTVSelectStatus.setText(repairTypeEntity.getClassfiy());
        if (repairTypeEntity.getSubClass() != null && !repairTypeEntity.getSubClass().equals("")) {
            mETRemarkDetail.setText(repairTypeEntity.getSubClass());
        }
        mIntRepairStatus = repairTypeEntity.getStatus();
        showInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(ChoiceRepairContentEntity.DataBean choiceRepairContentEntity) {
        mTVChoiceRepairContent.setText(choiceRepairContentEntity.getName());
        // A different content id makes the old point split invalid, so both split collections are
        // emptied; picking the same content again keeps the split.
        if (finishContentId == null || !finishContentId.equals(choiceRepairContentEntity.getId())) {
            integralList.clear();
            for (int i = masterIntegralJsonArray.length() - 1; i >= 0; i--) {
                masterIntegralJsonArray.remove(i);
            }
        }

        finishContentId = choiceRepairContentEntity.getId();
        standardIntegral = choiceRepairContentEntity.getStandardIntegral();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(List<IntegralDistributionEntity.DataBean> list) {
        try {
            // Rebuilds the split from scratch, counting only entries with non-empty point text;
            // e.g. three people with two given points yield two JSON objects and "已选2人".
            integralList.clear();
            for (int i = masterIntegralJsonArray.length() - 1; i >= 0; i--) {
                masterIntegralJsonArray.remove(i);
            }
            //合并出已选择的人员
            for (IntegralDistributionEntity.DataBean dataBean : list) {
                //是否已选择
                if (dataBean.getTextIntegral() != null && !"".equals(dataBean.getTextIntegral())) {
                    JSONObject entity = new JSONObject();
                    entity.put("masterId", dataBean.getId());
                    entity.put("integral", dataBean.getTextIntegral());
                    masterIntegralJsonArray.put(entity);

                    IntegralEntity integralEntity = new IntegralEntity();
                    integralEntity.setId(dataBean.getId());
                    integralEntity.setValue(dataBean.getTextIntegral());
                    integralList.add(integralEntity);
                }
                Log.e("TAG", "name---" + dataBean.getName() + "---textIntegrall--" + dataBean.getTextIntegral());
            }
            Log.e("TAG", "OwnerCommitInfoActivity onEventMainThread()------" + integralList.size());

            mTvSelectNumber.setText("已选" + integralList.size() + "人");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(OwnerMaterialEntity ownerMaterialEntity) {

        // Each chosen item becomes an object with warehouse, material, spec, price, quantity taken
        // from the order count, and community name; the names are joined with commas for the
        // label.
        List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> shoppingBean = ownerMaterialEntity.getShoppingBean();

        for (int i = materialJsonArray.length() - 1; i >= 0; i--) {
            materialJsonArray.remove(i);
        }
        StringBuilder stringBuilder = new StringBuilder();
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
                stringBuilder.append(dataListBean.getMaterialName());
                stringBuilder.append(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String s = stringBuilder.toString();
        // Drops the trailing comma, e.g. "A,B," becomes "A,B".
        String substring = s.substring(0, s.length() - 1);
        mTv_owner_material_usage.setText(substring);
    }

    private void showInput() {
        // Making the box focusable in touch mode and focusing it before toggling the keyboard lets
        // the keyboard type into the description.
        mETRemarkDetail.setFocusable(true);
        mETRemarkDetail.setFocusableInTouchMode(true);
        mETRemarkDetail.requestFocus();
        mETRemarkDetail.findFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_REQUEST_SELECT_PHOTO:
                if (data != null) {
                    try {
                        // The placeholder is removed, new thumbnails (120 by 120) and paths are
                        // appended, and then it is re-added, so it stays last and both lists keep
                        // matching indices.
                        mImageBitmapList.remove(mBitmapChoice);
                        ArrayList<String> pathList = data.getStringArrayListExtra("selectItems");
                        Iterator it = pathList.iterator();
                        while (it.hasNext()) {
                            String path = (String) it.next();
                            mImageBitmapList.add(ImageUtil.getImageThumbnail(path, 120, 120));
                            mImagePathList.add(path);
                        }
                        mImageBitmapList.add(mBitmapChoice);
                        if (mCommitGridPicAdapter == null) {
                            mCommitGridPicAdapter = new CommitGridPicAdapter(OwnerCommitInfoActivity.this, mImageBitmapList);
                            mAccurateHeightGridView.setAdapter(mCommitGridPicAdapter);
                        }
                        mCommitGridPicAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(e.getMessage());
                    }
                }
                break;
            case 1010:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    // Scanner text before the first "@" is taken as the device id, e.g. "123@x"
                    // gives "123", and text without "@" is rejected; parseRQCodeReuslt handles the
                    // reply.
                    if (result != null && result.contains("@")) {
                        int index = result.indexOf("@");
                        String id = result.substring(0, index);
                        DataInterface.getEquipDetail(OwnerCommitInfoActivity.this, id);
                    } else {
                        ToastUtil.show(OwnerCommitInfoActivity.this, "二维码不匹配");
                    }


                }
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same confirmation as the back button and returns false without
        // calling super.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                showBackAlert();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it; the bundle fields are read only in
        // onCreate, so they are not reloaded.
        setIntent(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the last cell, the placeholder, opens the picker. Example: two photos make the list
        // size 3, so 4 - 3 = 1 more may be picked; with three photos the result is 0 and a toast
        // states the limit of 3.
        if (i == mImageBitmapList.size() - 1) {
            int i1 = maxCount - mImageBitmapList.size();
            if (i1 > 0) {
                choicePic(i1);
            } else {
                ToastUtil.show("最多上传" + (maxCount - 1) + "张图片");
            }
        }
    }

    @Override
    public void deletePic(int pos) {
        // Removing the same index from both lists keeps them parallel; pos must be a photo cell,
        // since mImagePathList has no entry for the placeholder.
        mImageBitmapList.remove(pos);
        mImagePathList.remove(pos);
        mCommitGridPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int currentSuccessfulNumber) {
        // The commit fires when the success count equals the number of photos, e.g. on the third
        // success for three photos; the keys in mAllInspectorsImgUrl become the image array.
        if (fileList.size() == currentSuccessfulNumber) {
            jsonArrayImagUrl = new JSONArray();
            Iterator<String> iterator = mAllInspectorsImgUrl.iterator();
            while (iterator.hasNext()) {
                jsonArrayImagUrl.put(iterator.next());
            }
            DataInterface.ownerOrderCommit(this,String.valueOf(mRId),String.valueOf(tasktypeId),String.valueOf(mIntRepairType),String.valueOf(mIntRepairStatus),mStrRemark,jsonArrayImagUrl,mIntConfirmType,mIntPayType,mStrMoney,materialJsonArray,masterIntegralJsonArray,String.valueOf(finishContentId),equipId,equipName,feeNeedAudit,materialDetail);

        }

    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

        // A failed upload hides loading and shows a toast; this callback does not send the commit.
        Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        LoadingUtil.hideLoading();
    }
}
