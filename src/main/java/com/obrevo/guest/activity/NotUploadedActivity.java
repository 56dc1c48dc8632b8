/*
 * Lists the patrol records saved locally for the logged-in user's community and lets the user
 * delete one or upload it again. An upload compresses each stored image with Luban and sends each
 * compressed file to OSS under a random key. Only when the OSS success count reaches the number of
 * files is the report submitted through DataInterface; records without images are submitted at
 * once. The report fields are copied from the chosen record into activity fields, which the OSS
 * and HTTP callbacks read later and which each new attempt overwrites. A successful reply deletes
 * the record, reloads the list, and for plan-based records saves the incident through
 * InspectionUtils.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.NotUpLoadedAdapter;
import com.obrevo.guest.adapter.NotUpLoadedListViewAdapter;
import com.obrevo.guest.dialog.AlertView;
import com.obrevo.guest.dialog.OnItemClickListener;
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
import com.obrevo.guest.utils.PatrolTaskCord;
import com.obrevo.guest.utils.PatrolTaskDBUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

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

import tw.pelrolio.android.inspectionplan.utils.InspectionUtils;

/**
 * Acts as its own listener for OSS uploads, HTTP replies, clicks and the adapter's per-row
 * callback, so each async result arrives here and works from the fields set by the latest upload
 * attempt.
 */
public class NotUploadedActivity extends BaseActivity implements OssUploadUtils.OSSUploadXCallBack, HttpCenter.XCallBack, View.OnClickListener, NotUpLoadedListViewAdapter.CallBackDataPositon {
    private Button mBtn_save,mBtn_adata,mBtn_all_data,mBtn_delete_adata,mBtn_modify,mBtn_query;
    private ListView mRcv_not_uploaded;
    private ImageView mLl_notuploaded_back;
    private NotUpLoadedAdapter mNotUpLoadedAdapter;
    private RelativeLayout mRl_no_data;

    private AlertView alertView;
    private  EventBus mEventBus;

    /**
     * Toggles between the two test batches written by testJudgement.
     */
    boolean istrue=true;
    /**
     * Backing list handed to the adapter; each refresh clears and refills it in place, then calls
     * notifyDataSetChanged.
     */
    private List<PatrolTaskCord> patrolTaskCordLists;

    private NotUpLoadedListViewAdapter adapter;
    private List<PatrolTaskCord> patrolTaskCordList=new ArrayList<>();
    /**
     * Set from the login info in initRecycleview; it scopes every database load and delete and is
     * sent with each report.
     */
    private int communityId;

    private int creatorId;
    private String picFileName;


    /**
     * The OSS helper comes from a static getter, and this activity is passed as the callback for
     * each image upload.
     */
    private OssUploadUtils ossUploadUtils;
    private OssService ossService;
    private int mWorkListNature;
    /**
     * Object ids of a plan-based record as a JSON array of strings; it stays null for non-plan
     * records or when no ids parse.
     */
    private JSONArray jsonArray=null;
    /**
     * Original image files of the current record; its size is the target count that triggers
     * submission in onOSSUploadXCallBackSuccess.
     */
    private List<File> files=new ArrayList<>();

    private String typeOfReportId;
    private String content;
    /**
     * OSS keys of the compressed images, added in the order compression finishes, so they may not
     * match the stored path order.
     */
    private List<String> imageName=new ArrayList<>();
    private String equipId;
    private String equipName;
    /**
     * Filled with the OSS keys only after every image has uploaded; it is reset at the start of
     * each attempt so keys from an earlier attempt are not sent again.
     */
    private JSONArray jsonArrayImageUrl=new JSONArray();
    private SubmissionEntity singleBean;
    /**
     * Row index of the record being uploaded, kept so the reply handler knows which record to
     * delete.
     */
    private int locationPositon;

