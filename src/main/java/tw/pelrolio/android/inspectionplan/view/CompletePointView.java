/*
 * Declares the screen operations for completed inspection points: setup hooks, a message, delayed
 * runnables, the point list and leaving.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;

public interface CompletePointView {

    void initListener();

    void initRecyclerView();

    void showMsg(String msg);

    void postDelayed(Runnable runnable, long delay);

    void setList(List<InspectionPlanPointBean> item);

    void exit();

}
