/*
 * Presenter contract built from an Intent that fills the screen from a ReportDetailBean, sends an
 * update with a remark, and returns the rectification with a reason.
 */
package tw.pelrolio.android.inspectionplan.presenter;

import android.content.Intent;

import tw.pelrolio.android.inspectionplan.bean.ReportDetailBean;

public interface InspectionReformDetailPresenter {
    void init(Intent intent);

    void initData(ReportDetailBean detailBean);

    void update(String remark);

    void rectificationReturn(String reasonOfReturn);
}
