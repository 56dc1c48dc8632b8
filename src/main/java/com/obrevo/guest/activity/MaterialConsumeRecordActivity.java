/*
 * Shows the current worker's material consumption records as a paged list, fetched through
 * DataInterface with this activity as the HttpCenter callback. Each page reply reaches onSuccess,
 * which hands it to analyzeMaterialHistory; that method appends the records to materialListData,
 * the list the adapter was built with and that item clicks read by position. The page field is
 * shared by the first load, load-more, and both failure paths: load-more raises it before sending,
 * and a failure lowers it again. onCreate must bind views before wiring the listener and the list,
 * and must build the list and loading dialog before the first request.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.MaterialHistoryRecordAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.MaterialHistoryRecordEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DensityUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.RecycleViewDivider;
import com.obrevo.guest.view.ShapeLoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物资消耗记录界面
 */
public class MaterialConsumeRecordActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private LinearLayout mLl_material_consume_record;
    private View mView_material_consume_record_line;
    private RecyclerView mRcy_material_consume_record;
    private MaterialHistoryRecordAdapter historyRecordAdapter;
    /**
     * Holds the most recently parsed reply, overwritten on every successful response.
     */
    private MaterialHistoryRecordEntity materialHistoryRecordEntity;
    private List<MaterialHistoryRecordEntity.DataBean> dataList;
    /**
     * The first request asks for page 1, and each load-more asks for the next page.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction. Later pages are appended here and the adapter is
     * notified, so row positions index straight into this list.
     */
    private List<MaterialHistoryRecordEntity.DataBean> materialListData = new ArrayList<>();
    private ShapeLoadingDialog mShapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_consume_record);
        bindViews();
        initListener();
        initRecyclerView();
        // The first request must come after initRecyclerView, because that method creates the
        // dialog shown here and the adapter the reply handler updates.
        getDataFromNetWork();
    }

    private void initRecyclerView() {
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(this).build();
        // The loading dialog cannot be closed by touching outside it. It stays up until a reply or
        // an error dismisses it.
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);

        historyRecordAdapter = new MaterialHistoryRecordAdapter(R.layout.material_history_record_item, materialListData);
        //第一次进入是否显示动画效果
        historyRecordAdapter.isFirstOnly(false);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        historyRecordAdapter.setLoadMoreView(customLoadMoreView);
        //设置展示图片
        historyRecordAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "亲，您还没有历史的记录哦～"));

        //设置适配器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRcy_material_consume_record.setLayoutManager(mLayoutManager);
        // The divider height converts 0 dp to 0 px, so no visible gap is added between rows.
        mRcy_material_consume_record.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0), R.color.easy_green));
        mRcy_material_consume_record.setAdapter(historyRecordAdapter);
        historyRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击后，跳转到消耗物品详情页面
                Intent intent = new Intent(MaterialConsumeRecordActivity.this, ConsumeDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The record's material list is put in the Bundle as a Serializable under
                // "materilConsumeEntity". The list returned by getMaterials must really be
                // Serializable, or this cast throws.
                bundle.putSerializable("materilConsumeEntity", (Serializable) materialListData.get(position).getMaterials());
                intent.putExtras(bundle);

                intent.putExtra("oddNumber", materialListData.get(position).getNumber());
                intent.putExtra("masterName", materialListData.get(position).getMasterName());
                intent.putExtra("masterRoleName", materialListData.get(position).getMasterRoleName());
                intent.putExtra("lastModifiedDate", materialListData.get(position).getLastModifiedDate());
                intent.putExtra("wareHouseName", materialListData.get(position).getWareHouseName());
                intent.putExtra("totalMoney", materialListData.get(position).getTotalAmount());
                intent.putExtra("totalCount", materialListData.get(position).getTotalCount());
                // Task type and id are turned into strings by concatenating "" with them, so the
                // receiver must read them with getStringExtra.
                intent.putExtra("taskType", materialListData.get(position).getTaskType()+"");
                intent.putExtra("taskId", materialListData.get(position).getTaskId()+"");
                intent.putExtra("isOther", materialListData.get(position).getIsOther());
                startActivity(intent);
            }
        });
        //加载更多
        historyRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request is sent. onError and the parse-failure
                // branch lower it again, so the counter tracks the last page that loaded.
                page += 1;
                DataInterface.getMaterialConsumptionRecord(MaterialConsumeRecordActivity.this, String.valueOf(MyApplication.workerId), page);
            }
        }, mRcy_material_consume_record);
    }

    private void getDataFromNetWork() {
        SharedPerferenceUtil.getLoginEntityByString(this);
        // The dialog exists only once initRecyclerView has run, so this check guards against being
        // called earlier.
        if (mShapeLoadingDialog != null) {
            mShapeLoadingDialog.show();
        }
        DataInterface.getMaterialConsumptionRecord(this, String.valueOf(MyApplication.workerId), page);
    }

    private void initListener() {
        mLl_material_consume_record.setOnClickListener(this);
    }

    private void bindViews() {
        mLl_material_consume_record = findViewById(R.id.ll_material_consume_record);
        mView_material_consume_record_line = findViewById(R.id.view_material_consume_record_line);
        mRcy_material_consume_record = findViewById(R.id.rcy_material_consume_record);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_material_consume_record:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, int what) {
        // Only replies tagged with the consumption-record mark are parsed. Replies for any other
        // request id are ignored.
        if (what == DataInterface.request_get_material_consumption_record_mark) {
            analyzeMaterialHistory(result);
        }
    }

    /**
     * 历史物资消耗记录的列表数据解析
     */
    private void analyzeMaterialHistory(String result) {
        try {
            // The dialog is dismissed before parsing, so it closes on every reply, including error
            // codes and bad JSON.
            mShapeLoadingDialog.dismiss();
            materialHistoryRecordEntity = JsonParserUtil.getSingleBean(result, MaterialHistoryRecordEntity.class);
            // A code of 0 means success. Any other code only shows the server message, and the
            // load-more footer and page are left unchanged.
            if (materialHistoryRecordEntity.getCode() == 0) {
                // A null or empty page ends paging. For example, if page 3 returns [], loadMoreEnd
                // stops further load-more requests while page stays 3.
                if (materialHistoryRecordEntity.getData() != null && materialHistoryRecordEntity.getData().size() > 0) {
                    materialListData.addAll(materialHistoryRecordEntity.getData());
                    historyRecordAdapter.notifyDataSetChanged();
                    // Completing the load lets the footer trigger the next page when the user
                    // scrolls to the bottom again.
                    historyRecordAdapter.loadMoreComplete();
                } else {
                    historyRecordAdapter.loadMoreEnd();
                }
            } else {
                ToastUtil.show(materialHistoryRecordEntity.getMessage());
            }
        } catch (Exception e) {
            // Any parse or update failure here is logged, the page is stepped back and the footer
            // is marked failed, so a retry asks for the same page again.
            e.printStackTrace();
            // The page never drops below 1. A failed page 2 goes back to 1, so the retry asks for
            // 2 again, while a failed first load stays at 1.
            if (page > 1) {
                page -= 1;
            }
            historyRecordAdapter.loadMoreFail();
        }
    }

    @Override
    public void onError(Throwable ex, int what) {
        // The page number is stepped back, so a retried load-more asks for the failed page again.
        mShapeLoadingDialog.dismiss();
        if (page > 1) {
            page -= 1;
        }
        historyRecordAdapter.loadMoreFail();
    }

    @Override
    public void onCancelled(int what) {

    }
}