    private String xjPlanId;
    private String tianWenId;
    /**
     * Report source code: "1" for plan records, "4" when the record's inspection object is "4",
     * otherwise "3".
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initRecycleview, which toggles their visibility.
        setContentView(R.layout.activity_not_uploaded);
        // Registered here and unregistered in onDestroy, so delete events are handled only while
        // the activity exists.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        bindViews();
        initRecycleview();
        initOss();
    }

    private void initRecycleview() {
        // communityId and creatorId both come from the stored login's master entry; a missing
        // login would throw here.
        LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
        communityId = loginInfo.getMaster().getCommunityId();
        creatorId = loginInfo.getMaster().getId();
        patrolTaskCordLists = PatrolTaskDBUtil.loadHistoryAll(this,communityId);
        // The adapter is created only when records exist, so with an empty start the list stays
        // hidden and adapter stays null.
        if (patrolTaskCordLists!=null&&patrolTaskCordLists.size()>0) {
            mRcv_not_uploaded.setVisibility(View.VISIBLE);
            mRl_no_data.setVisibility(View.GONE);
            adapter = new NotUpLoadedListViewAdapter(NotUploadedActivity.this, patrolTaskCordLists);
            mRcv_not_uploaded.setAdapter(adapter);
            // Row actions come back through upOnClickListener.
            adapter.setCallBackData(this);
        }else{
            mRcv_not_uploaded.setVisibility(View.GONE);
            mRl_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化ＯＳＳ
     */
    private void initOss() {
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(NotUploadedActivity.this);

    }


    private void bindViews() {
        mRcv_not_uploaded = (ListView) findViewById(R.id.rcv_not_uploaded);
        mLl_notuploaded_back= (ImageView) findViewById(R.id.iv_notuploaded_work_order_back);
        mBtn_save= (Button) findViewById(R.id.btn_save);
        mBtn_adata= (Button) findViewById(R.id.btn_adata);
        mBtn_delete_adata= (Button) findViewById(R.id.btn_delete_adata);
        mBtn_all_data= (Button) findViewById(R.id.btn_all_data);
        mBtn_modify= (Button) findViewById(R.id.btn_modify);
        mRl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        mBtn_query= (Button) findViewById(R.id.btn_query);
        mBtn_save.setOnClickListener(this);
        mBtn_adata.setOnClickListener(this);
        mBtn_all_data.setOnClickListener(this);
        mBtn_delete_adata.setOnClickListener(this);
        mBtn_modify.setOnClickListener(this);
        mBtn_query.setOnClickListener(this);
        mLl_notuploaded_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled.
        switch (v.getId()) {
            case R.id.iv_notuploaded_work_order_back:
                finish();
                break;

        }
    }


