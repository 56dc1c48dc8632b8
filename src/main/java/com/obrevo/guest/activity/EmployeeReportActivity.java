/*
 * Lets a staff member file an incident report with a type, an urgency, a location or scanned
 * device, a description and photos, then posts it to the server or stores it locally when offline.
 * onCreate binds the views, reads the launch intent to pick one of four modes (plan inspection,
 * device inspection, device maintenance or ordinary report), wires listeners, builds the OSS
 * client and loads login data. Picker screens return through onActivityResult into shared fields
 * such as typeOfReportId, pointId, objectIds, tianWenId and equipId. On submit, each photo is
 * compressed and uploaded to OSS, and the report is posted only after the last upload succeeds.
 * HTTP replies come back through the XCallBack methods onSuccess and onError.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lcw.library.imagepicker.ImagePicker;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ChoicePicAdapter;
import com.obrevo.guest.dialog.AlertView;
import com.obrevo.guest.dialog.LCPermissionUtils;
import com.obrevo.guest.dialog.OnItemClickListener;
import com.obrevo.guest.entity.EmployeeRepotRQCodeResultEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.NewOrderTypeEntity;
import com.obrevo.guest.entity.SubmissionEntity;
import com.obrevo.guest.entity.WorkTaskTypeEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.oss.STSGetter;
import com.obrevo.guest.oss.UICallback;
import com.obrevo.guest.oss.UIDispatcher;
import com.obrevo.guest.oss.UIProgressCallback;
import com.obrevo.guest.rongketong.MyChoicePointActivity;
import com.obrevo.guest.rongketong.entity.PatrolObjectEntity;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.PatrolTaskCord;
import com.obrevo.guest.utils.PatrolTaskDBUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.utils.InspectionUtils;

/**
 * 员工报事页面
 */
