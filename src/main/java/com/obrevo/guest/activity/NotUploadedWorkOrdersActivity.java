/*
 * Shows one locally saved work order that has not been sent yet, and lets the user send it again.
 * onCreate reads the order from the launching Intent into fields and fills the views. It also
 * picks a source code and the visible sections, depending on whether a plan id was passed.
 * Continue-upload compresses each local image with Luban and uploads it to OSS under a random key.
 * Once the OSS callback reports a count equal to the number of files, it submits the report
 * through DataInterface; with no images it submits at once. A reply with code 0 deletes the local
 * copy keyed by community id and reporting time, posts DeleteLocalDataEntity and closes the
 * screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.NotUpLoadedImageViewAdapter;
import com.obrevo.guest.entity.DeleteLocalDataEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.SubmissionEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.PatrolTaskDBUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

import tw.pelrolio.android.inspectionplan.utils.InspectionUtils;

/**
 * @des 未上传工单页面
 */
public class NotUploadedWorkOrdersActivity extends BaseActivity implements OssUploadUtils.OSSUploadXCallBack, HttpCenter.XCallBack, View.OnClickListener {
    private RelativeLayout mRl_not_uploaded_title;
    private ImageView mLl_notuploaded_work_order_back;
    private View mView_notuploaded_line;
    private ScrollView mNsv_details;
    private TextView mTv_notuploaded_work_details_work_type;
    private TextView mTv_notuploaded_work_details_work_nature;
    private TextView mTv_inspector_work_details_work_description;
    private AccurateHeightGridView mGv_inspector_work_details_work_img;
    private Button mBtn_continue_uploading;
    private NotUpLoadedImageViewAdapter notUpLoadedImageViewAdapter;
    private String typeOfReportId;
    private String mWorkListNature;
    /**
     * Holds the pointObjectId extra: it is sent as the point id, and when no plan id is given it
     * is also copied into equipId.
     */
    private String tianWenId;
    private String pointName;
    private String inspectionObject;
    private String content;
    private String imageViewFilePath;
    private String reportingTypeName;
    private String xjPlanId;
    private OssUploadUtils ossUploadUtils;
    private SubmissionEntity singleBean;
    private String reportingTime;
    private OssService ossService;
    private String picFileName;//图片名称
    private EventBus mEventBus;
    /**
     * The image adapter is built over this list in bindViews, so initData refills it in place and
     * notifies the adapter instead of replacing the field.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Local files queued in the current upload attempt; its size is the count the OSS success
     * callback must reach before the report is submitted.
     */
    private List<File> files = new ArrayList<>();
    /**
     * OSS object keys, added in the order compressions finish; they are copied into
     * jsonArrayImageUrl and sent as the report's image list.
     */
    private List<String> imageName = new ArrayList<>();  //图片名称
    private JSONArray jsonArrayImageUrl = new JSONArray();
    private int communityId;
    private int creatorId;
    /**
     * Set only in initData to "1", "3" or "4"; it decides which argument set submitAReport gets
     * and whether a successful reply is also saved through InspectionUtils.
     */
    private String source;
    private TextView mTv_not_uploaded_work_details_point, mTv_not_uploaded_inspection_objects;
    /**
     * Built from objectIds only when upload starts with a plan id present; otherwise it stays null
     * when submitted.
     */
    private JSONArray jsonArray;
    private LinearLayout mLl_not_uploaded_reporting_point, mLl_not_uploaded_inspection_objects;
    private View mView_not_uploaded_reporting_point, mView_not_uploaded_inspection_objects;

