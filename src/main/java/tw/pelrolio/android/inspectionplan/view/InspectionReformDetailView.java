/*
 * Rectification detail screen contract that does not extend BaseView: text setters for the
 * record's fields, visibility of the check button and handling area, and actions to accept,
 * return, urge or reload by id.
 */
package tw.pelrolio.android.inspectionplan.view;

public interface InspectionReformDetailView {

    void setTvTitleText(String text);

    void setTvTimeLimitText(String text);

    void setTvStateText(String text);

    void setBtCheckVisible(int visible);

    void setTvNameText(String text);

    void setTvAreaText(String text);

    void setTvInformationText(String text);

    void setTvIncidentTypeText(String text);

    void setTvUpdateText(String text);

    void setTvIncidentTimeText(String text);

    void setTvIncidentPtText(String text);

    void setTvPlanTimeText(String text);

    void setTvCompleteTimeText(String text);

    void setTvIncidentNumText(String text);

    void setTvIncidentGenreText(String text);

    void setTvIncidentContentText(String text);

    void setTvPointObjectText(String text);

    void setLlHandleSum(int num);

    void initListener();

    void rectificationAcceptance(String taskId, String pointId);

    /**
     * Return needs an incidentId and content beyond the task and point ids that acceptance takes.
     */
    void rectificationReturn(String incidentId, String content, String taskId, String pointId);

    /**
     * The report id is a boxed Long here, so null can be passed, while rectificationUrge takes it
     * as a String.
     */
    void getReportDetail(Long reportId);

    void rectificationUrge(String reportId);

    void postDelayed(Runnable runnable, long delay);

    void setLlHandleVisible(int visible);

    void initActionBar();

    void showDialog();

    void exit();

    void showMsg(String msg);
}
