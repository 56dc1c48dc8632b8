/*
 * Collects up to eight photos for a repair order, compresses them, uploads them to Alibaba Cloud
 * OSS and submits the resulting object keys with a remark. The "src" extra picks the mode. "1" is
 * the on-site check-in, with before-work photos sent through backHomeStartDeal. Any other value is
 * the completion form, with after-work photos sent through backHomeSubmit. mParlourRoomList backs
 * the grid and holds the picked photos plus one shared "add photo" tile, which the picker-result
 * and delete handlers put back or leave out to keep the count in range. On confirm, each photo
 * goes through Luban compression and then an OSS upload, and the submit request goes out once the
 * upload helper's count matches the queued photos.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePicker;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.RoomPicAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.BackHomeConfirmEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.RoomPicEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.GlideLoader;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//已回到家界面
public class BackHomeArrivedActivity extends BaseActivity implements OssUploadUtils.OSSUploadXCallBack, View.OnClickListener, HttpCenter.XCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_home_confirm);
        init();
    }

    /**
     * The order matters: initParams must run before initView, whose title and prompt depend on
     * mStrSrc; initChoiceRoomPic before initData, which seeds the list with the tile; and
     * initAdapter before initRecyclerView, which attaches that adapter.
     */
    private void init() {
        initParams();
        initView();
        initListener();
        initChoiceRoomPic();
        initData();
        initAdapter();
        initRecyclerView();
        initOss();
    }

    /**
     * Repair order id and mode flag from the launching intent; both are passed unchanged to the
     * submit requests, and mStrSrc equal to "1" selects check-in mode everywhere it is tested.
     */
    private String mStrRepairId;
    private String mStrSrc;

    private void initParams() {
        mStrRepairId = getIntent().getStringExtra("repairId");
        mStrSrc = getIntent().getStringExtra("src");
        LogUtil.e("backHomeArrived src:" + mStrSrc);
    }

    private List<RoomPicEntity> mParlourRoomList;
    private RoomPicAdapter mParlourRoomAdapter;
    private RecyclerView mRVParlourRoomList;
    private Button mBtnConfirm;
    private LinearLayout mLLBack;
    private EditText mETRemark;
    private TextView mTVTitle;
    private TextView mTVAlert;

    private void initView() {
        mRVParlourRoomList = findViewById(R.id.act_back_home_confirm_rl_rv_parlour_room);
        mBtnConfirm = findViewById(R.id.act_back_home_confirm_btn_confirm);
        mLLBack = findViewById(R.id.act_back_home_confirm_ll_back);
        mETRemark = findViewById(R.id.act_back_home_confirm_et_content);
        mTVTitle = findViewById(R.id.act_back_home_confirm_tv_title);
        mTVAlert = findViewById(R.id.act_back_home_confirm_tv_alert);

        mRVParlourRoomList.setNestedScrollingEnabled(false);

        // With src "1" the screen reads as an on-site check-in asking for photos taken before the
        // work; any other value, including a missing extra, gives the completion screen asking for
        // photos taken after it.
        mTVTitle.setText(mStrSrc != null && "1".equals(mStrSrc) ? "上门签到" : "完成信息");
        mTVAlert.setText(mStrSrc != null && "1".equals(mStrSrc) ? "请您上传处理前的照片（最多8张）" : "请您上传处理后的照片（最多8张）");
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
    }

    /**
     * The single "add photo" tile, reused for the list's whole life: it has no local path, so
     * confirmInfo never uploads it, and the handlers find it by identity through remove and
     * contains.
     */
    private RoomPicEntity mChoicePicEntity;

    private void initChoiceRoomPic() {
        mChoicePicEntity = new RoomPicEntity();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.select_pic);
        mChoicePicEntity.setHasDeletePic(false);
        mChoicePicEntity.setChoicePic(true);
        mChoicePicEntity.setBitmap(bitmap);
    }

    private void initData() {
        mParlourRoomList = new ArrayList<>();
        mParlourRoomList.add(mChoicePicEntity);
    }

    private void initAdapter() {
        mParlourRoomAdapter = new RoomPicAdapter(R.layout.item_back_home_pic_layout, mParlourRoomList);
        mParlourRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_back_home_pic_layout_iv_pic:
                        // Only the tile opens the picker. The limit of 9 counts the tile, so with
                        // the tile and three photos (size 4) the picker may return up to 9 - 4 = 5
                        // more, reaching eight photos.
                        if (mParlourRoomList.get(position).isChoicePic()) {
                            if ((MAX_PIC_SELECT_COUNT - mParlourRoomList.size()) > 0)
                                choicePic(MAX_PIC_SELECT_COUNT - mParlourRoomList.size(), ACTIVITY_REQUEST_SELECT_PARLOUR_ROOM_PHOTO);
                            else ToastUtil.show("最多可以选择8张图片");
                        }
                        break;
                    case R.id.item_back_home_pic_layout_rl_delete:
                        // After a delete the tile is put back if it was absent, which happens only
                        // when eight photos filled the grid; it is appended, so it stays last.
                        mParlourRoomList.remove(position);
                        if (!mParlourRoomList.contains(mChoicePicEntity))
                            mParlourRoomList.add(mChoicePicEntity);
                        mParlourRoomAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRVParlourRoomList.setLayoutManager(gridLayoutManager);
        mRVParlourRoomList.setAdapter(mParlourRoomAdapter);
    }

    private OssUploadUtils mOssUploadUtils;

    private void initOss() {
        // The shared helper is obtained and given this activity once, before any upload can start.
        mOssUploadUtils = OssUploadUtils.getOssUploadUtils();
        mOssUploadUtils.getOssService(this);
    }

    private void uploadFile(File file) {
        // ignoreBy(100) lets Luban leave small files as they are; compression runs asynchronously
        // and each file reports back through its own listener.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        com.valravel.updatelibrary.util.LogUtil.e("压缩开始：onStart");
                    }

                    @Override
                    public void onSuccess(File file) {

                        com.valravel.updatelibrary.util.LogUtil.e("压缩成功：onSuccess");
                        // Each compressed photo gets a random key under a fixed prefix; keys are
                        // appended in the order compression finishes, which may differ from grid
                        // order, and this array is what the submit request sends.
                        String objectKey = "midaojia/user/" + UUID.randomUUID();
                        mCompressList.put(objectKey);

                        mOssUploadUtils.ossStartUploadImageView(objectKey, file.getPath(), BackHomeArrivedActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure hides the dialog, while other photos of the same
                        // batch may still be compressing and uploading.
                        Toast.makeText(BackHomeArrivedActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
                        LoadingUtil.hideLoading();
                    }

                }).launch();    //启动压缩
    }

    /**
     * Request code that ties onActivityResult back to choicePic.
     */
    public static final int ACTIVITY_REQUEST_SELECT_PARLOUR_ROOM_PHOTO = 0x001;

    /**
     * Grid capacity including the add tile, so eight photos at most.
     */
    public static final int MAX_PIC_SELECT_COUNT = 9;

    private void choicePic(int maxCount, int requestCode) {
        try {
            ImagePicker.getInstance()
                    .setTitle("图片选择") //设置标题
                    .showCamera(true) //设置是否显示拍照按钮
                    .showImage(true) //设置是否展示图片
                    .showVideo(false) //设置是否展示视频
                    .setMaxCount(maxCount) //设置最大选择图片数目
                    .setImageLoader(new GlideLoader()) //设置自定义图片加载器
                    .start(BackHomeArrivedActivity.this, requestCode); //启动
        } catch (Exception e) {
            // A picker failure is only logged, leaving the grid unchanged.
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_SELECT_PARLOUR_ROOM_PHOTO) {
            try {
                if (data != null) {
                    List<String> selectItems = data.getStringArrayListExtra("selectItems");
                    // The tile is removed first so new photos land before it, then added back only
                    // while room remains: with eight photos the size is 8, and 9 - 8 = 1 is not
                    // greater than 1, so the tile stays out.
                    mParlourRoomList.remove(mChoicePicEntity);
                    for (String item : selectItems) {
                        RoomPicEntity entity = new RoomPicEntity();
                        // The 120x120 thumbnail is only for display; the full-size path kept in
                        // localUrl is what gets compressed and uploaded.
                        entity.setBitmap(ImageUtil.getImageThumbnail(item, 120, 120));
                        entity.setHasDeletePic(true);
                        entity.setLocalUrl(item);
                        mParlourRoomList.add(entity);
                    }
                    if (MAX_PIC_SELECT_COUNT - mParlourRoomList.size() > 1)
                        mParlourRoomList.add(mChoicePicEntity);
                    mParlourRoomAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A result that cannot be read is reported by a toast with the exception message.
                ToastUtil.show(e.getMessage());
            }
        }
    }

    /**
     * OSS object keys of the photos compressed in the current confirm attempt, sent as the photo
     * array of the submit request.
     */
    private JSONArray mCompressList;

    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int count) {
        // count comes from the upload helper; the request is sent only on the callback where it
        // equals the number of photos queued in confirmInfo.
        if (mNeedUploadList.size() == count) { //说明所有的图片都已经上传成功了
            LogUtil.e("上传成功！！！！");
            // Mode decides the endpoint; both calls send the worker id from MyApplication, the
            // repair id, the keys and the remark text as it reads at that moment.
            if (mStrSrc != null && "1".equals(mStrSrc))
                DataInterface.backHomeStartDeal(this, String.valueOf(MyApplication.workerId),
                        mStrRepairId, mCompressList, mETRemark.getText().toString(), 0);
            else
                DataInterface.backHomeSubmit(this, String.valueOf(MyApplication.workerId),
                        mStrRepairId, mCompressList, mETRemark.getText().toString(), 0);
        }
        LogUtil.e(result.getServerCallbackReturnBody());
    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // A failed upload shows an error and closes the dialog, and this path sends no submit
        // request.
        Toast.makeText(BackHomeArrivedActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
        LoadingUtil.hideLoading();
    }

    private void confirmInfo() {
        // The loading dialog stays up through compression and upload. The early return below and
        // the compression, upload and request error callbacks hide it.
        LoadingUtil.showLoading(this, "信息处理中，请稍后...");
        // Both lists are rebuilt on every press so photos and keys from an earlier failed attempt
        // are not carried over.
        mNeedUploadList = new ArrayList<>();
        mCompressList = new JSONArray();
        // Size 1 means only the tile is present, because the tile leaves the list only once eight
        // photos fill it; then nothing is uploaded.
        if (mParlourRoomList.size() > 1) {   //证明用户使用相册上传了图片
            for (int i = 0; i < mParlourRoomList.size(); i++)
                if (mParlourRoomList.get(i).getLocalUrl() != null) mNeedUploadList.add(mParlourRoomList.get(i));
        } else {
            ToastUtil.show(this, "至少上传一张图片");
            LoadingUtil.hideLoading();
            return;
        }

        // The helper is told a batch begins before the compressions that feed it are launched.
        mOssUploadUtils.ossStartUploadBatch(this);
        for (int i = 0; i < mNeedUploadList.size(); i++) {
            File file = new File(mNeedUploadList.get(i).getLocalUrl());
            uploadFile(file);
        }
    }

    private List<RoomPicEntity> mNeedUploadList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_back_home_confirm_ll_back:
                finish();
                break;
            case R.id.act_back_home_confirm_btn_confirm:
                confirmInfo();
                break;
        }
    }

    @Override
    public void onSuccess(final String result, int requestId) {
        switch (requestId) {
            case DataInterface.request_back_home_start_deal_mark:
                try {
                    // On code 0 the check-in event is posted for other screens; otherwise the
                    // server message is shown, and the activity closes either way once parsing
                    // succeeds.
                    BackHomeConfirmEntity entity = JsonParserUtil.getSingleBean(result, BackHomeConfirmEntity.class);
                    if (entity.getCode() == 0) EventBus.getDefault().post(new OwnerGrabSheetEntity());
                    else ToastUtil.show(entity.getMessage());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_back_home_submit_mark:
                try {
                    BackHomeConfirmEntity entity = JsonParserUtil.getSingleBean(result, BackHomeConfirmEntity.class);
                    // Same handling for the completion request, with its own event type.
                    if (entity.getCode() == 0) EventBus.getDefault().post(new CommitEntity());
                    else ToastUtil.show(entity.getMessage());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        // A network failure of either submit request hides the dialog and keeps the screen and its
        // photos, so the user can confirm again.
        LoadingUtil.hideLoading();
        Toast.makeText(BackHomeArrivedActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(int requestId) {
    }
}
