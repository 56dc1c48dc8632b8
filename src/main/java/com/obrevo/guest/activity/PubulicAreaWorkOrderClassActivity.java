/*
 * Fetches a list of entries for the "tag" passed in, shows it in a RecyclerView, and returns the
 * entry whose row child view is tapped. onCreate binds the views, sets the back listener, then
 * sends the request. The reply in onSuccess builds the adapter, the empty view and the layout
 * manager all at once. A tap returns the matching data bean with result code 2 and closes the
 * screen. The screen also stays registered with the default EventBus from its first onStart until
 * onDestroy.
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
import com.obrevo.guest.adapter.PublicAreaWorkOrderClassAdapter;
import com.obrevo.guest.entity.PublicAreaWorkOrderClassEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ExceptionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PubulicAreaWorkOrderClassActivity extends BaseActivity
        implements View.OnClickListener, HttpCenter.XCallBack {

    private LinearLayout mLl_pubulic_area_work_order_class_back;//返回按钮
    private EventBus mEventBus;
    private RecyclerView mAct_rcl_pubulic_area_work_order_class;
    /**
     * Kept as a field so the click listener can look up the tapped row's bean after onSuccess has
     * returned.
     */
    private PublicAreaWorkOrderClassEntity singleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pubulic_area_work_order_class);
        bindViews();
        initListener();
        initData();
    }


    private void initData() {

        try {
            // A missing "tag" extra gives null, which is passed on unchanged. Any exception in
            // this block is only printed.
            String activityTag = getIntent().getStringExtra("tag");


            DataInterface.getPublicAreaNewspaperReport(this,  activityTag);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    /**
     * 添加监听事件
     */
    private void initListener() {

        mLl_pubulic_area_work_order_class_back.setOnClickListener( this );

    }


    /**
     * 初始化组件
     */
    private void bindViews() {
        mLl_pubulic_area_work_order_class_back = (LinearLayout) findViewById( R.id.ll_pubulic_area_work_order_class_back );


        mAct_rcl_pubulic_area_work_order_class = (RecyclerView) findViewById( R.id.act_rcl_pubulic_area_work_order_class );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.ll_pubulic_area_work_order_class_back: {
                finish();
            }
            break;


            default:
                break;
        }
    }

    @Override
    public void onStart() {
        // The null check means registration happens only on the first onStart; later onStart
        // calls, after returning to the screen, skip it. onDestroy then unregisters.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
        super.onStart();
    }
    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives String events posted to the default EventBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String aString) {

    }

    @Override
    public void onSuccess(String result, int requestId) {

        try {
            singleBean = JsonParserUtil.getSingleBean( result, PublicAreaWorkOrderClassEntity.class );
            // Code 0 counts as success. Any other code toasts the server message and sets no
            // adapter, so the RecyclerView stays empty.
            if (singleBean.getCode() == 0) {
                final PublicAreaWorkOrderClassAdapter adapter = new PublicAreaWorkOrderClassAdapter( R.layout.public_area_work_order_class_item, singleBean.getData() );
                //setEmptyView
                View exceptionView = ExceptionView.getExceptionView( this, R.mipmap.all_no_data, "您还没有历史哦～" );
                adapter.setEmptyView( exceptionView );

                LinearLayoutManager mLayoutManager = new LinearLayoutManager( this );
                mAct_rcl_pubulic_area_work_order_class.setLayoutManager( mLayoutManager );
                mAct_rcl_pubulic_area_work_order_class.setAdapter( adapter );


                // This listens for clicks on child views inside rows, not for whole-row clicks.
                // The index i is used to look up the same position in singleBean's data.
                adapter.setOnItemChildClickListener( new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        PublicAreaWorkOrderClassEntity.DataBean dataBean = singleBean.getData().get( i );
                        Intent intent =new Intent();
                        intent.putExtra( "dataBean",dataBean );
                        // The caller receives result code 2 with the bean under "dataBean".
                        // putExtra only accepts the bean because its type is Serializable or
                        // Parcelable.
                        setResult( 2,intent );
                        finish();
                    }
                } );


            } else {
                ToastUtil.show( singleBean.getMessage() );
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable ex, int requestId) {

    }

    @Override
    public void onCancelled(int requestId) {

    }
}
