/*
 * Collects what is needed to close a staff-reported work order and submits it with photo evidence.
 * On creation it reads the order id and task type from the intent, then requests the order details
 * and the second-level type list. The details response sets source and typeCode, and these decide
 * which optional rows are shown (point and object, equipment, repair content, points split, cost
 * approval) and which checks submit applies. Choices come back in two ways: through
 * onActivityResult (point, patrol objects, photos, scanned code) or as EventBus events posted from
 * the picker screens (type, repair content, completion status, materials, points split), and each
 * is kept in a field. Submit validates those fields, compresses and uploads every chosen photo,
 * and sends the completion request once the upload callback reports the last file; that response
 * closes the screen.
 */
package com.obrevo.guest.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lcw.library.imagepicker.ImagePicker;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ChoicePicAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.dialog.LCPermissionUtils;
import com.obrevo.guest.entity.ChoiceRepairContentEntity;
import com.obrevo.guest.entity.DataSubmittedSuccessfullyEntity;
import com.obrevo.guest.entity.DetailsOfTheWorkListEntity;
import com.obrevo.guest.entity.EmployeeRepotRQCodeResultEntity;
import com.obrevo.guest.entity.IntegralDistributionEntity;
import com.obrevo.guest.entity.IntegralEntity;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.entity.NewspagerReportTypeTwoEntity;
import com.obrevo.guest.entity.PatrolInspectionMaterialEntity;
import com.obrevo.guest.entity.RepairTypeEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptOneEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.rongketong.MyChoicePointActivity;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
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
 * 加工完成
 */

public class ProcessingCompletionActivity extends BaseActivity implements View.OnClickListener, OssUploadUtils.OSSUploadXCallBack, HttpCenter.XCallBack, ChoicePicAdapter.OnDeletePicListener {
    private LinearLayout mLl_processing_completion_back;
    private RelativeLayout mRl_processing_completion_type_report, mRl_processing_completion_point_of_point;
    private LinearLayout mLl_processing_completion_report_object;
    private TextView mTv_processing_completion_report_type, mTv_processing_completion_report_point_of_point, mTv_processing_completion_report_object;
    private LinearLayout mLl_processing_completion_report_execution;
    private TextView mTv_processing_completion_condition;
    private EditText mEt_processing_completion_describe;
    private AccurateHeightGridView mAhgv_processing_completion_photo;
    private TextView mTv_processing_completion_submit;
    private String typeOfReportId;//报事二级类型id
    private String typeReportName;//报事二级类型名称
    private LinearLayout mLl_material_usage;//物料使用
    private TextView mTv_material_usage;//物料使用
    private ImageView mIv_employee_arrow;
    private EventBus mEventBus;
    private String id;//当前任务的id
    private OssService ossService;
    private String picFileName;
    private OssUploadUtils ossUploadUtils;
    /**
     * Local paths of the chosen photos, together with the "000" entry that the grid treats as the
     * add tile; each change here is pushed to choicePicAdapter through setPicDatas or
     * notifyDataSetChanged.
     */
    private List<String> photoUrl = new ArrayList<>();
    private ChoicePicAdapter choicePicAdapter;
    /**
     * Counts the add tile as one slot, so at most maxCount - 1 = 3 photos fit: with one photo and
     * the tile in photoUrl, the picker is asked for 4 - 2 = 2 more.
     */
    private int maxCount = 4;
    /**
     * Request code handed to ImagePicker and matched in onActivityResult to read back the chosen
     * paths.
     */
    private static final int RESULT_UPLOAD_IMAGE_CHOICE_PHOTO = 2;//上传图片
    private String taskTypeId, secondTypeId;
    private int workId;
    private String content;//完成情况描述
    /**
     * Stays -1 until a RepairTypeEntity event maps its status. The same event fills the completion
     * text that submit requires, so a mapped value is in place before any request is built.
     */
    private int mIntRepairStatus = -1;
    /**
     * Photos to compress and upload in the current submit; the upload callback compares its
     * position with this size to find the last file.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Sent as the point id in the completion request; filled from the order details or from the
     * tianWenId extra of the point picker.
     */
    private String uploadPointId;//上传的点位id
    /**
     * Passed to SelectPatrolImageActivity so it can list objects for this point; filled from the
     * details' auto id or from the point picker.
     */
    private String pointId;//点位Id（获取的）
    private List<String> pointObjIds;//点位对象id
    /**
     * Built from objectIds only inside uploadingInformation, and then passed unchanged into the
     * completion request.
     */
    private JSONArray objectJsonArray;//上传获取的点位对象的id
    private String[] objectIds;//获取的点位对象的id

