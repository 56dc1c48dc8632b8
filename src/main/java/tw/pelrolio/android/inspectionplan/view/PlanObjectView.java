package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;

public interface PlanObjectView extends BaseView {

    void initRecyclerView();

    void initListener();

    void initDrawable();

    void setTvToolBarPointText(String text);

    void setTvToolBarSelectAllChecked(boolean status);

    void delayExit(int exit);

    /**
     * Items and the scan flag arrive together; setTvToolBarSelectAllChecked updates the toolbar
     * box alone.
     */
    void setList(List<InspectionPlanObjectStandardBean> item, boolean isScan);
}
