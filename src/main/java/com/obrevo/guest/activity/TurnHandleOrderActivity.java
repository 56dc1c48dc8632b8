/*
 * Screen with a back arrow that closes it and a text entry that opens TransferOfficeListActivity.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevo.guest.R;

import java.util.List;

public class TurnHandleOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLLBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTVMasterWorker;
    private ListView mSuperviseHandleOrderList;
    private ArrayAdapter mArrayAdapter;
    private List<String> mStrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_handle);
        init();
    }

    private void init() {
        initComponent();
        initListener();
    }

    private void initComponent() {
        mLLBack = (LinearLayout) findViewById(R.id.act_turn_handle_back_arrow);
        mTVMasterWorker = (TextView) findViewById(R.id.act_turn_handle_all_master_worker);
    }

    private void initListener() {
        mLLBack.setOnClickListener(this);
        mTVMasterWorker.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_turn_handle_back_arrow:
                finish();
                break;
            case R.id.act_turn_handle_all_master_worker:
                // No extras are passed, so fromTransfer is false in the opened screen and it uses
                // the village and worker query.
                startActivity(new Intent(this,TransferOfficeListActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs only when request code 1 comes back with result code 2.
        if (requestCode == 1 && resultCode == 2) {
            Log.e("TAG","TurnHandleOrderActivity onActivityResult()");
        }
    }
}
