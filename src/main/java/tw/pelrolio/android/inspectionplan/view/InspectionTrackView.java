/*
 * Track screen contract: bar, tab and list setup, a point list paired with an int flag, opening an
 * object by task and point id, and delayed exit.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface InspectionTrackView extends BaseView {

    void initActionBar();

    void initTabLayoutBar();

    void initRecyclerView();

    void setList(List<InspectionPlanPointBean> item, int flag);

    void toInspectionObjectActivity(String taskId, String pointId);

    void delayExit(int exit);
}
