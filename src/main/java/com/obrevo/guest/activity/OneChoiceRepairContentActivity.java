/*
 * Lists repair-content entries and passes the user on either to a second-level screen or to
 * search. initData starts a DataInterface request whose reply arrives in onSuccess, which builds
 * the adapter and the list. Tapping a child view of a row marks the selection and starts
 * SecondChoiceRepairContentActivity. Both that screen and search are started with request code 2,
 * and a result code 2 from either closes this screen as well.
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
import com.obrevo.guest.view.ExceptionView;

import java.util.List;

public class OneChoiceRepairContentActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private LinearLayout mLLChoiceRepairContentBack;
    private RecyclerView mLLOneChoiceRepairContentList;
    private ChoiceRepairContentAdapter adapter;
    /**
     * Holds the list from the last successful reply and is also the adapter's data; setItemChoice
     * changes its checked flags in place.
     */
    private List<ChoiceRepairContentEntity.DataBean> data;
    private TextView mTVSelectType;
    private TextView mTvOneSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_choice_repair_content);
        bindView();
        initListener();
        initData();
    }

    private void initListener() {
        mLLChoiceRepairContentBack.setOnClickListener(this);
        mTvOneSearch.setOnClickListener(this);
    }

    private void initData() {
        // Passes 1 and an empty string; the reply comes back through onSuccess with the tag
        // request_choice_repair_content_mark.
        DataInterface.choiceRepairContent(this,1,"");
    }

    private void bindView() {
        mLLChoiceRepairContentBack = (LinearLayout) findViewById(R.id.act_ll_choice_repair_content_back);
        mLLOneChoiceRepairContentList = (RecyclerView) findViewById(R.id.act_one_choice_repair_content_list);
        mTVSelectType = (TextView) findViewById(R.id.act_tv_select_type);
        mTvOneSearch = (TextView) findViewById(R.id.act_one_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_ll_choice_repair_content_back:
                finish();
                break;
            case R.id.act_one_search:
                Intent intent = new Intent(this, SearchRepairContentActivity.class);
                // Uses the same request code as the second-level screen, so onActivityResult
                // handles both returns alike.
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, int tag) {
        // Replies with any other tag are ignored.
        if (tag == DataInterface.request_choice_repair_content_mark) {
            parseOneChoiceRepairContent(result);
        }
    }

    /**
     * A new adapter and layout manager are built on every successful reply; a non-zero code or any
     * exception leaves the list as it was.
     */
    private void parseOneChoiceRepairContent(String result) {
        try{
        ChoiceRepairContentEntity singleBean = JsonParserUtil.getSingleBean(result, ChoiceRepairContentEntity.class);
        int code = singleBean.getCode();
        if (code==0){
            data = singleBean.getData();
            adapter = new ChoiceRepairContentAdapter(R.layout.choice_repair_content_item, data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Makes the adapter's item animation play every time a row comes into view, not only
            // the first time.
            adapter.isFirstOnly(false);
            // Shown in place of rows when the returned list is empty.
            adapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "维修内容为空~"));
            mLLOneChoiceRepairContentList.setLayoutManager(layoutManager);
            mLLOneChoiceRepairContentList.setAdapter(adapter);
            // Only child views of a row reach this listener; a tap on the row itself does not
            // select it.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    setItemChoice(position);
                }
            });
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks every entry whose code equals the tapped entry's code as checked and all others
     * unchecked; with codes 3, 5, 3, tapping index 0 checks entries 0 and 2.
     */
    private void setItemChoice(int i) {
        ChoiceRepairContentEntity.DataBean dataBean = data.get(i);
        for (ChoiceRepairContentEntity.DataBean bean : data) {
            if (dataBean.getCode() == bean.getCode()) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        mTVSelectType.setVisibility(View.VISIBLE);
        mTVSelectType.setText(dataBean.getName());
        //跳转到二级项目
        Intent intent = new Intent(this, SecondChoiceRepairContentActivity.class);
        intent.putExtra("typeName", dataBean.getName());
        // The code is sent as a string, so the receiving screen reads it as a string extra.
        intent.putExtra("code", String.valueOf(dataBean.getCode()));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code 2 from either child screen closes this one too, returning both levels
        // together.
        if (requestCode == 2) {
            if (resultCode == 2) {
                finish();
            }
        }
    }


    @Override
    public void onError(Throwable ex, int tag) {

    }

    @Override
    public void onCancelled(int tag) {

    }
}
