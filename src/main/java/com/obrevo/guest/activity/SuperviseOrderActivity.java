/*
 * Shows the supervise layout and closes the screen when the back arrow is tapped. onCreate
 * inflates the layout, finds the back control, then sets this activity as its click listener.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevo.guest.R;

import java.util.List;

public class SuperviseOrderActivity extends BaseActivity implements View.OnClickListener{

    private ListView mSuperviseHandleOrderList;
    private List<String> mStrList;
    private ArrayAdapter mArrayAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    //返回按钮
    private LinearLayout mLLBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout.
        init();
    }

    private void init() {
        initComponent();
        // mLLBack must be assigned first, or setOnClickListener is called on null.
        initListener();
    }

    private void initComponent() {
        mLLBack = (LinearLayout) findViewById(R.id.act_supervise_back_arrow);
    }

    private void initListener() {
        mLLBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled; clicks from other views do nothing.
        switch (v.getId()){
            case R.id.act_supervise_back_arrow:
                finish();
                break;
        }
    }
}