    private RelativeLayout mRlProcessingRepairContent;
    //本人维修
    private TextView mTvProcessingRepairContent;
    /**
     * Object names generated for the compressed files, in the order their compression finishes;
     * copied into jsonArrayName when the last upload reports.
     */
    private List<String> imageName = new ArrayList<>();
    private JSONArray jsonArrayName = new JSONArray();
    /**
     * Taken from the order details. setUpInterface and submit each branch on 1, 2 or 3/4; the
     * default 0 matches no branch, so no source-specific check runs.
     */
    private int source;
    private TextView mTvProccessingSelectNumber;
    /**
     * One JSON object per selected material, rebuilt from the material event and emptied whenever
     * the material screen is opened.
     */
    private JSONArray materialJsonArray = new JSONArray();
    /**
     * Order details from the last successful response. setUpInterface reads point and object names
     * from it, and the type row needs it before it opens.
     */
    private DetailsOfTheWorkListEntity singleBean;
    /**
     * Null until a repair content is chosen. When integral is switched on, submit and the
     * points-split row both require it.
     */
    private Integer finishContentId;
    private String typeCode;
    /**
     * masterId and integral pairs sent with the completion request; emptied whenever a different
     * repair content is chosen.
     */
    private JSONArray integralDistributionJsonArray = new JSONArray();
    private RelativeLayout mRlProcessingDistributionIntegral;
    /**
     * The same split as IntegralEntity objects, passed back to IntegralDistributionActivity so
     * that screen opens with the earlier entries.
     */
    ArrayList<IntegralEntity> integralList = new ArrayList<>();//积分实体
    private Integer standardIntegral;
    private RelativeLayout mRLProcessingCompletionEquipment;//设备二维码区域
    private LinearLayout mLlProcessingCompletionEquipment;//设备二维码区域的上条联系
    private View mEquipmentUndeline;//设备二维码的下划线
    private TextView mTvProcessingEquipment;
    private String equipId, equipName;
    private int role = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing_completion);
        // Views must be bound first: initData sets the photo grid adapter and initOnClickListener
        // attaches listeners to these fields, and both would throw on null views.
        bindViews();

        initData();

        initOnClickListener();

        initOss();
    }

    @Override
    protected void onStart() {
        // Registers only once, because mEventBus stays set afterwards, and onDestroy is the only
        // place that unregisters. Staying registered while the picker screens are in front is what
        // lets their selections reach the subscriber methods here.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
        super.onStart();
    }


    /**
     * 初始化OSS
     */
    private void initOss() {
        // The shared upload helper set here is the one that uploadingInformation and the upload
        // callbacks rely on, so it must exist before submit.
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(ProcessingCompletionActivity.this);
    }

    private void initOnClickListener() {
        mLl_processing_completion_back.setOnClickListener(this);//返回
        mRl_processing_completion_type_report.setOnClickListener(this);//点击选择类型
        mRl_processing_completion_point_of_point.setOnClickListener(this);//选择点位
        mLl_processing_completion_report_object.setOnClickListener(this);//巡检图片
        mLl_processing_completion_report_execution.setOnClickListener(this);//选择工时
        mTv_processing_completion_submit.setOnClickListener(this);//提交数据
        mLl_material_usage.setOnClickListener(this);//物料使用
        mRlProcessingDistributionIntegral.setOnClickListener(this);//分配积分
        mRlProcessingRepairContent.setOnClickListener(this);//选择维修内容
        mLlProcessingCompletionEquipment.setOnClickListener(this);//点击扫描设备二维码
        mRlProcessingPointAndObject.setOnClickListener(this);//点击选择点位对象
        // Only shows or hides the description row. Submit reads the checkbox again and validates
        // the description only while it is checked.
        mCbCostApproval.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRLCostApprovalDescribe.setVisibility(View.VISIBLE);
                } else {
                    mRLCostApprovalDescribe.setVisibility(View.GONE);
                }
            }
        });
        mEdtWhetherCostApprovalDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Counts trimmed characters and warns once past 300 without blocking input;
                    // for example 301 characters shows "301/300" and a toast on every further
                    // change. Submit is what rejects the text.
                    int len = s.toString().trim().length();
                    if (len > 300) {
                        ToastUtil.show(ProcessingCompletionActivity.this, "最多300个字");
                    }
                    //最大限制300
                    mTvCostAprovalWordLength.setText(len + "/300");
                } else {
                    mTvCostAprovalWordLength.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @TargetApi(19)
    @Override
    public void onClick(View view) {

        // Rows not listed in this switch have no effect when clicked.
        switch (view.getId()) {
            //返回
            case R.id.ll_processing_completion_back:
                finish();
                break;
            //选择类型
            case R.id.rl_processing_completion_type_report:
                // Reads the loaded order details, so the row does nothing until they have arrived.
                if (singleBean == null || singleBean.getData() == null) {
                    break;
                }
                // The chosen second-level type does not come back as an activity result; it
                // arrives as a NewspagerReportTypeTwoEntity.DataBean event.
                Intent intent2 = new Intent(this, NewspagerReportTypeTwoActivity.class);
                intent2.putExtra("typeId", String.valueOf(taskTypeId));
                intent2.putExtra("typeName", singleBean.getData().getTaskTypeName());
                startActivity(intent2);
                break;
            //选择点位
            case R.id.rl_processing_completion_point_of_point:
                // Shares request code 1002 with the point-and-object picker; both are handled by
                // one branch in onActivityResult, which also needs result code 1001.
                startActivityForResult(new Intent(this, ChoicePointActivity.class), 1002);
                break;
            //巡检图片
            case R.id.ll_processing_completion_report_object:
                Intent intents = new Intent(ProcessingCompletionActivity.this, SelectPatrolImageActivity.class);
                intents.putExtra("pointId", pointId);
                // Its branch in onActivityResult runs for any result code. When the screen returns
                // no data, data is null and the catch there takes the exception.
                startActivityForResult(intents, 1001);
                break;
            //选择工时
            case R.id.ll_processing_completion_report_execution:
                // Nothing is read back for this screen by request code. The completion status
                // reaches this activity only as a RepairTypeEntity event.
                Intent intent3 = new Intent(this, CompleteTypeActivity.class);
                intent3.putExtra("fromSelfCheck", true);
                startActivity(intent3);
                break;
            //物料使用
            case R.id.ll_material_usage:
                Intent intent4 = new Intent(this, MaterialManagementActivity.class);
                // The material choice comes back as a PatrolInspectionMaterialEntity event, which
                // rebuilds materialJsonArray.
                intent4.putExtra("fromType", String.valueOf(1));
                startActivity(intent4);
                // Cleared with their names before the material screen opens; only a selection
                // that screen posts fills them again.
                for (int i = materialJsonArray.length() - 1; i >= 0; i--) {
                    materialJsonArray.remove(i);
                }
                mTv_material_usage.setText("");
                break;
            //分配积分
            case R.id.rl_processing_completion_distribution_integral:
                // The split needs standardIntegral, which arrives in the same event that sets
                // finishContentId, so a repair content must be chosen first.
                if (finishContentId == null) {
                    ToastUtil.show(this, "请选择维修内容");
                } else {

                    Intent intent5 = new Intent(this, IntegralDistributionActivity.class);
                    // The finished split comes back as a List<IntegralDistributionEntity.DataBean>
                    // event rather than as an activity result.
                    intent5.putExtra("standardIntegral", standardIntegral);
                    intent5.putExtra("list", integralList);
                    startActivity(intent5);
                }
                break;
            //选择维修内容
            case R.id.rl_processing_completion_repair_content:
                // The chosen content arrives as a ChoiceRepairContentEntity.DataBean event, which
                // also sets standardIntegral.
                startActivity(new Intent(this, OneChoiceRepairContentActivity.class));
                break;
            //点击扫描设备二维码
            case R.id.ll_processing_completion_equipment:
                // The scanner opens only after camera permission is granted; on denial a toast is
                // shown and nothing else changes.
                getQRCodePermission();
                break;
            //点击选择点位对象
            case R.id.rl_processing_completion_point_and_object:
                startActivityForResult(new Intent(this, MyChoicePointActivity.class), 1002);
                break;
            //提交数据
            case R.id.tv_processing_completion_submit:
                submissionOfInformation();
                break;
        }
    }

    private void getQRCodePermission() {

        LCPermissionUtils.requestPermissions(this, 0/*请求码*/, new String[]{Manifest.permission.CAMERA},
                new LCPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //跳转条码扫描界面
                        Intent modelIntent = new Intent(ProcessingCompletionActivity.this, CaptureActivity.class);
                        // The scanned text comes back under "result" in onActivityResult for
                        // request code 1010.
                        startActivityForResult(modelIntent, 1010);
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        ToastUtil.show(ProcessingCompletionActivity.this, "拒绝使用摄像头");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's answer on to LCPermissionUtils with the same arguments. Any
        // exception from it or from the superclass is only logged, so the screen stays open.
        try {
            LCPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewspagerReportTypeTwoEntity.DataBean bean) {
        String tasktypeName = bean.getTasktypeName();
        String name = bean.getName();
        // Shows both names joined by a hyphen, for example "A-B".
        mTv_processing_completion_report_type.setText(tasktypeName + "-" + name);

        // Replaces both ids together, so the request sends the type pair from this event. An id of
        // 0 becomes "0", which submit rejects when a second-level list exists.
        secondTypeId = String.valueOf(bean.getId());
        taskTypeId = String.valueOf(bean.getTasktypeId());

    }

    private void setUpInterface(int source, String typeCode) {
        // Only shows rows and fills text. The integral-dependent rows are hidden explicitly only
        // in the source 2 branches where integral is off; otherwise they keep their layout
        // visibility. Source 2 needs a non-empty typeCode here, while source 1 only needs a
        // non-null one.
        if (source == 2 && typeCode.length() > 0) {

            if ("YG_DT".equals(typeCode) || "YG_XFWB".equals(typeCode)) {

                if (MyApplication.isOpenIntegral == 1) {
                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    // Point text is filled only when the details carried a point id, and is built
                    // from the details as "pointName - objNames".
                    if (uploadPointId != null && !"".equals(uploadPointId)) {
                        mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                    }
                    mEquipmentUndeline.setVisibility(View.VISIBLE);
                    mTvProcessingEquipment.setText(equipName);
                    mRlProcessingRepairContent.setVisibility(View.VISIBLE);
                    mLlCostInvolved.setVisibility(View.VISIBLE);

                } else {
                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    if (uploadPointId != null && !"".equals(uploadPointId)) {
                        mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                    }
                    mEquipmentUndeline.setVisibility(View.VISIBLE);
                    mTvProcessingEquipment.setText(equipName);
                    mRlProcessingRepairContent.setVisibility(View.GONE);
                    mLlCostInvolved.setVisibility(View.VISIBLE);
                }

            } else if ("YG_GCWX".equals(typeCode)) {

                if (MyApplication.isOpenIntegral == 1) {
                    Log.e("TAG", "ProcessingCompletionActivity setUpInterface()");
                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    if (uploadPointId != null && !"".equals(uploadPointId)) {
                        mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                    }
                    mEquipmentUndeline.setVisibility(View.VISIBLE);
                    mTvProcessingEquipment.setText(equipName);
                    mRlProcessingRepairContent.setVisibility(View.VISIBLE);
                    mRlProcessingDistributionIntegral.setVisibility(View.VISIBLE);

                } else {

                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    if (uploadPointId != null && !"".equals(uploadPointId)) {
                        mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                    }
                    mEquipmentUndeline.setVisibility(View.VISIBLE);
                    mTvProcessingEquipment.setText(equipName);
                    mRlProcessingRepairContent.setVisibility(View.GONE);
                    mRlProcessingDistributionIntegral.setVisibility(View.GONE);
                }

            } else if ("YG_HJLH".equals(typeCode) || "YG_KHFW".equals(typeCode) || "YG_ZXWH".equals(typeCode)) {

                mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                if (uploadPointId != null && !"".equals(uploadPointId)) {
                    mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                }
                mEquipmentUndeline.setVisibility(View.VISIBLE);
                mTvProcessingEquipment.setText(equipName);

            } else if ("YG_QT".equals(typeCode)) {

                mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                if (uploadPointId != null && !"".equals(uploadPointId)) {
                    mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                }
                mEquipmentUndeline.setVisibility(View.VISIBLE);
                mTvProcessingEquipment.setText(equipName);

            }


        } else if (source == 1) {

            if (typeCode != null) {

                if ("YG_DT".equals(typeCode) || "YG_XFWB".equals(typeCode)) {

                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    if (uploadPointId != null && !"".equals(uploadPointId)) {
                        mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                    }
                    mLlCostInvolved.setVisibility(View.VISIBLE);

                    if (MyApplication.isOpenIntegral == 1) {
                        mRlProcessingRepairContent.setVisibility(View.VISIBLE);
                    }

                } else if ("YG_GCWX".equals(typeCode)) {

                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    if (uploadPointId != null && !"".equals(uploadPointId)) {
                        mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());
                    }

                    if (MyApplication.isOpenIntegral == 1) {
                        mRlProcessingRepairContent.setVisibility(View.VISIBLE);
                        mRlProcessingDistributionIntegral.setVisibility(View.VISIBLE);
                    }

                } else if ("YG_HJLH".equals(typeCode) || "YG_KHFW".equals(typeCode) || "YG_ZXWH".equals(typeCode) || "YG_QT".equals(typeCode)) {

                    mRlProcessingPointAndObject.setVisibility(View.VISIBLE);
                    // Filled without checking uploadPointId, so for these codes the text always
                    // contains " - " and the source 1 point check in submit finds it non-empty.
                    mTvProcessingPointAndObject.setText(singleBean.getData().getPointName() + " - " + singleBean.getData().getPointObjNames());

                }

            }

        } else if (source == 3 || source == 4) {

            // Sources 3 and 4 never show the point-object row; submit requires a scanned device
            // for them instead.
            if ("YG_DT".equals(typeCode) || "YG_XFWB".equals(typeCode)) {

                mEquipmentUndeline.setVisibility(View.VISIBLE);
                mTvProcessingEquipment.setText(equipName);
                mLlCostInvolved.setVisibility(View.VISIBLE);

                if (MyApplication.isOpenIntegral == 1) {
                    mRlProcessingRepairContent.setVisibility(View.VISIBLE);
                }

            } else if ("YG_GCWX".equals(typeCode)) {

                mEquipmentUndeline.setVisibility(View.VISIBLE);
                mTvProcessingEquipment.setText(equipName);
                if (MyApplication.isOpenIntegral == 1) {
                    mRlProcessingRepairContent.setVisibility(View.VISIBLE);
                    mRlProcessingDistributionIntegral.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * False until the second-level list response reports at least one entry. While true, submit
     * demands a secondTypeId. If that response has not arrived yet, submit skips this check.
     */
    private boolean hadSecondTypeId;
    private RelativeLayout mRlProcessingPointAndObject;//点位对象区域RelativeLayout
    private TextView mTvProcessingPointAndObject;//点位对象
    private View mPointObjectUndeline;//点位对象区域最下面的一条线
    private LinearLayout mLlCostInvolved;//消防，电梯的更多配置区域
    private CheckBox mCbCostApproval;// 是否费用审批
    /**
     * Set only in the YG_DT/YG_XFWB branches of submit. For any other type code it keeps its last
     * value, null at first, and is sent as is.
     */
    private Integer feeNeedAudit;// 是否需要费用审批:0-不需要,1-需要
    private RelativeLayout mRLCostApprovalDescribe;//物料详细描述
    private EditText mEdtWhetherCostApprovalDescribe;//物料详细描述
    private TextView mTvCostAprovalWordLength;
    /**
     * Set from the checked description, or cleared to null when the box is unchecked, so text from
     * an earlier attempt is not sent.
     */
    private String materialDetail;//物料详情

    /**
     * Runs its checks in a fixed order and stops at the first failure with a toast: second-level
     * type, report type, the source-specific checks, completion status, then description length.
     * Only when all pass does it start the photo upload.
     */
    private void submissionOfInformation() {

        if (hadSecondTypeId) {
            // "0" counts as unset, because ids are turned into text with String.valueOf and a zero
            // id becomes "0".
            if (secondTypeId == null || secondTypeId.isEmpty() || secondTypeId.equals("0")) {
                ToastUtil.show(this, "请选择二级工单类型");
                return;
            }
        }

        //选择类型
        if (mTv_processing_completion_report_type.getText().toString().trim() == null || mTv_processing_completion_report_type.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请选择报事类型");
            return;
        }

        // Source 1 always needs a point-object text; the repair-content and cost checks apply only
        // to the type codes below.
        if (source == 1) {

            //选择点位对象
            if (mTvProcessingPointAndObject.getText().toString().trim() == null || "".equals(mTvProcessingPointAndObject.getText().toString().trim())) {
                ToastUtil.show(this, "请选择点位对象");
                return;
            }

            if ("YG_DT".equals(typeCode) || "YG_XFWB".equals(typeCode)) {

                //选择维修内容
                if (MyApplication.isOpenIntegral == 1) {
                    if (finishContentId == null) {
                        ToastUtil.show(this, "请选择维修内容");
                        return;
                    }
                }
                // Checked means cost approval: feeNeedAudit becomes 1 and a trimmed description of
                // 1 to 300 characters is required. Unchecked sends 0 and no detail.
                if (mCbCostApproval.isChecked()) {
                    String describe = mEdtWhetherCostApprovalDescribe.getText().toString().trim();
                    feeNeedAudit = 1;
                    if (describe.isEmpty()) {
                        ToastUtil.show(this, "请详细描述消耗的物料");
                        return;
                    } else if (describe.length() > 300) {
                        ToastUtil.show(this, "最多输入300字");
                        return;
                    } else {
                        materialDetail = describe;
                    }
                } else {
                    feeNeedAudit = 0;
                    materialDetail = null;
                }


            } else if ("YG_GCWX".equals(typeCode)) {

                if (MyApplication.isOpenIntegral == 1) {

                    if (finishContentId == null) {
                        ToastUtil.show(this, "请选择维修内容");
                        return;
                    }
                }

            } else if ("YG_HJLH".equals(typeCode) || "YG_KHFW".equals(typeCode) || "YG_ZXWH".equals(typeCode)) {


            } else if ("YG_QT".equals(typeCode)) {


            }

        } else if (source == 2) {

            //选择点位对象
            if ((mTvProcessingPointAndObject.getText().toString().trim() == null || mTvProcessingPointAndObject.getText().toString().trim().equals(""))
                    && (mTvProcessingEquipment.getText().toString().trim() == null || "".equals(mTvProcessingEquipment.getText().toString().trim()))) {
                ToastUtil.show(this, "点位对象跟设备信息至少填写一个");
                return;
            }

            if ("YG_DT".equals(typeCode) || "YG_XFWB".equals(typeCode)) {

                //选择维修内容
                if (MyApplication.isOpenIntegral == 1) {
                    if (finishContentId == null) {
                        ToastUtil.show(this, "请选择维修内容");
                        return;
                    }
                }
                if (mCbCostApproval.isChecked()) {
                    String describe = mEdtWhetherCostApprovalDescribe.getText().toString().trim();
                    feeNeedAudit = 1;
                    if (describe.isEmpty()) {
                        ToastUtil.show(this, "请详细描述消耗的物料");
                        return;
                    } else if (describe.length() > 300) {
                        ToastUtil.show(this, "最多输入300字");
                        return;
                    } else {
                        materialDetail = describe;
                    }
                } else {
                    feeNeedAudit = 0;
                    materialDetail = null;
                }

            } else if ("YG_GCWX".equals(typeCode)) {

                if (MyApplication.isOpenIntegral == 1) {
                    if (finishContentId == null) {
                        ToastUtil.show(this, "请选择维修内容");
                        return;
                    }
                }
            } else if ("YG_HJLH".equals(typeCode) || "YG_KHFW".equals(typeCode) || "YG_ZXWH".equals(typeCode)) {


            } else if ("YG_QT".equals(typeCode)) {


            }

        } else if (source == 3 || source == 4) {

            // Sources 3 and 4 need the equipment text, which is filled from the order details or
            // from a scan lookup.
            if (mTvProcessingEquipment.getText().toString().trim() == null || "".equals(mTvProcessingEquipment.getText().toString().trim())) {

                ToastUtil.show(this, "请扫描设备二维码");
                return;

            } else {

                if ("YG_DT".equals(typeCode) || "YG_XFWB".equals(typeCode)) {

                    if (MyApplication.isOpenIntegral == 1) {

                        if (finishContentId == null) {
                            ToastUtil.show(this, "请选择维修内容");
                            return;
                        }
                    }
                    if (mCbCostApproval.isChecked()) {
                        String describe = mEdtWhetherCostApprovalDescribe.getText().toString().trim();
                        feeNeedAudit = 1;
                        if (describe.isEmpty()) {
                            ToastUtil.show(this, "请详细描述消耗的物料");
                            return;
                        } else if (describe.length() > 300) {
                            ToastUtil.show(this, "最多输入300字");
                            return;
                        } else {
                            materialDetail = describe;
                        }
                    } else {
                        feeNeedAudit = 0;
                        materialDetail = null;
                    }

                } else if ("YG_GCWX".equals(typeCode)) {

                    if (MyApplication.isOpenIntegral == 1) {

                        if (finishContentId == null) {
                            ToastUtil.show(this, "请选择维修内容");
                            return;
                        }
                    }

                }

            }


        }

        //完成情况
        if (mTv_processing_completion_condition.getText().toString().trim() == null || mTv_processing_completion_condition.getText().toString().trim().equals("")) {
            ToastUtil.show(this, "请选择完成情况");
            return;
        }

        //完成情况描述
        content = mEt_processing_completion_describe.getText().toString().trim();
        // Exactly 300 characters passes; 301 is rejected.
        if (content != null && content.length() > 300) {
            ToastUtil.show(this, "字数太长请重新输入");
            return;
        }

        uploadingInformation();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //拿到id
        id = getIntent().getStringExtra("id");
        taskTypeId = getIntent().getStringExtra("taskTypeId");
        // Without an id neither request is sent, so source stays 0, setUpInterface never runs and
        // submit applies none of the source checks.
        if (id != null && !id.equals("")) {
            //请求详情，并按taskTypeId请求二级类型列表
            DataInterface.reportDetailsPage(this, id);
            DataInterface.getNewspagerReportTypeTwoList(this, String.valueOf(taskTypeId));
        }
        //图片加载
        choicePicAdapter = new ChoicePicAdapter(this, photoUrl);
        mAhgv_processing_completion_photo.setAdapter(choicePicAdapter);
        choicePicAdapter.setOnDeletePicListener(this);
        mAhgv_processing_completion_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the add tile reacts to taps; removing a photo goes through the adapter's
                // delete listener, which calls deletePic.
                if (TextUtils.equals(photoUrl.get(position), "000")) {
                    // Remaining slots are counted with the tile included. For example, three
                    // photos plus the tile give 4 - 4 = 0, so the "at most 3" toast is shown
                    // instead of the picker.
                    int i = maxCount - photoUrl.size();
                    if (i > 0) {
                        choiceHeadPic(i);
                    } else {
                        ToastUtil.show("最多上传" + (maxCount - 1) + "张图片");
                    }
                }

            }
        });
    }

    private void choiceHeadPic(int size) {
        try {
            // size caps how many more the picker may return. The paths come back under
            // "selectItems" for RESULT_UPLOAD_IMAGE_CHOICE_PHOTO, and an exception when starting
            // is only logged.
            ImagePicker.getInstance()
                    .setTitle("图片选择")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setMaxCount(size)//设置最大选择图片数目
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .start(ProcessingCompletionActivity.this, RESULT_UPLOAD_IMAGE_CHOICE_PHOTO);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 初始化View
     */
    private void bindViews() {

        //返回
        mLl_processing_completion_back = (LinearLayout) findViewById(R.id.ll_processing_completion_back);
        //类型
        mRl_processing_completion_type_report = (RelativeLayout) findViewById(R.id.rl_processing_completion_type_report);
        //报事类型
        mTv_processing_completion_report_type = (TextView) findViewById(R.id.tv_processing_completion_report_type);
        mIv_employee_arrow = (ImageView) findViewById(R.id.iv_employee_arrow);
        //点位的
        mRl_processing_completion_point_of_point = (RelativeLayout) findViewById(R.id.rl_processing_completion_point_of_point);
        //点位
        mTv_processing_completion_report_point_of_point = (TextView) findViewById(R.id.tv_processing_completion_report_point_of_point);
        //巡检对象
        mLl_processing_completion_report_object = (LinearLayout) findViewById(R.id.ll_processing_completion_report_object);
        //显示巡检对象
        mTv_processing_completion_report_object = (TextView) findViewById(R.id.tv_processing_completion_report_object);
        //选择工时
        mLl_processing_completion_report_execution = (LinearLayout) findViewById(R.id.ll_processing_completion_report_execution);
        //完成情况
        mTv_processing_completion_condition = (TextView) findViewById(R.id.tv_processing_completion_condition);
        //完成描述
        mEt_processing_completion_describe = (EditText) findViewById(R.id.et_processing_completion_describe);
        //图片
        mAhgv_processing_completion_photo = (AccurateHeightGridView) findViewById(R.id.ahgv_processing_completion_photo);
        //提交
        mTv_processing_completion_submit = (TextView) findViewById(R.id.tv_processing_completion_submit);
        //物料使用
        mLl_material_usage = (LinearLayout) findViewById(R.id.ll_material_usage);
        //物料消耗
        mTv_material_usage = (TextView) findViewById(R.id.tv_material_usage);
        //维修内容
        mRlProcessingRepairContent = findViewById(R.id.rl_processing_completion_repair_content);
        //选择content
        mTvProcessingRepairContent = findViewById(R.id.tv_processing_completion_repair_content);
        //已选择X人
        mTvProccessingSelectNumber = findViewById(R.id.tv_processing_completion_select_number);
        //分配积分
        mRlProcessingDistributionIntegral = findViewById(R.id.rl_processing_completion_distribution_integral);
        //设备扫描二维码
        mRLProcessingCompletionEquipment = findViewById(R.id.rl_processing_completion_equipment);
        mTvProcessingEquipment = findViewById(R.id.tv_processing_completion_equipment);
        mLlProcessingCompletionEquipment = findViewById(R.id.ll_processing_completion_equipment);
        mEquipmentUndeline = findViewById(R.id.equipment_undeline);
        mTvProcessingPointAndObject = findViewById(R.id.tv_processing_completion_point_and_object);
        mRlProcessingPointAndObject = findViewById(R.id.rl_processing_completion_point_and_object);
        mPointObjectUndeline = findViewById(R.id.point_object_undeline);
        mLlCostInvolved = findViewById(R.id.act_procesing_completion_cost_involved);
        mCbCostApproval = findViewById(R.id.act_processing_completion_cost_approval);
        mRLCostApprovalDescribe = findViewById(R.id.act_procesing_completion_cost_approval_rl_describe);
        mEdtWhetherCostApprovalDescribe = findViewById(R.id.act_procesing_completion_cost_approval_describe);
        mTvCostAprovalWordLength = findViewById(R.id.act_processing_completion_cost_approval_word_length);


        role = SharedPerferenceUtil.getLoginEntityByString(ProcessingCompletionActivity.this).getMaster().getRole();


    }

    @Override
    public void onSuccess(String result, int tag) {

        // Routes each response by its request tag; a tag that matches no case is ignored.
        switch (tag) {
            // 这里是判断是否有二级类型的返回值
            case DataInterface.request_getnewspager_report_type_two_mark:
                paraseHadSecondTypeId(result);
                break;
            case DataInterface.request_work_list_complete_submit_mark:
                completedWorkerData(result);
                break;
            case DataInterface.request_query_workorder_details_mark:
                analysisWorkListDetails(result);
                break;
            // 设备二维码查询结果
            case DataInterface.request_get_equip_details_mark:
                parseRQCodeReuslt(result);
                break;
        }

    }

    private void parseRQCodeReuslt(String result) {
        try {
            // This local singleBean hides the field, so a device lookup leaves the loaded order
            // details untouched.
            EmployeeRepotRQCodeResultEntity singleBean = JsonParserUtil.getSingleBean(result, EmployeeRepotRQCodeResultEntity.class);
            // On success the device name and id replace those from the order details; both are
            // sent with the completion request and satisfy the equipment check.
            if (singleBean.getCode() == 0) {
                equipName = singleBean.getData().getDeviceName();
                mTvProcessingEquipment.setText(equipName);
                equipId = singleBean.getData().getDeviceId();
            } else {
                ToastUtil.show(this, singleBean.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paraseHadSecondTypeId(String result) {
        try {
            NewspagerReportTypeTwoEntity singleBean = JsonParserUtil.getSingleBean(result, NewspagerReportTypeTwoEntity.class);
            if (singleBean.getCode() == 0) {
                // A non-empty list turns the second-level check in submit on; an empty list or an
                // error code turns it off. A parse exception leaves the earlier value in place.
                if (singleBean.getData().size() > 0) {
                    hadSecondTypeId = true;
                } else {
                    hadSecondTypeId = false;
                }

            } else {
                hadSecondTypeId = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void completedWorkerData(String result) {
        try {
            DataSubmittedSuccessfullyEntity singleBean = JsonParserUtil.getSingleBean(result, DataSubmittedSuccessfullyEntity.class);
            // On success it posts StaffWorkListAcceptOneEntity so subscribers elsewhere can react.
            // Success, a server error and a parse failure all close the screen, so the disabled
            // submit button is never re-enabled here.
            if (singleBean.getCode() == 0) {
                ToastUtil.show(this, "提交成功");
                EventBus.getDefault().post(new StaffWorkListAcceptOneEntity());
            } else {
                ToastUtil.show(this, singleBean.getMessage());
                finish();
            }
            LoadingUtil.hideLoading();
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("提交失败,请重新提交");
            LoadingUtil.hideLoading();
            finish();
        }
    }

    private void analysisWorkListDetails(String result) {


        try {
            // Kept in the field because setUpInterface and the type row read it later.
            singleBean = JsonParserUtil.getSingleBean(result, DetailsOfTheWorkListEntity.class);
            if (singleBean.getCode() == 0) {

                mTv_processing_completion_report_type.setText(singleBean.getData().getTaskTypeName());
                // The details' type id replaces the one from the intent and becomes what the type
                // row and the request use.
                taskTypeId = singleBean.getData().getTaskTypeId();

                uploadPointId = singleBean.getData().getPointId();
                pointObjIds = singleBean.getData().getPointObjIds();
                //拿到pointId员工上报详情接口拿到
                String remark = singleBean.getData().getRemark();
                workId = singleBean.getData().getId();
                pointId = singleBean.getData().getPointAutoId();

                // The details' object ids become the default object list for submit until a picker
                // replaces them. If getPointObjIds() is null, size() throws, the catch below takes
                // it, and equipment, source and typeCode stay unset.
                objectIds = new String[pointObjIds.size()];
                for (int i = 0; i < pointObjIds.size(); i++) {

                    objectIds[i] = pointObjIds.get(i);

                }

                // Only a non-empty remark is copied into the description box, so text already
                // typed stays when there is none.
                if (remark != null && !remark.equals("")) {
                    //描述
                    mEt_processing_completion_describe.setText(singleBean.getData().getRemark());
                }

                equipName = singleBean.getData().getEquipName();
                equipId = singleBean.getData().getEquipId();
                source = singleBean.getData().getSource();
                typeCode = singleBean.getData().getTypeCode();
                Log.e("TAG", "source----"+source+"-----typeCode-----"+typeCode);
                // Called last because it reads uploadPointId, equipName and singleBean, which are
                // all set above.
                setUpInterface(source, typeCode);

            } else {
                ToastUtil.show(this, singleBean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCancelled(int tag) {

    }

    /**
     * Re-enables submit after a failed request so the user can retry. A failed submit also hides
     * the loading dialog and brings the add tile back.
     */
    @Override
    public void onError(Throwable ex, int tag) {
        mTv_processing_completion_submit.setEnabled(true);
        if (tag == DataInterface.request_work_list_complete_submit_mark) {
            LoadingUtil.hideLoading();
            ToastUtil.show(this, "提交失败,请重新提交");
            choicePicAdapter.setPicDatas(photoUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(ChoiceRepairContentEntity.DataBean dataBean) {
        mTvProcessingRepairContent.setText(dataBean.getName());
        // A different repair content changes standardIntegral, so the earlier points split is
        // discarded and has to be redone.
        if (finishContentId != dataBean.getId()) {
            integralList.clear();
            for (int i = integralDistributionJsonArray.length() - 1; i >= 0; i--) {
                integralDistributionJsonArray.remove(i);
            }
        }
        finishContentId = dataBean.getId();
        standardIntegral = dataBean.getStandardIntegral();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 carries a first-level type under typeOfReportId and typeReportName.
        // Both must be present to replace the type text and taskTypeId; a missing Intent ends in
        // the catch.
        if (requestCode == 1003) {
            try {
                typeOfReportId = data.getStringExtra("typeOfReportId");
                typeReportName = data.getStringExtra("typeReportName");
                if (typeOfReportId != null && typeReportName != null) {
                    mTv_processing_completion_report_type.setText(typeReportName);

                    taskTypeId = typeOfReportId;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            try {

                Log.e("TAG", "-----------------------------1");
                String pointName = data.getStringExtra("pointName");
                // An empty or missing pointName leaves the earlier point, objects and text
                // unchanged.
                if (pointName != null && !pointName.equals("")) {

                    pointId = data.getStringExtra("pointId");
                    uploadPointId = data.getStringExtra("tianWenId");
                    // Cleared first, so a point chosen without objects keeps no object ids from
                    // the previous point.
                    objectIds = null;
                    ArrayList<String> nameList = data.getStringArrayListExtra("nameObject");
                    //点位关联的对象
                    if (nameList != null && nameList.size() > 0) {
                        objectIds = data.getStringArrayExtra("objectId");

                        // Joins names with commas and drops the trailing one: ["A","B"] gives
                        // "A,B," and then "A,B", shown as "pointName - A,B".
                        String buffer = "";
                        for (int i = 0; i < nameList.size(); i++) {
                            buffer = buffer + nameList.get(i) + ",";
                        }
                        String substring = buffer.substring(0, buffer.length() - 1);
                        mTvProcessingPointAndObject.setText(pointName + " - " + substring);

                    } else {
                        mTvProcessingPointAndObject.setText(pointName);

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // 返回多选图片
        else if (requestCode == RESULT_UPLOAD_IMAGE_CHOICE_PHOTO && resultCode == RESULT_OK && data != null) {
            if (data != null) {
                try {
                    // New paths are added to what is already in photoUrl. The picker was limited
                    // to the free slots, so the total stays within maxCount.
                    ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                    for (String item : selectItems) {
                        photoUrl.add(item);// 将地址 相加上去，用于显示
                    }
                    choicePicAdapter.setPicDatas(photoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(e.getMessage());
                }
            }
        } else if (requestCode == 1001) {
            try {
                // Same comma join as the point branch, but the result is shown in the
                // patrol-object row and replaces objectIds only when names came back.
                ArrayList<String> nameList = data.getStringArrayListExtra("nameObject");
                if (nameList != null && nameList.size() > 0) {
                    objectIds = data.getStringArrayExtra("objectId");

                    String buffer = "";
                    for (int i = 0; i < nameList.size(); i++) {
                        buffer = buffer + nameList.get(i) + ",";
                    }
                    String substring = buffer.substring(0, buffer.length() - 1);
                    mTv_processing_completion_report_object.setText(substring);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }else if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            // Only the part before the first "@" is looked up, for example "D1@x" becomes "D1".
            // The device arrives later through onSuccess with request_get_equip_details_mark.
            if (result != null && result.contains("@")) {
                DataInterface.getEquipDetail(this,result.substring(0,result.indexOf("@")));
            } else {
                ToastUtil.show(this, "二维码不匹配");
            }
        }
    }

    @Override
    public void deletePic(int position) {

        // position is the adapter's index into photoUrl, so the list and the grid must stay in the
        // same order.
        photoUrl.remove(position);
        choicePicAdapter.setPicDatas(photoUrl);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(PatrolInspectionMaterialEntity entity) {

        List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> shoppingBean = entity.getShoppingBean();
        // The previous selection is dropped first, so each event fully replaces the materials that
        // will be sent.
        for (int i = materialJsonArray.length() - 1; i >= 0; i--) {
            materialJsonArray.remove(i);
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < shoppingBean.size(); i++) {

            try {
                JSONObject jsonObject = new JSONObject();
                MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean = shoppingBean.get(i);

                // Each material becomes one object with warehouse, material, specification, price
                // and order-count fields, sent as the request's material list.
                jsonObject.put("wareHouseId", dataListBean.getWareHouseId());
                jsonObject.put("wareHouseName", dataListBean.getWareHouseName());
                jsonObject.put("materialId", dataListBean.getMaterialId());
                jsonObject.put("materialName", dataListBean.getMaterialName());
                jsonObject.put("specification", dataListBean.getSpecification());
                jsonObject.put("price", dataListBean.getPrice());
                jsonObject.put("quantity", dataListBean.getOrderCount());
                jsonObject.put("commName", dataListBean.getCommName());
                materialJsonArray.put(jsonObject);
                sb.append(dataListBean.getMaterialName()).append(",");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Drops the trailing comma; for example, materials A and B show as "A,B".
        String substring = sb.toString().substring(0, sb.toString().length() - 1);
        mTv_material_usage.setText(substring);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairTypeEntity entity) {

        // The class text fills the completion row that submit requires. A non-empty subClass
        // replaces whatever is in the description box.
        mTv_processing_completion_condition.setText(entity.getClassfiy());
        if (entity.getSubClass() != null && !entity.getSubClass().equals("")) {
            mEt_processing_completion_describe.setText(entity.getSubClass());
        }
        int status = entity.getStatus();
        // Maps the screen's status to the value that is sent: 1 gives 2, 4 gives 1, 5 gives 3, and
        // any other status gives 4.
        if (status == 1) {
            mIntRepairStatus = 2;
        } else if (status == 4) {
            mIntRepairStatus = 1;
        } else if (status == 5) {
            mIntRepairStatus = 3;
        } else {
            mIntRepairStatus = 4;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(List<IntegralDistributionEntity.DataBean> list) {

        try {
            // Both collections are rebuilt from scratch, so each event is the complete current
            // split.
            integralList.clear();
            for (int i = integralDistributionJsonArray.length() - 1; i >= 0; i--) {
                integralDistributionJsonArray.remove(i);
            }
            for (IntegralDistributionEntity.DataBean dataBean : list) {

                // Only people with non-empty points text are kept; for example, three entries with
                // two filled send two pairs and show "已选2人".
                if (dataBean.getTextIntegral() != null && !"".equals(dataBean.getTextIntegral())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("masterId", dataBean.getId());
                    jsonObject.put("integral", dataBean.getTextIntegral());
                    integralDistributionJsonArray.put(jsonObject);
                    IntegralEntity integralEntity = new IntegralEntity();
                    integralEntity.setId(dataBean.getId());
                    integralEntity.setValue(dataBean.getTextIntegral());
                    integralList.add(integralEntity);
                }
                Log.e("TAG", "巡检工单name---" + dataBean.getName() + "---textIntegrall--" + dataBean.getTextIntegral());
            }

            mTvProccessingSelectNumber.setText("已选" + integralList.size() + "人");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        if (mEventBus != null) {
            // The only place that unregisters; the null check covers a screen destroyed before
            // onStart registered it.
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 员工上报工单完成
     */
    private void uploadingInformation() {

        //获取巡检对象Id的数据
        if (objectIds != null && objectIds.length > 0) {
            // Rebuilt from objectIds on every submit. When objectIds is null or empty, the
            // array from an earlier attempt, or null, is what gets sent.
            objectJsonArray = new JSONArray();
            for (int i = 0; i < objectIds.length; i++) {
                objectJsonArray.put(objectIds[i]);
            }
        }


        // Drops the first "000" entry, so only real photo paths are counted and uploaded.
        photoUrl.remove("000");
        // Emptied on every submit so a second attempt uploads and sends nothing from the first.
        files.clear();
        imageName.clear();
        jsonArrayName = new JSONArray();

        // At least one photo is required. With none, the tile is restored and nothing is sent.
        if (photoUrl.size() > 0) {
            LoadingUtil.showLoading(ProcessingCompletionActivity.this, "提交数据,请耐心等待...");
            for (int i = 0; i < photoUrl.size(); i++) {
                if (!photoUrl.get(i).equals("000")) {
                    files.add(new File(photoUrl.get(i)));
                }
            }
            if (files.size() > 0) {

                // Stays disabled while compressing and uploading. The compression, upload and
                // request error callbacks in this class re-enable it.
                mTv_processing_completion_submit.setEnabled(false);
                // Called once before any file is compressed; the per-file uploads start from the
                // compression callbacks below.
                ossUploadUtils.ossStartUploadBatch(this);
                for (File f : files) {

                    // Compression runs asynchronously for each file, so completion order, and with
                    // it the order of imageName, can differ from the order of files. Files up to
                    // 100 KB are passed through without compression.
                    Luban.with(ProcessingCompletionActivity.this)
                            .load(f)
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Each compressed file gets its own random name under a fixed
                                    // prefix. picFileName holds only the most recent of these
                                    // names.
                                    picFileName = "midaojia/user/" + UUID.randomUUID();
                                    imageName.add(picFileName);
                                    ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), ProcessingCompletionActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // That file is never uploaded, so its upload callback never
                                    // arrives: the submit ends here and the add tile comes back.
                                    Toast.makeText(ProcessingCompletionActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                                    LoadingUtil.hideLoading();
                                    mTv_processing_completion_submit.setEnabled(true);
                                    choicePicAdapter.setPicDatas(photoUrl);
                                }
                            }).launch();
                }

            } else {
                // Puts back the tile removed above, since no upload starts.
                photoUrl.add("000");
                ToastUtil.show(ProcessingCompletionActivity.this, "请上传附件凭证");
            }

        } else {

            ToastUtil.show(ProcessingCompletionActivity.this, "请上传附件凭证");
            photoUrl.add("000");
            // The tile was removed above, so it is added back and the grid is refreshed to show
            // the add slot again.
            choicePicAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, int position) {
        // The request is sent only when the reported position equals the number of files; for
        // example, with three photos it is sent when the callback reports position 3.
        if (position == files.size()) {
            // jsonArrayName was replaced by an empty array in uploadingInformation, so it holds
            // only this attempt's names.
            for (String s : imageName) {
                jsonArrayName.put(s);
            }

            // Sent only when isInterfaceDoubleClick() returns true; otherwise the button stays
            // disabled and the loading dialog stays up.
            if (isInterfaceDoubleClick()) {

                mTv_processing_completion_submit.setEnabled(false);
                // The response arrives in onSuccess under request_work_list_complete_submit_mark,
                // and a failure arrives in onError.
                DataInterface.workListCompleteSubmit(this,
                        workId + "", taskTypeId, uploadPointId,
                        objectJsonArray,
                        mIntRepairStatus + "", content,
                        jsonArrayName,
                        materialJsonArray,
                        finishContentId,
                        integralDistributionJsonArray, secondTypeId, equipId, equipName,
                        feeNeedAudit,
                        materialDetail
                );
            }



        }

    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
        // A failed upload gets no retry: the submit ends here and the add tile comes back.
        Log.e("TAG", "提交图片失败");
        ToastUtil.show(this, "图片上传失败");
        LoadingUtil.hideLoading();
        mTv_processing_completion_submit.setEnabled(true);
        choicePicAdapter.setPicDatas(photoUrl);
    }
}
