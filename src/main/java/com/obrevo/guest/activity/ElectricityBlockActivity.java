/*
 * Lists the building blocks stored in the local database for the current community, opens a detail
 * page for the tapped block, and on request syncs the blocks from the server. initData queries the
 * database on a background thread and sends an empty message to mHandler, which on the main thread
 * either reveals the sync button when nothing was found or sorts and shows the list. The sync
 * button calls DataInterface.getBlock; onSuccess replaces the community's stored rows with the
 * server data and runs initData again. mBlockStrList is written by the worker thread and read on
 * the main thread. A community id of -1 makes each step refresh the login info before using the
 * id.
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
import com.obrevo.guest.adapter.ElectricityBlockAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.AllBlockInfo;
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

public class ElectricityBlockActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, HttpCenter.XCallBack {

    private ListView mListView;//数据库数据列表
    private List<String> mBlockStrList;//楼栋列表
    private LinearLayout mEletricityBlockBack;//返回按钮
    private TextView mUploadRecord;//上传记录
    private ElectricityBlockAdapter mElectricityBlockAdapter;
    private Button mBtnScynData;//同步数据按钮
    List<String> list = new ArrayList<>();
    /**
     * Created in initHandler before initData starts its thread, since that thread posts to it.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eletricity_block);
        init();
    }

    /**
     * 初始任何
     */
    private void init() {
        ToolUtils.initSwipeHelper(this, true);
        initComponent();
        registerListener();
        // the handler first: initData's thread posts to it
        initHandler();
        initData();
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the creating thread, here the main thread
        // because init runs from onCreate, so handleMessage can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // An empty query result means no local data, so the sync button is shown; the
                // loading dialog is only hidden in the other branch.
                if (mBlockStrList.size() == 0) {
                    mBtnScynData.setVisibility(View.VISIBLE);
                } else {
                    loadData();
                    LoadingUtil.hideLoading();
                }

            }
        };
    }

    /**
     * 数据同步
     */
    private void initInfo() {
        //刷新dialog
        LoadingUtil.showLoading(this, "数据同步中，请耐心等待...");
        // -1 means the community id is not loaded yet, so it is restored from the saved login info
        // before the request uses it.
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(this);
        }
        // The reply comes back through this activity's onSuccess or onError callbacks.
        DataInterface.getBlock(this, MyApplication.communityId);
    }

    /**
     * 从数据库获取数据
     */
    private void initData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Clears the old list, then replaces the field with the list returned by the query
                // below.
                if (mBlockStrList != null) {
                    mBlockStrList.clear();
                }
                if (MyApplication.communityId == -1) {
                    SharedPerferenceUtil.refreshLoginInfo(ElectricityBlockActivity.this);
                }
                //根据社区ID查询楼栋
                mBlockStrList = DBUtil.dbFindBlock(ElectricityBlockActivity.this, MyApplication.communityId);

                LogUtil.e(mBlockStrList == null ? "mBlockStrList=null" : "mBlockStrList:" + mBlockStrList.size());

                // The worker thread cannot update views, so it only signals the handler; the
                // message's what value of 0 is not checked there.
                mHandler.sendEmptyMessage(0);
            }
        }.start();

    }

    private void loadData() {
        // The list is sorted before the adapter is built, so positions in onItemClick index the
        // same order the adapter shows.
        mBlockStrList = SortUtil.sortStringList(mBlockStrList);
        mElectricityBlockAdapter = new ElectricityBlockAdapter(ElectricityBlockActivity.this, mBlockStrList);
        mListView.setAdapter(mElectricityBlockAdapter);
    }


    /**
     * 初始化控件
     */
    private void initComponent() {
        mListView = (ListView) findViewById(R.id.act_block_gv_block_list);
        mEletricityBlockBack = (LinearLayout) findViewById(R.id.act_eletricity_block_ll_back);
        mUploadRecord = (TextView) findViewById(R.id.act_electricity_block_tv_upload_record);
        mBtnScynData = (Button) findViewById(R.id.act_electricity_block_btn_sync_data);

    }

    /**
     * 注册监听器
     */
    private void registerListener() {
        mListView.setOnItemClickListener(this);
        mEletricityBlockBack.setOnClickListener(this);
        mUploadRecord.setOnClickListener(this);
        mBtnScynData.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ElectricityBlockDetailActivity.class);
        // The tapped block's name is passed to the detail page under the key "block".
        intent.putExtra("block", mBlockStrList.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.act_electricity_block_tv_upload_record:
                startActivity(new Intent(this, ElectricityUploadRecordActivity.class));
                break;
            case R.id.act_eletricity_block_ll_back:
                // Closes the page through AnimationUtil instead of calling finish directly.
                AnimationUtil.finishActivity(this);
                break;
            case R.id.act_electricity_block_btn_sync_data:
                initInfo();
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
        // The adapter only exists once loadData has run; on return to this page its rows are
        // redrawn.
        if (null != mElectricityBlockAdapter) {
            mElectricityBlockAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSuccess(String result, int tag) {
        try {
            AllBlockInfo allBlockInfo = JsonParserUtil.getSingleBean(result, AllBlockInfo.class);
            // Code 0 counts as success; any other code only shows the failure toast.
            if (allBlockInfo.getCode() == 0) {
                mBtnScynData.setVisibility(View.GONE);
                if (MyApplication.communityId == -1) {
                    SharedPerferenceUtil.refreshLoginInfo(this);
                }
                // Order matters: the community's old rows are deleted and the saved selected date
                // cleared before the new data is inserted, so the table holds only the fresh sync,
                // which initData then reloads.
                DBUtil.dbDelete(ElectricityBlockActivity.this, MyApplication.communityId);
                SharedPerferenceUtil.deleteSelectedDate(ElectricityBlockActivity.this);
                DBUtil.dbAdd(ElectricityBlockActivity.this, allBlockInfo.getData(), MyApplication.communityId);
                initData();

            } else {
                ToastUtil.show("同步数据失败");
            }
            // Hidden in both branches here; when initData finds blocks, the handler also hides it
            // again.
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
        // A network error closes the page after the toast, rather than leaving it open.
        finish();
    }

    /**
     * Cancellation is ignored, so the loading dialog shown by initInfo is not hidden here.
     */
    @Override
    public void onCancelled(int tag) {

    }
}
