/*
 * Lets the user pick one or more inspection objects of a point and returns their ids and names to
 * the calling screen. Objects are fetched page by page for the "pointId" extra through
 * DataInterface, and onSuccess hands each reply to parsingPointObject. The parser appends the rows
 * to listBeanList, which is also the adapter's backing list. Checkbox clicks add rows to
 * selectedObjects or remove them, and confirming turns that list into a result intent. Because the
 * parser calls the adapter, a reply must arrive only after initRecycleView has created it.
 */
package com.obrevo.guest.rongketong;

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
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.rongketong.adapter.MySelectPatrolImageAdapter;
import com.obrevo.guest.rongketong.entity.SelectObjectIdEntity;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择某一巡检点的巡检对象
 */

public class SelectObjectIdActivity extends AppCompatActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private TextView mTv_select_patrol_image_confirm;
    private ImageView mIv_select_patrol_Image_back;
    private RecyclerView mRv_select_patrol_image;
    private String pointId;
    /**
     * The first request uses page 1. Each load-more increments the page before asking, so the
     * second request asks for page 2.
     */
    private int mPage = 1;
    /**
     * The adapter is given this same list instance, so appending to it and calling
     * notifyDataSetChanged shows the new rows.
     */
    private List<SelectObjectIdEntity.DataBean> listBeanList = new ArrayList<>();
    /**
     * Kept in the order the boxes were checked, and this order decides the order of the returned
     * ids and names.
     */
    private List<SelectObjectIdEntity.DataBean> selectedObjects = new ArrayList<>();
    public ArrayList<String> nameObject = new ArrayList<>();
    private MySelectPatrolImageAdapter selectPatrolImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_patrol_image);
        bindViews();
        initListener();
        initData();
        initRecycleView();
    }

    private void initData() {
        pointId = getIntent().getStringExtra("pointId");
        // With a null or empty id no request is made, so the list stays empty and the adapter
        // shows its empty view.
        if (pointId != null && !pointId.equals("")) {
            DataInterface.queryCommunityPointObject(this, pointId, mPage);
        }
    }

    private void initRecycleView() {
        selectPatrolImageAdapter = new MySelectPatrolImageAdapter(R.layout.item_select_patrol_image, listBeanList);
        mRv_select_patrol_image.setLayoutManager(new LinearLayoutManager(this));
        mRv_select_patrol_image.setAdapter(selectPatrolImageAdapter);
        selectPatrolImageAdapter.setLoadMoreView(new CustomLoadMoreView());
        selectPatrolImageAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有巡检对象～"));
        selectPatrolImageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so the reply for page mPage is
                // appended after the earlier pages.
                mPage++;
                DataInterface.queryCommunityPointObject(SelectObjectIdActivity.this, pointId, mPage);
            }
        }, mRv_select_patrol_image);
        selectPatrolImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_select_patrol_image:
                        // view is the clicked checkbox itself, and a checkbox toggles before its
                        // click is passed on, so isChecked reads the new state.
                        CheckBox cb = view.findViewById(R.id.cb_select_patrol_image);
                        boolean checked = cb.isChecked();
                        if (checked) {
                            selectedObjects.add(listBeanList.get(position));
                        } else {
                            selectedObjects.remove(listBeanList.get(position));
                        }
                        break;
                }
            }
        });
    }

    private void initListener() {
        mIv_select_patrol_Image_back.setOnClickListener(this);
        mTv_select_patrol_image_confirm.setOnClickListener(this);
    }

    private void bindViews() {
        mIv_select_patrol_Image_back = (ImageView) findViewById(R.id.iv_select_patrol_Image_back);
        mTv_select_patrol_image_confirm = (TextView) findViewById(R.id.tv_select_patrol_image_confirm);
        mRv_select_patrol_image = (RecyclerView) findViewById(R.id.rv_select_patrol_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_patrol_Image_back:
                finish();
                break;
            case R.id.tv_select_patrol_image_confirm:
                setVariableArray();
                break;
        }
    }

    //把选中的巡检对象的id和名称返回给上一界面
    private void setVariableArray() {

        // If nothing is selected, a toast asks the user to choose and the screen stays open.
        if (selectedObjects.size() > 0) {
            // str[i] holds the id of the i-th selected object. For example, selecting objects with
            // ids 5 and then 8 gives {"5", "8"}.
            String[] str = new String[selectedObjects.size()];
            for (int i = 0; i < selectedObjects.size(); i++) {
                String id = String.valueOf(selectedObjects.get(i).getId());
                String objectName = selectedObjects.get(i).getObjectName();
                nameObject.add(objectName);
                str[i] = id;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The ids and names go back under the keys "objectId" and "nameObject", in the same
            // order.
            bundle.putStringArray("objectId", str);
            bundle.putStringArrayList("nameObject", nameObject);
            intent.putExtras(bundle);
            //设置状态
            setResult(1001, intent);
            finish();
        } else {
            ToastUtil.show(this, "请选择巡查对象");
        }

    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Only the point-object query is handled, so replies with any other request code are
        // ignored.
        switch (requestCode) {
            case DataInterface.request_query_community_point_and_object_mark:
                parsingPointObject(result);
                break;
        }
    }

    private void parsingPointObject(String result) {
        try {
            SelectObjectIdEntity bean = JsonParserUtil.getSingleBean(result, SelectObjectIdEntity.class);
            // A code other than 0 shows the server's message and does not change the load-more
            // state.
            if (bean.getCode() == 0) {
                // A null or empty page means there are no more rows, so loadMoreEnd stops further
                // load-more requests.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    List<SelectObjectIdEntity.DataBean> data = bean.getData();
                    listBeanList.addAll(data);
                    selectPatrolImageAdapter.notifyDataSetChanged();
                    // Marks this page as done, so the adapter can ask for the next page when the
                    // user scrolls to the bottom again.
                    selectPatrolImageAdapter.loadMoreComplete();
                } else {
                    if (listBeanList != null && listBeanList.size() > 0) {
                        selectPatrolImageAdapter.loadMoreEnd();
                    } else {
                        selectPatrolImageAdapter.loadMoreEnd();
                    }
                }
            } else {
                ToastUtil.show(SelectObjectIdActivity.this, bean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            selectPatrolImageAdapter.loadMoreFail();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
