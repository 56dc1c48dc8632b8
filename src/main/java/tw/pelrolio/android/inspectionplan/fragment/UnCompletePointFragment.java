/*
 * Shows the current inspection plan's points that are not yet complete, and acts as the view side
 * of a presenter pair. UnCompletePointPresenterImpl decides what happens and calls back here to
 * fill the list or open the scanner, camera, editor, point and incident screens. Row clicks from
 * UnCompletePointAdapter and results from the activities started here are passed on to the
 * presenter. The fragment must be hosted by InspectionPlanDetailActivity, whose plan bean seeds
 * the presenter. A search box filters the list by name or address after every edit and again on
 * every resume.
 */
package tw.pelrolio.android.inspectionplan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.activity.InspectionPlanDetailActivity;
import tw.pelrolio.android.inspectionplan.activity.picture.PictureEditerActivity;
import tw.pelrolio.android.inspectionplan.adapter.UnCompletePointAdapter;
import tw.pelrolio.android.inspectionplan.app.Common;
import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanUncompletePointBinding;
import tw.pelrolio.android.inspectionplan.presenter.UnCompletePointPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.UnCompletePointPresenterImpl;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;
import tw.pelrolio.android.inspectionplan.utils.FileUtils;
import tw.pelrolio.android.inspectionplan.view.UnCompletePointView;

public class UnCompletePointFragment extends BaseNewFragment implements UnCompletePointView, UnCompletePointAdapter.UnCompletePointClickListener {
    /**
     * Used only for the camera permission prompt in onRequestPermissionsResult. Permission codes
     * and activity-result codes arrive through different callbacks, so sharing the value 1 with
     * REQUEST_SCAN does not mix them up.
     */
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Each code sends one kind of returning activity to its own branch in onActivityResult. The
     * scan icon in the search bar uses REQUEST_SCAN, and the photo, editor and incident screens
     * come back under the later codes.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_SCAN_POINT = 2;
    private static final int REQUEST_TAKE_PHOTO = 3;
    private static final int REQUEST_PICTRUE_EDITER = 4;
    private static final int REQUEST_INCIDENT = 6;

    private FragmentInspectionPlanUncompletePointBinding mBinding;
    private UnCompletePointPresenter mPresenter;
    /**
     * Host activity cached in onCreate. It is used as the Intent context and to reach the plan
     * bean, delayExit and onResume.
     */
    private InspectionPlanDetailActivity instance;
    private UnCompletePointAdapter mAdapter;

    /**
     * Takes no arguments, because all the state the fragment needs comes from the host activity
     * rather than from a Bundle.
     */
    public static Fragment getInstance() {
        return new UnCompletePointFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once with IllegalArgumentException when attached anywhere else, because later
        // steps call InspectionPlanDetailActivity methods on instance.
        if (getActivity() instanceof InspectionPlanDetailActivity) {
            instance = (InspectionPlanDetailActivity) getActivity();
        } else {
            throw new IllegalArgumentException("only InspectionPlanDetailActivity can init UnCompletePointFragment");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point, so the binding exists before the presenter
        // is built and given the host's plan bean.
        mPresenter = new UnCompletePointPresenterImpl(this);
        mPresenter.init(instance.getInspectionPlanBean());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection_plan_uncomplete_point, container, false);
        return mBinding.getRoot();
    }


    @Override
    public void initRecyclerView() {
        // The adapter gets this fragment as its click listener, so row events come back through
        // the on...Click methods below.
        mAdapter = new UnCompletePointAdapter(getContext(), this);
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void setList(List<InspectionPlanPointBean> list) {
        // Relies on mAdapter, so initRecyclerView must have run before the presenter sends a list.
        mAdapter.setList(list);
    }
    @Override
    public void openScan(int requestCode) {
        // Opens the zxing capture screen. The decoded text comes back in the "result" extra, which
        // onActivityResult reads.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void delayExit(int time) {
        instance.delayExit(time);
    }

    @Override
    public void toInspectionObjectActivity(String taskId, String pointId) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the stack instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(instance, InspectionObjectActivity.class);
        intent.putExtra(InspectionObjectActivity.param_inspection_plan_task_id, taskId);
        intent.putExtra(InspectionObjectActivity.param_inspection_plan_point_id, pointId);
        startActivity(intent);
    }

