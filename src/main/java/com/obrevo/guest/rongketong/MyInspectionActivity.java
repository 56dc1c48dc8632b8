/*
 * Shows the paged inspection list for MyApplication.workerId and opens an item's detail screen on
 * tap. Every onResume calls initData, and onPause sets isRefresh, so returning to the screen
 * reloads from page 1 and replaces the list. Scrolling to the end advances page and appends the
 * next page. parseInpsectionPlanList chooses between replacing and appending from isRefresh and
 * tells the adapter whether more pages may follow. The activity registers with the default
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.obrevo.guest.rongketong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInspectionActivity extends AppCompatActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private LinearLayout mLlInspectionBack;
    private RecyclerView mRcyList;
    private MyInspectionAdapter myInspectionAdapter;
    private List<MyInspectionEntity.DataBean> datasList = new ArrayList<>();
    /**
     * The page number last requested; it starts at 1 and initData resets it to 1 during a refresh.
     */
    private int page = 1;
    /**
     * True means the next successful page replaces the list instead of being appended. It starts
     * true so the first onResume loads fresh, and becomes false after the first non-empty page.
     */
    private boolean isRefresh = true;
    private EventBus mEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inspection);
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        initComponent();
        initListener();
        initRecycleview();

    }

    /**
     * 获取数据
     */
    private void initData() {
        // After loading pages 1 to 3, page is 3; pausing and resuming sets isRefresh, so this
        // request asks for page 1 again.
        if (isRefresh){
            page = 1;
        }
        DataInterface.getMyInspectionList(this,page, String.valueOf(MyApplication.workerId));
    }

    /**
     * 更新列表
     */
    private void initRecycleview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcyList.setLayoutManager(layoutManager);

        myInspectionAdapter = new MyInspectionAdapter(R.layout.my_inspection_item,datasList);
        // The adapter shows this view whenever its data list is empty, including after a refresh
        // that returns no items.
        myInspectionAdapter.setEmptyView(ExceptionView.getExceptionView(this,R.mipmap.file_no_image,"数据为空哦~"));
        myInspectionAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRcyList.setAdapter(myInspectionAdapter);
        // Fires for the row layout that MyInspectionAdapter registers with addOnClickListener. The
        // tapped row's id and template name go to MyInspectionItemActivity as "id" and
        // "pointName".
        myInspectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyInspectionActivity.this,MyInspectionItemActivity.class);
                intent.putExtra("id", String.valueOf(myInspectionAdapter.getData().get(position).getId()));
                intent.putExtra("pointName",myInspectionAdapter.getData().get(position).getTemplateName());
                startActivity(intent);
            }
        });
        myInspectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request and isRefresh is left unchanged, so the
                // response is appended to the list.
                page++;
                DataInterface.getMyInspectionList(MyInspectionActivity.this,page, String.valueOf(MyApplication.workerId));
            }
        },mRcyList);
    }

    private void initListener() {
        mLlInspectionBack.setOnClickListener(this);
    }

    private void initComponent() {
        mLlInspectionBack = (LinearLayout) findViewById(R.id.act_inspection_ll_back);
        mRcyList = (RecyclerView) findViewById(R.id.act_inspection_rcy);
    }

    @Override
    public void onSuccess(String result, int which) {
        switch (which){
            case DataInterface.request_get_inspection_plan_mark:
                parseInpsectionPlanList(result);
                break;
        }
    }

    /**
     * 解析数据
     * @param result
     */
    private void parseInpsectionPlanList(String result) {
        try{
            MyInspectionEntity entity = JsonParserUtil.getSingleBean(result,MyInspectionEntity.class);
            // A non-zero code or a parse exception calls neither loadMoreComplete nor loadMoreEnd,
            // so the adapter's load-more state stays as it was.
            if (entity.getCode() == 0){
                List<MyInspectionEntity.DataBean> listData = entity.getData();
                if (listData != null && listData.size() > 0){
                    if (isRefresh){
                        myInspectionAdapter.setNewData(listData);
                        isRefresh = false;
                    }else {
                        myInspectionAdapter.addData(listData);
                        isRefresh = false;
                    }
                    myInspectionAdapter.loadMoreComplete();
                }else {
                    // An empty page ends loading. On a refresh that returns nothing, the items
                    // already shown are cleared.
                    if (isRefresh){
                        myInspectionAdapter.setNewData(new ArrayList<MyInspectionEntity.DataBean>());
                    }
                    myInspectionAdapter.loadMoreEnd();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(int which) {

    }

    @Override
    public void onError(Throwable ex, int which) {

    }

    @Override
    public void onClick(View view) {
        // Only the back layout is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mEventBus){
            mEventBus.unregister(this);
        }
    }

    /**
     * Receives String events posted on the default EventBus, delivered on the main thread; the
     * body does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event ){

    }

    @Override
    protected void onPause() {
        super.onPause();
        isRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }
}
