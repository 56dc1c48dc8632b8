/*
 * Offers a list of completion types in a pinned-header list and returns the one tapped by posting
 * its RepairTypeEntity on the default EventBus, then closes. The boolean extra fromSelfCheck, read
 * before the list is built, drops the 业主自理 entry and renumbers the two contact-builder entries.
 * Back navigation is through the back row, the back key, or a swipe set up by ToolUtils.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.RepairTypeEntity;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ToolUtils;
import com.obrevo.guest.view.PinnedHeaderListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CompleteTypeActivity extends BaseActivity implements View.OnClickListener {

    private PinnedHeaderListView mPinnedListView;
    private LinearLayout mLLBack;
    /**
     * This list is built by a separate getData call from the one given to the list view. A tap's
     * position indexes into it directly, so both lists must keep the same order.
     */
    private ArrayList<RepairTypeEntity> beans;

    /**
     * Status codes carried by each entry. In self-check mode the contact entries use CONNECT + 2
     * and CONNECT + 3, that is 5 and 6.
     */
    private static final int REPAIRED = 1;//已修复
    private static final int CONNECT = 3;//联系施工方
    private static final int CUSTOMER = 2;//业主自理
    private static final int OTHER = 4;//其他情况

    private boolean fromSelfCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_type);

        init();
    }

    private void init() {
        initComponent();
        initRegisterListener();
        //左滑关闭
        ToolUtils.initSwipeHelper(this,true);
    }


    private void initComponent() {
        // Must be read before getData runs below, since getData branches on it.
        fromSelfCheck = getIntent().getBooleanExtra("fromSelfCheck",false);
        mPinnedListView = (PinnedHeaderListView) findViewById(R.id.act_complete_type_pl_listview);
        mLLBack = (LinearLayout) findViewById(R.id.act_complete_type_info_ll_back);
        // getData is called twice, producing two lists with equal content: one for display and one
        // kept in beans for the click handler.
        mPinnedListView.setData(getData());
        beans = getData();
        mPinnedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                 // The result goes back through the event bus and not through an activity result.
                 // Position i must be a valid index into beans.
                 EventBus.getDefault().post(beans.get(i));
                 finish();
             }
         }
        );
    }

    private void initRegisterListener() {
        mLLBack.setOnClickListener(this);
    }

    private ArrayList<RepairTypeEntity> getData() {

        // Without self-check, the list has five entries with statuses 1, 2, 3, 3, 4. With
        // self-check, it has four entries with statuses 1, 5, 6, 4.
        ArrayList<RepairTypeEntity> beans = new ArrayList<>();

        try {

            String[] typeNames = {"已修复", "业主自理", "联系施工方", "其他问题"};

            String[] reportReasonDetailName = {"已确认问题，将立即给施工单位开单，并于24小时内回复业主预计上门维修时间。请耐心等待！",
                    "问题成因待确认，将协调施工方人员、地产项目部人员现场确认成因，再督促进行维修。"
            };

            RepairTypeEntity fixDone = new RepairTypeEntity();
            fixDone.setClassfiy(typeNames[0]);
            fixDone.setStatus(REPAIRED);
            beans.add(fixDone);

            // 业主自理 is offered only when the screen was not opened from a self-check.
            if (!fromSelfCheck) {
                RepairTypeEntity selfEntity = new RepairTypeEntity();
                selfEntity.setClassfiy(typeNames[1]);
                selfEntity.setStatus(CUSTOMER);
                beans.add(selfEntity);
            }

            // Adds one 联系施工方 entry per detail text, two here, each carrying its detail as
            // sub-class.
            for (int i = 0; i < reportReasonDetailName.length; i++) {
                RepairTypeEntity suppliers = new RepairTypeEntity();
                if (!fromSelfCheck){
                    suppliers.setSubClass(reportReasonDetailName[i]);
                    suppliers.setClassfiy(typeNames[2]);
                    suppliers.setStatus(CONNECT);
                    beans.add(suppliers);
                } else {
                    if (i == 0) {
                        suppliers.setSubClass(reportReasonDetailName[0]);
                        suppliers.setClassfiy(typeNames[2]);
                        // Self-check mode tells the two contact entries apart by status: 5 for the
                        // first detail and 6 for the second.
                        suppliers.setStatus(CONNECT + 2);
                        beans.add(suppliers);
                    } else {
                        suppliers.setSubClass(reportReasonDetailName[1]);
                        suppliers.setClassfiy(typeNames[2]);
                        suppliers.setStatus(CONNECT + 3);
                        beans.add(suppliers);
                    }
                }

            }

            RepairTypeEntity other = new RepairTypeEntity();
            // The last entry uses its own label and does not read typeNames.
            other.setClassfiy("其他情况");
            other.setStatus(OTHER);
            beans.add(other);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_complete_type_info_ll_back) {
            try {
                CompleteTypeActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The back key runs the animated finish and then still passes the event on to
            // super.onKeyDown.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AnimationUtil.finishActivity(CompleteTypeActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
