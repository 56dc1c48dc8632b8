/*
 * Fills a score summary layout with the work task statistics held by the hosting
 * TodayIntegralActivity. init casts getActivity() to that activity, so the fragment works only
 * inside it, and the statistics must be available when the view is created. The timeout label is
 * given a fixed text, and the four count views show values from the statistics bean as strings.
 */
package com.obrevo.guest.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.TodayIntegralActivity;
import com.obrevo.guest.adapter.SelfExaminationSheetAdapter;
import com.obrevo.guest.entity.SelfExaminationSheetEntity;
import com.obrevo.guest.entity.TodayIntegralDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectionIntegralFragment extends BaseFragment{

    private View view;
    private RecyclerView mFragment_rcv_inspector;
    private TextView mOwerIntegralSatisfied,mOwnerIntegralCommonly,mOwnerIntegralDissatisfied,mOwnerIntegralNotEvealuated,mOwnerIntegralTimeOutOrInvalid;
    private SelfExaminationSheetAdapter inspectorAdapter;
    private int mPageNum = 1;
    private String creatorId;
    private List<SelfExaminationSheetEntity.DataBean> dataBeanList = new ArrayList<>();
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
        mOwerIntegralSatisfied = view.findViewById(R.id.act_tv_owner_integral_satisfied);
        mOwnerIntegralCommonly = view.findViewById(R.id.act_tv_owner_integral_commonly);
        mOwnerIntegralDissatisfied = view.findViewById(R.id.act_tv_owner_integral_dissatisfied);
        mOwnerIntegralNotEvealuated = view.findViewById(R.id.act_tv_owner_integral_not_evaluated);
        mOwnerIntegralTimeOutOrInvalid = view.findViewById(R.id.act_tv_timeout_or_invalid);
        // The counts come from the activity rather than from arguments, so a null bean here makes
        // the setText calls below throw.
        TodayIntegralDetailEntity.DataBean.WorktaskStatBean worktaskStat = ((TodayIntegralActivity)getActivity()).getWorktaskStatData();
        //动态设置监察积分显示內容
        mOwnerIntegralTimeOutOrInvalid.setText("判定无效");
        // String.valueOf turns each count into text; for example, a value of 5 is shown as "5".
        mOwerIntegralSatisfied.setText(String.valueOf(worktaskStat.getSatis()));
        mOwnerIntegralCommonly.setText(String.valueOf(worktaskStat.getGeneral()));
        mOwnerIntegralDissatisfied.setText(String.valueOf(worktaskStat.getNotSatis()));
        mOwnerIntegralNotEvealuated.setText(String.valueOf(worktaskStat.getInvalid()));
        return view;
    }

    public void setData(TodayIntegralDetailEntity.DataBean.WorktaskStatBean worktaskStatData) {

    }
}
