/*
 * Shows the guide for one inspection standard. init reads the StandardId extra, sets up the view
 * and asks the view to fetch the guide. The view hands the JSON back to setList, which parses it
 * with Gson and fills the text fields, the attachment list and the sample-picture list. Both file
 * lists turn stored relative paths into full URLs by prefixing the part of
 * ApiParameter.SERVICE_URL before /Hm/.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.bean.FilesBean;
import tw.pelrolio.android.inspectionplan.bean.InspectionObjectGuideBean;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.InspectionObjectGuidePresenter;
import tw.pelrolio.android.inspectionplan.service.ApiParameter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionObjectGuideView;

public class InspectionObjectGuidePresenterImpl implements InspectionObjectGuidePresenter {

    private InspectionObjectGuideView mView;

    private UserModel mUserModel;

    private String mStandardId;

    public InspectionObjectGuidePresenterImpl(InspectionObjectGuideView view) {
        this.mView = view;
        mUserModel = UserModelImpl.getInstance();
    }

    @Override
    public void init(Intent param) {
        this.mStandardId = param.getStringExtra("StandardId");
        // Without a StandardId the screen shows a message and closes after 1000 ms on the xUtils
        // task scheduler, and it skips all view setup.
        if (BaseUtils.isEmpty(mStandardId)) {
            mView.showMsg("参数错误");
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.exit();
                }
            }, 1000);
            return;
        }
        mView.initActionBar();
        mView.initRecycleView();
        initData();
    }

    private void initData() {
        mView.getStandardSampleGuide(mStandardId);
    }

    @Override
    public void setList(String result) {
        Gson gson = new Gson();
        InspectionObjectGuideBean bean = gson.fromJson(result, new TypeToken<InspectionObjectGuideBean>() {
        }.getType());
        // A null parse result, which Gson gives for null input, leaves the screen unchanged.
        if (bean != null) {
            mView.setTvNumberText(bean.getStandardCode());
            mView.setTvMajorText(bean.getProfessionalName());
            mView.setTvCategoryText(bean.getTypeName());
            mView.setTvContentText(bean.getCheckStandard());
            mView.setTvMeansText(bean.getCheckWay());
            initFile(bean.getFilesName(), bean.getFiles());
            initFileList(bean.getSamplePic());
        }
    }

    private void initFile(String name, String url) {
        String serverUrl = ApiParameter.SERVICE_URL;
        if (!BaseUtils.isEmpty(serverUrl)) {
            // Only the text before the first /Hm/ is kept, so a value of the form A/Hm/B yields A;
            // a value without /Hm/ stays whole.
            String[] split = serverUrl.split("/Hm/");
            serverUrl = split[0];
        }
        // Names and URLs are paired by index, so url must hold at least as many comma-separated
        // parts as name. For example, names "x,y" and URLs "p,q" give two entries: x with prefix+p
        // and y with prefix+q. When BaseUtils.isEmpty reports the name empty, no list is sent to
        // the view.
        if (!BaseUtils.isEmpty(name)) {
            String[] filesName = name.split(",");
            String[] filesUrl = url.split(",");
            List<FilesBean> files = new ArrayList<>();
            for (int i = 0; i < filesName.length; i++) {
                files.add(new FilesBean(filesName[i], serverUrl + filesUrl[i]));
            }
            mView.setList(files);
        }
    }

    /**
     * Builds the absolute sample-picture URLs. A null samplePic yields an empty list.
     */
    private void initFileList(String samplePic) {
        String url = ApiParameter.SERVICE_URL;
        if (!BaseUtils.isEmpty(url)) {
            String[] split = url.split("/Hm/");
            url = split[0];
        }
        Log.e("查看登录线路url", url);
        List<String> datas = new ArrayList<>();
        String[] str = samplePic == null ? new String[0] : samplePic.split(",");
        // Empty parts are dropped and only entries ending in jpg or png are kept, so
        // "a.jpg,,b.doc" yields one URL.
        for (String s : str) {
            if (!BaseUtils.isEmpty(s)) {
                if (s.endsWith("jpg") || s.endsWith("png")) {
                    datas.add(url + s);
                }
            }
        }
        mView.setFileList(datas);
    }

}
