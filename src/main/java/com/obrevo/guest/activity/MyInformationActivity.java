/*
 * Shows the signed-in worker's profile on one screen. onCreate inflates the layout, binds the
 * views, wires the back button, and then fills the views once. The data comes from two stored
 * login records, from application-wide fields in MyApplication, and from a head image URL passed
 * in the intent extra "myHead". Nothing is re-read after onCreate, so the screen shows whatever
 * was stored when it opened. bindViews must run before initListener and initData, because both of
 * those use the fields it sets.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.view.CircleImageView;

/**
 * 我的信息
 */

public class MyInformationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * View references set by bindViews. They stay null until bindViews runs, so every other method
     * here depends on onCreate having called it first.
     */
    private CircleImageView mAct_img_information;
    private LinearLayout mAct_ll_my_information_back;
    private TextView mAct_tv_information_master_name;
    private TextView mAct_tv_information_master_phone;
    private TextView mAct_tv_information_oa;
    private TextView mAct_tv_information_entry_time;
    private TextView mAct_tv_information_post_name;
    private TextView mAct_tv_information_job_number;
    private TextView mAct_tv_information_items_under_it;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        bindViews();
        initListener();
        initData();
    }

    private void initListener() {
        mAct_ll_my_information_back.setOnClickListener(this);
    }

    /**
     * The fields come from different sources. The name comes from MyApplication.workerName. The
     * phone and role come from getLoginInfo. The OA, employee id and hire date come from
     * getLoginEntityByString. These reads sit outside the try block, so both records and their
     * master objects must be present.
     */
    private void initData() {
        String headImg = getIntent().getStringExtra("myHead");
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginEntityByString(this);
        LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
        String roleName = loginInfo.getMaster().getRoleName();
        mAct_tv_information_master_name.setText(MyApplication.workerName);
        mAct_tv_information_master_phone.setText(loginInfo.getMaster().getPhone());
        mAct_tv_information_oa.setText(loginEntity.getMaster().getOa());
        mAct_tv_information_job_number.setText(loginEntity.getMaster().getEmplid());
        mAct_tv_information_entry_time.setText(loginEntity.getMaster().getLastHireDt());
        mAct_tv_information_post_name.setText(roleName);

        // The stored community names win. Only when that string is null or empty does the code
        // fall back to the login record's community name. Both branches prefix the city from
        // MyApplication, so city "A" and names "B" give "A · B".
        String communityNames = SharedPerferenceUtil.getCommuityName(this);
        // Any exception here, such as a missing community object, is only logged, and the line
        // keeps its layout text.
        try {
            if (communityNames != null && !communityNames.equals("")) {
                mAct_tv_information_items_under_it.setText(MyApplication.communityCity + " · " + communityNames);
            } else {
                String ns = loginInfo.getCommunity().getName();
                // An empty fallback name leaves the line untouched instead of showing the city
                // alone.
                if (!"".equals(ns)) {
                    mAct_tv_information_items_under_it.setText(MyApplication.communityCity + " · " + ns);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a non-empty "myHead" extra, no image is loaded and the view keeps what the
        // layout gives it. The mipmap and the tag are passed through to ImageUtils.
        if (headImg != null && !headImg.isEmpty()) {
            ImageUtils.loadShowNormalImage(mAct_img_information,headImg, R.mipmap.user_default_img, "myinformation");
        }
    }

    private void bindViews() {
        mAct_ll_my_information_back = (LinearLayout) findViewById(R.id.act_ll_my_information_back);
        mAct_img_information = (CircleImageView) findViewById(R.id.act_img_information);
        mAct_tv_information_master_name = (TextView) findViewById(R.id.act_tv_information_master_name);
        mAct_tv_information_master_phone = (TextView) findViewById(R.id.act_tv_information_master_phone);
        mAct_tv_information_oa = (TextView) findViewById(R.id.act_tv_information_oa);
        mAct_tv_information_job_number = (TextView) findViewById(R.id.act_tv_information_job_number);
        mAct_tv_information_entry_time = (TextView) findViewById(R.id.act_tv_information_entry_time);
        mAct_tv_information_post_name = (TextView) findViewById(R.id.act_tv_information_post_name);
        mAct_tv_information_items_under_it = (TextView) findViewById(R.id.act_tv_information_items_under_it);

    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, and finish returns the user to
        // the previous screen.
        switch (v.getId()) {
            case R.id.act_ll_my_information_back:
                finish();
                break;
        }
    }
}
