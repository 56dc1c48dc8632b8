/*
 * Shows the logged-in master's self-check history as a paged list. On view creation it reads the
 * master id from stored login info and requests page 1, with this fragment as the callback. Each
 * successful page is appended to dataBeanList, which the adapter displays directly, and the
 * adapter's load-more state is updated. Scrolling to the end requests the next page, and a failed
 * request steps the page number back so the same page is asked for again. Tapping an item child
 * opens the work order details screen for that row.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.ReportWorkOrdersDetailsActivity;
import com.obrevo.guest.adapter.SelfExaminationSheetAdapter;
import com.obrevo.guest.entity.SelfExaminationSheetEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自检历史
 */

public class SelfExaminationSheetFragment extends BaseFragment implements HttpCenter.XCallBack {

    private View view;
    private RecyclerView mFragment_rcv_selfexamination_sheet;
    /**
     * The adapter is built on this same list, so rows added by addAll appear after
     * notifyDataSetChanged without handing a new list over.
     */
    private List<SelfExaminationSheetEntity.DataBean> dataBeanList = new ArrayList<>();
    private SelfExaminationSheetAdapter selfExaminationSheetAdapter;//历史自检记录
    /**
     * The page number is raised before each load-more request and lowered again when that request
     * fails, so it never drops below 1.
     */
    private int mPageNum = 1;
    private String id;

    public SelfExaminationSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * 初始化
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.self_examination_sheet_fragment, container, false);
        // 绑定ID
        bindViews(view);
        // 设置初始数据信息
        initData();
        // 配置自检历史记录
        initRecyclerView();
        return view;
    }

    /**
     * 设置初始数据信息
     */
    private void initData() {
        // String concatenation turns the id into the String form that both the first request and
        // the load-more requests take.
        id = SharedPerferenceUtil.getLoginInfo(getActivity()).getMaster().getId() + "";
        // Only the first page is requested here; later pages come from the load-more listener,
        // which reuses the same id.
        if (id != null && !id.equals("")) {
            //师傅id，当前第几页
            DataInterface.getHistoricalWorkList(this, id, "0", mPageNum);
        }
    }

    /**
     * 配置自检历史记录
     */
    private void initRecyclerView() {
        //自检历史适配器
        selfExaminationSheetAdapter = new SelfExaminationSheetAdapter(R.layout.item_self_checking_history_news, dataBeanList);
        mFragment_rcv_selfexamination_sheet.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before the load-more view, the empty view and the listeners are
        // set on it.
        mFragment_rcv_selfexamination_sheet.setAdapter(selfExaminationSheetAdapter);
        //设置上拉加载的布局
        selfExaminationSheetAdapter.setLoadMoreView(new CustomLoadMoreView());
        //设置没有数据的时候显示数据异常布局
        selfExaminationSheetAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "您没有自检记录哦～"));
        //上拉加载
        selfExaminationSheetAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Because the counter is raised first, the first load-more asks for page 2; if that
            // fails, onError sets it back to 1.
            @Override
            public void onLoadMoreRequested() {
                //页码加一
                mPageNum++;
                //师傅id，当前第几页
                DataInterface.getHistoricalWorkList(SelfExaminationSheetFragment.this, id, "0", mPageNum);
            }
        }, mFragment_rcv_selfexamination_sheet);
        //item的点击事件
        selfExaminationSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataBeanList directly, because the adapter shows that list
                // with no header rows in front of it.
                int id = dataBeanList.get(position).getId();
                Intent intent = new Intent(getActivity(), ReportWorkOrdersDetailsActivity.class);
                intent.putExtra("workListId", id + "");
                startActivity(intent);
            }
        });
    }


    /**
     * 绑定ID
     */
    private void bindViews(View view) {
        mFragment_rcv_selfexamination_sheet = view.findViewById(R.id.fragment_rcv_selfexamination_sheet);
    }

    @Override
    public void onSuccess(String result, int bz) {

        // Only the history request mark is handled; any other mark is ignored.
        switch (bz) {
            case DataInterface.request_query_historical_work_list_mark:     //自检历史
                analysisSelfCheckHistoricalWorkList(result);//历史工单返回处理
                break;
        }

    }

    @Override
    public void onError(Throwable throwable, int bz) {
        // The first request is sent before initRecyclerView creates the adapter, so the adapter is
        // checked for null before it is used.
        if (bz == DataInterface.request_query_historical_work_list_mark && selfExaminationSheetAdapter != null) {
            // For example, if page 3 fails, the counter goes back to 2 and the next load-more asks
            // for page 3 again.
            if (mPageNum > 1) {
                mPageNum--;
            }
            selfExaminationSheetAdapter.loadMoreFail();
        }
    }

    @Override
    public void onCancelled(int bz) {

    }

    /**
     * 历史工单返回处理
     */
    private void analysisSelfCheckHistoricalWorkList(String result) {
        try {
            SelfExaminationSheetEntity selfExaminationSheetEntity = JsonParserUtil.getSingleBean(result, SelfExaminationSheetEntity.class);
            int code = selfExaminationSheetEntity.getCode();
            // A code of 0 means success; any other code shows the server message and leaves the
            // load-more state untouched.
            if (code == 0) {
                List<SelfExaminationSheetEntity.DataBean> data = selfExaminationSheetEntity.getData();
                // A null or empty page ends load-more whether or not rows are already shown; when
                // nothing was ever loaded, the adapter's empty view covers that case.
                if (data != null && data.size() > 0) {
                    dataBeanList.addAll(data);
                    selfExaminationSheetAdapter.notifyDataSetChanged();
                    selfExaminationSheetAdapter.loadMoreComplete();
                } else {//没有更多数据
                    if (dataBeanList.size() > 0) {
                        selfExaminationSheetAdapter.loadMoreEnd();
                    } else {
                        selfExaminationSheetAdapter.loadMoreEnd();
                    }
                }
            } else {
                ToastUtil.show(getActivity(), selfExaminationSheetEntity.getMessage());
            }
        } catch (Exception e) {
            // A parse failure is only printed, so the load-more indicator keeps whatever state it
            // had.
            e.printStackTrace();
        }
    }
}
