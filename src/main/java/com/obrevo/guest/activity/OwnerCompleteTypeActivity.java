/*
 * Shows a pinned-header list of ways to close an owner repair order, and when a row is tapped it
 * posts that row's RepairTypeEntity on the default EventBus and finishes, so a subscriber
 * elsewhere receives the choice. The rows come from getData, which branches on the "fromSelfCheck"
 * intent extra. In normal mode there are five rows; in self-check mode 业主自理 is left out and the
 * status numbers shift. The list view and the beans field are each filled by a separate getData
 * call, so a tapped position maps to the right entity only because both calls build the same list.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.util.Log;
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

public class OwnerCompleteTypeActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Status codes stored on each row for the EventBus receiver. In normal mode the 联系施工方 rows carry
   * OTHER (4) and 其他问题 carries CONNECT (3); self-check mode also uses OTHER + 1 and OTHER + 2.
   */
  private static final int REPAIRED = 1;
  private static final int CUSTOMER = 2;
  private static final int CONNECT = 3;
  private static final int OTHER = 4;
  private PinnedHeaderListView mPinnedListView;
  private LinearLayout mLLBack;
  private boolean fromSelfCheck = false;
  /**
   * Indexed by the click position, so it must hold the same rows in the same order as the list
   * view's data.
   */
  private ArrayList<RepairTypeEntity> beans;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete_type);
    init();
  }

  private void init() {
    initComponent();
    initRegisterListener();
    ToolUtils.initSwipeHelper(this, true);
  }

  private void initComponent() {
    // Read before getData runs below, because getData decides which rows to build from this flag.
    fromSelfCheck = getIntent().getBooleanExtra("fromSelfCheck", false);
    mPinnedListView = (PinnedHeaderListView) findViewById(R.id.act_complete_type_pl_listview);
    mLLBack = (LinearLayout) findViewById(R.id.act_complete_type_info_ll_back);
    mPinnedListView.setData(getData());
    beans = getData();
    mPinnedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Posts the entity object itself; the receiver tells the choices apart by its status.
        EventBus.getDefault().post(beans.get(position));
        Log.e("TAG","OwnerCompleteTypeActivity onItemClick()----"+beans.get(position).getStatus());
        finish();
      }
    });
  }

  private void initRegisterListener() {
    mLLBack.setOnClickListener(this);
  }

  /**
   * Normal mode builds 已修复(1), 业主自理(2), two 联系施工方 rows (4, 4) and 其他问题(3). Self-check mode builds
   * 已修复(1), 联系施工方 rows (5, 6) and 其他问题(4).
   */
  private ArrayList<RepairTypeEntity> getData() {
    ArrayList<RepairTypeEntity> beans = new ArrayList<>();
    try {
      String[] subClass = new String[]{"已修复","业主自理    (注:业主自理工单积分记为0)","联系施工方","其他问题"};
      String[] items = new String[]{"已确认问题，将立即给施工单位开单，并于24小时内回复业主预计上门维修时间。请耐心等待！","问题成因待确认，将协调施工方人员、地产项目部人员现场确认成因，再督促进行维修。"};
      RepairTypeEntity repairTypeEntity = new RepairTypeEntity();
      repairTypeEntity.setClassfiy("已修复");
      repairTypeEntity.setStatus(REPAIRED);
      beans.add(repairTypeEntity);

      if (!fromSelfCheck){
        RepairTypeEntity repairTypeEntity2 = new RepairTypeEntity();
        repairTypeEntity2.setClassfiy("业主自理");
        repairTypeEntity2.setStatus(CUSTOMER);
        beans.add(repairTypeEntity2);
      }

      // Each entry of items becomes one 联系施工方 row whose subClass holds that sentence.
      for (int i = 0; i < items.length; i++) {
        RepairTypeEntity repairTypeEntity3 = new RepairTypeEntity();
        if (!fromSelfCheck){
          repairTypeEntity3.setSubClass(items[i]);
          repairTypeEntity3.setClassfiy("联系施工方");
          repairTypeEntity3.setStatus(OTHER);
          beans.add(repairTypeEntity3);
        }else{
          // In self-check mode the first 联系施工方 row gets status 5 and the second gets 6, so the
          // receiver can tell them apart.
          if (i==0){
            repairTypeEntity3.setSubClass(items[0]);
            repairTypeEntity3.setClassfiy("联系施工方");
            repairTypeEntity3.setStatus(OTHER+1);
            beans.add(repairTypeEntity3);
          }else{
            repairTypeEntity3.setSubClass(items[1]);
            repairTypeEntity3.setClassfiy("联系施工方");
            repairTypeEntity3.setStatus(OTHER+2);
            beans.add(repairTypeEntity3);
          }

        }
      }

      if (!fromSelfCheck){
        RepairTypeEntity repairTypeEntity4 = new RepairTypeEntity();
        repairTypeEntity4.setClassfiy("其他问题");
        repairTypeEntity4.setStatus(CONNECT);
        beans.add(repairTypeEntity4);
      }else{
        RepairTypeEntity repairTypeEntity4 = new RepairTypeEntity();
        repairTypeEntity4.setClassfiy("其他问题");
        repairTypeEntity4.setStatus(OTHER);
        beans.add(repairTypeEntity4);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return beans;
  }


  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.act_complete_type_info_ll_back) {
      try {
        finish();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    try {
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        // The back key is handed to AnimationUtil.finishActivity, and the event is still passed on
        // to the superclass below.
        AnimationUtil.finishActivity(this);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return super.onKeyDown(keyCode, event);
  }
}
