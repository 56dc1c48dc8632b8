/*
 * Shows the photos of one inspection point in a grid, lets the user take watermarked photos,
 * uploads new ones and deletes stored ones. The grid list mixes server photos (id set), local
 * shots (id null, imgAddress a file path) and one trailing "000" placeholder that opens the
 * camera. Saving compresses each local shot, uploads it to OSS under a random key, and when the
 * upload index reaches the queued count it sends all keys to the server in one request; success
 * reloads the list from the server. Server replies reach onSuccess and are routed by request tag.
 */
package com.obrevo.guest.rongketong.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.ViewPagerImageViewActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderRefreshEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.fragment.BaseFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.rongketong.MyInspectionDetailsActivity;
import com.obrevo.guest.rongketong.adapter.EnclosureAdapter;
import com.obrevo.guest.rongketong.entity.EnclosureEntity;
import com.obrevo.guest.rongketong.entity.PatrolObjectEntity;
import com.obrevo.guest.rongketong.photo.PhotoListener;
import com.obrevo.guest.rongketong.photo.WaterMask;
import com.obrevo.guest.rongketong.photo.WaterMaskHelper;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The fragment is its own listener for clicks, HTTP results, adapter delete requests, watermark
 * drawing, photo choice and OSS results, so the fields below are shared by all those callbacks.
 */
public class EnclosureFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack, EnclosureAdapter.OnDeletePicListener, WaterMask.WaterMaskListener, PhotoListener, OssUploadUtils.OSSUploadXCallBack {

    private View view;
    private AccurateHeightGridView mGvEnclosure;
    private TextView mTvSaveImg;
    private String mCommunityPointId;
    private String mPatrolPlanId;
    /**
     * Read from the host activity; the photo query, upload registration and delete request are all
     * sent for this id.
     */
    private String mId;
    private EnclosureAdapter enclosureAdapter;
    /**
     * Backs the adapter directly; after a load its last element is the "000" placeholder, and new
     * local shots go just before it.
     */
    private List<EnclosureEntity.DataBean> dataBeanList;
    /**
     * Set in deletePic before the dialog opens and read when the delete reply arrives, which
     * decides which row is removed.
     */
    private int deletePosition;

    private WaterMaskHelper waterMaskHelper;
    private LoginEntity loginInfo;
    private int maskLocation;

    private String picFileName;
    private OssService ossService;
    private OssUploadUtils ossUploadUtils;

    /**
     * Number of local shots queued by the current save, compared with the index the OSS success
     * callback receives.
     */
    private int totalImgUrl = 0;
    /**
     * OSS keys of this save's photos, sent together in one pointTakePhoto request.
     */
    private JSONArray imagUrlName = new JSONArray();
    private String mIsScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; greenrobot EventBus throws on register unless the
        // class has a @Subscribe method, which onEventMainThread supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_enclosure, container, false);
        initComponent();
        initListener();

        // Must run before any capture: it loads loginInfo, which onDraw reads for the watermark.
        initLayoutManager();

        // The host must be MyInspectionDetailsActivity or this cast throws ClassCastException; mId
        // is read before initData because the query needs it.
        mCommunityPointId = ((MyInspectionDetailsActivity) getActivity()).getCommunityPointId();
        mPatrolPlanId = ((MyInspectionDetailsActivity) getActivity()).getPatrolPlanId();
        mId = ((MyInspectionDetailsActivity) getActivity()).getmId();
        initData();

