/*
 * Screen where a worker sends a work order back: the user types a reason and picks photos, and
 * submitting checks the input, compresses each photo with Luban, uploads each result to Alibaba
 * Cloud OSS under a random key, and sends the order id, worker id, reason and collected keys
 * through DataInterface once the upload callback's count matches the photo list size. urlList is
 * shared with ChoicePicAdapter and holds picked file paths plus a "000" entry that the grid treats
 * as the add tile. The picker result, the delete callback and submission all edit urlList in
 * place. A reply with code 0 posts an EventBus event and closes the screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lcw.library.imagepicker.ImagePicker;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ChoicePicAdapter;
import com.obrevo.guest.entity.CloseWorkListEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptTwoEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptZeroEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.MyLinearLayout;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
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
 * Listens to four sources: HTTP results (onSuccess, onError, onCancelled), view clicks, photo
 * deletion from the grid, and per-image OSS upload results.
 */
public class WorkerOrderbackspaceReasonActivity extends BaseActivity implements HttpCenter.XCallBack, View.OnClickListener, ChoicePicAdapter.OnDeletePicListener, OssUploadUtils.OSSUploadXCallBack {

    private EventBus mEventBus;
    private MyLinearLayout mMll_worker_order_backspace_reason;
    private EditText mEt_worker_order_backspace_reason;
    private AccurateHeightGridView mAhgv_worker_order_backspace_reason;
    private Button mBtn_worker_order_backspace_reason;
    private LinearLayout mLl_worker_order_backspace_reason_back;

