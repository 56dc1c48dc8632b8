/*
 * Lets the user tick inspection objects for the point whose id arrives in the pointId extra, then
 * hands them back to the caller. Pages come from DataInterface.requestPointObject and arrive in
 * onSuccess or onError. They are appended to listBeanList, the list given to the adapter, while
 * mPage tracks the page last asked for. Checkbox taps keep selectedObjects in step, and confirm
 * turns it into parallel id and name arrays returned with result code 1001.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.SelectPatrolImageAdapter;
import com.obrevo.guest.entity.SelectPatrolImageEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

public class SelectPatrolImageActivity extends AppCompatActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private ImageView mIv_select_patrol_Image_back;
    private TextView mTv_select_patrol_image_confirm;
    private RecyclerView mRv_select_patrol_image;
    /**
     * Page number of the latest request. It starts at 1, rises before each load-more request and
     * drops back when that request fails.
     */
    private int mPage = 1;
    private SelectPatrolImageAdapter selectPatrolImageAdapter;
    private List<SelectPatrolImageEntity.DataBean.ListBean> listBeanList = new ArrayList<>();
    private String pointId;
    /**
     * Entries the user has ticked, in the order they were ticked. This order becomes the order of
     * the returned arrays.
     */
    private List<SelectPatrolImageEntity.DataBean.ListBean> selectedObjects = new ArrayList<>();
    /**
     * 选中巡检对象的名称
     */
    public ArrayList<String> nameObject = new ArrayList<>();

    /**
     * initData sends the first request before initRecycleView creates the adapter. The callbacks
     * that use selectPatrolImageAdapter therefore rely on the response arriving after onCreate has
     * finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_patrol_image);
        bindViews();
        initListener();
        initData();
        initRecycleView();
    }

    /**
     * 服务器获取数据
     */
    private void initData() {
        // If pointId is null or empty, no request is sent and the list stays empty.
        pointId = getIntent().getStringExtra("pointId");
        if (pointId != null && !pointId.equals("")) {
            DataInterface.requestPointObject(this,pointId,mPage);
        }
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        selectPatrolImageAdapter = new SelectPatrolImageAdapter(R.layout.item_select_patrol_image, listBeanList);

        mRv_select_patrol_image.setLayoutManager(new LinearLayoutManager(this));
        mRv_select_patrol_image.setAdapter(selectPatrolImageAdapter);
        // 设置加载中的样式
        selectPatrolImageAdapter.setLoadMoreView(new CustomLoadMoreView());
        // 添加自定义缺省布局
        selectPatrolImageAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有巡检对象～"));
        // 设置加载更多监听器
        selectPatrolImageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage++请求更多的数据
                mPage++;
                // Example: after page 1 has loaded, reaching the end moves mPage to 2 and requests
                // page 2. If that fails, onError sets mPage back to 1, so the next attempt asks
                // for page 2 again.
                DataInterface.requestPointObject(SelectPatrolImageActivity.this,pointId,mPage);
            }
        }, mRv_select_patrol_image);

        selectPatrolImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_select_patrol_image:
                        // A checked box adds the row's entry. An unchecked box removes the first
                        // equal entry, so selectedObjects matches the boxes as long as each tap
                        // toggles one box once.
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select_patrol_image);
                        if (checkBox.isChecked()) {
                            selectedObjects.add(listBeanList.get(position));
                        } else {
                            selectedObjects.remove(listBeanList.get(position));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mIv_select_patrol_Image_back.setOnClickListener(this);
        mTv_select_patrol_image_confirm.setOnClickListener(this);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        mIv_select_patrol_Image_back = (ImageView) findViewById(R.id.iv_select_patrol_Image_back);
        mTv_select_patrol_image_confirm = (TextView) findViewById(R.id.tv_select_patrol_image_confirm);
        mRv_select_patrol_image = (RecyclerView) findViewById(R.id.rv_select_patrol_image);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_patrol_Image_back:
                finish();
                break;
            case R.id.tv_select_patrol_image_confirm:
                setVariableArray();
                break;

        }
    }

    /**
     * 返回选中的巡检对象并销毁Activity
     */
    private void setVariableArray() {

        // With nothing ticked, a toast asks for a selection and the screen stays open.
        if (selectedObjects.size() > 0) {
            // objectIds and nameObject are filled in the same loop. Index i in both refers to the
            // same ticked entry.
            String[] objectIds = new String[selectedObjects.size()];
            for (int i = 0; i < selectedObjects.size(); i++) {
                String tianWenId = selectedObjects.get(i).getTianWenId();
                // nameObject is a field that is only ever appended to. It holds a single call's
                // names because finish follows right after.
                nameObject.add(selectedObjects.get(i).getName());
                objectIds[i] = tianWenId;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArray("objectId", objectIds);
            bundle.putStringArrayList("nameObject", nameObject);
            intent.putExtras(bundle);
            // The caller receives result code 1001 with a String array under objectId and a String
            // list under nameObject.
            setResult(1001, intent);
            finish();
        } else {
            ToastUtil.show(this,"请选择巡查对象");
        }
    }

    @Override
    public void onSuccess(String result, int method) {
        // Only responses to the point-object request are handled, and any other method code is
        // ignored.
        if (method == DataInterface.request_query_point_object_mark) {
            ParsingPointObject(result);
        }
    }

    /**
     * 显示巡检对象
     * @param result
     */
    private void ParsingPointObject(String result) {
        try {
            SelectPatrolImageEntity selectPatrolImageEntity = JsonParserUtil.getSingleBean(result, SelectPatrolImageEntity.class);
            // Code 0 marks success. Any other code shows the server's message and leaves the list
            // and load-more state as they were.
            if (selectPatrolImageEntity.getCode() == 0) {
                // A non-empty page is appended and the load-more footer is reset for the next
                // page. A null or empty page ends loading whether or not earlier pages were shown.
                if (selectPatrolImageEntity.getData().getList() != null && selectPatrolImageEntity.getData().getList().size() > 0) {
                    listBeanList.addAll(selectPatrolImageEntity.getData().getList());
                    selectPatrolImageAdapter.notifyDataSetChanged();
                    selectPatrolImageAdapter.loadMoreComplete();
                } else {
                    if (listBeanList != null && listBeanList.size() > 0) {
                        selectPatrolImageAdapter.loadMoreEnd();
                    } else {
                        selectPatrolImageAdapter.loadMoreEnd();
                    }
                }

            } else {//异常返回
                ToastUtil.show(SelectPatrolImageActivity.this, selectPatrolImageEntity.getMessage());
            }
        } catch (Exception e) {
            // A parse failure, including a missing data object, is only printed, and the list and
            // load-more state stay unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int method) {
        if (method == DataInterface.request_query_point_object_mark) {
            // mPage never goes below 1, so a failed first request leaves it at 1. loadMoreFail
            // then marks the footer as failed.
            if (mPage > 1) {
                mPage--;
            }
            selectPatrolImageAdapter.loadMoreFail();
            ToastUtil.show(SelectPatrolImageActivity.this, "加载失败");
        }
    }

    @Override
    public void onCancelled(int method) {

    }
}
