/*
 * Loads the list of repair types from the server, shows it in a pinned-header list, and returns
 * the entry the user taps by posting it on the default EventBus and closing. onCreate calls init,
 * which wires the views and sends the request with this activity as the callback. onSuccess parses
 * the response into repairTypeEntityCopy, and the item click listener later reads from that same
 * field. A failed request, a non-zero code or a parse error hides the loading indicator, shows a
 * toast and closes the screen without posting anything.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.RepairTypeEntityCopy;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;
import com.obrevo.guest.view.RepairTypeHeaderListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RepairTypeActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private RepairTypeHeaderListView mPinnedListView;
    private LinearLayout mLLBack;
    /**
     * Stays null until onSuccess parses a response; the list only gets rows after this field is
     * assigned, so a row click always finds it set.
     */
    RepairTypeEntityCopy repairTypeEntityCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_type);
        init();
    }

    private void init() {
        initComponent();
        initRegisterListener();
        ToolUtils.initSwipeHelper(RepairTypeActivity.this, true);
        // The loading indicator is shown right after the request is sent and is hidden in
        // onSuccess or onError.
        DataInterface.getRepairType(this);
        LoadingUtil.showLoading(this, "报修类型加载中...");
    }

    private void initComponent() {
        mPinnedListView = ((RepairTypeHeaderListView) findViewById(R.id.act_repair_type_pl_listview));
        mLLBack = ((LinearLayout) findViewById(R.id.act_repair_type_info_ll_back));
        mPinnedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is used directly as an index into getData(), and the entry
                // goes to whatever subscriber is registered on the default bus.
                EventBus.getDefault().post(repairTypeEntityCopy.getData().get(position));
                finish();

            }
        });
    }

    /**
     * 事件监听事件
     */
    private void initRegisterListener() {
        mLLBack.setOnClickListener(this);
    }

    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.act_repair_type_info_ll_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(String result, int what) {

        // Only the repair-type request id is handled; a success for any other id leaves the
        // loading indicator showing.
        if (what == DataInterface.request_channel_repairType_mark) {
            try {
                repairTypeEntityCopy = JsonParserUtil.getSingleBean(result, RepairTypeEntityCopy.class);
                // A non-zero code counts as failure, and the screen closes without posting an
                // event.
                if (repairTypeEntityCopy.getCode() == 0) {
                    LoadingUtil.hideLoading();
                    mPinnedListView.setData((ArrayList) repairTypeEntityCopy.getData());
                } else {
                    LoadingUtil.hideLoading();
                    ToastUtil.show("获取报修类型失败");
                    finish();

                }
            } catch (Exception e) {
                // A parse failure is logged, the loading indicator is hidden and the screen closes.
                e.printStackTrace();
                LoadingUtil.hideLoading();
                ToastUtil.show("获取报修类型失败");
                finish();
            }
        }
    }

    @Override
    public void onError(Throwable ex, int what) {
        LoadingUtil.hideLoading();
        ToastUtil.show(R.string.server_exception);
        // Runs for any request id and always closes the screen.
        finish();
    }

    @Override
    public void onCancelled(int what) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The switch reads the key code from the event rather than the keyCode parameter. After
        // AnimationUtil.finishActivity runs, the event still reaches super.onKeyDown.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                AnimationUtil.finishActivity(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
