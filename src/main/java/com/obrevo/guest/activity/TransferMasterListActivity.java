/*
 * Lists the masters available for a task type, page by page, and transfers a repair order to the
 * one the user confirms. The adapter is bound to workerlistBeanList, so each page is appended to
 * that list, while pageNumber tracks which page to ask for next and is rolled back when a page
 * fails. Tapping a row opens a confirmation dialog whose positive button sends the transfer
 * request with the current worker, the repair id from the intent and the chosen master's id. A
 * successful transfer is posted on the default EventBus and the screen closes with result 2.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.TransferMasterListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferMasterListActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private LinearLayout mTransfer_order_list_back_arrow;
    private TextView mAct_all_worker_worker_name;
    private ImageView mTransfer_order_list_divide_line;
    private RecyclerView mTransfer_order_list;
    /**
     * Starts at page 1. Each load-more request increments it before asking, and a failed page
     * steps it back so that a retry asks for the same page again.
     */
    private int pageNumber = 1;
    private String taskTypeId;
    private TransferMasterListAdapter transferMasterListAdapter;
    private List<AllWorkerEntity.WorkerlistBean> workerlistBeanList = new ArrayList<>();
    private String repairId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_master_list);
        init();
    }

    private void init() {
        bindViews();
        // initListener creates the adapter, so it must run before initData sends the first
        // request, whose response is appended through that adapter.
        initListener();
        initData();
    }

    private void initData() {
        taskTypeId = getIntent().getStringExtra("taskTypeId");
        repairId = getIntent().getStringExtra("repairId");
        // The first request uses the initial page 1; later pages come only from the load-more
        // listener.
        DataInterface.getAllTransferMasterList(this, String.valueOf(MyApplication.communityId), taskTypeId, pageNumber);
    }

    private void initListener() {
        mTransfer_order_list_back_arrow.setOnClickListener(this);
        transferMasterListAdapter = new TransferMasterListAdapter(R.layout.item_type_of_reporting, workerlistBeanList);
        transferMasterListAdapter.isFirstOnly(false);
        transferMasterListAdapter.setLoadMoreView(new CustomLoadMoreView());
        transferMasterListAdapter.setEmptyView(ExceptionView.getExceptionView(this,R.mipmap.all_no_data,"亲，您还没有待转办工单哦～"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mTransfer_order_list.setLayoutManager(layoutManager);
        // Fires when the list is scrolled to its end; the page is incremented before the request
        // so the response fills the next page.
        transferMasterListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                DataInterface.getAllTransferMasterList(
                        TransferMasterListActivity.this,
                        String.valueOf(MyApplication.communityId),
                        taskTypeId,
                        pageNumber);
            }
        }, mTransfer_order_list);
        mTransfer_order_list.setAdapter(transferMasterListAdapter);
        transferMasterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showTipsDialog(position);
            }
        });
    }

    /**
     * position is final so both the content text and the positive callback read the same row of
     * workerlistBeanList.
     */
    private void showTipsDialog(final int position) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(60)
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .content("确认将工单转给" + workerlistBeanList.get(position).getName() + "?")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The id is read when the button is pressed, from the row at the position
                        // captured when the dialog opened.
                        int workerId = workerlistBeanList.get(position).getId();
                        DataInterface.transferWorkOrder(TransferMasterListActivity.this, String.valueOf(MyApplication.workerId), repairId, String.valueOf(workerId));
                    }

                })
                .canceledOnTouchOutside(true)
                .show();
    }

    private void bindViews() {
        mTransfer_order_list_back_arrow = findViewById(R.id.transfer_order_list_back_arrow);
        mAct_all_worker_worker_name = findViewById(R.id.act_all_worker_worker_name);
        mTransfer_order_list_divide_line = findViewById(R.id.transfer_order_list_divide_line);
        mTransfer_order_list = findViewById(R.id.transfer_order_list);
    }

    /**
     * Only the back arrow has this listener, so any click here finishes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onSuccess(String json, int requestCode) {
        // Each response is routed by its request code, since the list and transfer requests share
        // this callback.
        switch (requestCode) {
            case DataInterface.request_get_all_transfer_master_mark:
                analyzingWorkerList(json);
                break;
            case DataInterface.request_transfer_work_order_mark:
                paraseTransferWorkOrder(json);
                break;
            default:
                break;
        }
    }

    private void paraseTransferWorkOrder(String json) {
        try {
            OwnerGrabSheetEntity publicEntity = JsonParserUtil.getSingleBean(json, OwnerGrabSheetEntity.class);
            // On success the response data is shown as the toast text; on any other code the
            // server message is shown and the screen stays open.
            if (publicEntity.getCode() == 0) {
                ToastUtil.show(this, publicEntity.getData());
                EventBus.getDefault().post(publicEntity);
                // Result code 2, with an empty intent, is set before finish so the calling screen
                // receives it.
                setResult(2,new Intent());
                finish();
            } else {
                ToastUtil.show(this, publicEntity.getMessage());
            }
        } catch (Exception e) {
            // A response that cannot be parsed gives no feedback and leaves the screen open.
            e.printStackTrace();
        }
    }

    //解析数据
    private void analyzingWorkerList(String json) {
        try {
            AllWorkerEntity allWorkerEntity = JsonParserUtil.
                    getSingleBean(json, AllWorkerEntity.class);
            if (allWorkerEntity.getCode() == 0) {
                List<AllWorkerEntity.WorkerlistBean> workerList = allWorkerEntity.getWorkerlist();
                // A non-empty page is appended and the load-more footer reset so the next scroll
                // to the end can ask again.
                if (workerList != null && workerList.size() > 0) {
                    workerlistBeanList.addAll(workerList);
                    transferMasterListAdapter.loadMoreComplete();
                    transferMasterListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page after earlier rows means the list is complete, so load-more is
                    // ended; an empty first page is marked as a failed load instead. Neither case
                    // steps pageNumber back: with 20 rows from page 1 and none from page 2,
                    // loadMoreEnd is called while pageNumber stays 2.
                    if (workerlistBeanList.size() > 0) {
                        transferMasterListAdapter.loadMoreEnd();
                    } else {
                        transferMasterListAdapter.loadMoreFail();
                    }
                }
            } else {
                // A non-zero response code is treated like a network failure for that page.
                onPageLoadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Only a failed list request touches paging; a failed transfer only shows a network error
        // toast and the screen stays open.
        if (requestCode == DataInterface.request_get_all_transfer_master_mark) {
            onPageLoadFailed();
        } else if (requestCode == DataInterface.request_transfer_work_order_mark) {
            ToastUtil.show(this, "网络异常，请稍后重试");
        }
    }

    private void onPageLoadFailed() {
        // The floor of 1 matches the first page, which was never incremented: if page 3 fails it
        // drops to 2 and the next load-more asks for 3 again, while a failed page 1 stays at 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
        transferMasterListAdapter.loadMoreFail();
    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
