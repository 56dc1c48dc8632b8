/*
 * Shows the unfinished inspection points of one patrol task in a paged list and drives the work on
 * each point: QR scan, watermarked photo, failed-item report and completion. Every server call
 * goes through DataInterface with this fragment as the callback, and onSuccess routes each reply
 * by its request mark to a parser, most of which end by reloading page 1 through refreshData.
 * mDataList is the list the adapter shows, while mCopyDataList keeps the unfiltered points so that
 * emptying the search box can restore them. needRefresh counts pending page-1 reloads so that,
 * outside search mode, their replies replace the lists instead of appending. The photo path runs
 * capture, watermark, Luban compression, OSS upload and then the server call, passing the point id
 * and the file key from step to step through fields.
 */
package com.obrevo.guest.rongketong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.EmployeeReportActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.dialog.LCPermissionUtils;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.fragment.BaseFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.rongketong.MyInspectionDetailsActivity;
import com.obrevo.guest.rongketong.MyInspectionItemActivity;
import com.obrevo.guest.rongketong.adapter.NotFinishedPointAdapter;
import com.obrevo.guest.rongketong.entity.NotFinishedPointEntity;
import com.obrevo.guest.rongketong.entity.NotQualifiedObjectIdEntity;
import com.obrevo.guest.rongketong.photo.PhotoListener;
import com.obrevo.guest.rongketong.photo.WaterMask;
import com.obrevo.guest.rongketong.photo.WaterMaskHelper;
import com.obrevo.guest.utils.ClearEditText;
import com.obrevo.guest.utils.CommonDialog;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.OssUploadUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.Serializable;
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

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;

/**
 * 未完成点位
 */

public class NotFinishedPointFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack, WaterMask.WaterMaskListener, PhotoListener, OssUploadUtils.OSSUploadXCallBack {

    private View view;
    private RecyclerView mActRcvNotFinished;
    private LoadingLayout mLoadingLayout;
    private int page = 1; //请求点位列表页数
    private String mInspectionId;//巡检任务Id
    private String mPointName;//点位名称
    /**
     * Backing list given to the adapter when it is built. It is cleared and refilled in place
     * rather than reassigned, because the adapter holds this same reference. It holds either the
     * full list or the search results.
     */
    private List<NotFinishedPointEntity.DataBean> mDataList = new ArrayList<>();
    private List<NotFinishedPointEntity.DataBean> mCopyDataList = new ArrayList<>();//存储全部适配器需要的数据
    private List<NotFinishedPointEntity.DataBean> mShearchList = new ArrayList<>();
    private NotFinishedPointAdapter notFinishedPointAdapter;
    private int needRefresh; // page-1 reloads still to be answered (a scan, photo or completion can overlap the onResume reload)
    private TextView mTvSeach;
    private ClearEditText mFilterEdit;
    /**
     * Page number for search requests. It is reset to 1 only when the search box is emptied, so a
     * new search made without clearing the box continues from the last search page.
     */
    private int seachPage = 1;
    /**
     * True from a search button press until the box is emptied. While it is set, list replies take
     * the search branch of parsePatrolPlanPoint and load-more pages through the search.
     */
    private boolean searchRefresh;
    /**
     * Static, so the 3-second reload window in isFastDoubleClick is shared by every instance of
     * this fragment.
     */
    private static long lastClickTime;
    /**
     * Row index of the point being scanned. It is read again when the scan reply arrives, to name
     * that point in the success dialog.
     */
    private int currentPosition = -1;
    /**
     * Point id sent with the scanned code. It is set on the QR tap, before the camera opens,
     * because the scan result comes back in onActivityResult without any row information.
     */
    private String patrolPlanPointId;
    /**
     * Point id sent with an uploaded photo. It is kept in a field because the upload callback that
     * uses it fires only after compression and the OSS upload finish.
     */
    private String patrolPlanPointIdPhoto;
    private LoginEntity loginInfo;
    private String communityPointId;//小区点位Id(巡检任务里面的)
    private String pointName;//点位名称(巡检任务里面的)
    private String mId;//巡检任务里面点位的ID
    private View headView;
    private OssService ossService;
    private static int RESULT_UPLOAD_IMAGE_CHOICE_PHOTO = 0x2712;
    /**
     * OSS object key of the photo being uploaded. It is set after compression and sent to the
     * server once the upload reports success.
     */
    private String picFileName;
    private OssUploadUtils ossUploadUtils;//Oss阿里云服务
    private WaterMaskHelper waterMaskHelper;
    private int maskLocation;