public class EmployeeReportActivity extends BaseActivity implements View.OnClickListener, ChoicePicAdapter.OnDeletePicListener, HttpCenter.XCallBack {
    /**
     * 员工报事
     */
    private TextView mTv_employee;
    /**
     * 返回
     */
    private ImageView mIv_employee_report_back;
    /**
     * 历史记录
     */
    private TextView mTv_employee_history_news;
    /**
     * 报事类型
     */
    private RelativeLayout mRl_employee_type_report;
    /**
     * 类型
     */
    private TextView mTv_type_report;
    /**
     * 箭头
     */
    private ImageView mIv_employee_arrow;
    /**
     * 工单性质
     */
    private RelativeLayout mRl_employee_worklist_nature;
    /**
     * 工单性质（另一点击区域）
     */
    private LinearLayout mRl_employee_worklist_quality;
    /**
     * 工单性质显示
     */
    private TextView mTv_worklist_nature;
    /**
     * 其他报事点位
     */
    private RelativeLayout mRl_employee_other_points;
    /**
     * 其他报事点位显示
     */
    private TextView mTv_other_reporting_points;
    /**
     * 巡检对象
     */
    private LinearLayout mLl_employee_inspecting_object;
    /**
     * 巡检对象显示
     */
    private TextView mTv_inspecting_object;
    /**
     * 描述
     */
    private EditText mEt_comment;
    /**
     * 提交
     */
    private TextView mTv_employee_report_refer;
    /**
     * 图片
     */
    private AccurateHeightGridView mGv_employee_report;
    /**
     * 日常 紧急弹出框
     */
    private PopupWindow mPopWindow;
    /**
     * 日常
     */
    private TextView mTv_employee_pw_daily;
    /**
     * 紧急
     */
    private TextView mTv_employee_pw_urgent;
    /**
     * 取消
     */
    private TextView mTv_employee_pw_cannel;
    /**
     * 是否从巡检计划进入
     */
    private boolean isOrNotSkyData;
    /**
     * 巡检点名称
     */
    private String skyPointName;
    /**
     * 天网唯一id
     */
    private String tianWenId;
    /**
     * 巡检点对象
     */
    private List<InspectionPlanObjectStandardBean> skyPointObjectList;
    /**
     * 项目唯一id
     */
    private int communityId;
    /**
     * 创建人id
     */
    private int creatorId;
    /**
     * 巡检点对象字符串拼接
     */
    private String concatenationString;
    /**
     * 拼接的巡检对象名称
     */
    private String substringPlanContent;
    /**
     * 拼接的巡检对象ID
     */
    private JSONArray jsonArray;
    /**
     * 图片上传服务器后返回路径的JsonArray
     */
    private JSONArray jsonArrayImageUrl;
    /**
     * 巡检计划文件
     */
    private String skyPlanFile;
    /**
     * 巡检计划id
     */
    private String xjPlanId = null;
    /**
     * 选择点位后的点位id
     */
    private String pointId;
    /**
     * 选择点位后， 选择对象后返回数组
     */
    private String[] objectIds;
    /**
     * 拍照的请求码
     */
    private static final int RESULT_UPLOAD_IMAGE_TAKE_PHOTO = 1;
    /**
     * 从相册选取图片
     */
    private static final int RESULT_UPLOAD_IMAGE_CHOICE_PHOTO = 2;
    /**
     * 图片adapter
     */
    private ChoicePicAdapter choicePicAdapter;
    /**
     * 已上传到OSS的图片数量
     */
    private int number = 0;
    /**
     * 图片路径
     */
    private List<String> photoUrl = new ArrayList<>();
    /**
     * 上传阿里云时用的图片文件转换
     */
    private List<File> files = new ArrayList<>();
    /**
     * oss
     */
    private OssService ossService;
    /**
     * 描述
     */
    private String content;
    /**
     * 上传oss 返回回图片的名称
     */
    private String picFileName;
    /**
     * oss 上传回调的进度条线程
     */
    private UIDispatcher uiDispatcher;
    /**
     * 图片名称
     */
    private List<String> imageName = new ArrayList<>();
    /**
     * 类型ID
     */
    private String typeOfReportId;
    /**
     * 类型名称
     */
    private String typeReportName;
    /**
     * 工单性质
     */
    private String mWorkListNature;
    /**
     * 相片数量 限制
     */
    private int maxCount = 4;
    /**
     * 选择巡检对象的请求码
     */
    public static final int selectPatrolImage = 1001;
    /**
     * 选择点位的请求码
     */
    public static final int selectPoint = 1002;
    /**
     * 选择报事类型的请求码
     */
    public static final int selectTypeOfReport = 1003;
    /**
     * 二维码扫描请求码
     */
    public static final int selectEquipDetails = 1010;
    /**
     * 类型 是否是扫码进入的
     */
    private int type = -1;
    /**
     * 二维码扫描入口
     */
    private LinearLayout mLlQrCodeScan;
    /**
     * 二维码的结果 文本内容显示
     */
    private TextView mTvEquipmentScanning;
    /**
     * 二维码扫描结果区域
     */
    private LinearLayout mLlEmployeeEquipment;
    /**
     * 员工报事不同情况下文字描述
     */
    private TextView mTvEmployeeInformationDescription;
    /**
     * 报事来源
     */
    private String source;
    /**
     * 员工报事 选择点位和对象区域
     */
    private LinearLayout mLlPointAndObject;
    /**
     * 选择点位和对象跳转后的文字显示区域
     */
    private TextView mActPointAndObject;
    /**
     * 点位对象和二维码扫描中间的分割线
     */
    private View mActPointObjectUnline;
    /**
     * 这是分割线的view
     */
    private View mActEquipmentView;
    /**
     * equipName
     */
    private String equipName;
    /**
     * equipId
     */
    private String equipId;
    /**
     * 单个提交的bean
     */
    private SubmissionEntity singleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_report);
        // The order matters: initializationSkyData sets text and visibility on the views found
        // here, and initListener attaches listeners to the same fields, so running either before
        // bindViews would hit null fields.
        bindViews();
        // Sets source, the title and which rows are visible; everything later, including
        // validation in submissionOfInformation, branches on the isOrNotSkyData and type values
        // decided here.
        initializationSkyData();
        initListener();
        // Built before any submit can happen, since uploadingInformation calls ossService for
        // every photo.
        initOSS();
        // initData also fills communityId and creatorId from the stored login, which the upload
        // callback sends with every online report.
        initData();//初始化数据
    }

    /**
     * 初始化巡检数据
     */
    private void initializationSkyData() {
        //是否有数据跳转标志
        isOrNotSkyData = getIntent().getBooleanExtra("isPlan", false);
        // A launch URI is present only when the screen is opened from a scanned link; its type
        // parameter picks a device mode, and its equipId and equipNm parameters are read further
        // down only when type is 0 or 1.
        Uri uri = getIntent().getData();
        //如果从扫描二维码过来
        if (uri != null) {
            //获取跳转类型    type=0 设备巡检   type=1 设备维保
            type = Integer.parseInt(uri.getQueryParameter("type"));
        }
        // A plan entry takes precedence over the URI: when isPlan is true the mode is plan
        // inspection with source "1", the device row and the hint text are hidden, and point and
        // objects come from the intent extras.
        if (isOrNotSkyData) {  //从任务列表接收到一个数据
            try {
                source = "1";
                mLlEmployeeEquipment.setVisibility(View.GONE);
                mTvEmployeeInformationDescription.setVisibility(View.GONE);
                mTv_employee.setText("品质巡检报事");
                tianWenId = getIntent().getStringExtra("PointID");
                skyPointName = getIntent().getStringExtra("PointName");
                skyPlanFile = getIntent().getStringExtra("planFile");
                // Any exception in this block, including a bad extra, is caught below, so the
                // screen still opens with whatever fields were already filled.
                skyPointObjectList = (List<InspectionPlanObjectStandardBean>) getIntent().getSerializableExtra("PointObjectList");
                if (skyPointName != null && !skyPointName.equals("")) {
                    mTv_other_reporting_points.setText(skyPointName);
                }
                // Builds a comma-joined label of object names while putting every object id into
                // the field jsonArray, which is later sent as the report's object list; ids are
                // added even for objects with an empty name, so names and ids can differ in count.
                if (skyPointObjectList != null && skyPointObjectList.size() > 0) {
                    StringBuilder stringBuffer = new StringBuilder();
                    StringBuilder stringStanderBuilder = new StringBuilder();
                    jsonArray = new JSONArray();
                    for (int i = 0; i < skyPointObjectList.size(); i++) {
                        if (skyPointObjectList.get(i).getObjName() != null && !"".equals(skyPointObjectList.get(i).getObjName())) {
                            stringBuffer.append(skyPointObjectList.get(i).getObjName());
                            stringBuffer.append(",");
                        }
                        jsonArray.put(skyPointObjectList.get(i).getObjId());
                        if (skyPointObjectList.get(i).getCheckStandard() != null && !"".equals(skyPointObjectList.get(i).getCheckStandard())) {
                            stringStanderBuilder.append(skyPointObjectList.get(i).getCheckStandard());
                            stringStanderBuilder.append(",");
                        }
                    }
                    concatenationString = stringBuffer.toString();
                    // Drops the trailing comma: for names Pump and Valve the builder holds
                    // "Pump,Valve," and this yields "Pump,Valve"; when no object has a name,
                    // substringPlanContent stays null and the label shows nothing.
                    if (concatenationString.length() > 0) {
                        substringPlanContent = concatenationString.substring(0, concatenationString.length() - 1);
                    }
                    mTv_inspecting_object.setText(substringPlanContent);
                    // The plan id is read from the first object only, so all objects passed in are
                    // treated as one task; it goes with the online report and into the offline
                    // record built by saveData.
                    xjPlanId = skyPointObjectList.get(0).getTaskId();
                }
                // This combined label is what submissionOfInformation checks for a chosen point,
                // e.g. "Gate 3-Pump,Valve", or just the point name when no object has a name.
                if (substringPlanContent != null && substringPlanContent.length() > 0) {
                    mActPointAndObject.setText(skyPointName + "-" + substringPlanContent);
                } else {
                    mActPointAndObject.setText(skyPointName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {  //正常报事
            // Device inspection (type 0, source "3") and device maintenance (type 1, source "4")
            // share one layout: the point and object row is hidden and the device name and id come
            // straight from the URI, so no scan is needed and onClick disables the scan button.
            if (type == 0) {
                source = "3";
                mTv_employee.setText("设备巡检报事");
                mTvEmployeeInformationDescription.setVisibility(View.GONE);
                mLlPointAndObject.setVisibility(View.GONE);
                mActPointObjectUnline.setVisibility(View.GONE);
                mActEquipmentView.setVisibility(View.VISIBLE);
                equipId = uri.getQueryParameter("equipId");
                equipName = uri.getQueryParameter("equipNm");
                mTvEquipmentScanning.setText(equipName);
                Log.e("TAG", "uri-----" + uri);
            } else if (type == 1) {
                source = "4";
                mTv_employee.setText("设备维保报事");
                mActPointObjectUnline.setVisibility(View.GONE);
                mTvEmployeeInformationDescription.setVisibility(View.GONE);
                mLlPointAndObject.setVisibility(View.GONE);
                mActEquipmentView.setVisibility(View.VISIBLE);
                equipId = uri.getQueryParameter("equipId");
                equipName = uri.getQueryParameter("equipNm");
                mTvEquipmentScanning.setText(equipName);
                Log.e("TAG", "uri-----" + uri);
            } else {
                // Ordinary report: type stays -1, the history link is shown, and both point
                // picking and QR scanning remain open.
                source = "2";
                mTv_employee_history_news.setVisibility(View.VISIBLE);
                mTv_employee.setText("员工报事");
            }
        }
    }

    /**
     * 上传服务器的初始化
     */
    private void initOSS() {
        // The dispatcher wraps the main looper and is handed to every UICallback and
        // UIProgressCallback built in getPutCallback and ProgressCallbackFactory.
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
        //上传服务器
        ossService = initOSS("http://oss-cn-beijing.aliyuncs.com", "example-bucket");
    }

    /**
     * 数据初始化
     */
    private void initData() {
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);
        communityId = loginEntity.getMaster().getCommunityId();
        creatorId = loginEntity.getMaster().getId();
        // The adapter is given the photoUrl list itself, so each change to that list elsewhere is
        // followed by setPicDatas or notifyDataSetChanged.
        choicePicAdapter = new ChoicePicAdapter(this, photoUrl);
        mGv_employee_report.setAdapter(choicePicAdapter);
        choicePicAdapter.setOnDeletePicListener(this);
        mGv_employee_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell whose path is the marker "000" opens the picker. The free count
                // includes the marker in the list size, e.g. two photos plus the marker gives 4 -
                // 3 = 1 more picture, which is why the limit shown is maxCount - 1 = 3.
                if (TextUtils.equals(photoUrl.get(position), "000")) {
                    int avilableCount = maxCount - photoUrl.size();
                    if (avilableCount > 0) {
                        choiceHeadPic(avilableCount);
                    } else {
                        ToastUtil.show("最多上传" + (maxCount - 1) + "张图片");
                    }
                }
            }
        });
        // Report types are fetched only when online; a successful reply is saved to shared
        // preferences by parseNewOrderType.
        if (!NetWorkUtil.getNetWorkIsUnavailable(this)) {
            DataInterface.getWorktaskTypeBySource(this);
        }
    }

    /**
     * 监听的初始化
     */
    private void initListener() {
        // Every listener is this activity, so each tap ends up in the view-id switch of onClick.
        mIv_employee_report_back.setOnClickListener(this);
        mTv_employee_history_news.setOnClickListener(this);
        mTv_employee_report_refer.setOnClickListener(this);
        mRl_employee_worklist_nature.setOnClickListener(this);
        mRl_employee_other_points.setOnClickListener(this);
        mTv_worklist_nature.setOnClickListener(this);
        mLl_employee_inspecting_object.setOnClickListener(this);
        mRl_employee_type_report.setOnClickListener(this);
        mRl_employee_worklist_quality.setOnClickListener(this);
        mLlQrCodeScan.setOnClickListener(this);
        mLlPointAndObject.setOnClickListener(this);
    }

    /**
     * 绑定控件對象
     */
    private void bindViews() {
        mTv_employee = (TextView) findViewById(R.id.tv_employee);
        mIv_employee_report_back = (ImageView) findViewById(R.id.iv_employee_report_back);
        mTv_employee_history_news = (TextView) findViewById(R.id.tv_employee_history_news);
        mRl_employee_type_report = (RelativeLayout) findViewById(R.id.rl_employee_type_report);
        mTv_type_report = (TextView) findViewById(R.id.tv_type_report);
        mIv_employee_arrow = (ImageView) findViewById(R.id.iv_employee_arrow);
        mRl_employee_worklist_nature = (RelativeLayout) findViewById(R.id.rl_employee_worklist_nature);
        mTv_worklist_nature = (TextView) findViewById(R.id.tv_worklist_nature);
        mRl_employee_other_points = (RelativeLayout) findViewById(R.id.rl_employee_other_points);
        mTv_other_reporting_points = (TextView) findViewById(R.id.tv_other_reporting_points);
        mLl_employee_inspecting_object = (LinearLayout) findViewById(R.id.rl_employee_inspecting_object);
        mTv_inspecting_object = (TextView) findViewById(R.id.tv_inspecting_object);
        mEt_comment = (EditText) findViewById(R.id.et_comment);
        mTv_employee_report_refer = (TextView) findViewById(R.id.tv_employee_report_refer);
        mGv_employee_report = (AccurateHeightGridView) findViewById(R.id.gv_employee_report);
        mRl_employee_worklist_quality = (LinearLayout) findViewById(R.id.rl_employee_worklist_quality);
        mLlQrCodeScan = (LinearLayout) findViewById(R.id.act_ll_qr_code_scan);
        mTvEquipmentScanning = (TextView) findViewById(R.id.tv_equipment_scanning);
        mLlEmployeeEquipment = (LinearLayout) findViewById(R.id.ll_employee_equipment);
        mTvEmployeeInformationDescription = (TextView) findViewById(R.id.act_tv_employee_information_description);
        mLlPointAndObject = (LinearLayout) findViewById(R.id.ll_act_employee_point_and_object);
        mActPointAndObject = (TextView) findViewById(R.id.tv_act_point_and_object);
        mActPointObjectUnline = findViewById(R.id.act_view_point_object_unline);
        mActEquipmentView = findViewById(R.id.act_equipment_view);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //返回
            case R.id.iv_employee_report_back:
                finish();
                break;
            //历史报事
            case R.id.tv_employee_history_news:
                intent = new Intent(this, HistoryNewsActivity.class);
                startActivity(intent);
                break;
            //工单性质
            case R.id.rl_employee_worklist_nature:
            // Three separate views open the same urgency chooser in workListNature.
            case R.id.rl_employee_worklist_quality:
            case R.id.tv_worklist_nature:
                workListNature();
                break;
            //工单性质弹出窗口的取消事件
            case R.id.tv_employee_popuwindow_cancel:
                mPopWindow.dismiss();
                break;
            //工单性质日常事件
            case R.id.tv_employee_popuwindow_daily:
                mWorkListNature = "1";
                mTv_worklist_nature.setText("日常工单");
                mPopWindow.dismiss();
                break;
            //紧急工单
            case R.id.tv_employee_popuwindow_urgent:
                mWorkListNature = "2";
                mTv_worklist_nature.setText("紧急工单");
                mPopWindow.dismiss();
                break;
            //报事类型
            case R.id.rl_employee_type_report:
                // The type picker gets bussType "2" and the current source, so the offered types
                // follow the mode chosen at launch; its reply is read in onActivityResult under
                // selectTypeOfReport.
                intent = new Intent(this, TypeOfReportActivity.class);
                //工单类型
                intent.putExtra("bussType", "2");
                intent.putExtra("eventSource", source);
                startActivityForResult(intent, selectTypeOfReport);
                break;
            //品质巡检,巡检对象
            case R.id.rl_employee_inspecting_object:
                // Object picking is ignored in plan mode, where the objects came with the intent,
                // and otherwise needs a pointId set by an earlier point pick.
                if (!isOrNotSkyData) {
                    if (pointId != null && !pointId.equals("")) {
                        Intent SelectPatrolImage = new Intent(this, SelectPatrolImageActivity.class);
                        SelectPatrolImage.putExtra("pointId", pointId);
                        startActivityForResult(SelectPatrolImage, selectPatrolImage);
                    } else {
                        ToastUtil.show(this, "请先选择点位");
                    }
                }
                break;
            //其他报事点位
            case R.id.rl_employee_other_points:
                // Both this row and the combined point-and-object row use request code
                // selectPoint, so replies from the two picker screens go through the same branch
                // of onActivityResult.
                if (!isOrNotSkyData) {
                    //点位选择
                    Intent SelectPoinIntent = new Intent(this, ChoicePointActivity.class);
                    startActivityForResult(SelectPoinIntent, selectPoint);
                }
                break;
            //提交
            case R.id.tv_employee_report_refer:
                submissionOfInformation();
                break;
            //选择点位和对象
            case R.id.ll_act_employee_point_and_object:
                if (!isOrNotSkyData) {
                    //点位选择
                    Intent SelectPointIntent = new Intent(this, MyChoicePointActivity.class);
                    startActivityForResult(SelectPointIntent, selectPoint);
                }
                break;
            //扫码前的判断，如果本身是扫码进来的就不需要再去扫码了
            case R.id.act_ll_qr_code_scan:
                // Scanning is offered only outside the device modes, because there the device
                // already came from the launch URI.
                if (!(type == 0) && !(type == 1)) {
                    getQRCodePermission();
                }
                break;
        }

    }

    /**
     * 获取扫二维码权限
     */
    private void getQRCodePermission() {
        // The scanner opens only after the camera permission is granted and reports back under
        // selectEquipDetails; a denial only shows a toast.
        LCPermissionUtils.requestPermissions(this, 0, new String[]{"android.permission.CAMERA"}, new LCPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                //打开二维码扫描界面
                Intent intent = new Intent(EmployeeReportActivity.this, CaptureActivity.class);
                startActivityForResult(intent, selectEquipDetails);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                ToastUtil.show(EmployeeReportActivity.this, "拒绝使用摄像头");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Forwarding the result is what lets LCPermissionUtils call the listener registered in
            // getQRCodePermission; exceptions from either call are only logged.
            LCPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.
                    onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选取头像图片方式
     */
    private void choiceHeadPic(int availableCount) {
        // setMaxCount caps the selection at the free slot count computed in the grid click
        // handler; the picked paths come back under RESULT_UPLOAD_IMAGE_CHOICE_PHOTO in the
        // selectItems extra.
        try {
            //打开图片选择器
            ImagePicker
                    .getInstance()
                    .setTitle("图片选择")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setMaxCount(availableCount)//设置最大选择图片数目
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .start(EmployeeReportActivity.this, RESULT_UPLOAD_IMAGE_CHOICE_PHOTO);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results need RESULT_OK; the type and point branches accept any result code as long
        // as data came back, and the scan branch needs RESULT_OK as well.
        if ((requestCode == RESULT_UPLOAD_IMAGE_CHOICE_PHOTO) && (resultCode == RESULT_OK) && (data != null)) {
            if (data != null) {
                try {
                    // Picked paths are appended after the existing entries, including any "000"
                    // marker, then the whole list is handed to the adapter again.
                    ArrayList<String> choicePhotoPath = data.getStringArrayListExtra("selectItems");
                    for (String lubanPhotoPath : choicePhotoPath) {
                        photoUrl.add(lubanPhotoPath);
                    }
                    choicePicAdapter.setPicDatas(photoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(e.getMessage());
                }
            }
        } else if (requestCode == selectTypeOfReport) {
            if (data != null) {
                try {
                    //类型id
                    typeOfReportId = data.getStringExtra("typeOfReportId");
                    typeReportName = data.getStringExtra("typeReportName");
                    if (typeOfReportId != null && typeReportName != null) {
                        mTv_type_report.setText(typeReportName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == selectPoint) {
            if (data != null) {
                try {
                    String pointName = data.getStringExtra("pointName");
                    // pointId and tianWenId are overwritten by each point reply, and objectIds is
                    // kept for uploadingInformation, which rebuilds jsonArray from it. Names Pump
                    // and Valve for point Lobby give the label "Lobby-Pump,Valve"; a reply without
                    // a point name leaves the label unchanged.
                    pointId = data.getStringExtra("pointId");
                    tianWenId = data.getStringExtra("tianWenId");
                    String listName = "";
                    objectIds = data.getStringArrayExtra("objectId");
                    ArrayList<String> strings = data.getStringArrayListExtra("nameObject");
                    if (strings != null && strings.size() > 0) {
                        String finalsb = "";
                        for (int i = 0; i < strings.size(); i++) {
                            finalsb = finalsb + strings.get(i) + ",";
                        }
                        listName = finalsb.substring(0, finalsb.length() - 1);
                    }
                    if (pointName != null && !pointName.equals("")) {
                        if (strings != null && strings.size() > 0) {
                            mActPointAndObject.setText(pointName + "-" + listName);
                        } else {
                            mActPointAndObject.setText(pointName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == selectEquipDetails && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the text before the first '@' is sent for the device lookup, e.g. "D1024@x"
                // becomes "D1024"; the answer arrives through onSuccess into parseRQCodeReuslt.
                String result = data.getStringExtra("result");
                if (result != null) {
                    if (result.contains("@")) {
                        DataInterface.getEquipDetail(this, result.substring(0, result.indexOf("@")));
                    } else {
                        ToastUtil.show(this, "二维码不匹配");
                    }
                } else {
                    ToastUtil.show(this, "二维码不匹配");
                }
            }
        }
    }

    /**
     * 初始化OSS,
     */
    public OssService initOSS(String endpoint, String bucket) {
        try {
            // The STS getter supplies temporary credentials that the client uses for each put
            // request.
            STSGetter stsGetter = new STSGetter("https://sts.example/aliOss/getTokenAPP");
            ClientConfiguration conf = new ClientConfiguration();
            //连接超时15秒
            conf.setConnectionTimeout(15 * 1000);
            //socket超时15秒
            conf.setSocketTimeout(15 * 1000);
            //最大并发请求数5个
            conf.setMaxConcurrentRequest(5);
            //失败后最大重试次数2次
            conf.setMaxErrorRetry(2);
            // Any exception while building the client returns null instead of throwing, so
            // onCreate always completes.
            OSSClient oss = new OSSClient(getApplicationContext(), endpoint, stsGetter, conf);
            return new OssService(oss, bucket);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 异步上传回调
     *
     * @return PutCallback
     */
    public UICallback<PutObjectRequest, PutObjectResult> getPutCallback() {
        // Each photo upload gets its own callback, and all of them share number, files and
        // imageName with uploadingInformation.
        return new UICallback<PutObjectRequest, PutObjectResult>(uiDispatcher) {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                addCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Counts finished uploads and submits exactly when the count equals
                        // files.size(): with three photos the third success makes 3 == 3, the keys
                        // in imageName are copied into jsonArrayImageUrl, and the report is
                        // posted. Keys sit in compression-finish order, not selection order.
                        number++;
                        if (files.size() == number) {
                            jsonArrayImageUrl = new JSONArray();
                            for (int i = 0; i < imageName.size(); i++) {
                                jsonArrayImageUrl.put(imageName.get(i));
                            }
                            // Sends the whole collected state: community and creator ids, type id,
                            // plan id, urgency, tianWenId, object ids, description, uploaded keys,
                            // device fields and source; the reply is handled by
                            // AnalyzeSubmittedData through onSuccess.
                            DataInterface.submitAReport(EmployeeReportActivity.this, communityId + "", creatorId + "", typeOfReportId, xjPlanId, mWorkListNature, tianWenId, jsonArray, content, jsonArrayImageUrl, equipId, equipName, source);
                        }
                    }
                }, null);
                super.onSuccess(request, result);
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload logs the error, shows a toast and hides the loading dialog;
                // number is not incremented, so this attempt cannot reach files.size() and posts
                // no report, while a new submit resets the counter in uploadingInformation.
                try {
                    String info = "";
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                        info = clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        info = serviceException.toString();
                    }
                    final String errorInfo = new String(info);
                    addCallback(null, new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EmployeeReportActivity.this, "阿里云图片上传失败", Toast.LENGTH_SHORT).show();
                            LoadingUtil.hideLoading();
                        }
                    });
                    super.onFailure(request, clientExcepion, serviceException);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 上传OSS 进度回调
     *
     * @param <T> T
     */
    private class ProgressCallbackFactory<T> {
        /**
         * 上传回调
         *
         * @return UIProgressCallback
         */
        public UIProgressCallback<T> get() {
            return new UIProgressCallback<T>(uiDispatcher) {
                @Override
                public void onProgress(T request, final long currentSize, final long totalSize) {
                    // The multiplication is done in long before the cast, e.g. 512 of 2048 bytes
                    // gives 25; the value is only logged.
                    final int progress = (int) (100 * currentSize / totalSize);
                    addCallback(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("上传进度: " + String.valueOf(progress) + "%");
                        }
                    });
                    super.onProgress(request, currentSize, totalSize);
                }
            };
        }
    }

    /**
     * 删除点击图片
     *
     * @param position 位置
     */
    @Override
    public void deletePic(int position) {
        // position must index photoUrl directly, because the adapter shows that same list.
        photoUrl.remove(position);
        choicePicAdapter.setPicDatas(photoUrl);
    }

    @Override
    public void onCancelled(int requestType) {

    }

    @Override
    public void onSuccess(String result, int requestType) {
        // Routes each HTTP reply by its request type; the literal 88 is handled by parseOrderType.
        switch (requestType) {
            //提交报事
            case DataInterface.request_query_submit_a_report_mark:
                AnalyzeSubmittedData(result);
                break;
            //扫码获取设备
            case DataInterface.request_get_equip_details_mark:
                parseRQCodeReuslt(result);
                break;
            //报事类型
            case 88:
                parseOrderType(result);
                break;
            //新报事类型
            case DataInterface.request_get_worktask_type_bysource:
                parseNewOrderType(result);
                break;
            default:
                break;
        }
    }

    /**
     * 解析新的报事类型
     *
     * @param result
     */
    private void parseNewOrderType(String result) {
        try {
            // Both type parsers store the raw JSON reply, not the parsed bean, through the same
            // saveNewspaperReportType call, so whichever reply is processed last is what gets
            // kept.
            NewOrderTypeEntity newOrderTypeEntity = JsonParserUtil.getSingleBean(result, NewOrderTypeEntity.class);
            if (newOrderTypeEntity.getCode() == 0) {
                SharedPerferenceUtil.saveNewspaperReportType(this, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析报事类型
     *
     * @param result
     */
    private void parseOrderType(String result) {
        try {
            WorkTaskTypeEntity workTaskTypeEntity = JsonParserUtil.getSingleBean(result, WorkTaskTypeEntity.class);
            if (workTaskTypeEntity.getCode() == 0) {
                SharedPerferenceUtil.saveNewspaperReportType(this, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 二维码解析的结果
     *
     * @param result
     */
    private void parseRQCodeReuslt(String result) {
        try {
            EmployeeRepotRQCodeResultEntity employeeRepotRQCodeResultEntity = JsonParserUtil.getSingleBean(result, EmployeeRepotRQCodeResultEntity.class);
            // Code 0 fills the shown device name and the equipId used on submit; any other code
            // shows the server message and keeps the previous device.
            if (employeeRepotRQCodeResultEntity.getCode() == 0) {
                equipName = employeeRepotRQCodeResultEntity.getData().getDeviceName();
                mTvEquipmentScanning.setText(equipName);
                equipId = employeeRepotRQCodeResultEntity.getData().getDeviceId();
            } else {
                ToastUtil.show(this, employeeRepotRQCodeResultEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交接口的返回结果
     *
     * @param result
     */
    private void AnalyzeSubmittedData(String result) {
        try {
            singleBean = JsonParserUtil.getSingleBean(result, SubmissionEntity.class);
            if (singleBean.getCode() == 0) {
                // In plan mode the new incident's id, number and remark are recorded against
                // xjPlanId and tianWenId, then an empty PatrolObjectEntity is posted on EventBus
                // so its subscribers can refresh.
                if (isOrNotSkyData) { //如果有数据的跳转报事
                    String id = String.valueOf(singleBean.getData().getId());
                    String remark = singleBean.getData().getRemark();
                    String number = singleBean.getData().getNumber();
                    InspectionUtils.saveIncident(xjPlanId, tianWenId, id, number, remark);
                    EventBus.getDefault().post(new PatrolObjectEntity());//对象提交成功后页面刷新
                }
                ToastUtil.show("提交数据成功");
            } else {
                ToastUtil.show(this, "提交数据失败,请重试");
            }
            // The page closes after any parsed reply, successful or not; only device inspection
            // mode (type 0) sets RESULT_OK first, so its caller can tell the screen was used.
            LoadingUtil.hideLoading();
            if (type == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "提交数据失败,请重试");
            LoadingUtil.hideLoading();
            finish();
        }
    }

    @Override
    public void onError(Throwable ex, int requestType) {
        // This runs for every request type, but only a failed report submission closes the page.
        LoadingUtil.hideLoading();
        if (requestType != 58) {
            return;
        }
        ToastUtil.show(this, "提交数据失败,请重试");
        finish();
    }

    /**
     * 弹出框
     */
    private AlertView alertView;

    /**
     * 报事工单性质弹出框
     */
    private void workListNature() {
        try {
            // Index 0 maps to urgent "2" and index 1 to daily "1"; the popup cases in onClick use
            // the same values, and offline saves parse this string as an int, so the two mappings
            // must stay aligned. Any other position dismisses the sheet.
            alertView = new AlertView("请选择工单类型", null, "取消", null,
                    new String[]{"紧急工单", "日常工单"},
                    EmployeeReportActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            mWorkListNature = "2";
                            mTv_worklist_nature.setText("紧急工单");
                            break;
                        case 1:
                            mWorkListNature = "1";
                            mTv_worklist_nature.setText("日常工单");
                            break;
                        default:
                            if (alertView != null) {
                                alertView.dismiss();
                            }
                            break;
                    }
                }
            }, true);
            // Shown on every tap; alertView is reassigned each time, so the default branch
            // dismisses the most recently created sheet.
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 提交信息
     */
    private void submissionOfInformation() {
        // The checks run in a fixed order and stop at the first failure with its own toast: type
        // label, urgency label, the mode-specific location check, then the description. They test
        // the visible labels, not the stored ids.
        if (mTv_type_report.getText().toString().trim() != null && !mTv_type_report.getText().toString().trim().equals("")) {  //报事类型
            if (mTv_worklist_nature.getText().toString().trim() != null && !mTv_worklist_nature.getText().toString().trim().equals("")) { //工单性质
                // Mode precedence matches initializationSkyData: plan first, then type 0, then
                // type 1, otherwise ordinary, and source is reassigned so the value sent always
                // matches the mode.
                if (isOrNotSkyData) {
                    //品质巡检报事
                    source = "1";
                    if (mActPointAndObject.getText().toString().trim() == null || mActPointAndObject.getText().toString().trim().equals("")) {  //点位对象
                        ToastUtil.show(this, "请选择点位对象");
                        return;
                    }
                } else if (type == 0) {
                    source = "3";
                    if (mTvEquipmentScanning.getText().toString().trim() == null || mTvEquipmentScanning.getText().toString().trim().equals("")) {
                        ToastUtil.show(this, "请选择设备信息");
                        return;
                    }
                } else if (type == 1) {
                    source = "4";
                    if (mTvEquipmentScanning.getText().toString().trim() == null || mTvEquipmentScanning.getText().toString().trim().equals("")) {
                        ToastUtil.show(this, "请选择设备信息");
                        return;
                    }
                } else {
                    //如果是正常报事
                    source = "2";
                    // An ordinary report accepts either a picked point or a scanned device and
                    // fails only when both labels are empty.
                    if ((mActPointAndObject.getText().toString().trim() == null || mActPointAndObject.getText().toString().trim().equals(""))
                            && (mTvEquipmentScanning.getText().toString().trim() == null || mTvEquipmentScanning.getText().toString().trim().equals(""))
                            ) {
                        ToastUtil.show(this, "请选择点位对象信息");
                        return;
                    }
                }
                content = mEt_comment.getText().toString().trim();//描述
                if (content.isEmpty() || content == null) {
                    ToastUtil.show(this, "报事内容不能为空");
                    return;
                }
                // Offline handling differs by mode: plan reports go to saveData, device reports to
                // localSaveNewspaperReport, and ordinary reports try the upload whatever the
                // network state.
                if (isOrNotSkyData) {
                    if (NetWorkUtil.getNetWorkIsUnavailable(this)) {
                        saveData();
                    } else {
                        uploadingInformation();
                    }
                } else if (type == 0) {
                    if (NetWorkUtil.getNetWorkIsUnavailable(this)) {
                        localSaveNewspaperReport();
                    } else {
                        uploadingInformation();
                    }
                } else if (type == 1) {
                    if (NetWorkUtil.getNetWorkIsUnavailable(this)) {
                        localSaveNewspaperReport();
                    } else {
                        uploadingInformation();
                    }
                } else {
                    uploadingInformation();
                }
            } else {
                ToastUtil.show(this, "请选择工单性质");
                return;
            }
        } else {
            ToastUtil.show(this, "请选择报事类型");
            return;
        }
    }

    /**
     * 本地设备的保存
     */
    private void localSaveNewspaperReport() {
        // Joins the photo paths with commas, e.g. "/a.jpg" and "/b.jpg" give "/a.jpg,/b.jpg"; with
        // no paths photoUrls stays null.
        StringBuilder stringBuffer = new StringBuilder();
        String photoUrls = null;
        if (photoUrl != null && photoUrl.size() > 0) {
            for (int i = 0; i < photoUrl.size(); i++) {
                stringBuffer.append(photoUrl.get(i));
                stringBuffer.append(",");
            }
            String originalImage = stringBuffer.toString();
            photoUrls = originalImage.substring(0, originalImage.length() - 1);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = sdf.format(new Date());
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);
        // parseInt of mWorkListNature relies on the urgency having been chosen, which
        // submissionOfInformation checks only through its label. Device records store the device
        // id and name in the slots that plan records use for the point, plus source, and a null
        // plan id.
        PatrolTaskCord patrolTaskCord = new PatrolTaskCord(typeOfReportId, typeReportName, Integer.parseInt(mWorkListNature),
                equipId, equipName, source, content, photoUrls, loginEntity.getMaster().getCommunityId(), createTime, null);
        // saveOrUpdate writes the record to the local database so it can be sent later from the
        // pending list.
        PatrolTaskDBUtil.saveOrUpdate(this, patrolTaskCord);
        showNoNetDialog();
    }

    /**
     * 巡检 品质巡检,数据保存
     */
    private void saveData() {
        // A separate local array of {objectName, objectId} objects, not the field jsonArray of
        // bare ids used online; one object gives [{"objectName":"Pump","objectId":7}].
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < skyPointObjectList.size(); i++) {
                InspectionPlanObjectStandardBean qualityInspectionRobjectStandard = skyPointObjectList.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("objectName", qualityInspectionRobjectStandard.getObjName());
                jsonObject.put("objectId", qualityInspectionRobjectStandard.getObjId());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuffer = new StringBuilder();
        String photoUrls = null;
        if (photoUrl != null && photoUrl.size() > 0) {
            for (int j = 0; j < photoUrl.size(); j++) {
                stringBuffer.append(photoUrl.get(j));
                stringBuffer.append(",");
            }
            String originalImage = stringBuffer.toString();
            photoUrls = originalImage.substring(0, originalImage.length() - 1);
        }
        LoginEntity loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(this);
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = sdf.format(new Date());
        // The plan record holds point id and name, the object JSON, the description, joined photo
        // paths, community id, a "yyyy-MM-dd HH:mm:ss" timestamp and xjPlanId.
        PatrolTaskCord patrolTaskCord = new PatrolTaskCord(typeOfReportId, typeReportName, Integer.parseInt(mWorkListNature),
                tianWenId, skyPointName, jsonArray.toString(), content, photoUrls, loginEntity.getMaster().getCommunityId(), createTime, xjPlanId);
        PatrolTaskDBUtil.saveOrUpdate(this, patrolTaskCord);
        //自定义dialog的样式
        showNoNetDialog();
    }

    /**
     * 已保存至本地待上传的提示弹框
     */
    private void showNoNetDialog() {
        // The dialog cannot be closed by tapping outside; both buttons finish this page, and the
        // positive one first opens NotUploadedActivity to show the stored report.
        new MaterialDialog.Builder(this)
                .content("当前网络不可以用？\n已保存至<历史报事>待上传")
                .contentColor(Color.parseColor("#000000"))
                .iconRes(R.mipmap.exit)
                .maxIconSize(70)
                .positiveText("去查看")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .negativeText("关闭")
                .negativeColor(Color.parseColor("#000000"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(EmployeeReportActivity.this, NotUploadedActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).show();
    }

    /**
     * 上传信息
     */
    private void uploadingInformation() {
        // Object ids from a point pick replace jsonArray; in plan mode objectIds stays null, so
        // the ids read from the intent are kept.
        if (objectIds != null && objectIds.length > 0) {
            jsonArray = new JSONArray();
            for (int i = 0; i < objectIds.length; i++) {
                jsonArray.put(objectIds[i]);
            }
        }
        // The marker is removed before counting so only real paths are uploaded; remove(Object)
        // drops only the first "000".
        photoUrl.remove("000");
        if (photoUrl.size() > 0) {  //是否有图片
            LoadingUtil.showLoading(this, "提交数据,请耐心等待...");
            // Per-attempt state is reset so a retry after a failed upload starts counting from
            // zero with an empty key list.
            files.clear();
            imageName.clear();
            number = 0;
            for (int p = 0; p < photoUrl.size(); p++) { //遍历文件，进行压缩
                if (!photoUrl.get(p).equals("000")) {
                    files.add(new File(photoUrl.get(p)));
                }
            }
            if (files.size() > 0) {
                for (File file : files) {
                    // Each file is compressed asynchronously by Luban, leaving files under 100 KB
                    // uncompressed, and its upload starts as soon as its compression ends, so
                    // uploads can overlap up to the five concurrent requests set in initOSS.
                    Luban.with(this)
                            .load(file)
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The object key is a fixed folder prefix plus a random UUID,
                                    // and it is recorded in imageName so the report can reference
                                    // it; picFileName holds only the latest key.
                                    picFileName = "midaojia/user/" + UUID.randomUUID();
                                    imageName.add(picFileName);
                                    ossService.asyncPutImage(picFileName, file.getPath(), getPutCallback(), new ProgressCallbackFactory<>().get());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression failure hides the loading dialog; that file is
                                    // never uploaded, so the upload count cannot reach
                                    // files.size() and no report is posted.
                                    Toast.makeText(EmployeeReportActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                                    LoadingUtil.hideLoading();
                                }
                            }).launch();
                }
            } else { //没有图片
                // The marker is put back so the add cell reappears, because online submission
                // requires at least one photo.
                photoUrl.add("000");
                choicePicAdapter.notifyDataSetChanged();
                ToastUtil.show(this, "请上传图片");
            }
        } else {
            // With no real paths the marker is restored the same way and the user is asked for a
            // picture.
            photoUrl.add("000");
            choicePicAdapter.notifyDataSetChanged();
            ToastUtil.show(this, "请上传图片");
        }
    }

    /**
     * 天网巡检对象已存在时更新本地记录
     */
    private void inspectPointWhetherExistence() {
        // Looks up local records by tianWenId and the community id from getLoginEntityByString; if
        // any record's pointObjectId equals tianWenId, the first record in the list is the one
        // updated, whichever record matched.
        boolean isOrNotData = false;//判断是否有值
        LoginEntity loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(this);
        List<PatrolTaskCord> pointDatas = PatrolTaskDBUtil.getPointData(this, tianWenId + "", loginEntityByString.getCommunity().getId());
        if (pointDatas != null && pointDatas.size() > 0) {
            for (PatrolTaskCord patrolTaskCord : pointDatas) {
                if (patrolTaskCord.getPointObjectId().equals(tianWenId)) {
                    isOrNotData = true;
                }
            }
        }
        if (isOrNotData) {
            PatrolTaskCord patrolTaskCord = pointDatas.get(0);
            patrolTaskCord.setReportingTypeId(typeOfReportId);
            patrolTaskCord.setReportingTypeName(typeReportName);
            patrolTaskCord.setWorkOrderNature(Integer.parseInt(mWorkListNature));
            patrolTaskCord.setPointObjectId(tianWenId);
            patrolTaskCord.setPointName(skyPointName);
            patrolTaskCord.setDescribe(content);
            // The plan file from the intent is stored in the record's image path field, replacing
            // any photo paths saved earlier.
            patrolTaskCord.setImageViewFilePath(skyPlanFile);
            PatrolTaskDBUtil.updataAData(this, patrolTaskCord);
        }
    }
}
