/*
 * Guide screen contract for an inspection standard: a fetch keyed by standard id, five text
 * setters, list and action bar setup, and two lists to show, one of FilesBean and one of plain
 * strings.
 */
package tw.pelrolio.android.inspectionplan.view;

import java.util.List;

import tw.pelrolio.android.inspectionplan.base.BaseView;
import tw.pelrolio.android.inspectionplan.bean.FilesBean;

public interface InspectionObjectGuideView extends BaseView {

    void getStandardSampleGuide(String standardId);

    void setTvNumberText(String text);

    void setTvContentText(String text);

    void setTvCategoryText(String text);

    void setTvMeansText(String text);

    void setTvMajorText(String text);

    void initRecycleView();

    void initActionBar();

    void setList(List<FilesBean> item);

    void setFileList(List<String> item);

    void exit();
}