    @Override
    public void upOnClickListener(int position) {
        // Called by the adapter with the tapped row's index.
        continueUploading(position);
    }
    //继续上传
    private void continueUploading(final int positions) {
        try {
            // Shows an action sheet: index 0 starts an upload of the row, index 1 deletes it, and
            // any other position only dismisses the sheet.
            alertView = new AlertView("请选择操作方式", null, "取消", null, new String[]{"继续上传", "删除"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    switch (position) {
                        case 0:
                            // Saved before the network check, so the reply handler later deletes
                            // the record at this index.
                            locationPositon = positions;
                            //继续上传
                            uploadingInformation(positions);
                            break;

                        case 1:
                            // The reporting time, together with the community id, is the key that
                            // removes the record from the database.
                            String reportingTime = patrolTaskCordLists.get(positions).getReportingTime();
                            //删除
                            PatrolTaskDBUtil.deleteData(NotUploadedActivity.this,communityId,reportingTime);
                            // The list is reloaded from the database rather than removing one row,
                            // so the screen matches what is stored.
                            List<PatrolTaskCord> patrolTaskCordList = PatrolTaskDBUtil.loadHistoryAll(NotUploadedActivity.this,communityId);
                            patrolTaskCordLists.clear();
                            patrolTaskCordLists.addAll(patrolTaskCordList);
                            adapter.notifyDataSetChanged();
                            if (patrolTaskCordList==null||patrolTaskCordList.size()<1){
                                mRcv_not_uploaded.setVisibility(View.GONE);
                                mRl_no_data.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            if (alertView != null) alertView.dismiss();
                            break;
                    }

                }
            }, true);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadingInformation(int position){
        // With no network nothing is sent and none of the upload fields change.
        if (NetWorkUtil.getNetWorkIsUnavailable(NotUploadedActivity.this)) {
            ToastUtil.show(NotUploadedActivity.this, "您当前的网络不可以用,请在网络状态好时再上传");
        } else {
            PatrolTaskCord patrolTaskCord = patrolTaskCordLists.get(position);
            // Files and image names of a record uploaded before on this screen are not sent again.
            files.clear();
            imageName.clear();
            // Called once per attempt, before any image upload starts.
            ossUploadUtils.ossStartUploadBatch(this);
            jsonArrayImageUrl = new JSONArray();
            jsonArray = null;
            //报事类别
            typeOfReportId = patrolTaskCord.getReportingTypeId();
            xjPlanId = patrolTaskCord.getXjPlanId();
            // A plan id decides the mode: for plan records the point object id goes out as
            // tianWenId and the equipment fields are cleared; otherwise the point becomes the
            // equipment and tianWenId is cleared.
            if(xjPlanId!=null){
                source="1";
                tianWenId = patrolTaskCord.getPointObjectId();
                equipId = null;
                equipName = null;
            }else {
                tianWenId = null;
                // Example: no plan id and inspection object "4" gives source "4"; no plan id and
                // any other or null value gives "3".
                if(patrolTaskCord.getInspectionObject()!=null&&"4".equals(patrolTaskCord.getInspectionObject())){
                    source="4";
                }else {
                    source="3";
                }
                equipId = patrolTaskCord.getPointObjectId();
                equipName = patrolTaskCord.getPointName();
            }
            mWorkListNature = patrolTaskCord.getWorkOrderNature();
            content = patrolTaskCord.getDescribe();

            if(xjPlanId!=null){
                String inspectionObjects = patrolTaskCord.getInspectionObject();
                if(inspectionObjects!=null){
                    ArrayList<String> objectIds = new ArrayList<>();
                    try {
                        // For plan records the inspection object holds JSON such as
                        // [{"objectId":"a"},{"objectId":"b"}], which yields ids a and b. A parse
                        // error stops the loop but keeps the ids read so far.
                        JSONArray jsonArray = new JSONArray(inspectionObjects);
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String objectId = object.getString("objectId");
                            objectIds.add(objectId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String[] pointObjectIds = objectIds.toArray(new String[]{});
                    // jsonArray is replaced only when at least one object id was found; otherwise
                    // it stays null.
                    if (pointObjectIds != null && pointObjectIds.length > 0) {
                        jsonArray = new JSONArray();
                        for (int i = 0; i < pointObjectIds.length; i++) {
                            jsonArray.put(pointObjectIds[i]);
                        }
                    }
                }
            }
            List<String> list = new ArrayList<>();

            //图片路径
            String imageViewFilePath = patrolTaskCord.getImageViewFilePath();
            if (imageViewFilePath != null && !imageViewFilePath.equals("")) {
                String[] split = imageViewFilePath.split(",");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }
                }
            }
            // remove drops only the first "000" entry, so the loop below also skips any later
            // ones.
            list.remove("000");
            // Example: "a.jpg,000,b.jpg" gives [a.jpg, b.jpg] after the remove, so two files are
            // compressed and uploaded; a value of just "000" leaves the list empty and takes the
            // direct submit branch.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).equals("000")) {
                        files.add(new File(list.get(i)));
                    }
                }
                if (files.size() > 0) {
                    for (File file : files) {
                        // Each file is compressed on its own; ignoreBy(100) sets Luban's size
                        // threshold in KB, below which the file is passed through without
                        // compression.
                        Luban.with(this)
                                .load(file)
                                .ignoreBy(100).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                //压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {

                                //压缩成功后调用，返回压缩后的图片文件
                                picFileName = "midaojia/user/" + UUID.randomUUID();
                                imageName.add(picFileName);
                                // Each upload reports back through onOSSUploadXCallBackSuccess or
                                // onOSSUploadXCallBackError.
                                ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), NotUploadedActivity.this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                //当压缩过程出现问题时调用
                                Toast.makeText(NotUploadedActivity.this,"压缩失败",Toast.LENGTH_SHORT).show();
                            }
                        }).launch();

                    }
                }

            } else {
                // With no images, jsonArrayImageUrl is the empty array set at the start of this
                // attempt.
                LoadingUtil.showLoading(NotUploadedActivity.this,"提交数据中,请耐心等待...");
                DataInterface.submitAReport(NotUploadedActivity.this,communityId+"",creatorId+"",typeOfReportId,xjPlanId,mWorkListNature+"",tianWenId,jsonArray,content,jsonArrayImageUrl,equipId,equipName,source);
            }
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Every HTTP success reply is treated as the answer to a report submission, whatever the
        // request code.
        AnalyzeSubmittedData(result);
    }

    private void AnalyzeSubmittedData(String result) {
        try {
            // Loading is hidden first so the dialog closes on both the success and the failure
            // path.
            LoadingUtil.hideLoading();
            singleBean = JsonParserUtil.getSingleBean(result, SubmissionEntity.class);
            int code = singleBean.getCode();
            // A code of 0 is success; any other code keeps the record for a later retry.
            if (code==0){
                //删除对应的数据
                PatrolTaskCord patrolTaskCord = patrolTaskCordLists.get(locationPositon);
                String reportingTime = patrolTaskCord.getReportingTime();
                String pointObjectId = patrolTaskCord.getPointObjectId();
                String planId = patrolTaskCord.getXjPlanId();
                PatrolTaskDBUtil.deleteData(NotUploadedActivity.this,communityId,reportingTime);
                List<PatrolTaskCord> patrolTaskCordList1 = PatrolTaskDBUtil.loadHistoryAll(NotUploadedActivity.this,communityId);

                patrolTaskCordLists.clear();
                patrolTaskCordLists.addAll(patrolTaskCordList1);
                adapter.notifyDataSetChanged();
                if (patrolTaskCordList1==null||patrolTaskCordList1.size()<1){
                    mRcv_not_uploaded.setVisibility(View.GONE);
                    mRl_no_data.setVisibility(View.VISIBLE);
                }
                // A null data object here throws and falls into the catch, which finishes the
                // activity even though the record was already deleted.
                String id = singleBean.getData().getId()+"";

                String desc = singleBean.getData().getRemark();
                String incidentNumber = singleBean.getData().getNumber();
                // Only plan-based records are passed to InspectionUtils, with the plan id, point
                // id and the incident id, number and remark the server returned.
                if(patrolTaskCord.getXjPlanId()!=null){
                    InspectionUtils.saveIncident(planId, pointObjectId, id, incidentNumber, desc);
                }
                ToastUtil.show("提交数据成功");
            }else {
                ToastUtil.show(NotUploadedActivity.this, "提交数据失败,请重试");
            }
        } catch (Exception e) {
            // Any parse or access error is reported as a failed submission and closes the screen.
            e.printStackTrace();
            ToastUtil.show(NotUploadedActivity.this, "提交数据失败,请重试");
            LoadingUtil.hideLoading();
            finish();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // A transport error only closes the loading dialog; the record remains in the list.
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int requestCode) {

    }
    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int successNum) {
        //当上传成功的数量等于图片文件数量时提交数据
        if (successNum == files.size()) {
            for (String img : imageName) {
                // Keys are appended at this point, so the array holds exactly one key per
                // compressed image of this attempt.
                jsonArrayImageUrl.put(img);
            }
            //这里是防止双击
            if (isInterfaceDoubleClick()) {
                LoadingUtil.showLoading(NotUploadedActivity.this, "提交数据中,请耐心等待...");
                DataInterface.submitAReport(NotUploadedActivity.this, communityId + "", creatorId + "", typeOfReportId, xjPlanId, mWorkListNature + "", tianWenId, jsonArray, content, jsonArrayImageUrl, equipId, equipName,source);
            }
        }
    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException e, ServiceException serviceException) {
        // On an OSS failure the report is not submitted and the record stays stored.
        LoadingUtil.hideLoading();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(DeleteLocalDataEntity deleteLocalDataEntity){
            List<PatrolTaskCord> patrolTaskCordList = PatrolTaskDBUtil.loadHistoryAll(this,communityId);
            patrolTaskCordLists.clear();
            patrolTaskCordLists.addAll(patrolTaskCordList);
            if (adapter != null) adapter.notifyDataSetChanged();
            // An empty reload switches to the no-data view; a non-empty one does not re-show a
            // list that was hidden.
            if (patrolTaskCordList==null||patrolTaskCordList.size()<1){
                mRcv_not_uploaded.setVisibility(View.GONE);
                mRl_no_data.setVisibility(View.VISIBLE);
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is paired with the register in onCreate, so no further events reach this
        // activity after it is destroyed.
        if (mEventBus!=null)
            mEventBus.unregister(this);
    }
    private void testJudgement(int resourseId) {
        switch (resourseId) {
            case R.id.btn_save:
                if (istrue) {
                    istrue=false;
                    for (int i = 0; i < 10; i++) {
                        PatrolTaskCord patrolTaskCord=new PatrolTaskCord(""+i,""+i,1,""+i,""+i,""+i,""+i,""+i,111,"","");
                        PatrolTaskDBUtil.saveOrUpdate(NotUploadedActivity.this,patrolTaskCord);
                    }
                }else{
                    istrue=true;
                    for (int i = 20; i <30 ; i++) {
                        PatrolTaskCord patrolTaskCord=new PatrolTaskCord(""+i,""+i,1,""+i,""+i,""+i,""+i,""+i,222,"","");
                        PatrolTaskDBUtil.saveOrUpdate(NotUploadedActivity.this,patrolTaskCord);
                    }
                }

                break;
            case R.id.btn_adata:
                PatrolTaskCord patrolTaskCord=new PatrolTaskCord("测试数据11","dkllg",1,"44112","45adaga577","513456","466dagag8643","561ddagagd33",111,"","");
                PatrolTaskDBUtil.saveOrUpdate(NotUploadedActivity.this,patrolTaskCord);
                break;
            case R.id.btn_query:
                List<PatrolTaskCord> patrolTaskCordList = PatrolTaskDBUtil.getPointData(NotUploadedActivity.this, "44112", 111);
                PatrolTaskCord patrolTaskCord222 = patrolTaskCordList.get(0);
                patrolTaskCord222.setPointObjectId("99999999");
                patrolTaskCord222.setPointName("测试");
                patrolTaskCord222.setDescribe("测试数据一");
                PatrolTaskDBUtil.updataAData(NotUploadedActivity.this,patrolTaskCord222);
                break;
            case R.id.btn_delete_adata:
                PatrolTaskCord patrolTaskCord1=new PatrolTaskCord("测试数据22","dkllg",1,"44112","45adaga577","513456","466dagag8643","561ddagagd33",111,"","");
                PatrolTaskDBUtil.deleteData(NotUploadedActivity.this,111,"2018 0514");
                break;
            case R.id.btn_all_data:
                List<PatrolTaskCord> strings = PatrolTaskDBUtil.loadHistoryAll(NotUploadedActivity.this,111);
                if (strings!=null) {
                    for (int i = 0; i < strings.size(); i++) {
                        PatrolTaskCord patrolTaskCord3 = strings.get(i);
                        int communitytyId = patrolTaskCord3.getCommunitytyId();
                        String describe = patrolTaskCord3.getDescribe();
                        String imageViewFilePath = patrolTaskCord3.getImageViewFilePath();
                        String pointName = patrolTaskCord3.getPointName();
                        String pointObjectId = patrolTaskCord3.getPointObjectId();
                        String reportingTypeId = patrolTaskCord3.getReportingTypeId();

                        Log.e("TAG", "数据==communitytyId==" + communitytyId + "=====pointObjectId==="+pointObjectId+"==describe==" + describe
                                + "==imageViewFilePath==" + imageViewFilePath + "==pointName==" + pointName+"=====reportingTypeId====="+reportingTypeId);
                    }
                }
                break;
            default:
                break;
        }
    }


}
