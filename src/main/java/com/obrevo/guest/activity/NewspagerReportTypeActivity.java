/*
 * First level of the complaint/suggestion type picker. It requests the type list, appends the
 * result to the list the RecyclerView adapter shares, and shows an empty view when there is
 * nothing to show. Tapping an item's child view opens the second-level picker with that type's id
 * and name, using request code 1. When the second level returns result code 2, this screen
 * finishes too, so the chosen type leads straight back past both pickers.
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
import com.obrevo.guest.adapter.NewspagerTypeAdapter;
import com.obrevo.guest.entity.TypeOfReportEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//投诉建议选择类型，第一级菜单
public class NewspagerReportTypeActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private LinearLayout mNewspagerTypeBack;
    private RecyclerView mNewsPageTypeRcv;
    private NewspagerTypeAdapter typeOfReportAdapter;
    private TypeOfReportEntity typeOfReportEntity;
    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged is enough to
     * refresh the rows.
     */
    private List<TypeOfReportEntity.DataBean> typeListBean = new ArrayList<>();
    private EventBus mEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspager_report_type);
        init();
    }

    private void init() {
        initComponent();
        initListener();
        initData();
    }

    private void initData() {
        DataInterface.requestTypeOfreportList(this);
    }

    private void initListener() {
        mNewspagerTypeBack.setOnClickListener(this);
        // The adapter is set up before initData sends the request, so the reply always finds it
        // ready.
        typeOfReportAdapter = new NewspagerTypeAdapter(R.layout.item_type_of_reporting, typeListBean);
        mNewsPageTypeRcv.setLayoutManager(new LinearLayoutManager(this));
        mNewsPageTypeRcv.setAdapter(typeOfReportAdapter);
        typeOfReportAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty view shows whenever typeListBean has no rows.
        typeOfReportAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有报事类型~"));
        // Reacts to child-view clicks inside a row, not to whole-row clicks; position indexes
        // typeListBean directly.
        typeOfReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewspagerReportTypeActivity.this, NewspagerReportTypeTwoActivity.class);
                // The id is sent as a String because the second level reads it with
                // getStringExtra.
                intent.putExtra("typeId", String.valueOf(typeListBean.get(position).getId()));
                intent.putExtra("typeName", typeListBean.get(position).getTypeName());
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initComponent() {
        mNewspagerTypeBack = (LinearLayout) findViewById(R.id.act_newspager_report_type_ll);
        mNewsPageTypeRcv = (RecyclerView) findViewById(R.id.act_newspager_report_type_rcv);
    }

    @Override
    public void onClick(View v) {
        // The back view is the only view registered with this listener, so every click closes the
        // screen.
        finish();
    }

    @Override
    public void onSuccess(String result, int what) {
        analyzingNewspaperType(result);
    }

    /**
     * 解析获取数据
     */
    private void analyzingNewspaperType(String result) {
        try {
            typeOfReportEntity = JsonParserUtil.getSingleBean(result, TypeOfReportEntity.class);
            if (typeOfReportEntity.getCode() == 0) {
                // Non-empty data is appended, and the adapter's load-more state is marked
                // complete.
                if (typeOfReportEntity.getData() != null && typeOfReportEntity.getData().size() > 0) {
                    List<TypeOfReportEntity.DataBean> data = typeOfReportEntity.getData();
                    typeListBean.addAll(data);
                    typeOfReportAdapter.loadMoreComplete();
                    typeOfReportAdapter.notifyDataSetChanged();
                } else {
                    if (typeListBean != null && typeListBean.size() > 0) {
                        // Empty data ends load-more, and the empty view stays visible if no rows
                        // were loaded.
                        typeOfReportAdapter.loadMoreEnd();
                    } else {
                        typeOfReportAdapter.loadMoreEnd();
                    }
                }
            } else {
                ToastUtil.show(this, typeOfReportEntity.getMessage());
            }
        } catch (Exception e) {
            // A parse failure, including a null entity, shows server_exception.
            e.printStackTrace();
            ToastUtil.show(R.string.server_exception);
        }
    }


    @Override
    public void onError(Throwable ex, int what) {

    }

    @Override
    public void onCancelled(int what) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 means the second level has picked a subtype, so this first level closes as
        // well.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }
}
