/*
 * Shows the third level of a repair-content choice: it fetches the items under a second-level type
 * code, lists them, and when one is tapped marks it checked, rewrites its name into a combined
 * "first-second-item" path, posts it on the default EventBus and closes with result 2. The header
 * starts as the two parent names passed in the intent and gains the picked item's name. The list
 * adapter is built only once a successful response arrives, so data and adapter stay null until
 * then.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ChoiceRepairContentAdapter;
import com.obrevo.guest.entity.ChoiceRepairContentEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.view.ExceptionView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreeChoiceRepairContentActivity extends BaseActivity implements View.OnClickListener,HttpCenter.XCallBack{

    private LinearLayout mThreeChoiceRepairContentBack;
    private TextView mTVThreeSelectType;
    private RecyclerView mCotentList;
    private ChoiceRepairContentAdapter adapter;
    private String oneTypeName;
    private String secondTypeName;
    private List<ChoiceRepairContentEntity.DataBean> data;
    private EventBus mEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_choice_repair_content);
        // bindView must run first because initListener and initData both use the views it looks
        // up.
        bindView();
        initListener();
        initData();
    }

    private void initData() {
        // The "code" extra is dereferenced by isEmpty below, so the launching intent has to supply
        // it; an empty code skips the request and leaves the list without an adapter.
        String secondTypeCode = getIntent().getStringExtra("code");
        oneTypeName = getIntent().getStringExtra("oneTypeName");
        secondTypeName = getIntent().getStringExtra("secondTypeName");
        mTVThreeSelectType.setText(oneTypeName + " | " + secondTypeName);
        if (!secondTypeCode.isEmpty()){
            DataInterface.choiceRepairContent(this,3,secondTypeCode);
        }
    }

    private void initListener() {
        mThreeChoiceRepairContentBack.setOnClickListener(this);
    }
    @Override
    public void onStart() {
        // onStart runs again each time the activity becomes visible; the null check keeps register
        // from being called a second time, which EventBus rejects for a subscriber that is already
        // registered.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void bindView() {
        mThreeChoiceRepairContentBack = (LinearLayout) findViewById(R.id.act_ll_three_choice_repair_content_back);
        mTVThreeSelectType = (TextView) findViewById(R.id.act_tv_three_select_type);
        mCotentList = (RecyclerView) findViewById(R.id.act_three_choice_repair_content_list);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_ll_three_choice_repair_content_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String json, int requestCode) {
        try {
            ChoiceRepairContentEntity choiceRepairContentEntity = JsonParserUtil.getSingleBean(json, ChoiceRepairContentEntity.class);
            if (choiceRepairContentEntity.getCode() == 0) {
                data = choiceRepairContentEntity.getData();
                adapter = new ChoiceRepairContentAdapter(R.layout.choice_repair_content_item, data);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                adapter.isFirstOnly(false);
                adapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "维修内容为空~"));
                mCotentList.setLayoutManager(layoutManager);
                mCotentList.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        setItemChoice(position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from an item child click, so position indexes data, the same list the adapter was
     * built with.
     */
    private void setItemChoice(int position) {
        ChoiceRepairContentEntity.DataBean dataBean = data.get(position);
        // Items whose code matches the tapped item's code are checked and every other item is
        // cleared.
        for (ChoiceRepairContentEntity.DataBean bean : data) {
            if (dataBean.getCode() == bean.getCode()) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
        // The header uses the item's plain name, read before the next line rewrites it; with
        // parents "A" and "B" and item "C" the header reads "A | B | C" and the bean's name
        // becomes "A-B-C".
        mTVThreeSelectType.setText(oneTypeName + " | " + secondTypeName + " | " + dataBean.getName());
        data.get(position).setName(oneTypeName + "-" + secondTypeName + "-" + dataBean.getName());
        // The rename happens before posting, so subscribers receive the bean with the combined
        // name.
        EventBus.getDefault().post(dataBean);
        adapter.notifyDataSetChanged();
        setResult(2);
        finish();
    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
