/*
 * Upload screen operations the presenter drives: setup, list display, exit checks, dialogs and
 * messages.
 */
package tw.pelrolio.android.inspectionplan.activity.upload;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.Upload.UploadBean;

public interface UploadView {
    void initActionBar();

    void initRecyclerView();

    void setUploadList(List<UploadBean> beans);

    boolean isUploaded();

    void showExitDialog();

    void exit();

    void showMsg(String s);
}
