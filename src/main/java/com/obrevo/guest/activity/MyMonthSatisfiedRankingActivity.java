/*
 * Shows one month's satisfaction results for the current worker. initData sends a ranking request
 * with the "checkMonth" intent extra plus the community id and worker id from MyApplication, and
 * loads the stored head image at the same time. When the response arrives, onSuccess routes it by
 * request id to parseSatisfactionDeatail. That method fills ten label-count texts and the worker's
 * own score and rank. It also fills a RecyclerView listing every worker's satisfaction through
 * EveryOneMasterSatisfiedDegreeAdapter. Errors and cancellations are ignored, and a non-zero
 * response code leaves the views as laid out.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.EveryOneMasterSatisfiedDegreeAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.SatisfactionDegreeDetailEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.view.CircleImageView;
import com.obrevo.guest.view.ExceptionView;

import java.util.List;

/**
 * 查看当月师傅满意度排名
 */

public class MyMonthSatisfiedRankingActivity extends BaseActivity implements HttpCenter.XCallBack, View.OnClickListener {
    /**
     * View references set by bindViews in onCreate. They must be bound before the response can
     * arrive and before initData reads the head image view.
     */
    private LinearLayout mAct_ll_month_satisfied_degree_back;
    private View mAct_tv_today_integral;
    private LinearLayout mAct_ll_month_satisfied_degree_name;
    private TextView mAct_tv_month_satisfied_ranking_name;
    private TextView mAct_tv_month_satisfied_ranking;
    private TextView mAct_tv_month_satisfied_degree_value;
    private LinearLayout mAct_ll_worker_order_type_number;
    private TextView mAct_tv_month_good_technology;
    private TextView mAct_tv_month_quick_arrival;
    private TextView mAct_tv_month_high_quality;
    private TextView mAct_tv_month_technology_to_improved;
    private TextView mAct_tv_month_quality_to_improved;
    private TextView mAct_tv_month_low_efficiency;
    private TextView mAct_tv_month_low_quality;
    private TextView mAct_tv_month_unsolved;
    private TextView mAct_tv_month_slow_down;
    private TextView mAct_tv_month_other;
    private RecyclerView mAct_rcy_month_list;
    private CircleImageView mImgMonthSatisfaction;
    private TextView mAct_tv_ranking_labels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_month_satisfied_ranking);
        bindViews();
        initListener();
        initData();
    }

    private void initData() {
        // The month extra is passed to DataInterface unchanged, including null when the caller did
        // not supply it.
        String checkMonth = getIntent().getStringExtra("checkMonth");
        // Both ids are converted with String.valueOf because the request takes string parameters.
        String masterId = String.valueOf(MyApplication.workerId);
        String communityId = String.valueOf(MyApplication.communityId);
        DataInterface.getMyMonthSatisfactionDegreeRanking(this, checkMonth, communityId, masterId);
        String head;
        // There is no null check on the stored login entity or its master, so a saved login with a
        // master is a precondition for this screen.
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginEntityByString(this);
        // The image is only loaded for a non-empty stored head image. Otherwise the circle view
        // keeps what the layout gives it.
        if (loginEntity.getMaster().getHeadImg() != null && !loginEntity.getMaster().getHeadImg().isEmpty()) {
            head = loginEntity.getMaster().getHeadImg();
            ImageUtils.loadShowNormalImage(mImgMonthSatisfaction, head, R.mipmap.user_default_img, "myinformation");
        }
    }

    private void initListener() {
        mAct_ll_month_satisfied_degree_back.setOnClickListener(this);
    }

    private void bindViews() {
        mAct_ll_month_satisfied_degree_back = (LinearLayout) findViewById(R.id.act_ll_month_satisfied_degree_back);
        mAct_tv_today_integral = findViewById(R.id.act_tv_today_integral);
        mAct_ll_month_satisfied_degree_name = (LinearLayout) findViewById(R.id.act_ll_month_satisfied_degree_name);
        mAct_tv_month_satisfied_ranking_name = (TextView) findViewById(R.id.act_tv_month_satisfied_ranking_name);
        mAct_tv_month_satisfied_ranking = (TextView) findViewById(R.id.act_tv_month_satisfied_ranking);
        mAct_tv_month_satisfied_degree_value = (TextView) findViewById(R.id.act_tv_month_satisfied_degree_value);
        mAct_ll_worker_order_type_number = (LinearLayout) findViewById(R.id.act_ll_worker_order_type_number);
        mAct_tv_month_good_technology = (TextView) findViewById(R.id.act_tv_month_good_technology);
        mAct_tv_month_quick_arrival = (TextView) findViewById(R.id.act_tv_month_quick_arrival);
        mAct_tv_month_high_quality = (TextView) findViewById(R.id.act_tv_month_high_quality);
        mAct_tv_month_technology_to_improved = (TextView) findViewById(R.id.act_tv_month_technology_to_improved);
        mAct_tv_month_quality_to_improved = (TextView) findViewById(R.id.act_tv_month_quality_to_improved);
        mAct_tv_month_low_efficiency = (TextView) findViewById(R.id.act_tv_month_low_efficiency);
        mAct_tv_month_low_quality = (TextView) findViewById(R.id.act_tv_month_low_quality);
        mAct_tv_month_unsolved = (TextView) findViewById(R.id.act_tv_month_unsolved);
        mAct_tv_month_slow_down = (TextView) findViewById(R.id.act_tv_month_slow_down);
        mAct_tv_month_other = (TextView) findViewById(R.id.act_tv_month_other);
        mAct_rcy_month_list = (RecyclerView) findViewById(R.id.act_rcy_month_list);
        mImgMonthSatisfaction = (CircleImageView) findViewById(R.id.act_img_month_satisfaction);
        mAct_tv_ranking_labels = (TextView) findViewById(R.id.act_tv_ranking_labels);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered, and finish returns the user to the previous screen.
        switch (v.getId()) {
            case R.id.act_ll_month_satisfied_degree_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, int i) {
        // Only responses tagged with request_get_my_satisfaction_deatail_mark are parsed. Any
        // other request id falls through the switch with no effect.
        switch (i) {
            case DataInterface.request_get_my_satisfaction_deatail_mark://当月满意度排行
                parseSatisfactionDeatail(result);
                break;
        }
    }

    /**
     * 解析当前月满意度排行
     *
     * @param result
     */
    private void parseSatisfactionDeatail(String result) {
        try {
            // The whole parse sits inside the try. Malformed JSON or a missing data or labelStat
            // object goes to the catch, which only logs, and any views already set keep their new
            // text.
            SatisfactionDegreeDetailEntity singleBean = JsonParserUtil.getSingleBean(result, SatisfactionDegreeDetailEntity.class);
            int code = singleBean.getCode();
            // A non-zero code is not reported to the user here. The views simply keep their layout
            // values.
            if (code == 0) {
                SatisfactionDegreeDetailEntity.DataBean data = singleBean.getData();
                SatisfactionDegreeDetailEntity.DataBean.LabelStatBean labelStat;
                //标签统计
                labelStat = data.getLabelStat();
                int goodTech = labelStat.getGoodTech();//技术好

                // Each label text is the label, a space, then its count. For example, a goodTech
                // of 12 reads "技术好 12". The other nine labels follow the same pattern.
                mAct_tv_month_good_technology.setText("技术好" + " " + goodTech);
                mAct_tv_month_quick_arrival.setText("上门快" + " " + labelStat.getVisitFast());
                mAct_tv_month_high_quality.setText("素质高" + " " + labelStat.getGoodQuality());
                mAct_tv_month_technology_to_improved.setText("技术待提高" + " " + labelStat.getTechImprove());
                mAct_tv_month_quality_to_improved.setText("素质待提高" + " " + labelStat.getQualityImprove());
                mAct_tv_month_low_efficiency.setText("效率低" + " " + labelStat.getLowEfficiency());
                mAct_tv_month_low_quality.setText("素质低" + " " + labelStat.getPoorQuality());
                mAct_tv_month_unsolved.setText("未解决" + " " + labelStat.getUnSolved());
                mAct_tv_month_slow_down.setText("上门略慢" + " " + labelStat.getVisitSlow());
                mAct_tv_month_other.setText("其他" + " " + labelStat.getOther());
                //当月排行榜
                SatisfactionDegreeDetailEntity.DataBean.CurrentMasterRankBean currentMasterRank = data.getCurrentMasterRank();
                // A null current-worker rank means this worker has no ranking entry. The score
                // then shows "0" and the name and rank text are cleared, while the "NO." label
                // keeps its previous text.
                if (currentMasterRank != null) {
                    mAct_tv_month_satisfied_degree_value.setText(currentMasterRank.getScore());
                    mAct_tv_month_satisfied_ranking_name.setText(currentMasterRank.getMasterName());
                    //当月所在名次
                    mAct_tv_month_satisfied_ranking.setText("第" + currentMasterRank.getRank() + "名");
                    mAct_tv_ranking_labels.setText("NO."+ currentMasterRank.getRank());
                }else {
                    mAct_tv_month_satisfied_degree_value.setText("0");
                    mAct_tv_month_satisfied_ranking_name.setText("");
                    mAct_tv_month_satisfied_ranking.setText("");
                }

                //全部师傅满意度排行
                List<SatisfactionDegreeDetailEntity.DataBean.AllSatisfactionBean> allSatisfaction = data.getAllSatisfaction();
                // The response's head image prefix is handed to the adapter together with the
                // ranking list.
                String getHeadImgPrefix = data.getHeadImgPrefix();
                // A new adapter and layout manager are created on each successful response,
                // replacing any that were set before.
                EveryOneMasterSatisfiedDegreeAdapter adapter = new EveryOneMasterSatisfiedDegreeAdapter(R.layout.everyone_master_satisfied_degree_item, allSatisfaction,getHeadImgPrefix);
                LinearLayoutManager manager = new LinearLayoutManager(this);

                // When the list is empty, the adapter shows this no-data view with the message
                // "还没有师傅哦～" instead of rows.
                adapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "还没有师傅哦～"));

                mAct_rcy_month_list.setLayoutManager(manager);
                mAct_rcy_month_list.setAdapter(adapter);

            }
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable ex, int i) {

    }

    @Override
    public void onCancelled(int i) {

    }
}
