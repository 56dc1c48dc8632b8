/*
 * Second level of a repair-content picker: it shows the items under the category passed in by the
 * caller and forwards a pick to ThreeChoiceRepairContentActivity. onCreate binds the views, then
 * initData reads the typeName and code extras and requests the list. onSuccess builds the adapter.
 * A tap goes through setItemChoice, which checks one item, updates the header and starts the next
 * level with request code 2. When that level returns result code 2, this screen returns 2 to its
 * own caller and closes.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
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
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ExceptionView;

import java.util.List;

/**
 * description：二级选择维修内容页面
 */
public class SecondChoiceRepairContentActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private LinearLayout mLLSecondChoiceRepairContentBack;
    private TextView mTVsecondSelectType;
    private RecyclerView mSecondChoiceRepairContentList;
    private String typeName;
    private ChoiceRepairContentAdapter adapter;
    /**
     * Rows of the last reply. setItemChoice reads and updates them, so it depends on onSuccess
     * having run.
     */
    private List<ChoiceRepairContentEntity.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_choice_repair_content);
        bindView();
        initListener();
        initData();
    }

    private void initListener() {
        mLLSecondChoiceRepairContentBack.setOnClickListener(this);
    }

    private void bindView() {
        mLLSecondChoiceRepairContentBack = (LinearLayout) findViewById(R.id.act_ll_second_choice_repair_content_back);
        mTVsecondSelectType = (TextView) findViewById(R.id.act_tv_second_select_type);
        mSecondChoiceRepairContentList = (RecyclerView) findViewById(R.id.act_second_choice_repair_content_list);
    }

    private void initData() {
        typeName = getIntent().getStringExtra("typeName");
        String code = getIntent().getStringExtra("code");
        mTVsecondSelectType.setText(typeName);
        // The list is only requested when code is non-empty; otherwise the list stays blank.
        if (!code.isEmpty()) {
            DataInterface.choiceRepairContent(this, 2, code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_ll_second_choice_repair_content_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // requestCode is not checked, so any successful reply is parsed as the content list.
        try {
            ChoiceRepairContentEntity choiceRepairContentEntity = JsonParserUtil.getSingleBean(result, ChoiceRepairContentEntity.class);
            if (choiceRepairContentEntity.getCode() == 0) {
                data = choiceRepairContentEntity.getData();
                adapter = new ChoiceRepairContentAdapter(R.layout.choice_repair_content_item, data);
                LinearLayoutManager llManagement = new LinearLayoutManager(this);
                adapter.isFirstOnly(false);
                adapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "维修内容为空~"));
                mSecondChoiceRepairContentList.setLayoutManager(llManagement);
                mSecondChoiceRepairContentList.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        setItemChoice(position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or building the list shows the server-exception toast.
            ToastUtil.show(R.string.server_exception);
        }
    }

    private void setItemChoice(final int position) {
        ChoiceRepairContentEntity.DataBean eventBean = data.get(position);
        // Every row whose code equals the tapped row's code is checked and every other row is
        // cleared. The choice is therefore single unless codes repeat.
        for (ChoiceRepairContentEntity.DataBean temp:data){
            if (eventBean.getCode() == temp.getCode()){
                temp.setChecked(true);
            }else {
                temp.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        // The header joins typeName and the item name with " | "; for typeName A and item B it
        // shows "A | B".
        mTVsecondSelectType.setText(typeName + " | " + eventBean.getName());
        final Intent intent = new Intent(this, ThreeChoiceRepairContentActivity.class);
        intent.putExtra("oneTypeName", typeName);
        intent.putExtra("secondTypeName", eventBean.getName());
        // code is sent as a string, the same form in which this screen reads its own code extra.
        intent.putExtra("code", String.valueOf(eventBean.getCode()));
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 from the next level means a final choice was made, so it is passed up and this
        // level closes too. Any other result keeps this screen open for another pick.
        if (requestCode == 2 && resultCode == 2){
            SecondChoiceRepairContentActivity.this.setResult(2);
            finish();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