    @Override
    public void toCameraView(int requestCodeByTakePhoto) {
        // From API 23 permissions are checked at run time. Storage must already be granted, and if
        // it is not, the user only gets a message asking them to grant it in settings. Camera is
        // requested in-app when missing, and the capture then continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            int check = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
                return;
            }
            int checkCamera = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCamera != PackageManager.PERMISSION_GRANTED) {
                //访问内存卡授权通过，而拍照授权未通过
                String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                requestPermissions(mPermissionList, REQUEST_PERMISSION);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Common.getAppCacheFileFolder(), "image.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getFileProviderName(getActivity()), file));
                startActivityForResult(intent, requestCodeByTakePhoto);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below API 23 a plain file Uri to the same cache file is passed instead.
            Uri uri = Uri.fromFile(new File(Common.getAppCacheFileFolder(), "image.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCodeByTakePhoto);
        }
    }

    /**
     * Handles only the camera prompt. On grant it opens the camera at once under
     * REQUEST_TAKE_PHOTO. On denial it shows a cancellation message, and an empty grantResults (an
     * interrupted prompt) does nothing.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(Common.getAppCacheFileFolder(), "image.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getFileProviderName(getActivity()), file));
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } else {
                    showMsg("取消授权");
                }
            }
        }
    }

    @Override
    public void toPictureEditerView(String path) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(instance, PictureEditerActivity.class);
        // The editor receives the photo path under "picture_editer_file_path" and returns the
        // edited path under "key_image_path".
        intent.putExtra("picture_editer_file_path", path);
        startActivityForResult(intent, REQUEST_PICTRUE_EDITER);
    }

    @Override
    public void initListener() {
        mBinding.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toScanView(REQUEST_SCAN);
            }
        });
        // Clearing the text also fires afterTextChanged, which hides this icon and reloads the
        // list with an empty query.
        mBinding.ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.etScanResult.setText("");
            }
        });
        mBinding.etScanResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. Every edit, whether typed,
                // cleared or set through setEtScanResultText, reruns the presenter's
                // name-or-address filter.
                mBinding.ivClean.setVisibility(BaseUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                mPresenter.getPointListByNameOrAddr(s.toString());
            }
        });
    }

    @Override
    public void setEtScanResultText(String pointName) {
        // Setting the text triggers afterTextChanged, so the list is filtered by this point name
        // as a side effect.
        mBinding.etScanResult.setText(pointName);
    }

    @Override
    public void toReportPublicActivity(String pointId, String pointName,String planFile,List<InspectionPlanObjectStandardBean> objectStandardBeanList) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes the point's id, name, plan file and object-standard list to the incident report
        // screen with isPlan set to true. The list is cast to Serializable, so the runtime List
        // must implement it or a ClassCastException is thrown. The result is read under
        // REQUEST_INCIDENT.
        intent.setClass(instance, PlanIncidentFragment.ReportActivity);
        intent.putExtra("PointID", pointId);
        intent.putExtra("PointName", pointName);
        intent.putExtra("isPlan", true);
        intent.putExtra("planFile", planFile);
        intent.putExtra("PointObjectList", (Serializable) objectStandardBeanList);
        startActivityForResult(intent, REQUEST_INCIDENT);
    }

    @Override
    public void initActivityResume() {
        // Calls the host activity's onResume directly, outside the normal lifecycle, to rerun its
        // resume logic.
        instance.onResume();
    }

    @Override
    public void getPlanContent(String planName, String obName) {

    }

    @Override
    public void onItemClick(InspectionPlanPointBean itemData) {
        // Each adapter callback only forwards the clicked row to the matching presenter method.
        mPresenter.onPointClick(itemData);
    }

    @Override
    public void onScanClick(InspectionPlanPointBean itemData) {
        mPresenter.onScanClick(itemData);
    }

    @Override
    public void onCameraClick(InspectionPlanPointBean itemData) {
        mPresenter.onCameraClick(itemData);
    }

    @Override
    public void onIncidentClick(InspectionPlanPointBean itemData) {
        mPresenter.onIncidentClick(itemData);
    }

    @Override
    public void onCompleteClick(InspectionPlanPointBean itemData) {
        mPresenter.onCompleteClick(itemData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN:
                // A cancelled scan or a missing Intent is ignored. A null or empty "result" shows
                // a message saying this does not look like a point QR code, and any other value
                // goes to the presenter.
                if (resultCode == Activity.RESULT_OK && data!=null) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if(BaseUtils.isEmpty(result)){
                        showMsg("你扫描的似乎不是点位的二维码哦");
                    }else{
                        mPresenter.setPointId(result, true);
                    }
                }
                break;
            case REQUEST_SCAN_POINT:
                if (resultCode == Activity.RESULT_OK && data!=null) {
                    Bundle bundle = data.getExtras();
                    String qrCode = bundle.getString("result");
                    // Unlike the search-bar scan, this value is passed on without an emptiness
                    // check.
                    mPresenter.onScanPoint(qrCode);
                }
                break;
            case REQUEST_TAKE_PHOTO:
                // If the photo is cancelled there is nothing to copy, so the method returns.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Bitmap bitmap;
                // The shared cache file is decoded, and its copy is named with a yyyyMMddHHmmss
                // timestamp plus DateUtils.getRandom(5). Each shot therefore gets its own file in
                // the camera folder even though image.jpg is reused.
                bitmap = BitmapFactory.decodeFile(Common.getAppCacheFileFolder() + File.separator + "image.jpg");
                String filePath = Common.getCameraFolder() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";//图片名称 时间命名

                // If saving fails, the user is asked to retry and the flow stops before the editor
                // opens.
                if (!FileUtils.saveBitmapFile(filePath, bitmap)) {
                    showMsg("图片保存失败,请重试");
                    return;
                }
                // The decoded bitmap is freed once it has been written, since only the saved file
                // is used from here on.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // The presenter decides whether to open the editor, which comes back through
                // toPictureEditerView.
                mPresenter.toPictureEditerView(filePath);
                break;
            case REQUEST_PICTRUE_EDITER:
                if (resultCode == Activity.RESULT_OK && data!=null) {
                    String imgPath = data.getStringExtra("key_image_path");
                    // The edited image path is stored by the presenter as a file of the current
                    // point.
                    mPresenter.addFile(imgPath);
                }
                break;
            case REQUEST_INCIDENT:
                if (resultCode == Activity.RESULT_OK && data!=null) {
                    String id=data.getStringExtra("IncidentID");
                    String num=data.getStringExtra("IncidentNum");
                    String content=data.getStringExtra("IncidentContent");
                    // The incident id, number and content returned by the report screen are handed
                    // to the presenter to record.
                    mPresenter.saveIncident(id,num,content);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list with the trimmed search text each time the fragment resumes, including
        // after returning from any activity started here.
        mPresenter.getPointListByNameOrAddr(mBinding.etScanResult.getText().toString().trim());
    }
}
