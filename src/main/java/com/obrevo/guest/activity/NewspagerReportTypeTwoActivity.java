/*
 * Second level of the type picker. It reads typeId and typeName from the intent, requests the
 * subtypes, and groups them: category 2 first, then category 1, then all others. The grouped list
 * is shown in a sticky-header list. Empty data shows the no-data view, while a failure or non-zero
 * code shows the error view. A tap posts the chosen item on EventBus with the first-level name,
 * returns its name with result code 2, and finishes.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.NewsPagerReportTypeTwoAdapter;
import com.obrevo.guest.adapter.NewspagerTypeAdapter;
import com.obrevo.guest.entity.NewspagerReportTypeTwoEntity;
import com.obrevo.guest.entity.TypeOfReportEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.stick.StickyListHeadersListView;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 投诉建议选择类型，第二级菜单
 */
public class NewspagerReportTypeTwoActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {
    private LinearLayout mNewspagerTypeBack;
    private StickyListHeadersListView mListview;
    private NewspagerTypeAdapter typeOfReportAdapter;
    private TypeOfReportEntity typeOfReportEntity;
    private NewsPagerReportTypeTwoAdapter adapter;
    // 第一次进来没有网络、没有相关订单
    private LinearLayout mErrorRoot;
    private LinearLayout mNoOrderRoot;

    private String typeName;

    /**
     * The ordered list given to the adapter; onItemClick indexes it by position, so it must match
     * the row order.
     */
    private List<NewspagerReportTypeTwoEntity.DataBean> listData = new ArrayList<>();
    /**
     * Temporary buckets, one per category, used to build listData in display order.
     */
    private List<NewspagerReportTypeTwoEntity.DataBean> listCategoryDataOne = new ArrayList<>();
    private List<NewspagerReportTypeTwoEntity.DataBean> listCategoryDataTwo = new ArrayList<>();
    private List<NewspagerReportTypeTwoEntity.DataBean> listCategoryDataOther = new ArrayList<>();
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspager_report_type_two);
        init();
    }


    private void init() {
        initComponent();
        initListener();
        initData();
    }

    private void initData() {
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        // Without a typeId no request is sent, and the screen keeps its initial layout.
        if (typeId!=null&&!typeId.isEmpty()){
            DataInterface.getNewspagerReportTypeTwoList(this, typeId);
        }
    }

    private void initListener() {
        adapter = new NewsPagerReportTypeTwoAdapter(this);
        mListview.setAdapter(adapter);
        mNewspagerTypeBack.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
        mListview.setOnHeaderClickListener(this);
    }

    private void initComponent() {
        mNewspagerTypeBack = (LinearLayout) findViewById(R.id.act_newspager_report_type_ll);
        mListview = (StickyListHeadersListView) findViewById(R.id.act_newspager_report_type_list);
        mErrorRoot = (LinearLayout) findViewById(R.id.network_error_root);
        mNoOrderRoot = (LinearLayout) findViewById(R.id.no_relative_order_root);
    }

    @Override
    public void onClick(View v) {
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
            NewspagerReportTypeTwoEntity entity = JsonParserUtil.getSingleBean(result, NewspagerReportTypeTwoEntity.class);
            if (entity.getCode() == 0) {
                if (entity.getData() != null && entity.getData().size() > 0) {
                    for (NewspagerReportTypeTwoEntity.DataBean bean :
                            entity.getData()) {
                        // Category 1 and 2 get their own buckets; any other value goes to the
                        // "other" bucket.
                        if (bean.getCategory() == 1) {
                            listCategoryDataOne.add(bean);
                        } else if (bean.getCategory() == 2) {
                            listCategoryDataTwo.add(bean);
                        } else {
                            listCategoryDataOther.add(bean);
                        }
                    }
                    // Buckets are joined in the order 2, 1, other, and items keep their server
                    // order within a bucket. Example: categories [1, 2, 3, 2] give [2, 2, 1, 3].
                    if (listCategoryDataTwo.size() > 0) {
                        listData.addAll(listCategoryDataTwo);
                    }

                    if (listCategoryDataOne.size() > 0) {
                        listData.addAll(listCategoryDataOne);
                    }

                    if (listCategoryDataOther.size() > 0) {
                        listData.addAll(listCategoryDataOther);
                    }
                    // The adapter receives the same listData instance that onItemClick reads.
                    adapter.setData(listData);

                } else {
                    // A successful reply with no items shows the no-data view instead of the list.
                    mListview.setVisibility(View.GONE);
                    mErrorRoot.setVisibility(View.GONE);
                    mNoOrderRoot.setVisibility(View.VISIBLE);


                }
            } else {
                // A non-zero code shows the error view along with the server's message.
                mNoOrderRoot.setVisibility(View.GONE);
                mListview.setVisibility(View.GONE);
                mErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(this, entity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure goes through onError, so it looks the same as a network error.
            onError(e, 0);
        }
    }


    @Override
    public void onError(Throwable ex, int what) {
        mNoOrderRoot.setVisibility(View.GONE);
        mListview.setVisibility(View.GONE);
        mErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(int what) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NewspagerReportTypeTwoEntity.DataBean bean = listData.get(position);
        // The first-level type name is copied onto the bean before posting, so subscribers get
        // both levels.
        bean.setTasktypeName(typeName);
        // Posted on the default EventBus, so any registered subscriber for this bean type receives
        // it.
        EventBus.getDefault().post(bean);
        Intent intent = new Intent();
        intent.putExtra("name", bean.getName());
        // Result code 2 is the value the first-level screen checks to finish itself.
        setResult(2, intent);
        finish();
    }
}
