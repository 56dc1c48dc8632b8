/*
 * Capture screen contract: shows captured files, launches camera or recorder with a request code,
 * and opens a path in a picture editor, video view or picture view.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.FileTypeBean;

public interface PlanCameraView extends BaseView {

    void setFileList(List<FileTypeBean> item);

    void toPictureEditerView(String path);

    void toVideoView(String path);

    void toCameraView(int requestCode);

    void toRecordView(int requestCode);

    void initRecyclerView();

    void initListener();

    void toPictureView(String str);

    void delayExit(int exit);
}
