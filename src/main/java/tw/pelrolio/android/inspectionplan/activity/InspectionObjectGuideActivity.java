/*
 * Guide screen for an inspection standard: text fields for number, major, category, content and
 * means, plus two grids of files. onCreate binds the layout and passes the intent to the
 * presenter. getStandardSampleGuide fetches the guide as JSON and hands its data string to the
 * presenter, while the setters and list methods fill the views. The onclick callback downloads a
 * file, writes it to the app file folder and opens it in WPS when that app is installed and the
 * file suits it, otherwise in another viewer. Each request shows the progress indicator from start
 * to finish.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.FileAdapter;
import tw.pelrolio.android.inspectionplan.adapter.FilesAdapter;
import tw.pelrolio.android.inspectionplan.app.Common;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.FilesBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionPlanObjectGuideBinding;
import tw.pelrolio.android.inspectionplan.presenter.InspectionObjectGuidePresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionObjectGuidePresenterImpl;
import tw.pelrolio.android.inspectionplan.service.ApiService;
import tw.pelrolio.android.inspectionplan.utils.FileUtils;
import tw.pelrolio.android.inspectionplan.utils.WpsUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionObjectGuideView;

public class InspectionObjectGuideActivity extends BaseActivity implements InspectionObjectGuideView,
        FileAdapter.OnClickListener ,FilesAdapter.CallBack{
    private ActivityInspectionPlanObjectGuideBinding mBinding;
    private FileAdapter fileAdapter;
    private InspectionObjectGuidePresenter mPresenter;
    /**
     * Name of the intent extra for the standard id; the whole intent goes to the presenter's init.
     */
    public static final String StandardId = "StandardId";
    private FilesAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_plan_object_guide);
        mPresenter = new InspectionObjectGuidePresenterImpl(this);
        mPresenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        super.setSupportActionBar(mBinding.includeTitle.toolbar);
        super.getSupportActionBar().setTitle("");
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mBinding.includeTitle.toolbarTitle.setText("巡查指引");
    }

    @Override
    public void initRecycleView() {
        // Three-column grid for the plain string file list; the activity is passed as both
        // constructor arguments.
        fileAdapter = new FileAdapter(this,this);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        mBinding.rlView.setLayoutManager(manager);
        mBinding.rlView.setHasFixedSize(true);
        mBinding.rlView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the grid does not scroll separately from its parent.
        mBinding.rlView.setNestedScrollingEnabled(false);
        mBinding.rlView.setAdapter(fileAdapter);

        // Two-column grid for FilesBean entries, built the same way but without an item animator.
        mAdapter = new FilesAdapter(this,this);
        mBinding.rlFile.setLayoutManager(new GridLayoutManager(this,2));
        mBinding.rlFile.setHasFixedSize(true);
        mBinding.rlFile.setAdapter(mAdapter);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void getStandardSampleGuide(String id) {
        addRequest(ApiService.getStandardSampleGuide(id), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                try {
                    // Expects an object with a boolean Result and a string data. data is read
                    // before Result is checked, so a reply missing data lands in the catch and
                    // nothing is shown.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                   if (result){
                        // Only a true Result passes the data string on, and the presenter gets it
                        // unparsed.
                        mPresenter.setList(data);
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String errorMsg) {
                // Network and server errors both surface as the message supplied by the observer.
                showMsg(errorMsg);
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public void setTvNumberText(String text) {
        mBinding.tvNumber.setText(text);
    }

    @Override
    public void setTvMajorText(String text) {
        mBinding.tvMajor.setText(text);
    }

    @Override
    public void setTvCategoryText(String text) {
        mBinding.tvCategory.setText(text);
    }

    @Override
    public void setTvContentText(String text) {
        mBinding.tvContent.setText(text);
    }

    @Override
    public void setTvMeansText(String text) {
        mBinding.tvMeans.setText(text);
    }

    @Override
    public void setFileList(List<String> list) {
        fileAdapter.setFileList(list);
    }

    @Override
    public void setList(List<FilesBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void onClick(String url) {
    }

    /**
     * file is the server path handed over by the adapter; it serves both as the download argument
     * and as the source of the local name.
     */
    @Override
    public void onclick(String file) {
        addRequest(ApiService.downloadFile(file), new BaseObserver<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody responseBody) {
                String fileFolder = Common.getAppFileFolder();
                // Keeps everything from the last slash on, so for "docs/guide/a.docx" the name is
                // "/a.docx", slash included, which byte2File receives along with the folder.
                String fileName = file.substring(file.lastIndexOf("/"),file.length());
                File mFile = null;
                try {
                    // bytes() reads the whole response body into memory before it is written out.
                    mFile = FileUtils.byte2File(responseBody.bytes(), fileFolder, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    showMsg("文件下载失败,请重试");
                    return;
                }
                // Also treats a missing file or a directory as a failed download.
                if (mFile == null || !mFile.exists() || mFile.isDirectory()) {
                    showMsg("文件下载失败,请重试");
                    return;
                }
                // WPS is used only when it is installed and WpsUtils accepts the file; if either
                // check fails, the file goes to another app.
                if (WpsUtils.checkInstallWps(getPackageManager()) && WpsUtils.IsWPSFile(mFile)) {
                    startActivity(WpsUtils.openWpsFile(getPackageManager(), x.app().getPackageName(),
                            Common.getAppFileFolder(), mFile));
                } else {
                    startActivity(WpsUtils.toOpenOtherFile(mFile));
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String errorMsg) {
                // Download errors show a fixed retry message rather than the observer's error
                // text.
                showMsg("下载失败,请重试");
            }

            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


}
