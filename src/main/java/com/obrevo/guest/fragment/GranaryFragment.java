/*
 * Shows the signed-in clerk's bonus totals. When the view is created, the stored login data
 * supplies the clerk id for a bonus request, and onSuccess writes the total and planned-settlement
 * strings into two text views. Clicks open the income list, show a dialog of fixed text explaining
 * the rice-grain settlement rules, or start LifePlannerMainActivity with a view id extra. There is
 * only one network request and it has no retry, so a failure leaves the text views as the layout
 * set them.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.IncomeListActivity;
import com.obrevo.guest.activity.LifePlannerMainActivity;
import com.obrevo.guest.entity.ClerkBonusEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

public class GranaryFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    private View mView;
    private TextView mFrag_granary_tv_total_income;
    private TextView mFrag_granary_tv_need_receive;
    private RelativeLayout mFrag_granary_rl_rice_assign_instruction;
    private LinearLayout mLLGranaryBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initComponent must run before initListener and initData, because both use the views it
        // finds.
        mView = inflater.inflate(R.layout.fragment_granary, container, false);
        initComponent();
        initListener();
        initData();
        return mView;
    }


    private void initComponent() {
        mFrag_granary_tv_total_income = mView.findViewById(R.id.frag_granary_tv_total_income);
        mFrag_granary_tv_need_receive = mView.findViewById(R.id.frag_granary_tv_need_receive);
        mFrag_granary_rl_rice_assign_instruction = mView.findViewById(R.id.frag_granary_rl_rice_assign_instruction);
        mLLGranaryBack = mView.findViewById(R.id.frag_granary_ll_back);
    }

    private void initListener() {
        mFrag_granary_rl_rice_assign_instruction.setOnClickListener(this);
        mFrag_granary_tv_total_income.setOnClickListener(this);
        mLLGranaryBack.setOnClickListener(this);
    }

    private void initData() {
        LoginWasSuccessfulEntity.DataBean loginWasSuccessfulEntity = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        if (loginWasSuccessfulEntity != null) {
            String clerkId = loginWasSuccessfulEntity.getClerkId();
            // With no stored login, no request is made and both text views keep the layout's text.
            DataInterface.getClerkBonus(GranaryFragment.this, clerkId);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.frag_granary_tv_total_income:
                startActivity(new Intent(getActivity(), IncomeListActivity.class));
                break;
            case R.id.frag_granary_rl_rice_assign_instruction:
                showRiceInstructionDialog();
                break;
            case R.id.frag_granary_ll_back:
                Intent intent = new Intent(getActivity(), LifePlannerMainActivity.class);
                // Passes the id of the act_life_rb_recommend view under the key "checkId". The
                // receiving activity reads it as an int resource id.
                intent.putExtra("checkId", R.id.act_life_rb_recommend);
                startActivity(intent);
                break;

        }
    }

    //米粒发放说明
    private void showRiceInstructionDialog() {
        // The dialog has only a positive button and ignores touches outside it, so the user must
        // press that button to dismiss it. Any exception thrown while building it is printed and
        // no dialog appears.
        try {
            new MaterialDialog.Builder(getActivity())
                    .title("米粒发放说明")
                    .titleColor(Color.parseColor("#333333"))
                    .titleGravity(GravityEnum.CENTER)
                    .content("1、每月销售所得米粒将在当月25号统一结算，并在次月初由社各物业公司随工资代为下发，并代扣代缴个人所得税；\n" +
                            "2、取消和尚未完成支付的订单将不予结算;\n" +
                            "3、退款订单的米粒将在下月结算时予以扣除。" )
                    .contentColor(Color.parseColor("#5a5a5a"))
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .contentLineSpacing(1.4f)
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, int method) {
        switch (method) {
            case DataInterface.request_query_clerk_bonus_mark://收入统计
                try {
                    ClerkBonusEntity singleBean = JsonParserUtil.getSingleBean(result, ClerkBonusEntity.class);
                    // The server's strings are shown as they arrive, without formatting. A
                    // non-zero code shows the server message as a toast, and a parse failure or
                    // null data is caught below.
                    if (singleBean.getCode() == 0) {
                        String totalBonus = singleBean.getData().getTotalBonus();
                        mFrag_granary_tv_total_income.setText(totalBonus);
                        String planSettle = singleBean.getData().getPlanSettle();
                        mFrag_granary_tv_need_receive.setText(planSettle);
                    } else {
                        ToastUtil.show(getActivity(), singleBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onCancelled(int i) {

    }

    /**
     * Failures are ignored. No message is shown and the text views keep their previous values.
     */
    @Override
    public void onError(Throwable ex, int i) {

    }
}
