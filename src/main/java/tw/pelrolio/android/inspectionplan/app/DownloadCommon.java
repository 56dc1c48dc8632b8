/*
 * Holds a single shared label string for the comprehensive inspection plan.
 */
package tw.pelrolio.android.inspectionplan.app;

public class DownloadCommon {

    /**
     * 综合巡查
     */
    public final static String InspectionPlan = "综合巡查";

}
