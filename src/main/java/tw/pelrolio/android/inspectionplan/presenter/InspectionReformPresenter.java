package tw.pelrolio.android.inspectionplan.presenter;

import android.content.Intent;

import tw.pelrolio.android.inspectionplan.bean.InspectionReformBean;

/**
 * init reads from the Intent; setSwitch takes an int position as well.
 */
public interface InspectionReformPresenter {
    void init(Intent intent);

    void initData();

    void setSwitch(int position);

    void onReFresh();

    void onRefreshLoadMore();

    void setList(String str,int totalCount);

    void toInspectionReformDetailActivity(InspectionReformBean bean);
}
