/*
 * Plan list screen contract: fill the plan list or toggle the no-content area, set up the list and
 * action bar, and open detail, download or upload.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;

public interface InspectionPlanView extends BaseView {

    void setRlNoContentVisible(int visible);

    void setInspectionPlanList(List<InspectionPlanBean> item);

    void initRecyclerView();

    void initActionBar();

    void toInspectionPlanDetail(String taskId);

    void toDownload();

    void toUpload();

}
