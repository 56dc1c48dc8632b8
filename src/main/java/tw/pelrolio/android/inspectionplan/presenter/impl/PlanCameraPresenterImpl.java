/*
 * Manages the photos and videos attached to one inspection point and routes capture, preview, add
 * and delete actions. init stores the point, prepares the view and builds the file list. Every
 * later action reads that same point, so init must run first. initFileList rebuilds the list from
 * the point's stored files after each successful add or delete, and whenever onOpenFile gets an
 * empty path. Capture and record actions are refused until the point has been scanned.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.Manifest;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.app.Common;
import tw.pelrolio.android.inspectionplan.bean.FileTypeBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanFileBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.PlanCameraPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.view.PlanCameraView;

public class PlanCameraPresenterImpl implements PlanCameraPresenter {
    private PlanCameraView mView;
    private InspectionPlanModel mInspectionPlanModel;
    /**
     * Point whose files are shown; it is set once, in init.
     */
    private InspectionPlanPointBean mInspectionPlanPointBean;

    public PlanCameraPresenterImpl(PlanCameraView mView) {
        this.mView = mView;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
    }

    @Override
    public void init(InspectionPlanPointBean inspectionPlanPointBean) {
        mInspectionPlanPointBean = inspectionPlanPointBean;
        mView.initRecyclerView();
        mView.initListener();
        if (mInspectionPlanPointBean == null) {
            mView.showMsg("数据异常");
            mView.delayExit(1000);
            return;
        }
        initFileList();
    }

    @Override
    public void initFileList() {
        // Always produces exactly two groups, pictures then videos, even when both are empty, so
        // the view gets the same two sections each time.
        List<FileTypeBean> list = new ArrayList<>();
        FileTypeBean pictureType = new FileTypeBean();
        pictureType.typeName = "图片文件";
        pictureType.files = new ArrayList<>();
        FileTypeBean videoType = new FileTypeBean();
        videoType.typeName = "视频文件";
        videoType.files = new ArrayList<>();
        if (mInspectionPlanPointBean != null) {
            List<InspectionPlanFileBean> fileList = mInspectionPlanPointBean.loadInspectionPlanFileList();
            if (fileList != null) {
                for (InspectionPlanFileBean inspectionPlanFileBean : fileList) {
                    String filePath = inspectionPlanFileBean.getFilePath();
                    if (!BaseUtils.isEmpty(filePath)) {
                        // Matching is by trailing text and is case-sensitive: "a/b.jpg" goes to
                        // pictures and "c.mp4" to videos, while any other ending, such as "d.png",
                        // is left out of both.
                        if (filePath.endsWith("jpg")) {
                            pictureType.files.add(filePath);
                        } else if (filePath.endsWith("mp4")) {
                            videoType.files.add(filePath);
                        }
                    }
                }
            }
        }
        list.add(pictureType);
        list.add(videoType);
        mView.setFileList(list);
    }

    @Override
    public void toCameraView() {
        // The point's QR code must be scanned before any media can be captured.
        if (!mInspectionPlanPointBean.isScan()) {
            mView.showMsg("请先扫描二维码");
            return;
        }
        // The camera opens only when the view reports the camera permission as held; the result
        // comes back under Common.REQUEST_CAMERA.
        if (mView.checkPermission(Manifest.permission.CAMERA)) {
            mView.toCameraView(Common.REQUEST_CAMERA);
        } else {
            mView.showMsg("由于用户拒绝授权,无法打开相机");
        }
    }

    @Override
    public void toRecordView(int requestCode) {
        if (!mInspectionPlanPointBean.isScan()) {
            mView.showMsg("请先扫描二维码");
            return;
        }
        // The request code chosen by the caller is passed through unchanged.
        mView.toRecordView(requestCode);
    }

    @Override
    public void toPictureEditerView(String file) {
        if (BaseUtils.isEmpty(file)) {
            mView.showMsg("图片保存失败,请重试");
            return;
        }
        // The path is checked on disk before editing, so a capture that returned a path but wrote
        // no file shows the save-failed message.
        File mFile = new File(file);
        if (!mFile.exists()) {
            mView.showMsg("图片保存失败,请重试");
            return;
        }
        mView.toPictureEditerView(file);
    }

    @Override
    public void addFile(String file) {
        if (BaseUtils.isEmpty(file)) {
            mView.showMsg("添加失败,图片不存在");
            return;
        }
        File mFile = new File(file);
        if (!mFile.exists()) {
            mView.showMsg("添加失败,图片不存在");
            return;
        }
        // The model stores the path against the point's task and point ids. A false return leaves
        // the list unchanged and asks the user to retry.
        boolean b = mInspectionPlanModel.addInspectionPlanFile(mInspectionPlanPointBean.getTaskId(), mInspectionPlanPointBean.getPointId(), file);
        if (!b) {
            mView.showMsg("添加失败,请重试");
            return;
        }
        mView.showMsg("添加成功");
        initFileList();
    }

    @Override
    public void onOpenFile(String filePath) {
        Log.e("filePath",filePath);
        if (BaseUtils.isEmpty(filePath)) {
            mView.showMsg("不存在该文件");
            initFileList();
        } else {
            // Dispatches by extension using the same rules as initFileList: jpg goes to the
            // picture viewer, mp4 to the video player, and anything else gets a type error.
            if (filePath.endsWith("jpg") || filePath.endsWith("mp4")) {
                if (filePath.endsWith("jpg")) {
                    mView.toPictureView(filePath);
                } else if (filePath.endsWith("mp4")) {
                    mView.toVideoView(filePath);
                }
            } else {
                mView.showMsg("文件类型错误");
            }
        }
    }

    @Override
    public void onDelFile(String file) {
        // Deletion is keyed by task id, point id and path; the list is rebuilt only when the model
        // reports success.
        boolean b = mInspectionPlanModel.delInspectionPlanFile(mInspectionPlanPointBean.getTaskId(), mInspectionPlanPointBean.getPointId(), file);
        if (!b) {
            mView.showMsg("删除失败,请重试");
            return;
        }
        mView.showMsg("删除成功");
        initFileList();
    }
}