    private LinearLayout mLl_not_uploaded_equipment_information;
    private View mView_not_uploaded_equipment_information_bottom;
    private TextView mTv_not_uploaded_equipment_information;
    /**
     * Created only in the plan branch of initData, so it is non-null exactly when xjPlanId is
     * non-null.
     */
    private ArrayList<Object> objectIds;
    private String equipId;
    private String equipName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_uploaded_work_orders_adapter);
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        bindViews();
        initListener();
        initData();
        initOss();
    }

    private void initListener() {
        mLl_notuploaded_work_order_back.setOnClickListener(this);
        mBtn_continue_uploading.setOnClickListener(this);
    }

    /**
     * 初始化oss
     */
    private void initOss() {
        // Gets the upload helper through its static accessor and an OssService for this context;
        // neither is used until uploadingInformation runs.
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(this);
    }

    /**
     * Copies every extra into fields; any of them may be null if the caller did not put it in the
     * Intent.
     */
    private void initData() {
        Intent intent = getIntent();
        typeOfReportId = intent.getStringExtra("ReportingTypeId");
        reportingTypeName = intent.getStringExtra("ReportingTypeName");
        mWorkListNature = intent.getStringExtra("WorkOrderNature");
        tianWenId = intent.getStringExtra("pointObjectId");
        pointName = intent.getStringExtra("pointName");
        inspectionObject = intent.getStringExtra("InspectionObject");
        content = intent.getStringExtra("Describe");
        reportingTime = intent.getStringExtra("reportingTime");
        imageViewFilePath = intent.getStringExtra("ImageViewFilePath");
        xjPlanId = intent.getStringExtra("xjPlanId");
        mTv_notuploaded_work_details_work_type.setText(reportingTypeName);
        //设置工单性质
        if (mWorkListNature.equals("1")) {
            mTv_notuploaded_work_details_work_nature.setText("日常");
        } else {
            mTv_notuploaded_work_details_work_nature.setText("紧急");
        }
        // A plan id selects source "1": the point and inspection-object rows are shown and the
        // equipment row hidden; equipId and equipName are never set on this path, so they are
        // submitted as null.
        if (xjPlanId != null) {
            source = "1";
            mLl_not_uploaded_equipment_information.setVisibility(View.GONE);
            mView_not_uploaded_equipment_information_bottom.setVisibility(View.GONE);
            mLl_not_uploaded_inspection_objects.setVisibility(View.VISIBLE);
            mView_not_uploaded_inspection_objects.setVisibility(View.VISIBLE);
            mLl_not_uploaded_reporting_point.setVisibility(View.VISIBLE);
            mView_not_uploaded_reporting_point.setVisibility(View.VISIBLE);
            mTv_not_uploaded_work_details_point.setText(pointName);
            objectIds = new ArrayList<>();
            ArrayList<String> strings = new ArrayList<>();
            try {
                // inspectionObject is read as a JSON array of objects with objectName and
                // objectId; if parsing fails part-way, the entries read before the failure are
                // kept.
                JSONArray jsonArray = new JSONArray(inspectionObject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String objectName = jsonObject.getString("objectName");
                    String objectId = jsonObject.getString("objectId");
                    objectIds.add(objectId);
                    strings.add(objectName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: names "A" and "B" build "A,B," and the trim below shows "A,B"; no entries
            // leave an empty string, which is shown as is.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                stringBuilder.append(strings.get(i));
                stringBuilder.append(",");
            }
            String s = stringBuilder.toString();
            // 去掉末尾的逗号
            String name = s.isEmpty() ? s : s.substring(0, s.length() - 1);
            mTv_not_uploaded_inspection_objects.setText(name);

        } else {
            mLl_not_uploaded_inspection_objects.setVisibility(View.GONE);
            mView_not_uploaded_inspection_objects.setVisibility(View.GONE);
            mLl_not_uploaded_reporting_point.setVisibility(View.GONE);
            mView_not_uploaded_reporting_point.setVisibility(View.GONE);
            mLl_not_uploaded_equipment_information.setVisibility(View.VISIBLE);
            mView_not_uploaded_equipment_information_bottom.setVisibility(View.VISIBLE);
            mTv_not_uploaded_equipment_information.setText(pointName);
            // Without a plan id, source is "4" only when inspectionObject equals "4"; any other
            // value, including null, gives "3".
            if (inspectionObject != null) {
                if ("4".equals(inspectionObject)) {
                    source = "4";
                } else {
                    source = "3";
                }
            } else {
                source = "3";
            }

            equipId = tianWenId;
            equipName = pointName;

        }
        // The description row is hidden for an empty string and for the literal text "null".
        if (content.equals("") || content.equals("null")) {
            mTv_inspector_work_details_work_description.setVisibility(View.GONE);
        } else {
            mTv_inspector_work_details_work_description.setVisibility(View.VISIBLE);
            mTv_inspector_work_details_work_description.setText(content);
        }
        // The path extra is a comma-separated list of local file paths; null, empty, "null" or
        // exactly "000" hides the image grid.
        if (imageViewFilePath != null) {
            if (!imageViewFilePath.equals("") && !imageViewFilePath.equals("null") && !imageViewFilePath.equals("000")) {
                ArrayList<String> urls = new ArrayList<>(Arrays.asList(imageViewFilePath.split(",")));
                // String.split drops trailing empty strings, so a value such as ",," splits into
                // zero entries and takes the hide branch.
                if (urls.size() > 0) {
                    mGv_inspector_work_details_work_img.setVisibility(View.VISIBLE);
                    imageUrl.clear();
                    imageUrl.addAll(urls);
                    notUpLoadedImageViewAdapter.notifyDataSetChanged();
                } else {
                    mGv_inspector_work_details_work_img.setVisibility(View.GONE);
                }
            } else {
                mGv_inspector_work_details_work_img.setVisibility(View.GONE);
            }
        } else {
            mGv_inspector_work_details_work_img.setVisibility(View.GONE);
        }
    }

    /**
     * Besides finding the views, this creates the image adapter and reads the login info, whose
     * community id and creator id are sent with the report and key the local deletion.
     */
    private void bindViews() {
        mRl_not_uploaded_title = (RelativeLayout) findViewById(R.id.rl_not_uploaded_order_title);
        mLl_notuploaded_work_order_back = (ImageView) findViewById(R.id.iv_notuploaded_work_order_back);
        mView_notuploaded_line = findViewById(R.id.view_notuploaded_line);
        mNsv_details = (ScrollView) findViewById(R.id.nsv_details);
        mTv_notuploaded_work_details_work_type = (TextView) findViewById(R.id.tv_notuploaded_work_details_work_type);
        mTv_notuploaded_work_details_work_nature = (TextView) findViewById(R.id.tv_notuploaded_work_details_work_nature);
        mTv_not_uploaded_work_details_point = (TextView) findViewById(R.id.tv_not_uploaded_work_details_point);
        mTv_not_uploaded_inspection_objects = (TextView) findViewById(R.id.tv_not_uploaded_inspection_objects);
        mTv_inspector_work_details_work_description = (TextView) findViewById(R.id.tv_notuploaded_work_details_work_description);
        mGv_inspector_work_details_work_img = (AccurateHeightGridView) findViewById(R.id.gv_notuploaded_work_details_work_img);
        mBtn_continue_uploading = (Button) findViewById(R.id.btn_continue_uploading);
        mLl_not_uploaded_reporting_point = (LinearLayout) findViewById(R.id.ll_not_uploaded_reporting_point);
        mView_not_uploaded_reporting_point = findViewById(R.id.view_not_uploaded_reporting_point);
        mLl_not_uploaded_inspection_objects = (LinearLayout) findViewById(R.id.ll_not_uploaded_inspection_objects);
        mView_not_uploaded_inspection_objects = findViewById(R.id.view_not_uploaded_inspection_objects);
        mLl_not_uploaded_equipment_information = (LinearLayout) findViewById(R.id.ll_not_uploaded_equipment_information);
        mView_not_uploaded_equipment_information_bottom = findViewById(R.id.view_not_uploaded_equipment_information_bottom);
        mTv_not_uploaded_equipment_information = (TextView) findViewById(R.id.tv_not_uploaded_equipment_information);

        notUpLoadedImageViewAdapter = new NotUpLoadedImageViewAdapter(this, imageUrl);
        mGv_inspector_work_details_work_img.setAdapter(notUpLoadedImageViewAdapter);
        SharedPerferenceUtil.getLoginEntityByString(this);
        LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
        communityId = loginInfo.getMaster().getCommunityId();
        creatorId = loginInfo.getMaster().getId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notuploaded_work_order_back:
                finish();
                break;
            case R.id.btn_continue_uploading:
                uploadingInformation();
                break;
            default:
                break;
        }
    }

    /**
     * The tag is ignored: every successful response is parsed as a submission result, since
     * submitAReport is the only DataInterface request this class makes.
     */
    @Override
    public void onSuccess(String result, int tag) {
        AnalyzeSubmittedData(result);
    }

    /**
     * Both the non-zero-code path and any exception (including a parse failure) still hide the
     * loading dialog and close the screen, so the user returns to the list whatever the reply.
     */
    private void AnalyzeSubmittedData(String result) {
        try {
            singleBean = JsonParserUtil.getSingleBean(result, SubmissionEntity.class);
            if (singleBean.getCode() == 0) {

                // communityId together with reportingTime is what this call uses to pick the
                // stored record to delete.
                PatrolTaskDBUtil.deleteData(this, communityId, reportingTime);//删除本地数据

                // Posted so other registered screens can react to the removal; this class's own
                // subscriber does nothing with it.
                EventBus.getDefault().post(new DeleteLocalDataEntity());

                String id = singleBean.getData().getId() + "";
                String remark = singleBean.getData().getRemark();
                String number = singleBean.getData().getNumber();

                ToastUtil.show(NotUploadedWorkOrdersActivity.this, "提交数据成功");
                // Only plan-based orders (source "1") are also recorded with the plan id, point id
                // and the server's id, number and remark.
                if (source != null && "1".equals(source)) {
                    InspectionUtils.saveIncident(xjPlanId, tianWenId, id, number, remark);
                }
            } else {
                ToastUtil.show(NotUploadedWorkOrdersActivity.this, "提交数据失败,请重试");
            }
            LoadingUtil.hideLoading();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(NotUploadedWorkOrdersActivity.this, "提交数据失败,请重试");
            LoadingUtil.hideLoading();
            finish();
        }
    }

    @Override
    public void onError(Throwable ex, int tag) {
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int tag) {

    }

    /**
     * Called once per uploaded image with a running count; with three files, the calls carrying 1
     * and 2 do nothing and the one carrying 3 builds the image list and submits, provided
     * isInterfaceDoubleClick returns true.
     */
    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int currentNum) {
        if (currentNum == files.size()) {
            for (String url : imageName) {
                jsonArrayImageUrl.put(url);
            }
            if (isInterfaceDoubleClick()) {
                LoadingUtil.showLoading(NotUploadedWorkOrdersActivity.this, "提交数据中,请耐心等待...");
                // Source "3" sends null for the point id and the object-id array; sources "1" and
                // "4" send tianWenId and jsonArray.
                if (source != null && "3".equals(source)) {
                    DataInterface.submitAReport(this, communityId + "", creatorId + "", typeOfReportId, xjPlanId, mWorkListNature + "", null, null, content, jsonArrayImageUrl, equipId, equipName, source);
                } else {
                    DataInterface.submitAReport(NotUploadedWorkOrdersActivity.this, communityId + "", creatorId + "", typeOfReportId, xjPlanId, mWorkListNature + "", tianWenId, jsonArray, content, jsonArrayImageUrl, equipId, equipName, source);
                }
            }
        }
    }


    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        LoadingUtil.hideLoading();
    }

    /**
     * Builds the object-id array, collects the image paths, then either uploads images first or
     * submits immediately.
     */
    private void uploadingInformation() {
        // The no-network toast is shown, and nothing is sent, whenever getNetWorkIsUnavailable
        // returns true.
        if (NetWorkUtil.getNetWorkIsUnavailable(NotUploadedWorkOrdersActivity.this)) {
            ToastUtil.show(NotUploadedWorkOrdersActivity.this, "您当前的网络不可以用,请在网络状态好时再上传");
            return;
        }
        // The object ids are copied into a fresh array on every press; with no ids, jsonArray
        // keeps its earlier value, which is null on the first press.
        if (xjPlanId != null) {
            String[] objects = objectIds.toArray(new String[]{});
            if (objects != null && objects.length > 0) {
                jsonArray = new JSONArray();
                for (int i = 0; i < objects.length; i++) {
                    jsonArray.put(objects[i]);
                }
            }
        }
        // Example: "a.jpg,000" gives ["a.jpg", "000"], and the remove below leaves ["a.jpg"].
        ArrayList<String> urls = new ArrayList<>();
        if (imageViewFilePath != null) {
            if (!imageViewFilePath.equals("")) {
                String[] split = imageViewFilePath.split(",");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        urls.add(split[i]);
                    }
                }
            }
        }
        // List.remove(Object) drops only the first "000"; the check inside the loop filters out
        // any later ones.
        urls.remove("000");
        if (urls.size() > 0) {
            LoadingUtil.showLoading(this, "提交数据,请耐心等待...");
            // Reset before each attempt so a retry does not carry files or keys left from an
            // earlier press.
            files.clear();
            imageName.clear();
            jsonArrayImageUrl = new JSONArray();
            for (int i = 0; i < urls.size(); i++) {
                if (!urls.get(i).equals("000")) {
                    File file = new File(urls.get(i));
                    files.add(file);
                }
            }
            if (files.size() > 0) {
                // Called once before any per-file upload is started.
                ossUploadUtils.ossStartUploadBatch(this);
                for (File file : files) {
                    // Each file is compressed separately; ignoreBy(100) makes Luban pass files
                    // under 100 KB through uncompressed.
                    Luban.with(this)
                            .load(file)
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Each key is a fixed prefix plus a random UUID, so keys from
                                    // different attempts do not collide.
                                    picFileName = "midaojia/user/" + UUID.randomUUID();
                                    imageName.add(picFileName);
                                    ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), NotUploadedWorkOrdersActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Shows a toast and hides the loading dialog; no upload is
                                    // started for that file.
                                    Toast.makeText(NotUploadedWorkOrdersActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                                    LoadingUtil.hideLoading();
                                }
                            }).launch();
                }
            }
        } else {
            // With no images the report goes out at once, carrying an image array that has not
            // been filled.
            LoadingUtil.showLoading(NotUploadedWorkOrdersActivity.this, "提交数据中,请耐心等待...");
            DataInterface.submitAReport(NotUploadedWorkOrdersActivity.this, communityId + "", creatorId + "", typeOfReportId, xjPlanId, mWorkListNature + "", tianWenId, jsonArray, content, jsonArrayImageUrl, equipId, equipName, source);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteLocalDataEntity event) {
    }
}