    private static final int REQUEST_CODE = 1009;

    /**
     * Registering here and unregistering in onDestroy ties EventBus delivery to onEventMainThread
     * to the fragment's whole lifetime, not only to the life of its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 注册eventbus
         */
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = init(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * The order of steps matters. Views must be found before the adapter is attached to the
     * RecyclerView, and the adapter must exist before the text watcher can notify it. The task id
     * must be read from the host before initData sends the first query.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_not_finished, container, false);
        //初始化控件
        initComponent();
        //设置RecyclerView样式
        initLayoutManager();
        //监听事件
        initListener();

        // The host activity must be MyInspectionItemActivity; any other host makes this cast
        // throw.
        mInspectionId = ((MyInspectionItemActivity) getActivity()).getInspectionId();
        mPointName = ((MyInspectionItemActivity) getActivity()).getPointName();
        //请求数据
        initData();
        //初始化阿里OSS服务
        initOss();
        return view;
    }

    private void initListener() {
        mTvSeach.setOnClickListener(this);
        // Only the empty-text case acts, because typing does not search; searching happens on the
        // search button. Clearing the box ends search mode and puts the full list back from
        // mCopyDataList.
        mFilterEdit.addTextChangedListener(new TextWatcher() {
            //文本改变之前执行
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本改变的时候执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text_content = s.toString();
                int text_length = text_content.length();
                if (s.length() == 0) {//文本为空
                    searchRefresh = false;
                    mDataList.clear();
                    // Resetting seachPage here means the next search starts again from page 1.
                    seachPage = 1;
                    mDataList.addAll(mCopyDataList);
                    notFinishedPointAdapter.notifyDataSetChanged();


                }
            }

            //文本改变之后执行
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Gets the shared upload helper and its OSS client. The compression callback in onChoose
     * uploads through ossUploadUtils, so this must run before any photo is taken.
     */
    private void initOss() {
        ossUploadUtils = OssUploadUtils.getOssUploadUtils();
        ossService = ossUploadUtils.getOssService(getActivity());
    }

    /**
     * Builds the adapter over mDataList and wires up paging and row taps. BaseQuickAdapter calls
     * onLoadMoreRequested when the end of the list is reached.
     */
    private void initLayoutManager() {
        //设置RecyclerView样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mActRcvNotFinished.setLayoutManager(layoutManager);
        //适配器
        notFinishedPointAdapter = new NotFinishedPointAdapter(R.layout.my_inspection_plan_details, mDataList);
        //设置加载更多样式
        notFinishedPointAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置适配器数据为空的时候的显示内容
        notFinishedPointAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，还没有任务哦～"));
        //设置RecyclerView适配器
        mActRcvNotFinished.setAdapter(notFinishedPointAdapter);
        //加载更多刷新
        notFinishedPointAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after a first search seachPage is 2, so the next load-more asks for
                // page 3 with the same text.
                if (searchRefresh) {
                    // Search paging advances seachPage and uses the current box text, trimmed.
                    String seachContent = mFilterEdit.getText().toString().trim();
                    DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, ++seachPage, 1, mInspectionId, seachContent);
                } else {
                    // Non-search paging. page is incremented first, so starting from 1 the first
                    // load-more requests page 2; refreshData sets it back to 1.
                    ++page;
                    DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, page, 1, mInspectionId, "");
                }
            }
        });

        // Taps are dispatched by the id of the child view that was tapped. A tap on any other
        // child opens the detail screen for that point.
        notFinishedPointAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                switch (view.getId()) {
                    case R.id.act_my_inspection_details_iv_photograph://拍照
                        choiceHeadPic(position);
                        break;
                    case R.id.act_my_inspection_details_iv_qrcode://二维码
                        // The point id and the row are stored before the camera permission is
                        // requested, because the scan result returns later through
                        // onActivityResult.
                        patrolPlanPointId = String.valueOf(mDataList.get(position).getId());
                        currentPosition = position;
                        //打开扫描界面扫描条形码或二维码
                        getQRCodePermission();
                        break;
                    case R.id.act_my_inspection_details_tv_report://不合格上报
                        //跳转上报
                        unqualifiedReport(position);
                        break;
                    case R.id.act_my_inspection_details_tv_complete://点位完成
                        submitPointComplete(position);
                        break;
                    default:

                        // Every extra is sent as a string; numeric fields are converted with
                        // String.valueOf.
                        Intent mIntent = new Intent(getActivity(), MyInspectionDetailsActivity.class);
                        mIntent.putExtra("patrolPlanId", String.valueOf(mDataList.get(position).getPatrolPlanId()));
                        mIntent.putExtra("communityPointId", String.valueOf(mDataList.get(position).getCommunityPointId()));
                        mIntent.putExtra("id", String.valueOf(mDataList.get(position).getId()));
                        mIntent.putExtra("isScan", String.valueOf(mDataList.get(position).getIsScan()));
                        mIntent.putExtra("pointName", mDataList.get(position).getPointName());
                        startActivity(mIntent);
                        break;
                }

            }
        });


    }

    /**
     * 不合格上报
     */
    private void unqualifiedReport(int position) {
        //是否扫描
        if (mDataList.get(position).getIsScan() == 1) {
            ToastUtil.show(getActivity(), "请您先扫描二维码");
            return;
        }
        //是否拍照
        if (mDataList.get(position).getIsPicture() == 1) {
            ToastUtil.show(getActivity(), "请您先拍照");
            return;
        }

        // Both checks have passed at this point; an isScan or isPicture flag of 1 stops the report
        // with a toast. The ids are kept in fields because parseQueryNotQualifiedObjectId, which
        // handles the reply, needs communityPointId and pointName to fill the report screen.
        NotFinishedPointEntity.DataBean dataBean = mDataList.get(position);
        //获取巡查任务Id
        String patrolId = String.valueOf(dataBean.getPatrolPlanId());
        communityPointId = String.valueOf(dataBean.getCommunityPointId());
        pointName = dataBean.getPointName();
        mId = String.valueOf(dataBean.getId());
        DataInterface.queryNotQualifiedObjectId(NotFinishedPointFragment.this, patrolId, mId, communityPointId, String.valueOf(MyApplication.workerId));
    }

    /**
     * Completion is refused with a toast while the point still needs a scan or a photo (flag 1),
     * or when it is marked unqualified (isQualified 0) and isRepair is 1.
     */
    private void submitPointComplete(int position) {
        NotFinishedPointEntity.DataBean dataBean = mDataList.get(position);
        if (dataBean.getIsScan() == 1) {
            ToastUtil.show(getActivity(), "请扫描二维码");
            return;
        }
        if (dataBean.getIsPicture() == 1) {
            ToastUtil.show(getActivity(), "请拍照登记");
            return;
        }
        // isQualified is an Integer and may be null. Checking for null first avoids an unboxing
        // exception, so a null value never blocks completion.
        Integer isQualified = dataBean.getIsQualified();
        if (isQualified != null && isQualified == 0 && dataBean.getIsRepair() == 1) {
            ToastUtil.show(getActivity(), "您还有不合格项");
            return;
        }
        String id = String.valueOf(dataBean.getId());
        String patrolPlanId = String.valueOf(dataBean.getPatrolPlanId());//巡查任务ID
        DataInterface.pointComplete(NotFinishedPointFragment.this, id, String.valueOf(MyApplication.workerId), patrolPlanId);
        // The loading overlay is hidden in parseSubmitPointComplete when the reply arrives, or in
        // onError.
        LoadingUtil.showLoading(getActivity(), "正在提交数据...");
    }

    /**
     * 动态获取二维码权限
     */
    private void getQRCodePermission() {
        // The permission helper gets request code 0. When permission is granted, the scanner
        // starts with request code 1010, which onActivityResult matches. A denial only shows a
        // toast.
        LCPermissionUtils.requestPermissions(getActivity(), 0, new String[]{"android.permission.CAMERA"}, new LCPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 1010);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                ToastUtil.show(getActivity(), "拒绝使用摄像头,此功能不可能使用");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 接收到返回的结果处理
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code is handled. A cancelled scan or a result without data
        // sends nothing to the server.
        switch (requestCode) {
            case 1010:
                // 1010 matches the request code passed to startActivityForResult for
                // CaptureActivity, and the scanned text is read from the "result" extra.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String stringExtra = data.getStringExtra("result");
                        //调用扫码接口
                        DataInterface.pointScanQRcode(NotFinishedPointFragment.this, patrolPlanPointId, stringExtra, String.valueOf(MyApplication.workerId));
                    }
                }

                break;


        }


    }

    /**
     * Shows a server message in a dialog with one button. Any exception while building or showing
     * the dialog is printed and swallowed, so callers never see it.
     */
    private void showDialogInfo(String message) {
        try {
            new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content(message)
                    .contentColor(Color.parseColor("#333333"))
                    .iconRes(R.mipmap.alert)
                    .maxIconSize(70)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                            dialog.dismiss();

                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 点位拍照
     */
    private void choiceHeadPic(int position) {
        // A photo needs the scan to be done first (isScan 1 blocks it). The point id is stored
        // before capture because it is used only when the upload callback fires.
        if (mDataList.get(position).getIsScan() == 1) {
            ToastUtil.show(getActivity(), "请您先扫描二维码");
            return;
        }
        patrolPlanPointIdPhoto = String.valueOf(mDataList.get(position).getId());
        //拍照
        waterMaskHelper.startCapture();

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // loginInfo must be loaded before any capture, since onDraw reads the master's name from
        // it for the watermark.
        loginInfo = SharedPerferenceUtil.getLoginInfo(getActivity());

        // The reload handler requests the current page without resetting it or raising
        // needRefresh. Its reply therefore goes through the append branch of parsePatrolPlanPoint.
        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page).setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadingLayout.setStatus(4);
                DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, page, 1, mInspectionId, "");
            }
        });

        // Counting this first load as a pending reload makes its reply replace both lists instead
        // of appending to them.
        needRefresh++;
        DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, page, 1, mInspectionId, "");
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        mActRcvNotFinished = (RecyclerView) view.findViewById(R.id.frag_notfinished_rcv);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.frag_notfinished_ll_loading);
        mTvSeach = (TextView) view.findViewById(R.id.frag_no_finished_tv_seach);
        mFilterEdit = (ClearEditText) view.findViewById(R.id.frag_no_finished_filter_edit);

        // The helper gets this fragment both as the watermark source (onDraw) and as the photo
        // listener (onChoose).
        waterMaskHelper = new WaterMaskHelper(getActivity(), this, this);
        maskLocation = WaterMask.DefWaterMaskParam.Location.left_bottom;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_no_finished_tv_seach:
                String trim = mFilterEdit.getText().toString().trim();
                if (trim == null || "".equals(trim)) {
                    ToastUtil.show(getActivity(), "请输入内容");
                    return;
                }
                // Search mode is set and the shown list is cleared before the request, so search
                // results are appended to an empty list while mCopyDataList keeps the full list.
                searchRefresh = true;
                mDataList.clear();
                LoadingUtil.showLoading(getActivity(), "搜索中...");
                DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, seachPage, 1, mInspectionId, trim);
                // On the first search, both page 1 and page 2 are requested and seachPage is left
                // at 2, so load-more continues from page 3.
                if (seachPage == 1) {
                    DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, ++seachPage, 1, mInspectionId, trim);
                }
                break;


        }

    }

    /**
     * Each reply is routed by the request mark DataInterface was given. Scan replies and photo
     * replies share parseScanQRCode, with type 1 for a scan and type 2 for a photo.
     */
    @Override
    public void onSuccess(String json, int what) {
        switch (what) {
            case DataInterface.request_query_patrol_plan_point_mark://查询当前巡查任务下的所有点位
                parsePatrolPlanPoint(json);
                break;
            case DataInterface.request_point_scan_qrcode_mark://扫描二维码拿取数据
                parseScanQRCode(json, 1);
                break;
            case DataInterface.request_point_take_photo_mark://拍照上传图片
                parseScanQRCode(json, 2);
                break;
            case DataInterface.request_point_complete_mark://点位完成
                parseSubmitPointComplete(json);
                break;
            case DataInterface.request_query_not_qualified_object_id_mark://查询巡查点位下不合格对象ID
                //处理不合格上报
                parseQueryNotQualifiedObjectId(json);

                break;
        }


    }

    /**
     * A code of 0 is taken as success. Each returned object id becomes a bean with only the id and
     * the task id set, and the list goes to EmployeeReportActivity as an extra. Any other code
     * shows the server message. An exception, such as one from a null data list, is printed and
     * nothing opens.
     */
    private void parseQueryNotQualifiedObjectId(String json) {
        try {
            NotQualifiedObjectIdEntity entity = JsonParserUtil.getSingleBean(json, NotQualifiedObjectIdEntity.class);
            if (entity.getCode() == 0) {

                List<Integer> data = entity.getData();

                List<InspectionPlanObjectStandardBean> PointObjectList = new ArrayList();
                for (Integer in : data) {

                    InspectionPlanObjectStandardBean mInspectionPlanObjectStandardBean = new InspectionPlanObjectStandardBean();
                    mInspectionPlanObjectStandardBean.setObjName("");
                    mInspectionPlanObjectStandardBean.setObjId(String.valueOf(in));
                    mInspectionPlanObjectStandardBean.setCheckStandard("");
                    mInspectionPlanObjectStandardBean.setTaskId(mInspectionId);

                    PointObjectList.add(mInspectionPlanObjectStandardBean);

                }

                //跳转到不合格上报页面去添加图片


                Intent mIntent = new Intent(getActivity(), EmployeeReportActivity.class);
                mIntent.putExtra("isPlan", true);
                // communityPointId and pointName come from the fields set in unqualifiedReport
                // just before the query was sent.
                mIntent.putExtra("PointID", communityPointId);
                mIntent.putExtra("PointName", pointName);
                mIntent.putExtra("planFile", "");
                mIntent.putExtra("PointObjectList", (Serializable) PointObjectList);
                startActivity(mIntent);


            } else {
                showDialogInfo(entity.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The overlay shown by submitPointComplete is hidden first, so it goes away on success codes
     * and failure codes alike.
     */
    private void parseSubmitPointComplete(String json) {
        try {
            LoadingUtil.hideLoading();
            NotFinishedPointEntity entity = JsonParserUtil.getSingleBean(json, NotFinishedPointEntity.class);
            if (entity.getCode() == 0) {
                refreshData();
            } else {
                showDialogInfo(entity.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 (scan) shows a confirmation naming the row at currentPosition; type 2 (photo) only
     * refreshes. Both reload page 1 through refreshData, which skips the reload if another
     * accepted call came less than 3 seconds earlier.
     */
    private void parseScanQRCode(String json, int type) {
        try {
            NotFinishedPointEntity entity = JsonParserUtil.getSingleBean(json, NotFinishedPointEntity.class);
            if (entity.getCode() == 0) {
                if (type == 1) {
                    showBindHousePopuwindos("扫描成功\n" + "已到达" + "  " + mDataList.get(currentPosition).getPointName() + "(" +
                            mDataList.get(currentPosition).getPointAddress() + ")" + ", 您可以登记了");
                }
                refreshData();

            } else {
                showDialogInfo(entity.getMessage());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //绑定房屋提示框
    private void showBindHousePopuwindos(String content) {
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setPositive("好的").setMessage(content).setSingle(true).setOnClickBottomListener(
                new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                    }
                }).show();
    }

    /**
     * 跟新数据
     */
    private void refreshData() {
        // The reload runs only when isFastDoubleClick returns true; a skipped call leaves page and
        // needRefresh unchanged. Example: after a call accepted at 10000 ms, a call at 11500 is
        // skipped and a call at 13000 runs.
        if (isFastDoubleClick()) {
            page = 1;
            needRefresh++;
            DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, page, 1, mInspectionId, "");
        }
    }

    private void parsePatrolPlanPoint(String json) {
        try {
            // A code of 0 means success. Any other code, or an exception while parsing, still uses
            // up one pending reload, so needRefresh does not stay raised after a failed reply.
            NotFinishedPointEntity pointEntity = JsonParserUtil.getSingleBean(json, NotFinishedPointEntity.class);
            if (pointEntity.getCode() == 0) {
                List<NotFinishedPointEntity.DataBean> data = pointEntity.getData();
                // A response is handled in one of three ways. In search mode it appends and does
                // not touch mCopyDataList. While a reload is awaited it replaces both lists with page
                // 1. Otherwise it appends to both lists. An empty search or paging result marks
                // the end of loading.
                if (searchRefresh) {
                    LoadingUtil.hideLoading();
                    if (data != null && data.size() > 0) {
                        mDataList.addAll(data);
                        notFinishedPointAdapter.notifyDataSetChanged();
                        notFinishedPointAdapter.loadMoreComplete();
                    } else {
                        notFinishedPointAdapter.notifyDataSetChanged();
                        notFinishedPointAdapter.loadMoreComplete();
                        notFinishedPointAdapter.loadMoreEnd();
                    }
                } else if (needRefresh > 0) {//下拉刷新
                    mDataList.clear();
                    mCopyDataList.clear();
                    mDataList.addAll(data);
                    mCopyDataList.addAll(data);
                    notFinishedPointAdapter.notifyDataSetChanged();
                    notFinishedPointAdapter.loadMoreComplete();
                    // Example: the first load and an EventBus reload both pending give needRefresh
                    // a value of 2. Each reply replaces the lists and lowers the count by one, and
                    // load-more replies append only after both have arrived.
                    needRefresh--;
                } else {
                    if (data != null && data.size() > 0) {
                        mDataList.addAll(data);
                        mCopyDataList.addAll(data);
                        notFinishedPointAdapter.notifyDataSetChanged();
                        notFinishedPointAdapter.loadMoreComplete();
                    } else {
                        notFinishedPointAdapter.loadMoreEnd();
                    }
                }
                mLoadingLayout.setStatus(0);
            } else {
                if (needRefresh > 0) {
                    needRefresh--;
                }
                mLoadingLayout.setStatus(2);
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (needRefresh > 0) {
                needRefresh--;
            }
            mLoadingLayout.setStatus(2);
        }

    }

    /**
     * Only a failed point-list request uses up a pending reload. The loading overlay is hidden on
     * every failure, whatever the request was.
     */
    @Override
    public void onError(Throwable ex, int what) {
        LoadingUtil.hideLoading();
        if (what == DataInterface.request_query_patrol_plan_point_mark && needRefresh > 0) {
            needRefresh--;
        }
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void onCancelled(int what) {

    }

    /**
     * Any posted NotFinishedPointEntity reloads page 1 directly, without the 3-second window in
     * refreshData. MAIN delivery keeps the list updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotFinishedPointEntity event) {
        page = 1;
        needRefresh++;
        DataInterface.queryPatrolPlanPoint(NotFinishedPointFragment.this, page, 1, mInspectionId, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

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

    /**
     * Only the first file name is used, and an empty list does nothing. The picture is compressed
     * with Luban and then uploaded under a key made of a fixed prefix and a random UUID, so each
     * upload gets its own object name.
     */
    @Override
    public void onChoose(ArrayList<String> fileNames) {
        if (fileNames.size() > 0) {
            Log.e("TAG", "图片上传开始-----------------------");
            File file = new File(fileNames.get(0));

            Luban.Builder builder = Luban.with(getActivity());

            builder.load(file);//传入文件
            // Luban leaves files smaller than this size, in kilobytes, uncompressed.
            builder.ignoreBy(100);//省略压缩

            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    // 压缩开始前调用，可以在方法内启动 loading UI
                }

                @Override
                public void onSuccess(File file) {//压缩成功后调用，返回压缩后的图片文件
                    // The key is stored in picFileName because onOSSUploadXCallBackSuccess sends
                    // it to the server after the upload finishes.
                    picFileName = "rongketong/user/" + UUID.randomUUID();
                    ossUploadUtils.ossStartUploadImageView(picFileName, file.getPath(), NotFinishedPointFragment.this);
                }

                @Override
                public void onError(Throwable e) {//当压缩过程出现问题时调用
                    Toast.makeText(getActivity(), "压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
            builder.launch();//启动压缩

        }
    }


    /**
     * WaterMaskHelper calls this during capture. It builds the watermark text from the master's
     * name in loginInfo and the capture time, drawn at the location set in initComponent.
     */
    @Override
    public WaterMask.WaterMaskParam onDraw() {

        WaterMask.WaterMaskParam mWaterMaskParam = new WaterMask.WaterMaskParam();

        /**
         * 直接调用自带的WaterMaskParam的add方法添加文字
         */
        mWaterMaskParam.txt.add("师傅: " + loginInfo.getMaster().getName());//添加师傅姓名
        Date mDate = new Date(); //获得当前时间
        // HH is the 24-hour field, so 14:05:09 prints as 14:05:09.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mWaterMaskParam.txt.add(sdf.format(mDate));


        /**
         * 设置位置
         */
        mWaterMaskParam.location = maskLocation;

        //最大行数
        mWaterMaskParam.itemCount = 30;

        Log.e("TAG","水印添加结束------------------------------");
        return mWaterMaskParam;
    }

    /**
     * The server is told about the photo only after OSS accepts it. The key is sent as a
     * one-element JSON array together with the point id chosen in choiceHeadPic, and the reply
     * returns through onSuccess under the photo mark.
     */
    @Override
    public void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int count) {
        Log.e("TAG", "onOSSUploadXCallBackSuccess:-0------------ ");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(picFileName);
        DataInterface.pointTakePhoto(NotFinishedPointFragment.this, patrolPlanPointIdPhoto, jsonArray, String.valueOf(MyApplication.workerId));

    }

    @Override
    public void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // A failed upload only shows a toast. No server call is made and the list stays as it is.
        Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断用户两次点击的时间间隔是否满足所需(防止快速点击事件只响应第一次)
     */
    public static boolean isFastDoubleClick() {
        // Returns true and records the time when the gap since the last accepted call is not
        // strictly between 0 and 3000 ms. Inside that window it returns false and keeps the old
        // time, so rapid calls cannot push the window forward. The first call of the process
        // passes because lastClickTime starts at 0.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        System.out.println(lastClickTime + "_=====" + timeD);
        if (0 < timeD && timeD < 3000) {
            return false;
        }
        lastClickTime = time;
        System.out.println(lastClickTime + "_=====" + time);
        return true;
    }
}
