/*
 * Presenter contract for a point's inspection objects: set up with an InspectionPlanPointBean, it
 * fills the UI, reacts to a click carrying a list of standard beans, reports whether scanning is
 * allowed and records a success flag as the result.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface PlanObjectPresenter {
    void init(InspectionPlanPointBean inspectionPlanPointBean);

    void initUiData();

    void onItemClick(List<InspectionPlanObjectStandardBean> beans);

    /**
     * 是否可以扫描
     */
    boolean isScan();

    /**
     * 设置结果
     *
     * @param isSuccess boolean
     */
    void setInspectionResult(boolean isSuccess);
}
