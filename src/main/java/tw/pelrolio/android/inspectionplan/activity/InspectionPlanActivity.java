/*
 * Home list of inspection plans with a sync entry point. onCreate binds the layout, creates the
 * presenter, calls its init, then asks for the runtime permissions the app uses. onResume asks the
 * presenter to refresh on every return. A list item click goes to the presenter, which can open
 * the plan detail screen through toInspectionPlanDetail with a task id. The sync text opens a
 * dialog whose two buttons route through the presenter to the download or upload screen.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.download.DownloadActivity;
import tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity;
import tw.pelrolio.android.inspectionplan.adapter.InspectionPlanAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionPlanBinding;
import tw.pelrolio.android.inspectionplan.presenter.InspectionPlanPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionPlanPresenterImpl;
import tw.pelrolio.android.inspectionplan.view.InspectionPlanView;

public class InspectionPlanActivity
        extends BaseActivity
        implements InspectionPlanView, InspectionPlanAdapter.InspectionPlanClickListener {

    private ActivityInspectionPlanBinding mBinding;
    private InspectionPlanPresenter mPresenter;
    private InspectionPlanAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_plan);
        mPresenter = new InspectionPlanPresenterImpl(this);
        mPresenter.init();
        checkPermission();
    }

    @Override
    public void initActionBar() {
        super.setSupportActionBar(mBinding.includeTitle.toolbar);
        super.getSupportActionBar().setTitle("");
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);

        mBinding.includeTitle.toolbarTitle.setText("巡查计划");

        // The sync trigger is wired here, alongside the toolbar setup, rather than in a separate
        // listener method.
        mBinding.tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同步
                showLoadDialog();
            }
        });
    }

    private void showLoadDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意");
        builder.setMessage(getResources().getString(R.string.menu_sync_describe));
        // The positive button is download and the negative is upload; neither acts directly, and
        // both go through the presenter.
        builder.setPositiveButton("下载数据", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.toDownload();
            }
        });
        builder.setNegativeButton("上传数据", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.toUpload();
            }
        });
        // Back or an outside tap closes the dialog with neither action.
        builder.setCancelable(true);
        builder.create().show();
    }

    @Override
    public void initRecyclerView() {
        mAdapter = new InspectionPlanAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.rvMain.setLayoutManager(layoutManager);
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void setRlNoContentVisible(int value) {
        mBinding.includeNoContent.rlNoContent.setVisibility(value);
    }

    @Override
    public void setInspectionPlanList(List<InspectionPlanBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void toInspectionPlanDetail(String taskId) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the detail screen if it is already on top of the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The detail screen reads the task id under its own extra key.
        intent.putExtra(InspectionPlanDetailActivity.param_inspection_plan_task_id, taskId);
        intent.setClass(this, InspectionPlanDetailActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void toDownload() {
        // Same single-top launch pattern as above, with no extras.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, DownloadActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void toUpload() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, UploadActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onItemClick(InspectionPlanBean bean) {
        mPresenter.onInspectionPlanItemClick(bean);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not stored.
     */
    @SuppressLint("CheckResult")
    public void checkPermission() {

        // Camera, fine location, audio, phone calls, Bluetooth and external storage are asked for
        // together on every onCreate.
        final String[] perms = {Manifest.permission.CAMERA
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.RECORD_AUDIO
                , Manifest.permission.CALL_PHONE
                , Manifest.permission.BLUETOOTH
                , Manifest.permission.BLUETOOTH_ADMIN
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // requestEach emits one Permission per requested name, so each denied one shows its own
        // warning.
        new RxPermissions(this)
                .requestEach(perms)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A denial only shows a warning; the screen keeps running without the
                        // permission.
                        if (!permission.granted) {
                            showMsg("拒绝授权可能会导致APP异常退出");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and each time the screen returns, so the list is reloaded whenever
        // it comes back, for example after the download or upload screens close.
        mPresenter.initUiData();
    }
}