    /**
     * 图片选择 request code
     */
    private static final int RESULT_UPLOAD_IMAGE_CHOICE_PHOTO = 0x2;
    private ChoicePicAdapter choicePicAdapter;
    /**
     * This same list object is handed to ChoicePicAdapter, so every edit here changes what the
     * grid shows once setPicDatas is called.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Counts the "000" tile as one slot, which is why the limit toast reports maxCount - 1 photos.
     */
    private int maxCount = 4;
    /**
     * Rebuilt from urlList on every submission.
     */
    private List<File> files = new ArrayList<>();
    private OssUploadUtils ossUploadUtils;//阿里云OSS工具类
    private OssService ossService;
    /**
     * Overwritten by each compression callback; the key that is actually uploaded is the one added
     * to mAllInspectorsImgUrl in that same callback.
     */
    private String picFileName;
    /**
     * Keys are added in the order the compressions finish, which can differ from the order the
     * photos were picked.
     */
    private List<String> mAllInspectorsImgUrl = new ArrayList<>();//所有图片上传到阿里云所用的UUID
    private String orderId;//工单Id
    /**
     * Kept in a field because the request that uses it is sent later, from the upload callback.
     */
    private String returnReason;//回退原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_orderbackspace_reason);
        mEventBus = EventBus.getDefault();
        // Paired with the unregister in onDestroy.
        mEventBus.register(this);
        // Must run before initListener and initData, which use the bound views.
        bindViews();
        initIntentData();
        initListener();
        initOss();
        initData();
    }

    private void initIntentData() {
        // Null if the caller did not put an "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
    }
    /**
     * 初始化阿里云OSS
     */
    private void initOss() {
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(this);
    }

    private void initListener() {
        mLl_worker_order_backspace_reason_back.setOnClickListener(this);
        mBtn_worker_order_backspace_reason.setOnClickListener(this);
    }


    private void initData() {
        choicePicAdapter = new ChoicePicAdapter(this, urlList);
        mAhgv_worker_order_backspace_reason.setAdapter(choicePicAdapter);
        choicePicAdapter.setOnDeletePicListener(this);

        //网格布局item点击事件
        mAhgv_worker_order_backspace_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //当点击的是添加按钮时，进行拍照选择照片
                if (TextUtils.equals(urlList.get(position), "000")) {

                    // For example, with a size of 2 (one photo plus "000"), the picker may return
                    // 2 more photos; at size 4 the toast is shown instead.
                    int selectCount = maxCount - urlList.size();
                    if (selectCount > 0) {
                        //拍照选择照片
                        choiceHeadPic(selectCount);
                    } else {
                        ToastUtil.show("\u6700\u591a\u4e0a\u4f20" + (maxCount - 1) + "\u5f20\u56fe\u7247");
                    }
                    return;
                }
            }
        });
    }

    /**
     * 拍照选择图片，可以从相机选择拍照，也可以从本地图库中进行选择
     *
     * @param count 该参数是还可以继续选择的照片数量
     */
    private void choiceHeadPic(int count) {
        try {
            // The picked paths come back in onActivityResult under
            // RESULT_UPLOAD_IMAGE_CHOICE_PHOTO.
            ImagePicker
                    .getInstance()
                    .setTitle("\u56fe\u7247\u9009\u62e9")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setMaxCount(count)//设置最大选择图片数目
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .start(this, RESULT_UPLOAD_IMAGE_CHOICE_PHOTO);//Intent调用的requestCode
        } catch (Exception e) {
            // A failure to open the picker is only logged, and the user sees nothing.
            LogUtil.e(e.getMessage());
        }
    }

    private void bindViews() {
        mLl_worker_order_backspace_reason_back = findViewById(R.id.ll_worker_order_backspace_reason_back);
        mMll_worker_order_backspace_reason = findViewById(R.id.mll_worker_order_backspace_reason);
        mEt_worker_order_backspace_reason = findViewById(R.id.et_worker_order_backspace_reason);
        mAhgv_worker_order_backspace_reason = findViewById(R.id.ahgv_worker_order_backspace_reason);
        mBtn_worker_order_backspace_reason = findViewById(R.id.btn_worker_order_backspace_reason);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_worker_order_backspace_reason_back:
                finish();
                break;
            case R.id.btn_worker_order_backspace_reason://确定回退
                returnWorkList();
                break;
            default://未处理点击事件
                break;
        }
    }

    /**
     * 回退工单
     * <p>
     * 回退工单请求
     */
    private void returnWorkList() {
        // trim() makes a reason of only spaces count as empty.
        returnReason = mEt_worker_order_backspace_reason.getText().toString().trim();//回退原因
        if (returnReason == null || returnReason.equals("")) {
            ToastUtil.show("\u8bf7\u586b\u5199\u56de\u9000\u539f\u56e0");
            return;
        }
        // The 300-character limit applies to the trimmed text.
        if (returnReason.length() > 300) {
            ToastUtil.show("\u5b57\u6570\u4e0d\u80fd\u5927\u4e8e300\u4e2a");
            return;
        }

        // A list holding only the "000" tile means no photo was chosen.
        if (urlList.contains("000") && urlList.size() == 1) {

            ToastUtil.show("\u8bf7\u9009\u62e9\u56fe\u7247");
            return;
        }
        reasonsForSubmission();

    }

    private void reasonsForSubmission() {
        if (urlList.size() > 0) {//如果有图片，则去掉加号图片
            // remove(Object) drops the "000" string, so urlList then holds only photo paths and
            // its size is the number of uploads expected in onOSSUploadXCallBackSuccess.
            urlList.remove("000");
            files.clear();
            mAllInspectorsImgUrl.clear();
            // Called once, before any image upload is started for this submission.
            ossUploadUtils.ossStartUploadBatch(this);
            for (int i = 0; i < urlList.size(); i++) {//收集待压缩的图片文件
                files.add(new File(urlList.get(i)));
            }

            if (files.size() > 0) {//压缩图片

                for (File file : files) {
                    // Each file is compressed asynchronously; ignoreBy(100) sets the size in KB
                    // below which Luban skips compression.
                    Luban.with(this)
                            .load(file)
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Prefix plus a random UUID gives each uploaded image its own
                                    // object key.
                                    picFileName = "midaojia/user/" + UUID.randomUUID();
                                    /*
                                    将每张图片上传到阿里云所用的UUID生成好，然后添加到集合中，图片上传成功后，UUID传给接口*/
                                    mAllInspectorsImgUrl.add(picFileName);
                                    ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), WorkerOrderbackspaceReasonActivity.this);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only shows a toast; no upload is started for the file that
                                    // failed.
                                    Toast.makeText(WorkerOrderbackspaceReasonActivity.this, "\u538b\u7f29\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();
                }
            }
        } else {
            ToastUtil.show("\u8bf7\u9009\u62e9\u56fe\u7247");
        }
    }

    @Override
    public void deletePic(int position) {
        //删除对应图片
        urlList.remove(position);
        choicePicAdapter.setPicDatas(urlList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_UPLOAD_IMAGE_CHOICE_PHOTO) {//图片选择
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                try {
                    // The picker returns the selected file paths under the "selectItems" extra.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selectItems");
                    if (stringArrayListExtra.size() > 0) {
                        for (String picture : stringArrayListExtra) {
                            // New paths are appended after the existing entries, and the adapter
                            // is then given the updated list.
                            urlList.add(picture);
                        }
                        choicePicAdapter.setPicDatas(urlList);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the result is printed and shown to the user as a
                    // toast.
                    ToastUtil.show(e.getMessage());
                }
            }
        }
    }
    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int count) {
        // Sends the request only when the count passed in equals the number of photo paths; for
        // example, with 3 photos the request goes out on the callback whose count is 3.
        if (urlList.size() == count) {
            SharedPerferenceUtil.getLoginEntityByString(this);
            // The worker id comes from a static field on AcceptanceOfWorkActivity.
            int workerId = AcceptanceOfWorkActivity.workerId;//师傅Id
            //所有图片上传到阿里云成功之后，传给后台
            JSONArray jsonArray = new JSONArray();
            for (String s : mAllInspectorsImgUrl) {
                jsonArray.put(s);
            }
            // Carries every key from mAllInspectorsImgUrl as a JSON array.
            DataInterface.backSpaceWorkList(this, orderId, "" + workerId, returnReason, jsonArray);

        }
    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // On an upload error only a toast is shown, and the back-space request is not sent.
        Toast.makeText(this, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onSuccess(String result, int key) {
        switch (key) {
            // Only key 0x3f is handled; results for other keys are ignored.
            case 0x3f:
                WorkListreturnSuccess(result);
                break;
        }
    }
    /*回退请求结果处理　*/
    private void WorkListreturnSuccess(String result) {
        try {
            CloseWorkListEntity closeWorkListEntity = JsonParserUtil.getSingleBean(result, CloseWorkListEntity.class);
            // Code 0 posts StaffWorkListAcceptTwoEntity to EventBus subscribers and closes the
            // screen.
            if (closeWorkListEntity.getCode() == 0) {
                EventBus.getDefault().post(new StaffWorkListAcceptTwoEntity());
                finish();
            } else {
                // For any other code, the server's data string is shown as the message.
                ToastUtil.show(closeWorkListEntity.getData());
            }
        } catch (Exception e) {
            // A reply that cannot be parsed is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StaffWorkListAcceptZeroEntity entity) {

    }

    @Override
    public void onCancelled(int key) {

    }

    @Override
    public void onError(Throwable ex, int key) {
        // Every HTTP error shows the same toast, whatever the key.
        ToastUtil.show("\u56de\u9000\u5931\u8d25");
    }
}
