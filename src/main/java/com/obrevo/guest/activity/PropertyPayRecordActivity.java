/*
 * Shows the logged-in user's payment records as a paged list and opens a detail screen for a
 * tapped record. onCreate binds the views, then sets the listeners, then asks for page 1. Each
 * reply arrives in onSuccess with its request id. It appends the orders to the shared list and
 * tells the LoadMoreListView whether loading finished, ran out of data or failed. Reaching the end
 * of the list calls onLoad for the next page, and reLoad repeats the current page. The user id is
 * read from the login info in initData, so onLoad and reLoad depend on initData having run first.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.PropertyPayInfoAdapter;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.PropertyPayInfoEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.LoadMoreListView;
import com.obrevo.guest.view.ShapeLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 物业缴费 缴费记录页面
 */

public class PropertyPayRecordActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, LoadMoreListView.OnLoadMoreListener {
    private LinearLayout mLLBack;                                   //返回按钮
    private LoadMoreListView mLVRecordListView;              //记录页面的ListView
    private PropertyPayInfoAdapter mPropertyPayInfoAdapter;         //记录页面适配器
    private List<PropertyPayInfoEntity.DataBean.OrdersBean> mPropertyPayInfoList;//缴费信息列表集合
    /**
     * Paging starts at 1. onLoad raises this before each request, so the second fetch asks for
     * page 2. A failed page keeps its number, so reLoad asks for the same page again.
     */
    private int mPageNum = 1 ;                                      //请求缴费记录的页码
    /**
     * Five records per page. Paging ends only when a reply holds zero orders; a short page such as
     * 3 records still counts as a normal load.
     */
    private int mPageSize = 5;                                      //请求缴费记录页面的页面大小
    /**
     * Set in initData and read again by onLoad and reLoad to build each request.
     */
    private LoginEntity mloginEntity;                               //登录实体请求用户id
    private LinearLayout mLLNoData;                                 //无数据时显示的背景
    private ShapeLoadingDialog mShapeLoadingDialog;                 //加载diallog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay_record);
        // Views, adapter and list must exist before the listeners are attached and before any
        // reply can reach onSuccess, which is why initComponent runs first.
        initComponent();
        initListener();
        initData();
    }
    
    /**
     * 的到首页数据
     */
    private void initData() {
        //获取登录信息
        mloginEntity = SharedPerferenceUtil.getLoginInfo(this);
        // The numeric id is turned into a string by concatenating it with "". Passing this
        // activity as the callback routes the reply to onSuccess or onError.
        DataInterface.getPropertyPayInfo(this,mloginEntity.getMaster().getId()+"" , mPageNum,mPageSize);
    }

    /**
     * 添加监听事件
     */
    private void initListener() {
        //点击返回按钮
        mLLBack.setOnClickListener(this);
        // Registers this activity for the list's onLoad and reLoad callbacks.
        mLVRecordListView.setOnLoadMoreListener(this);
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        mLLBack = (LinearLayout)findViewById(R.id.act_property_pay_record_back_arrow);
        mLVRecordListView = (LoadMoreListView)findViewById(R.id.act_property_pay_record_list_view);
        mLLNoData = (LinearLayout)findViewById(R.id.act_property_pay_record_no_record);
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(PropertyPayRecordActivity.this)
                .build();
        mShapeLoadingDialog .setCanceledOnTouchOutside(false);
        // The dialog is shown at creation and dismissed once a reply or an error arrives,
        // whatever its code.
        mShapeLoadingDialog.show();
        // Replies add to this same list object that the adapter was given, then call
        // notifyDataSetChanged so the rows refresh.
        mPropertyPayInfoList = new ArrayList<>();
        mPropertyPayInfoAdapter = new PropertyPayInfoAdapter(this,mPropertyPayInfoList);
        mLVRecordListView.setAdapter(mPropertyPayInfoAdapter);
        mLVRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The size check skips taps while no records are loaded. position indexes this
                    // list directly, and any error from the lookup or the launch is only printed.
                    if (mPropertyPayInfoList != null && mPropertyPayInfoList.size() > 0) {
                        PropertyPayInfoEntity.DataBean.OrdersBean orderBean = mPropertyPayInfoList.get(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle() ;
                        // The whole order travels as a Serializable extra under "orderBean", the
                        // key the detail screen reads back.
                        bundle.putSerializable("orderBean",orderBean);
                        intent.setClass(PropertyPayRecordActivity.this,PropertyPayRecordDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.act_property_pay_record_back_arrow:{
                finish();
            }break;
            default:break;
        }
    }

    @Override
    public void onSuccess(String result, int requestId) {
        // Only replies to the pay-info request are handled; any other request id falls through to
        // default.
        switch (requestId) {
            case DataInterface.request_property_query_pay_info_mark:{
                try {
                    PropertyPayInfoEntity propertyPayInfoEntity = JsonParserUtil.getSingleBean(result, PropertyPayInfoEntity.class);
                    // Code 0 means success. Any other code shows the server message and marks the
                    // load as failed, so the list can offer reLoad.
                    if (propertyPayInfoEntity.getCode() == 0) {
                        int resSize = propertyPayInfoEntity.getData().getOrders().size();
                        // Worked example: the first page brings 5 orders, which are appended and
                        // the no-data view is hidden. A later page brings 0, so the list is told
                        // there is no more data. If the very first page brings 0, the list is
                        // still empty and the no-data background is shown.
                        if (resSize > 0) {
                            mPropertyPayInfoList.addAll(propertyPayInfoEntity.getData().getOrders());
                            mPropertyPayInfoAdapter.notifyDataSetChanged();
                            mLVRecordListView.loadComplete();
                            mLLNoData.setVisibility(View.INVISIBLE);
                        } else {
                            if (mPropertyPayInfoList.size() == 0) {
                                mLLNoData.setVisibility(View.VISIBLE);
                            }else {
                                mLLNoData.setVisibility(View.INVISIBLE);
                            }
                            mLVRecordListView.loadNoMoreData();
                        }
                    }else {
                        ToastUtil.show(this,propertyPayInfoEntity.getMessage());
                        mLVRecordListView.loadDataError();
                    }
                    mShapeLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    mShapeLoadingDialog.dismiss();
                    mLVRecordListView.loadDataError();
                }
            }break;
            default:break;
        }
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        // The toast only appears when no network is found; other errors show nothing beyond the
        // list's error state.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.show("网络异常，请检查网络");
        }
        mShapeLoadingDialog.dismiss();
        mLVRecordListView.loadDataError();
    }

    @Override
    public void onCancelled(int requestId) {

    }

    @Override
    public void onLoad() {
        mPageNum++;
        DataInterface.getPropertyPayInfo(this,mloginEntity.getMaster().getId()+"" , mPageNum,mPageSize);
    }

    @Override
    public void reLoad() {
        // Sends the current page number unchanged, since onLoad already advanced it, so a failed
        // page is retried rather than skipped.
        DataInterface.getPropertyPayInfo(this,mloginEntity.getMaster().getId()+"" , mPageNum,mPageSize);
    }

}
