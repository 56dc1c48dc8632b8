/*
 * Shows the repair rating counts (satisfied, general, not satisfied, evaluation timed out) that
 * its host activity holds, plus a fixed label. The values are read once, when the view is created,
 * from TodayIntegralActivity.getRepairStatData(), so the fragment must be attached to that
 * activity and the stats must already be loaded.
 */
package com.obrevo.guest.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.TodayIntegralActivity;
import com.obrevo.guest.entity.TodayIntegralDetailEntity;

import org.greenrobot.eventbus.EventBus;

public class OwnerIntegralFragment extends BaseFragment  {

    private View view;
    public TextView mOwerIntegralSatisfied;
    private TextView mOwnerIntegralCommonly;
    private TextView mOwnerIntegralDissatisfied;
    private TextView mOwnerIntegralNotEvealuated;
    private TextView mOwnerIntegralTimeOutOrInvalid;
    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.owner_integral_fragment, container, false);
        mOwerIntegralSatisfied = (TextView) view.findViewById(R.id.act_tv_owner_integral_satisfied);
        mOwnerIntegralCommonly = (TextView) view.findViewById(R.id.act_tv_owner_integral_commonly);
        mOwnerIntegralDissatisfied = (TextView) view.findViewById(R.id.act_tv_owner_integral_dissatisfied);
        mOwnerIntegralNotEvealuated = (TextView) view.findViewById(R.id.act_tv_owner_integral_not_evaluated);
        mOwnerIntegralTimeOutOrInvalid = (TextView) view.findViewById(R.id.act_tv_timeout_or_invalid);


        // The cast fails with ClassCastException if the fragment is hosted by any other activity;
        // repairStat is used without a null check.
        TodayIntegralActivity todayIntegralActivity = (TodayIntegralActivity) getActivity();
        TodayIntegralDetailEntity.DataBean.RepairStatBean repairStat = todayIntegralActivity.getRepairStatData();
        // This field gets a fixed label, not a count; the evaluation-timeout count goes to the
        // not-evaluated field below.
        mOwnerIntegralTimeOutOrInvalid.setText("超时未评价");

        // String.valueOf turns each count into text; if these getters return int, passing them
        // straight to setText would make Android read them as string resource ids.
        mOwerIntegralSatisfied.setText(String.valueOf(repairStat.getSatis()));
        mOwnerIntegralCommonly.setText(String.valueOf(repairStat.getGeneral()));
        mOwnerIntegralDissatisfied.setText(String.valueOf(repairStat.getNotSatis()));
        mOwnerIntegralNotEvealuated.setText(String.valueOf(repairStat.getEvaluateTimeout()));
        return view;
    }

    public void setData(TodayIntegralDetailEntity.DataBean.RepairStatBean repairStatBean){

    }

}
