/*
 * Plan detail screen contract: must-check and other point labels, tab and action bar setup,
 * delayed exit, and opening tracking by task id.
 */
package tw.pelrolio.android.inspectionplan.view;

import android.support.annotation.ColorRes;

import tw.pelrolio.android.inspectionplan.base.BaseView;

public interface InspectionPlanDetailView extends BaseView {

    void setTvMustCheckPointText(String text);

    void setTvMustCheckPointTextColor(@ColorRes int color);

    void setTvOtherCheckPointText(String text);

    void setTvOtherCheckPointTextColor(@ColorRes int color);

    void initTabLayoutBar();

    void delayExit(int exit);

    void initActionBar();

    void toInspectionTrackActivity(String taskId);
}
