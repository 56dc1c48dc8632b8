/*
 * Builds the upload list from locally stored inspection plans and handles leaving the upload
 * screen. init sets up the view first and then works through each stored plan. For each plan it
 * joins the plan's points into a JSON array string and gathers the photo files that exist, with
 * one request per file. It wraps these, together with the plan upload request from ApiParameter,
 * in an UploadInfoBean. All plans go into a single group, which is handed to the view. On exit,
 * stored data is cleaned only when the view's isUploaded returns true; otherwise the view asks the
 * user to confirm.
 */
package tw.pelrolio.android.inspectionplan.activity.upload;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.bean.Upload.UploadBean;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadFileBean;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.service.ApiParameter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

public class UploadPresenterImpl implements UploadPresenter {
    private UploadView           mView;
    private InspectionPlanModel mInspectionPlanModel;

    public UploadPresenterImpl(UploadView view) {
        mView = view;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
    }

    @Override
    public void init() {
        mView.initActionBar();
        mView.initRecyclerView();
        initWorkList();
    }

    /**
     * The list always holds exactly one group, even when no plans are stored.
     */
    private void initWorkList() {

        List<UploadBean> dataList = new ArrayList<>();

        // 巡查计划
        UploadBean inspectionPlanUpload = new UploadBean("巡查计划");
        List<InspectionPlanBean> inspectionPlanBeanList = mInspectionPlanModel.updateInspectionPlanList();
        if (!BaseUtils.isEmpty(inspectionPlanBeanList)) {
            for (InspectionPlanBean inspectionPlanBean : inspectionPlanBeanList) {
                if (null == inspectionPlanBean) {// 任务为空，下一条
                    continue;
                }
                // data collects one JSON object per point, each followed by a comma. imagePath
                // ends up as the first listed path of the last point that has any files.
                String data = "";
                String imagePath = "";
                List<UploadFileBean> mFiles = new ArrayList<>();
                // 巡查点
                List<InspectionPlanPointBean> inspectionPlanPointBeanList = inspectionPlanBean.updateInspectionPlanPointList();

                if (!BaseUtils.isEmpty(inspectionPlanPointBeanList)) {
                    for (InspectionPlanPointBean inspectionPlanPointBean : inspectionPlanPointBeanList) {
                        if (null == inspectionPlanPointBean) {
                            continue;
                        }
                        // IID and ScanTime are quoted as strings, while IncidentID and
                        // ObjectStandard are written unquoted, as raw JSON values.
                        data += "{\"IID\":\"" + inspectionPlanPointBean.getIID() +
                                "\",\"ScanTime\":\"" + inspectionPlanPointBean.getScanTime() +
                                "\",\"IncidentID\":" + inspectionPlanPointBean.getIncident() +
                                ",\"ObjectStandard\":" + inspectionPlanPointBean.getObjectStandard() + "},";
                        String[] images = null;
                        if (!BaseUtils.isEmpty(inspectionPlanPointBean.getFiles())) {
                            // Files holds comma-separated paths; an empty value leaves images
                            // null, and the point then adds no files.
                            images = inspectionPlanPointBean.getFiles().split(",");
                        }
                        if (null != images) {
                            imagePath = images[0];
                            for (String image : images) {
                                File file = new File(image);
                                // Paths whose file does not exist are skipped, though the first
                                // path still sets imagePath.
                                if (file.exists()) {
                                    UploadFileBean fileBean = new UploadFileBean();
                                    // Each file gets its own request with type 3 and an id of task
                                    // id and point id joined by "|"; for example, task 12 and
                                    // point 5 give "12|5".
                                    fileBean.mRequestParams = ApiParameter.getInstance().postInspectionFiles(3, inspectionPlanPointBean.getTaskId() + "|" + inspectionPlanPointBean.getPointId(), new String[]{image});
                                    fileBean.mFile = image;
                                    mFiles.add(fileBean);
                                }
                            }
                        }
                    }
                }

                if (!BaseUtils.isEmpty(data)) {
                    // Drops the trailing comma, so "{...},{...}," becomes "{...},{...}". With no
                    // points, data stays empty and the request carries "[]".
                    data = data.substring(0, data.length() - 1);
                }

                String uploadData = "[" + data + "]";
                Log.e("Data", uploadData);
                Log.e("开始结束时间", inspectionPlanBean.getDidBeginTime() + ":" + inspectionPlanBean.getFinishTime());
                // Each plan becomes one UploadInfoBean holding its name, preview path, the plan
                // itself, its file requests and the upload request. That request is built from the
                // task id, state, begin and finish times and the JSON array.
                UploadInfoBean mInfoBean = new UploadInfoBean("巡查计划", inspectionPlanBean.getPlanName(), imagePath, inspectionPlanBean, ApiParameter.getInstance().uploadTaskPlan(inspectionPlanBean.getTaskId(), inspectionPlanBean.getPlanState(), inspectionPlanBean.getDidBeginTime(), inspectionPlanBean.getFinishTime(), uploadData), mFiles);
                inspectionPlanUpload.tagInfoList.add(mInfoBean);
            }
        }
        dataList.add(inspectionPlanUpload);

        // 修改界面的值
        mView.setUploadList(dataList);
    }

	@Override
	public void exit() {
		// 已经上传的数据，进行过期清理
		if (mView.isUploaded()) {
			mView.showMsg("正在清理数据");
			// Cleanup runs as an xUtils task, and the close is scheduled only after cleanOutOfDate
			// returns, then delayed by a further 1000 ms.
			x.task().run(new Runnable() {
				@Override
				public void run() {
					mInspectionPlanModel.cleanOutOfDate();
					x.task().postDelayed(new Runnable() {
						@Override
						public void run() {
							mView.exit();
						}
					}, 1000);
				}
			});
		} else {
			// With uploads unfinished nothing is cleaned; the view asks the user whether to leave.
			mView.showExitDialog();
		}

	}

    @Override
    public void onUploaded(UploadInfoBean info) {
        if (null == info) return;
        if (null == info.mObject) return;
    }

    /**
     * 清理巡查计划
     *
     * @param inspectionPlanBean 巡检计划bean
     */
    @Override
    public void cleanInspectionPlanBean(InspectionPlanBean inspectionPlanBean) {
        // Expects a non-null plan; the stored data is removed by its task id.
        mInspectionPlanModel.cleanOInspectionPlanBean(inspectionPlanBean.getTaskId());
    }

}
