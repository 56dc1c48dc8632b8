/*
 * Shows a worker's score ranking for either today or a chosen month, picked by the "entry" extra,
 * and fills the header with the worker's own name, rank and score plus the overall total. One
 * detail request is sent in initData; its response fills the rank list, makes the order-type block
 * visible and builds two tabbed fragments in a pager. The repair and work-task statistics from
 * that response are kept in fields exposed by two public getters. reflex then reshapes the tab
 * views so each is as wide as its text.
 */
package com.obrevo.guest.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.IntegralRankAdapter;
import com.obrevo.guest.adapter.MyFragmentPagerAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.TodayIntegralDetailEntity;
import com.obrevo.guest.fragment.InspectionIntegralFragment;
import com.obrevo.guest.fragment.OwnerIntegralFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.view.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TodayIntegralActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private LinearLayout mAct_ll_integral_back;
    private TextView mAct_tv_integral_title;
    private View mAct_tv_today_integral;
    private CircleImageView mAct_img_integral_master;
    private LinearLayout mAct_ll_today_integral_user_name;
    private TextView mAct_tv_integral_user_name;
    private TextView mAct_tv_integral_ranking;
    private TabLayout mAct_tab_integral;
    private ViewPager mAct_viewpager_integral;
    private RecyclerView mAct_rcl_integral_list;
    private LinearLayout mLLWorkerOrderType;
    private TextView mAllIntegral;
    private TextView mAllMyIntegral;
    private TextView mAct_tv_integral_labels;

    private EventBus mEventBus;
    private OwnerIntegralFragment ownerIntegralFragment;
    private InspectionIntegralFragment inspectionIntegralFragment;

    /**
     * Titles are matched by index to the fragment list built in parseIntegralDeatail: owner orders
     * first, inspection orders second.
     */
    String[] title = new String[]{"业主工单", "巡检工单"};
    private String checkMonth;
    private TodayIntegralDetailEntity.DataBean.RepairStatBean repairStat;
    private TodayIntegralDetailEntity.DataBean.WorktaskStatBean worktaskStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_integral);
        // bindViews comes first since both later steps touch the views it looks up.
        bindViews();
        initListener();
        initData();
    }

    /**
     * Converts density-independent pixels to pixels, adding 0.5 before truncation to round: 10 dp
     * at density 2.0 gives 20.5, which becomes 20, and at density 1.5 gives 15.5, which becomes
     * 15.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void reflex(final TabLayout tabLayout) {
        // Posted to the view's queue so the tab views exist and have usually been laid out by the
        // time their widths are read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    // setAccessible is needed because the field is private; if the field is
                    // absent, getDeclaredField throws NoSuchFieldException, the trace is printed
                    // and the tabs keep their default layout.
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    // Computed once outside the loop; it becomes the left and right margin of
                    // every tab.
                    int dp10 = dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the width set below is taken up by the text alone.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with dp10 as the margin on
                        // each side.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        String entry = getIntent().getStringExtra("entry");
        // Only the exact string "1" picks today's ranking; any other value, including a missing
        // extra, falls to the monthly request with the checkMonth extra.
        if ("1".equals(entry)) {
            mAct_tv_integral_title.setText("今日积分排名");
            DataInterface.getTodayIntegralDetail(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
        } else {
            checkMonth = getIntent().getStringExtra("checkMonth");
            mAct_tv_integral_title.setText("月度积分排名");
            DataInterface.getMonthIntegralDetail(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), checkMonth);
        }
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginEntityByString(this);
        // The avatar is loaded only when the stored master has a non-empty head image; otherwise
        // the view keeps what its layout sets.
        if (loginEntity.getMaster().getHeadImg() != null && !loginEntity.getMaster().getHeadImg().isEmpty()) {
            ImageUtils.loadShowNormalImage(mAct_img_integral_master, loginEntity.getMaster().getHeadImg(), R.mipmap.user_default_img, "myinformation");
        }
    }


    private void initListener() {
        mAct_ll_integral_back.setOnClickListener(this);
    }

    private void bindViews() {
        mAct_ll_integral_back = (LinearLayout) findViewById(R.id.act_ll_integral_back);
        mAct_tv_integral_title = (TextView) findViewById(R.id.act_tv_integral_title);
        mAct_tv_today_integral = (View) findViewById(R.id.act_tv_today_integral);
        mAct_img_integral_master = (CircleImageView) findViewById(R.id.act_img_integral_master);
        mAct_ll_today_integral_user_name = (LinearLayout) findViewById(R.id.act_ll_today_integral_user_name);
        mAct_tv_integral_user_name = (TextView) findViewById(R.id.act_tv_integral_user_name);
        mAct_tv_integral_ranking = (TextView) findViewById(R.id.act_tv_integral_ranking);
        mAct_tab_integral = (TabLayout) findViewById(R.id.act_tab_integral);
        mAct_viewpager_integral = (ViewPager) findViewById(R.id.act_viewpager_integral);
        mAct_rcl_integral_list = (RecyclerView) findViewById(R.id.act_rcl_integral_list);
        mLLWorkerOrderType = (LinearLayout) findViewById(R.id.act_ll_worker_order_type);
        mAllIntegral = (TextView) findViewById(R.id.act_tv_all_integral);
        mAllMyIntegral = (TextView) findViewById(R.id.act_tv_my_all_integral);
        mAct_tv_integral_labels = (TextView) findViewById(R.id.act_tv_integral_labels);
    }

   @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_ll_integral_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String json, int requestCode) {
        // Both requests go to one parser because their responses map to the same entity; other
        // request codes are ignored.
        switch (requestCode){
            case DataInterface.request_get_today_integral_detail_mark:
            case DataInterface.request_get_month_integral_detail_mark:
                parseIntegralDeatail(json);
                break;
            default:
                break;
        }
    }

    private void parseIntegralDeatail(String json) {
        try {
            TodayIntegralDetailEntity todayIntegralDetailEntity = JsonParserUtil.getSingleBean(json, TodayIntegralDetailEntity.class);
            // A non-zero code or any exception leaves the screen as laid out and the statistics
            // fields unchanged.
            if (todayIntegralDetailEntity.getCode() == 0) {
                TodayIntegralDetailEntity.DataBean.MasterRankBean masterRank = todayIntegralDetailEntity.getData().getMasterRank();
                // Stored before the fragments are created below, so the getters already return
                // these values once the fragments exist.
                worktaskStat = todayIntegralDetailEntity.getData().getWorktaskStat();
                List<TodayIntegralDetailEntity.DataBean.AllMasterRankBean> allMasterRank = todayIntegralDetailEntity.getData().getAllMasterRank();
                repairStat = todayIntegralDetailEntity.getData().getRepairStat();

                if (masterRank != null) {
                    mAct_tv_integral_user_name.setText(masterRank.getMasterName());
                    // With rank 3 the ranking reads "第3名" and the label "NO.3".
                    mAct_tv_integral_ranking.setText("第" + masterRank.getRank() + "名");
                    mAllMyIntegral.setText(String.valueOf(masterRank.getScore()));
                    mAct_tv_integral_labels.setText("NO." + masterRank.getRank());
                } else {
                    // Without the worker's own rank, the name and ranking are cleared and the own
                    // score shows "0"; the rank label keeps its previous text.
                    mAct_tv_integral_user_name.setText("");
                    mAct_tv_integral_ranking.setText("");
                    mAllMyIntegral.setText("0");
                }
                mAllIntegral.setText(String.valueOf(todayIntegralDetailEntity.getData().getTotalScore()));
                // The order-type block becomes visible only after a successful response.
                mLLWorkerOrderType.setVisibility(View.VISIBLE);

                IntegralRankAdapter adpater = new IntegralRankAdapter(R.layout.integral_rank_item, allMasterRank, todayIntegralDetailEntity.getData().getHeadImgPrefix());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mAct_rcl_integral_list.setLayoutManager(layoutManager);
                mAct_rcl_integral_list.setAdapter(adpater);

                // A new pair of fragments and a new pager adapter are created on each successful
                // response.
                List<Fragment> list = new ArrayList<Fragment>();
                ownerIntegralFragment = new OwnerIntegralFragment();
                inspectionIntegralFragment = new InspectionIntegralFragment();
                list.add(ownerIntegralFragment);
                list.add(inspectionIntegralFragment);
                mAct_viewpager_integral.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), list, title));
                mAct_tab_integral.setupWithViewPager(mAct_viewpager_integral);

                // Called after setupWithViewPager because the tab views it resizes exist only once
                // the tabs have been created from the pager.
                reflex(mAct_tab_integral);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until parseIntegralDeatail has handled a successful response, and afterwards
     * the value from the latest one.
     */
    public TodayIntegralDetailEntity.DataBean.RepairStatBean getRepairStatData() {
        return repairStat ;
    }

    /**
     * Same lifecycle as getRepairStatData, for the work-task statistics.
     */
    public TodayIntegralDetailEntity.DataBean.WorktaskStatBean getWorktaskStatData() {
        return worktaskStat ;
    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
