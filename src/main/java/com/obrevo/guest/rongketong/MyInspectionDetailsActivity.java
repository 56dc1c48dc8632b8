/*
 * Shows one inspection point's details in two fixed tabs, patrol objects and attachments, and lets
 * the user mark the point complete. The Intent extras are read into fields and exposed through
 * public getters to code holding this activity. The complete button is blocked when isScan is "1";
 * otherwise pointComplete is sent. A successful answer is posted on the default EventBus before
 * the screen closes.
 */
package com.obrevo.guest.rongketong;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.MyOrderMainAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.rongketong.entity.PatrolObjectEntity;
import com.obrevo.guest.rongketong.fragment.EnclosureFragment;
import com.obrevo.guest.rongketong.fragment.PatrolObjectFragment;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyInspectionDetailsActivity extends AppCompatActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private LinearLayout mLlBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvComplete;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles are matched by index to the fragments list: the first title belongs to
     * PatrolObjectFragment and the second to EnclosureFragment.
     */
    private String[] titleDescribe = {"巡查对象","附件"};
    private String patrolPlanId;
    private String communityPointId;
    private String pointName;
    private String isScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inspection_details);
        initComponent();
        initView();
        // initView runs before initData, so these fields are still null while the fragments are
        // constructed.
        initData();
        initListener();
    }

    private void initListener() {
        mLlBack.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
    }

    private void initData() {
        patrolPlanId = getIntent().getStringExtra("patrolPlanId");
        communityPointId = getIntent().getStringExtra("communityPointId");
        mId = getIntent().getStringExtra("id");
        isScan = getIntent().getStringExtra("isScan");
        pointName = getIntent().getStringExtra("pointName");


    }

    private void initView() {
        fragments.add(new PatrolObjectFragment());
        fragments.add(new EnclosureFragment());
        MyOrderMainAdapter myOrderMainAdapter = new MyOrderMainAdapter(getSupportFragmentManager(),fragments,titleDescribe);
        mViewPager.setAdapter(myOrderMainAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initComponent() {
        mLlBack = (LinearLayout) findViewById(R.id.act_inspection_details_ll_back);
        mTabLayout = (TabLayout) findViewById(R.id.act_inspection_plan_detail_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.act_inspection_plan_detail_viewpager);
        mTvComplete = (TextView) findViewById(R.id.act_my_inspection_details_complete);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_inspection_details_ll_back:
                finish();
                break;
            case R.id.act_my_inspection_details_complete:
                // The three tests together come down to isScan equal to "1". A null, empty or
                // other value lets the submit go through.
                if (isScan != null && !"".equals(isScan) && "1".equals(isScan)){
                    ToastUtil.show(this,"请扫描二维码");
                }else {
                    submitComplete();
                }

                break;
        }
    }

    private void submitComplete() {
        // Sends the "id" extra, the current worker id and the plan id. The answer returns through
        // onSuccess with request_point_complete_mark.
        DataInterface.pointComplete(this ,mId, String.valueOf(MyApplication.workerId)
                ,patrolPlanId);
    }

    public String getPatrolPlanId() {
        return patrolPlanId;
    }

    public String getCommunityPointId() {
        return communityPointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getIsScan() {
        return isScan;
    }

    public String getmId() {
        return mId;
    }

    /**
     * Filled from the "id" extra in initData and sent by submitComplete.
     */
    private String mId;

    @Override
    public void onSuccess(String result, int which) {
        switch (which){
            case DataInterface.request_point_complete_mark:
                parsePointComplete(result);
                break;
        }
    }

    private void parsePointComplete(String result) {
        try{
            PatrolObjectEntity entity = JsonParserUtil.getSingleBean(result,PatrolObjectEntity.class);
            if (entity.getCode() == 0){
                // The parsed entity is posted on the default EventBus so subscribers for
                // PatrolObjectEntity can react, and then the screen closes.
                EventBus.getDefault().post(entity);
                finish();
            }else {
                ToastUtil.show(this,entity.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
            // A response that cannot be parsed is reported to the user as a failed submission, not
            // just printed.
            ToastUtil.show(this,"提交失败");
        }
    }

    @Override
    public void onCancelled(int which) {

    }

    @Override
    public void onError(Throwable ex, int which) {

    }
}
