/*
 * Screen that lists pending inspection plans for upload and controls how leaving it behaves. The
 * presenter's init sets up the toolbar and RecyclerView and then fills the adapter through
 * setUploadList. UploadAdapter calls back onUploaded and onInspectionPlanBeanClean, and both are
 * passed on to the presenter. The up arrow and the back key both go through the presenter's exit.
 * When isUploaded is true, exit cleans stored data and closes the screen. Otherwise it calls
 * showExitDialog, whose confirm button cancels the adapter's uploads before closing.
 */
package tw.pelrolio.android.inspectionplan.activity.upload;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MenuItem;

import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.DividerGridItemDecoration;
import tw.pelrolio.android.inspectionplan.adapter.upload.UploadAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadBean;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.databinding.LayoutDownloadBinding;

/**
 * ***********************************************************
 * 描述:   任务上传的Activity
 * <p/>
 * ***********************************************************
 */
public class UploadActivity extends BaseActivity implements UploadView, UploadAdapter.OnUpload {
    public static String SERVICE_URL = "SERVICE_URL";
    private LayoutDownloadBinding mBinding;
    private UploadPresenter       mPresenter;
    private UploadAdapter         mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The binding must exist before init, because the presenter's init calls initActionBar and
        // initRecyclerView, which both read it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.layout_download);
        init();
    }

    private void init() {
        mPresenter = new UploadPresenterImpl(this);
        mPresenter.init();
    }

    @Override
    public void initActionBar() {
        setSupportActionBar(mBinding.toolbar.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mBinding.toolbar.toolbarTitle.setText("任务上传");
    }

    @Override
    public void initRecyclerView() {
        // The activity is passed twice; it implements UploadAdapter.OnUpload, which is how the
        // adapter's callbacks reach this class.
        mAdapter = new UploadAdapter(this, this);
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.addItemDecoration(new DividerGridItemDecoration(this, R.drawable.main_recyclerview_divider));
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setUploadList(List<UploadBean> list) {
        // Relies on initRecyclerView having run first, since that is where mAdapter is created.
        mAdapter.setData(list);
    }

    @Override
    public boolean isUploaded() {
        // The answer comes from the adapter, and the presenter's exit uses it to choose between
        // cleanup and the warning dialog.
        return mAdapter.isUploaded();
    }

    @Override
    public void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("还有任务没有上传完成,确定要退出上传吗?");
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
                // Pending uploads are cancelled before the screen closes.
                mAdapter.cancel();
                exit();
            }
        });
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving by the up arrow follows the same path as the back key.
            mPresenter.exit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and routed through the presenter, so the activity does not
        // finish on its own here.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.exit();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUploaded(UploadInfoBean uploadInfoBean) {
        mPresenter.onUploaded(uploadInfoBean);
    }

    @Override
    public void onInspectionPlanBeanClean(InspectionPlanBean inspectionPlanBean) {
        // Passed to the presenter, which clears the stored plan by its task id.
        mPresenter.cleanInspectionPlanBean(inspectionPlanBean);
    }
}