        initOss();
        return view;
    }

    /**
     * Sets ossUploadUtils during view creation, so it exists before the save button can call
     * saveImgView.
     */
    private void initOss() {
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(getActivity());
    }

    private void initListener() {
        mTvSaveImg.setOnClickListener(this);
    }

    private void initLayoutManager() {
        loginInfo = SharedPerferenceUtil.getLoginInfo(getActivity());
        dataBeanList = new ArrayList<>();
        enclosureAdapter = new EnclosureAdapter(getActivity(), dataBeanList);
        mGvEnclosure.setAdapter(enclosureAdapter);
        enclosureAdapter.setOnDeletePicListener(this);
        mGvEnclosure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "000" placeholder item without an id opens the camera
                if (dataBeanList.get(position).getId() == null && "000".equals(dataBeanList.get(position).getImgAddress())) {
                    waterMaskHelper.startCapture();
                } else {
                    // urlList leaves out the placeholder, and since the placeholder is last the
                    // positions still match: list [a, b, 000] with a click on b (position 1) gives
                    // urlList [a, b] and opens index 1.
                    urlList.clear();
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (!"000".equals(dataBeanList.get(i).getImgAddress()))
                            urlList.add(dataBeanList.get(i).getImgAddress());
                    }
                    Intent intent = new Intent(getActivity(), ViewPagerImageViewActivity.class);
                    intent.putExtra("urlString", urlList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        DataInterface.queryPointPhoto(this, mId);

    }

    private void initComponent() {
        mGvEnclosure = (AccurateHeightGridView) view.findViewById(R.id.frag_item_gv_enclosure);
        mTvSaveImg = (TextView) view.findViewById(R.id.frag_item_tv_save_picture);
        // The fragment is passed both as the watermark listener (onDraw) and as the photo listener
        // (onChoose).
        waterMaskHelper = new WaterMaskHelper(getActivity(), this, this);
        // 水印位置
        maskLocation = WaterMask.DefWaterMaskParam.Location.left_bottom;
         mIsScan = ((MyInspectionDetailsActivity) getActivity()).getIsScan();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_item_tv_save_picture:
                saveImgView();

                break;

            default:
                break;
        }
    }

    private void saveImgView() {
        totalImgUrl = 0;
        // Called once per save, before any upload of this save is queued.
        ossUploadUtils.ossStartUploadBatch(this);
        // The names of an earlier save were already registered; only this save's photos are sent.
        imagUrlName = new JSONArray();

        for (EnclosureEntity.DataBean bean : dataBeanList) {
            // Entries with an id are already on the server, so only local shots are compressed and
            // uploaded.
            if (bean.getId() == null && !"000".equals(bean.getImgAddress())) {
                // Counted in the loop as each shot is queued; two local shots give totalImgUrl 2.
                totalImgUrl++;
                File file = new File(bean.getImgAddress());
                Luban.with(getActivity())
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Each photo gets a new random key, added to imagUrlName and
                                // handed to the upload in the same callback, so the shared
                                // picFileName field is overwritten without harm.
                                picFileName = "rongketong/user/" + UUID.randomUUID();
                                imagUrlName.put(picFileName);
                                ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), EnclosureFragment.this);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // This photo is never uploaded, so the count never reaches the
                                // total: the save ends here.
                                Toast.makeText(getActivity(), "压缩失败", Toast.LENGTH_SHORT).show();
                                LoadingUtil.hideLoading();
                            }
                        }).launch();

            }
        }
        // The loading dialog is shown only when something was queued. parseTakePhoto and the
        // compression, upload and request error callbacks hide it.
        if (totalImgUrl == 0) {
            ToastUtil.show(getActivity(), "当前没有可上传的图片");
        } else {
            LoadingUtil.showLoading(getActivity(), "图片上传中...");
        }
    }

    @Override
    public void onSuccess(String result, int tag) {
        // Each DataInterface reply for this fragment arrives here and is routed by its request
        // tag.
        switch (tag) {
            case DataInterface.request_point_take_photo_mark:
                parseTakePhoto(result);
                break;

            case DataInterface.request_query_point_photo_mark:
                parsePointPhoto(result);

                break;

            case DataInterface.request_delete_point_photo_mark:
                parseDeletePointPhoto(result);

                break;


            default:
                break;
        }

    }

    private void parseTakePhoto(String result) {
        try {
            EnclosureEntity entity=   JsonParserUtil.getSingleBean(result, EnclosureEntity.class);
            if (entity.getCode() == 0) {
                // The reload replaces the uploaded local entries (id null) with server records
                // that carry ids, so a second save does not upload them again.
                initData();
                ToastUtil.show(getActivity(), "图片保存成功");
            }else{
                ToastUtil.show(getActivity(), "图片上传失败");
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseDeletePointPhoto(String result) {
        try {
            EnclosureEntity entity = JsonParserUtil.getSingleBean(result, EnclosureEntity.class);
            if (entity.getCode() == 0) {
                // Removes the row recorded in deletePosition, then posts an empty
                // PatrolObjectEntity to EventBus subscribers.
                dataBeanList.remove(deletePosition);
                enclosureAdapter.notifyDataSetChanged();
                PatrolObjectEntity itemEntity = new PatrolObjectEntity();
                EventBus.getDefault().post(itemEntity);
            } else {
                ToastUtil.show(getActivity(), entity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parsePointPhoto(String result) {
        try {
            EnclosureEntity entity = JsonParserUtil.getSingleBean(result, EnclosureEntity.class);
            if (entity.getCode() == 0) {
                // The list is rebuilt from the reply, which drops unsaved local shots, and the
                // placeholder is re-added last; with a non-zero code the list stays as it was.
                dataBeanList.clear();
                dataBeanList.addAll(entity.getData());
                EnclosureEntity.DataBean dataBean = new EnclosureEntity.DataBean();
                dataBean.setImgAddress("000");
                dataBeanList.add(dataBean);
                enclosureAdapter.notifyDataSetChanged();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllOrderRefreshEntity msg) {

    }

    /**
     * The lifecycle overrides from here to onDestroyView only call super.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onError(Throwable ex, int tag) {
        // Only a failed save request is reported and ends the loading dialog; failed query and
        // delete requests get no handling here.
        if (tag == DataInterface.request_point_take_photo_mark) {
            LoadingUtil.hideLoading();
            ToastUtil.show(getActivity(), "图片保存失败");
        }
    }


    @Override
    public void deletePic(int position) {
        // A non-null id marks a stored photo, which needs confirmation and a server request; a
        // local shot is just dropped from the list.
        if (dataBeanList.get(position).getId() != null) {
            deletePosition = position;
            tipsDialog(position);
        } else {
            dataBeanList.remove(position);
            enclosureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside, and its negative button leaves the list
     * unchanged.
     */
    private void tipsDialog(final int position) {
        new MaterialDialog.Builder(getActivity())
                .content("确定要删除这张照片吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The id goes out as a one-element JSON array with mId and the worker id;
                        // the row is removed only when the reply has code 0.
                        Integer id = dataBeanList.get(position).getId();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(id);
                        DataInterface.deletePointPhoto(EnclosureFragment.this, mId, String.valueOf(MyApplication.workerId), jsonArray);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

            }
        }).show();
    }

    private ArrayList<String> urlList = new ArrayList<>();

    @Override
    public void onChoose(ArrayList<String> files) {
        // Only the first returned path is used; an empty result changes nothing.
        if (files.size() > 0) {
            String imgUrl = files.get(0);
            EnclosureEntity.DataBean dataBean = new EnclosureEntity.DataBean();
            dataBean.setImgAddress(imgUrl);
            // Inserting at size-1 keeps the "000" placeholder last: [a, 000] becomes [a, new,
            // 000].
            dataBeanList.add(dataBeanList.size()-1, dataBean);
            enclosureAdapter.setPicDatas(dataBeanList);
        }


    }

    @Override
    public WaterMask.WaterMaskParam onDraw() {
        WaterMask.WaterMaskParam maskParam = new WaterMask.WaterMaskParam();
        // First watermark line is the master's name from loginInfo, second the timestamp, drawn at
        // maskLocation.
        maskParam.txt.add("师傅: " + loginInfo.getMaster().getName());
        // A new Date on each call stamps the time the photo is drawn, not the time the fragment
        // opened.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        maskParam.txt.add(sdf.format(date));
        maskParam.location = maskLocation;
        maskParam.itemCount = 30;
        return maskParam;
    }

    /**
     * OSS上传成功后回调
     */
    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int index) {

        // The server request is sent only when index equals totalImgUrl: with two photos, the call
        // with index 2 sends both keys already put into imagUrlName.
        if (totalImgUrl == index) {
            DataInterface.pointTakePhoto(this, mId, imagUrlName, String.valueOf(MyApplication.workerId));
        }
    }

    /**
     * OSS上传失败后回调
     */
    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // A failed upload hides the loading dialog; no server request is sent from here.
        ToastUtil.show(getActivity(), "图片上传失败");
        LoadingUtil.hideLoading();
    }

    /**
     * OSS上传取消的回调
     */
    @Override
    public void onCancelled(int index) {
    }

}
