/*
 * Shows the pay items of a serialized entity passed in the launching Intent as a list, and closes
 * the page when a layout area is tapped. onCreate sets the layout, reads the extra, binds the
 * views, then adds the click listener and the adapter, both of which need the bound views.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.NesCommunityEntity;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;

import java.util.List;

public class CostDetailsPageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLl_cost_details_page;
    private ListView mLv_cost_details_page;
    private NesCommunityEntity detailsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_details_page);
        // Reads the extra under the key "detailsEntity"; initSetAdapter later reads its pay items,
        // so it must be set before that call.
        detailsEntity = (NesCommunityEntity) getIntent().getSerializableExtra("detailsEntity");
        // Must run after setContentView and before initListener and initSetAdapter, which use the
        // two fields it fills.
        bindView();
        initListener();
        initSetAdapter();
    }

    private void initSetAdapter() {
        // The list is handed to the adapter as is; a null list shows as zero rows because the
        // adapter's getCount treats null as empty.
        List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> payItemsBeanList = detailsEntity.getPayItemsBeans();
        CostDetailsPageAdapter mAdapter = new CostDetailsPageAdapter(this, payItemsBeanList);
        mLv_cost_details_page.setAdapter(mAdapter);
    }

    private void initListener() {
        mLl_cost_details_page.setOnClickListener(this);
    }


    private void bindView() {
        mLv_cost_details_page = findViewById(R.id.lv_cost_details_page);
        mLl_cost_details_page = findViewById(R.id.ll_cost_details_page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Tapping this layout is the only way out handled here, and it simply finishes the
            // activity.
            case R.id.ll_cost_details_page:
                finish();
                break;
        }
    }
}
