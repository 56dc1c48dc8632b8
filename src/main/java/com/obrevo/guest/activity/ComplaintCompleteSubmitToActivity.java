/*
 * Collects a free-text description and up to a few pictures or videos for one work order, then
 * sends them as either a follow-up or a completion. On start it asks the server for second-level
 * categories of the order's type; if there are any, the user must pick one in a separate screen,
 * and the choice comes back over EventBus. On submit, each picked file is sent to OSS storage
 * (pictures are compressed first), and the object keys are collected. When the upload callback's
 * count reaches the number of files, the description and keys go to the server, and the response
 * closes the screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.obrevo.guest.adapter.ComplaintImgAndVedioAdapter;
import com.obrevo.guest.entity.ComplaintOrderStartDealEntity;
import com.obrevo.guest.entity.NewspagerReportTypeTwoEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.utils.FileSizeUtil;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.MediaFile;
import com.obrevo.guest.utils.MyLinearLayout;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click, HTTP, OSS-upload and delete-picture listener, so every async result
 * arrives back in this class and works on the shared fields below.
 */
public class ComplaintCompleteSubmitToActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, OssUploadUtils.OSSUploadXCallBack, ComplaintImgAndVedioAdapter.OnDeletePicListener {

    private RelativeLayout mAct_complaint_complete_title;
    /**
     * 返回键
     */
    private ImageView mAct_complaint_complete_back;
    private TextView mAct_complaint_complete_title_tv_name;
    private View mAct_complaint_complete_title_line;
    private RelativeLayout mAct_complaint_complete_order_type;
    private LinearLayout mAct_complaint_complete_ll_right;
    private TextView mAct_complaint_complete_tv_type_name;
    private MyLinearLayout mAct_complaint_complete_submit_ll;
    private EditText mAct_complaint_complete_et;
    private TextView mAct_complaint_complete_word_length;
    private AccurateHeightGridView mAct_complaint_complete_phone_and_vedio;
    private RelativeLayout mAct_complaint_complete_rl_submit;
    /**
     * 提交
     */
    private TextView mAct_complaint_complete_tv_submit;
    /**
     * Work order id from the launching intent; it is passed unchanged to both submit calls.
     */
    private String repairId;
    /**
     * 进入入口
     */
    private int enter;
    private String secondTypeName;
    private String taskTypeId;
    private String returnReason;
    private String secondTypeId;
    /**
     * Becomes true only after the second-level category query returns data; while true, submitting
     * requires a second type and the type row opens the picker.
     */
    private boolean secondType = false;
    private String taskTypeName;
    /**
     * Paths of picked files shown in the grid; the literal "000" entry marks the add tile and is
     * stripped before upload.
     */
    private List<String> stringList = new ArrayList<>();
    private static final int REQUEST_SELECT_IMAGES_CODE = 100;
    private ArrayList<String> mImagePaths;
    private ComplaintImgAndVedioAdapter complaintImgAndVedioAdapter;
    private OssUploadUtils ossUploadUtils;
    private OssService ossService;
    /**
     * Size cap that includes the "000" tile whenever it is in the list, so with the tile present
     * at most three real files fit.
     */
    private int maxCount = 4;
    /**
     * Built from stringList at submit time, so files.get(i) and stringList.get(i) refer to the
     * same path; its size is the upload count that triggers the final submit.
     */
    private List<File> files = new ArrayList<>();
    private EventBus mEventBus;
    /**
     * OSS object keys with a ".video" or ".image" suffix, sent as the JSON attachment array; it is
     * cleared at the start of each submit.
     */
    private List<String> mAllInspectorsImgUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_complete_submit_to);
        // Views must be bound first, because the listeners and initData write to them straight
        // away.
        bindViews();
        initListener();
        // initData starts the second-type request here, so secondType stays false until that reply
        // arrives.
        initData();
        initAdapter();
        initOss();
    }

    /**
     * The OSS service is created once here and used by every upload in reasonsForSubmission.
     */
    private void initOss() {
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(this);
    }

    private void initAdapter() {
        complaintImgAndVedioAdapter = new ComplaintImgAndVedioAdapter(this, stringList);
        mAct_complaint_complete_phone_and_vedio.setAdapter(complaintImgAndVedioAdapter);
        complaintImgAndVedioAdapter.setOnDeletePicListener(this);
        mAct_complaint_complete_phone_and_vedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "000" add tile opens the picker; tapping a real picture does nothing
                // here.
                if (TextUtils.equals(stringList.get(position), "000")) {
                    // Remaining slots are maxCount minus the list size, with the tile counted; for
                    // example, ["a.jpg","000"] gives 4 - 2 = 2 more picks.
                    int i = maxCount - stringList.size();
                    if (i > 0) {
                        //调用系统选择器
                        ImagePicker.getInstance().setTitle("图片或视频选择")//设置标题
                                .showCamera(true)//设置是否显示拍照按钮
                                .showImage(true)//设置是否展示图片
                                .showVideo(true)//设置是否展示视频
                                .setSingleType(true)//设置图片视频不能同时选择
                                .setMaxCount(maxCount - stringList.size()).setImageLoader(new GlideLoader())//设置最大数量和图片加载器
                                .start(ComplaintCompleteSubmitToActivity.this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                    } else {
                        ToastUtil.show("最多上传" + (maxCount - 1) + "张" + "图片");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            try {
                // "selectItems" is the extra the picker returns the chosen paths under.
                mImagePaths = data.getStringArrayListExtra("selectItems");
                //遍历图片路径,添加视频文件大小限制的判断
                for (String mImagePath : mImagePaths) {
                    //检测文件类型
                    boolean is_video = MediaFile.isVideoFileType(mImagePath);
                    if (is_video) {
                        String autoFileOrFilesSize = FileSizeUtil.getAutoFileOrFilesSize(mImagePath);
                        Log.e("TAG", "autoFileOrFilesSize-===" + autoFileOrFilesSize);
                        // Only sizes reported in MB are checked; e.g. "35.2MB" gives substring
                        // "35.2", which is over 30, so it is rejected.
                        if (autoFileOrFilesSize.contains("MB")) {
                            float videoSize = Float.parseFloat(autoFileOrFilesSize.substring(0, autoFileOrFilesSize.indexOf("M")));
                            if (videoSize > 30) {
                                ToastUtil.show(this, "不允许超过30M");
                                // A single oversized video drops the whole batch, since nothing is
                                // added to stringList before this return.
                                return;
                            }
                        }
                    }
                }
                // A size string that fails to parse jumps to the catch, so nothing from that batch
                // is added.
                stringList.addAll(mImagePaths);
                complaintImgAndVedioAdapter.setdata(stringList);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        // Every value here comes from the launching intent; enter defaults to 0 when it is
        // missing.
        enter = getIntent().getIntExtra("enter", 0);
        repairId = getIntent().getStringExtra("repairId");
        taskTypeId = getIntent().getStringExtra("taskTypeId");
        taskTypeName = getIntent().getStringExtra("taskTypeName");
        secondTypeId = getIntent().getStringExtra("secondTypeId");
        secondTypeName = getIntent().getStringExtra("secondTypeName");
        mAct_complaint_complete_et.setHint("请详细描述完成情况...");
        switch (enter) {
            case 1:
                mAct_complaint_complete_title_tv_name.setText("完成信息确认");
                break;
            default:
                mAct_complaint_complete_title_tv_name.setText("工单跟进");
                break;
        }
        // Without a second type name, only the first-level name is shown, avoiding a trailing
        // "-null".
        if (secondTypeName != null) {
            mAct_complaint_complete_tv_type_name.setText(taskTypeName + "-" + secondTypeName);
        } else {
            mAct_complaint_complete_tv_type_name.setText(taskTypeName);
        }
        //请求当前一级工单的二级分类
        DataInterface.getNewspagerReportTypeTwoList(this, taskTypeId);
    }

    private void initListener() {
        mAct_complaint_complete_back.setOnClickListener(this);
        mAct_complaint_complete_ll_right.setOnClickListener(this);
        mAct_complaint_complete_tv_submit.setOnClickListener(this);
        mAct_complaint_complete_order_type.setOnClickListener(this);
        //et的文本监听
        mAct_complaint_complete_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length, the same measure completeSubmit checks
                // against 300.
                if (s != null) {
                    int length = s.toString().trim().length();
                    mAct_complaint_complete_word_length.setText(length + "/300");
                } else {
                    mAct_complaint_complete_word_length.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void bindViews() {
        mAct_complaint_complete_title = (RelativeLayout) findViewById(R.id.act_complaint_complete_title);
        mAct_complaint_complete_back = (ImageView) findViewById(R.id.act_complaint_complete_back);
        mAct_complaint_complete_title_tv_name = (TextView) findViewById(R.id.act_complaint_complete_title_tv_name);
        mAct_complaint_complete_title_line = (View) findViewById(R.id.act_complaint_complete_title_line);
        mAct_complaint_complete_order_type = (RelativeLayout) findViewById(R.id.act_complaint_complete_order_type);
        mAct_complaint_complete_ll_right = (LinearLayout) findViewById(R.id.act_complaint_complete_ll_right);
        mAct_complaint_complete_tv_type_name = (TextView) findViewById(R.id.act_complaint_complete_tv_type_name);
        mAct_complaint_complete_submit_ll = (MyLinearLayout) findViewById(R.id.act_complaint_complete_submit_ll);
        mAct_complaint_complete_et = (EditText) findViewById(R.id.act_complaint_complete_et);
        mAct_complaint_complete_word_length = (TextView) findViewById(R.id.act_complaint_complete_word_length);
        mAct_complaint_complete_phone_and_vedio = (AccurateHeightGridView) findViewById(R.id.act_complaint_complete_phone_and_vedio);
        mAct_complaint_complete_rl_submit = (RelativeLayout) findViewById(R.id.act_complaint_complete_rl_submit);
        mAct_complaint_complete_tv_submit = (TextView) findViewById(R.id.act_complaint_complete_tv_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_complaint_complete_back:
                finish();
                break;
            case R.id.act_complaint_complete_order_type:
                // The type row does nothing when this order type has no second-level categories.
                if (secondType) {
                    Intent newspagerReportTypeTwoActivity = new Intent(this, NewspagerReportTypeTwoActivity.class);
                    // The picker reports its choice back through EventBus to onEventMainThread.
                    newspagerReportTypeTwoActivity.putExtra("typeId", String.valueOf(taskTypeId));
                    newspagerReportTypeTwoActivity.putExtra("typeName", taskTypeName);
                    startActivity(newspagerReportTypeTwoActivity);
                }
                break;
            case R.id.act_complaint_complete_tv_submit:
                //提交
                completeSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 完成工单提交
     */
    private void completeSubmit() {
        // The trimmed text is kept in returnReason so the upload callback can send it later.
        returnReason = mAct_complaint_complete_et.getText().toString().trim();
        if (secondType) {
            // "0" counts as not chosen, as do null and empty ids.
            if (secondTypeId == null || secondTypeId.isEmpty() || secondTypeId.equals("0")) {
                ToastUtil.show(this, "请选择二级工单类型");
                return;
            }
        }
        if (returnReason == null || returnReason.isEmpty()) {
            if (enter == 1) {
                ToastUtil.show("请填写描述详细");
            } else {
                ToastUtil.show("请填写工单跟进描述");
            }
            return;
        }
        if (returnReason.length() > 300) {
            ToastUtil.show("字数不能大于300个");
            return;
        }
        // Checks run in order: second type, then empty text, then length; the first failure shows
        // a toast and stops the submit.
        reasonsForSubmission();
    }

    /**
     * 提交数据
     */
    private void reasonsForSubmission() {
        if (stringList.size() > 0) {
            // The tile is removed before paths are turned into files, so "000" never becomes an
            // upload.
            stringList.remove("000");
            files.clear();
            mAllInspectorsImgUrl.clear();
            // Called before any upload starts, ahead of the per-file uploads whose success
            // callback reports mUploadCount.
            ossUploadUtils.ossStartUploadBatch(this);
            for (int i = 0; i < stringList.size(); i++) {
                files.add(new File(stringList.get(i)));
            }
            if (files.size() > 0) {
                LoadingUtil.showLoading(this, "提交数据中,请耐心等待...");
                for (int i = 0; i < files.size(); i++) {
                    // Type is read from stringList at the same index, which lines up with files.
                    boolean video = MediaFile.isVideoFileType(stringList.get(i));
                    if (video) {
                        // Videos are uploaded uncompressed under a random key; the key stored for
                        // submit gets a ".video" suffix that the upload key itself lacks.
                        String uuid = "midaojia/user/" + UUID.randomUUID();
                        Log.e("TAG", "视频-----" + uuid);
                        mAllInspectorsImgUrl.add(uuid + ".video");
                        ossUploadUtils.ossStartUploadImageView(uuid, files.get(i).getPath(), ComplaintCompleteSubmitToActivity.this);
                    } else {
                        //视频不压缩
                        Luban.with(this).
                                load(files.get(i)).//传入要压缩的图片
                                ignoreBy(100).
                                setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        //压缩成功后调用，返回压缩后的图片文件
                                        String uuid = "midaojia/user/" + UUID.randomUUID();
                                        mAllInspectorsImgUrl.add(uuid + ".image");
                                        Log.e("TAG", "压缩---" + uuid);
                                        ossUploadUtils.ossStartUploadImageView(uuid, file.getPath(), ComplaintCompleteSubmitToActivity.this);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        //当压缩过程出现问题时调用
                                        LoadingUtil.hideLoading();
                                        Toast.makeText(ComplaintCompleteSubmitToActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                                    }
                                }).launch();    //启动压缩
                    }
                }

            } else {
                // Nothing picked: the add tile comes back so a picture can still be added.
                stringList.add("000");
                complaintImgAndVedioAdapter.notifyDataSetChanged();
                ToastUtil.show(this, "请上传附件凭证");
            }
        } else {
            ToastUtil.show(this, "请上传附件凭证");
        }
    }

    /**
     * All replies from DataInterface come here and are dispatched by request code.
     */
    @Override
    public void onSuccess(String result, int requestCode) {
        switch (requestCode) {
            case DataInterface.request_getnewspager_report_type_two_mark:
                // 工单分类查询二级分类
                parseOrderOneTypeQuerySecond(result);
                break;
            // Completion and follow-up replies share one parser, because both close the screen in
            // the same way.
            case DataInterface.request_complaint_order_complete_submit_to_mark:
                parseComplaintOrderFollowUp(result);
                break;
            case DataInterface.request_complaint_order_follow_up_mark:
                parseComplaintOrderFollowUp(result);
                break;
            default:
                break;
        }

    }

    /**
     * 解析订单跟进
     *
     * @param result
     */
    private void parseComplaintOrderFollowUp(String result) {
        try {
            LoadingUtil.hideLoading();
            // Loading is hidden first, so a parse failure in the catch does not leave the spinner
            // showing.
            ComplaintOrderStartDealEntity singleBean = JsonParserUtil.getSingleBean(result, ComplaintOrderStartDealEntity.class);
            switch (singleBean.getCode()) {
                case 0:
                    // On code 0 the result entity is posted on EventBus for other subscribers,
                    // then the screen closes.
                    EventBus.getDefault().post(singleBean);
                    finish();

                    break;
                default:
                    // On any other code the screen still closes, and the server message is shown
                    // as a toast.
                    finish();
                    ToastUtil.show(this, singleBean.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工单分类查询二级分类
     *
     * @param result
     */
    private void parseOrderOneTypeQuerySecond(String result) {
        try {
            NewspagerReportTypeTwoEntity newspagerReportTypeTwoEntity = JsonParserUtil.getSingleBean(result, NewspagerReportTypeTwoEntity.class);
            // Data is read only when the code is 0; if parsing throws, secondType keeps its
            // previous value, false at first.
            if (newspagerReportTypeTwoEntity.getCode() == 0 && newspagerReportTypeTwoEntity.getData().size() > 0) {
                secondType = true;
            } else {
                secondType = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the second type picked in the other screen; both ids are replaced, so the submit
     * uses the picked type's ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewspagerReportTypeTwoEntity.DataBean dataBean) {
        String tasktypeName = dataBean.getTasktypeName();
        String name = dataBean.getName();
        mAct_complaint_complete_tv_type_name.setText(tasktypeName + "-" + name);
        secondTypeId = dataBean.getId() + "";
        taskTypeId = dataBean.getTasktypeId() + "";
    }

    @Override
    public void onCancelled(int requestCode) {
    }

    @Override
    public void onStart() {
        // The null check registers only once, even though onStart runs again after each return to
        // the screen.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        //解绑
        if (mEventBus != null) {
            // Unregistration happens only when registration happened, since mEventBus is set only
            // at that point.
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Request failures only hide loading; nothing is retried and the screen stays open.
        LoadingUtil.hideLoading();
    }

    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int mUploadCount) {
        // Both branches wait until mUploadCount equals files.size(), e.g. the third success for
        // three files, then send all keys; enter 2 picks the follow-up call and every other value
        // picks completion.
        if (enter == 2) {
            //工单跟进
            //全部上传完成后提交
            if (mUploadCount == files.size()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : mAllInspectorsImgUrl) {
                    jsonArray.put(s);
                }
                //文件上传成功 提交内容
                DataInterface.complaintOrderFollowUp(ComplaintCompleteSubmitToActivity.this, repairId, secondTypeId, returnReason, jsonArray);
            }
        } else {
            //全部上传完成后提交
            if (mUploadCount == files.size()) {
                JSONArray jsonArray = new JSONArray();
                for (String s : mAllInspectorsImgUrl) {
                    jsonArray.put(s);
                }
                //文件上传成功 提交内容
                DataInterface.complaintOrderCompleteSubmitTo(ComplaintCompleteSubmitToActivity.this, repairId, secondTypeId, returnReason, jsonArray);
            }
        }


    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // One failed upload hides loading, so the count never reaches files.size() and no submit
        // is sent.
        LoadingUtil.hideLoading();
        ToastUtil.show("上传失败请稍后再传");
    }

    /**
     * The delete callback removes the entry at the adapter position and hands the list back to the
     * adapter to redraw.
     */
    @Override
    public void deletePic(int position) {
        //删除图片回调
        stringList.remove(position);
        complaintImgAndVedioAdapter.setdata(stringList);
    }
}
