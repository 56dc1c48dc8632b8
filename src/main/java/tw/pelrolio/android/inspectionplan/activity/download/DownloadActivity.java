/*
 * Shows the task-download screen and passes its logic to a presenter, which calls back into this
 * activity through DownloadView. During onCreate the presenter sets up the toolbar and list and
 * shows a placeholder group. It then asks initDownloadWork to fetch the task counts, which go back
 * to the presenter so it can rebuild the list. The adapter reports each downloaded batch of
 * inspection plans and standards through the DownloadCallBack methods, and these are passed on for
 * saving. Both the back key and the toolbar home button go through the presenter's exit check.
 * That check either finishes the screen or asks the user to confirm leaving.
 */
package tw.pelrolio.android.inspectionplan.activity.download;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.DividerGridItemDecoration;
import tw.pelrolio.android.inspectionplan.adapter.download.DownloadNewAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadNewBean;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadWorkInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.databinding.LayoutDownloadBinding;
import tw.pelrolio.android.inspectionplan.service.ApiService;
import tw.pelrolio.android.inspectionplan.service.response.BaseResponse;

public class DownloadActivity extends BaseActivity implements DownloadView, DownloadNewAdapter.DownloadCallBack {
    private RecyclerView rvMain;
    private DownloadNewAdapter mAdapter;
    private DownloadPresenter mPresenter;
    private LayoutDownloadBinding mBinding;


    /**
     * The binding has to be set before init() runs, because mPresenter.init() calls initActionBar
     * and initRecyclerView right away, and both read mBinding.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        mBinding = DataBindingUtil.setContentView(this, R.layout.layout_download);
        init();
    }


    private void init() {
        mPresenter = new DownloadPresenterImpl(this);
        mPresenter.init();
    }

    /**
     * The action bar's own title is cleared so that only the custom title view inside the bound
     * toolbar shows text.
     */
    @Override
    public void initActionBar() {
        setSupportActionBar(mBinding.toolbar.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mBinding.toolbar.toolbarTitle.setText("任务下载");
    }

    @Override
    public void initRecyclerView() {
        // The activity is passed twice: once as the context, and once as the DownloadCallBack that
        // receives downloaded data.
        this.mAdapter = new DownloadNewAdapter(this, this);
        this.mBinding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        this.mBinding.rvMain.setHasFixedSize(true);
        this.mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        this.mBinding.rvMain.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.main_recyclerview_divider));
        this.mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void initDownloadWork() {
        // Sends the count request, and the observer's callbacks drive the progress indicator. On
        // success the body is parsed twice. Gson reads it into BaseResponse only to check the
        // result flag, and org.json then reads the counts from the "data" object.
        addRequest(ApiService.initDownloadListWithInspection(), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseResponse>() {
                }.getType();
                BaseResponse response = gson.fromJson(s, type);
                if (response.isResult()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject object = jsonObject.getJSONObject("data");
                        DownloadWorkInfoBean bean = new DownloadWorkInfoBean();
                        // getInt throws JSONException if any of these keys is missing or not
                        // numeric. In that case the whole bean is dropped and only a stack trace
                        // is printed, so the presenter is never called and the list keeps its
                        // zero-count placeholder.
                        bean.setTaskQualityCount(object.getInt("TaskQualityCount"));
                        bean.setRectificationCount(object.getInt("RectificationCount"));
                        bean.setMaintenanceTaskCount(object.getInt("MaintenanceTaskCount"));
                        bean.setPatrolTaskExec(object.getInt("PatrolTaskExec"));
                        bean.setCPCount(object.getInt("CPCount"));
                        bean.setConfigState(object.getInt("ConfigState"));
                        // Of these fields, the presenter currently reads only CPCount.
                        mPresenter.initDownloadWork(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the server reports no success, the content of its data field is shown to
                    // the user as the message.
                    showMsg(response.getData().toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String info) {
                showMsg(info);
                // A failed request shows the error text and then closes the screen 1000 ms later,
                // which leaves the message briefly visible.
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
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
    public void setDownloadWork(List<DownloadNewBean> work) {
        this.mAdapter.setData(work);
    }

    @Override
    public boolean isDownloaded() {
        return this.mAdapter.isDownloaded();
    }

    @Override
    public void showExitDialog() {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons. Cancel
        // just dismisses it and leaves the downloads running.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("还有任务没有下载完成,确定要退出下载吗?");
        builder.setTitle("退出");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The adapter's downloads are cancelled before the screen finishes.
                mAdapter.cancel();
                exit();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * The home button goes through mPresenter.exit(), not straight to finish(), so unfinished
     * downloads trigger the confirmation dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mPresenter.exit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never finishes
        // the activity while downloads are unfinished.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter callback for each downloaded plan list. Saving is passed to the presenter and then
     * to the model.
     */
    @Override
    public void onInspectionPlanDownloaded(List<InspectionPlanBean> beans) {
        mPresenter.saveInspectionPlanList(beans);
    }

    @Override
    public void onInspectionStandardLoaded(List<InspectionPlanObjectStandardBean> list) {
        mPresenter.saveInspectionStandardLsit(list);
    }
}
