/*
 * Screen logic for task download: setting up the screen, building the task list from the server's
 * counts, deciding how to leave, and saving the downloaded plans and standards.
 */
package tw.pelrolio.android.inspectionplan.activity.download;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.download.DownloadWorkInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;

public interface DownloadPresenter {
    void init();

    void initDownloadWork(DownloadWorkInfoBean bean);

    void exit();

    void saveInspectionPlanList(List<InspectionPlanBean> beans);

    void saveInspectionStandardLsit(List<InspectionPlanObjectStandardBean> list);

}
