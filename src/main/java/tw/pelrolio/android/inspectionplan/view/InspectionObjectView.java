/*
 * Inspection object screen contract: tab, action bar and listener setup, a dialog, and delayed
 * exit.
 */
package tw.pelrolio.android.inspectionplan.view;

import tw.pelrolio.android.inspectionplan.base.BaseView;

public interface InspectionObjectView extends BaseView {

    void delayExit(int exit);

    void showDialog();

    void initTabLayoutBar();

    void initActionBar();

    void initListener();

}
