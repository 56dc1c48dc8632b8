/*
 * Lists the building blocks stored locally for the current community, opens a block's detail
 * screen when a row is tapped, and can sync the block list again from the server. On create, a
 * background thread reads the block names from the local database and sends message 0 to a
 * main-thread handler. The handler either shows the sync button when nothing is stored, or sorts
 * the names and binds them to the list. A sync shows a loading dialog and requests the blocks with
 * this activity as the callback. A successful reply rewrites the community's local data and then
 * runs the same load path again.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.WaterBlockAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.AllBlockInfo;
import com.obrevo.guest.entity.BlockInfo;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.SortUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

public class WaterBlockActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, HttpCenter.XCallBack {
    private ListView mListView;
    /**
     * Block names for the current community, replaced on each load: first by the worker thread's
     * query result, then by its sorted copy. Row positions in the list map directly to indexes
     * here, which onItemClick depends on.
     */
    private List<String> mBlockStrList;
    private LinearLayout mWaterBlockBack;
    private TextView mUploadRecord;

    private WaterBlockAdapter mWaterBlockAdapter;
    private DbManager mDbManager;
    private Button mBtnSnycData;
    private Handler mHandler;
    private List<BlockInfo> mAllBlockInfo;//全部的楼栋数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_block);
        init();
    }


    private void init() {
        ToolUtils.initSwipeHelper(this, true);
        initParams();
        initComponent();
        registerListener();
        // the handler first: initData's thread posts to it
        initHandler();
        initData();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 is the only one handled; initData's worker thread sends it once the
                // database read is done, so the views are only touched on the main thread.
                switch (msg.what) {
                    case 0:
                        // An empty result means nothing is stored for this community yet, so the
                        // sync button is offered instead of a list. No loading dialog is hidden in
                        // this branch; onSuccess hides its own dialog after a sync.
                        if(mBlockStrList.size() == 0){
                            mBtnSnycData.setVisibility(View.VISIBLE);
                        }else{
                            loadData();
                            LoadingUtil.hideLoading();
                        }
                        break;
                }
            }
        };
    }

    private void initInfo() {
        // The dialog stays up until onSuccess or onError hides it.
        LoadingUtil.showLoading(this, "数据同步中，请耐心等待...");
        // A community id of -1 marks it as unset, so login info is refreshed before the id is
        // passed on; the same check comes before most uses of the id on these screens.
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(this);
        }
        // The reply arrives through onSuccess or onError of this activity, because it is passed as
        // the callback.
        DataInterface.getBlock(this, MyApplication.communityId);

    }

    private void initParams() {
        mAllBlockInfo = new ArrayList<>();
    }

    private void initData() {
        // The database query runs off the main thread; its result only reaches the views through
        // mHandler.
        new Thread() {
            public void run() {
                super.run();
                // Empties the previous list before the field is pointed at the new query result.
                if (mBlockStrList != null) {
                    mBlockStrList.clear();
                }
                if (MyApplication.communityId == -1) {
                    SharedPerferenceUtil.refreshLoginInfo(WaterBlockActivity.this);
                }
                // Written on this worker thread and read on the main thread only after message 0
                // is sent.
                mBlockStrList = DBUtil.dbFindBlock(WaterBlockActivity.this, MyApplication.communityId);
                mHandler.sendEmptyMessage(0);
            }

            ;
        }.start();
    }

    private void loadData() {
        //对集合内容进行排序
        mBlockStrList = SortUtil.sortStringList(mBlockStrList);

        // Each load builds a new adapter over the fresh list rather than reusing the old one.
        mWaterBlockAdapter = new WaterBlockAdapter(this, mBlockStrList);
        mListView.setAdapter(mWaterBlockAdapter);
    }

    private void initComponent() {
        mListView = (ListView) findViewById(R.id.act_block_gv_block_list);
        mWaterBlockBack = (LinearLayout) findViewById(R.id.act_water_block_ll_back);
        mUploadRecord = (TextView) findViewById(R.id.act_water_block_tv_upload_record);
        mBtnSnycData = (Button) findViewById(R.id.act_water_block_btn_sync_data);
    }

    private void registerListener() {
        mListView.setOnItemClickListener(this);
        mWaterBlockBack.setOnClickListener(this);
        mBtnSnycData.setOnClickListener(this);
        mUploadRecord.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(WaterBlockActivity.this, WaterBlockDetailActivity.class);
        // Passes the tapped block name as the "block" extra, which WaterBlockDetailActivity reads
        // in receiveData.
        intent.putExtra("block", mBlockStrList.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_water_block_ll_back:
                AnimationUtil.finishActivity(this);
                break;
            case R.id.act_water_block_btn_sync_data:
                initInfo();
                break;
            case R.id.act_water_block_tv_upload_record:
                Intent intent = new Intent(WaterBlockActivity.this, WaterUploadRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null until the first load finishes; afterwards the rows are redrawn each
        // time the screen comes back into view.
        if (mWaterBlockAdapter != null)
            mWaterBlockAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String requestResult, int tag) {
        try {
            // A reply code of 0 counts as success; any other code only shows a failure toast.
            AllBlockInfo allBlockInfo = JsonParserUtil.getSingleBean(requestResult, AllBlockInfo.class);
            if (allBlockInfo.getCode() == 0) {
                mBtnSnycData.setVisibility(View.GONE);
                if(MyApplication.communityId == -1){
                    SharedPerferenceUtil.refreshLoginInfo(this);
                }
                // dbDelete and dbAdd use the same community id, and initData then reloads the list
                // from what dbAdd wrote.
                DBUtil.dbDelete(this, MyApplication.communityId);
                //清空sharedPerference中存储的选择的初始化日期，因为重新同步了数据
                SharedPerferenceUtil.deleteSelectedDate(this);
                DBUtil.dbAdd(this, allBlockInfo.getData(), MyApplication.communityId);
                // This reruns the background load; if the new list is not empty, the handler hides
                // the loading dialog a second time.
                initData();
            }else{
                ToastUtil.show("同步数据失败");
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            LoadingUtil.hideLoading();
            ToastUtil.show("同步数据失败");
        }
    }


    @Override
    public void onError(Throwable ex, int tag) {
        LoadingUtil.hideLoading();
        ToastUtil.show("同步数据失败");
        // Unlike a non-zero reply code, a request error also closes this screen.
        finish();
    }

    @Override
    public void onCancelled(int tag) {
    }
}
