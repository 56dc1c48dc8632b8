/*
 * Screen operations the presenter calls: setting up the toolbar and list, fetching counts, showing
 * tasks and messages, and exiting or confirming exit.
 */
package tw.pelrolio.android.inspectionplan.activity.download;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.download.DownloadNewBean;

public interface DownloadView {
    void initActionBar();

    void initRecyclerView();

    void initDownloadWork();

    void setDownloadWork(List<DownloadNewBean> work);

    boolean isDownloaded();

    void showExitDialog();

    void showMsg(String msg);

    void exit();
}
