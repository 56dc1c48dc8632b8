/*
 * Shows the signed-in user's work-order history in a paged RecyclerView and passes "2" as the
 * list-type argument on every request. onCreateView inflates the layout and sends the page-1
 * request, then builds the adapter over dataBeanList. Replies come back through onSuccess and
 * onError: a successful parse appends rows, and a failure rolls the page counter back so the same
 * page is requested again. The load-more listener, the click handler and the response handlers all
 * share mPageNum and dataBeanList.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class EquipmentOrderHistoryFragment extends BaseFragment implements HttpCenter.XCallBack {
    private View view;
    private RecyclerView mFragment_rcv_inspector;
    private SelfExaminationSheetAdapter inspectorAdapter;
    /**
     * Page last requested. It begins at 1 and is incremented before each load-more call, then
     * decremented if that call fails.
     */
    private int mPageNum=1;
    /**
     * Backing list handed to the adapter. The click handler reads ids from it by position, so its
     * order must match what the adapter displays.
     */
    private List<SelfExaminationSheetEntity.DataBean> dataBeanList=new ArrayList<>();
    private String creatorId;

    public EquipmentOrderHistoryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }
    private View init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inspector_fragment, container, false);
        bindViews(view);
        // initData fires the request before initRecyclerView sets inspectorAdapter, so the
        // handlers depend on the reply being delivered after init returns.
        initData();
        initRecyclerView();
        return view;
    }

    /**
     * RecyclerView
     */
    private void initRecyclerView() {
        this.inspectorAdapter = new SelfExaminationSheetAdapter(R.layout.item_self_checking_history_news, this.dataBeanList);
        this.mFragment_rcv_inspector.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mFragment_rcv_inspector.setAdapter(this.inspectorAdapter);
        this.inspectorAdapter.setLoadMoreView(new CustomLoadMoreView());
        this.inspectorAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "您还没有设备工单记录哦～"));
        this.inspectorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incrementing before the call means each request fetches the following page: once
                // page 2 has loaded, the next load-more asks for page 3.
                EquipmentOrderHistoryFragment.this.mPageNum++;
                DataInterface.getHistoricalWorkList(EquipmentOrderHistoryFragment.this, EquipmentOrderHistoryFragment.this.creatorId, "2", EquipmentOrderHistoryFragment.this.mPageNum);
            }
        }, this.mFragment_rcv_inspector);

        /*设置事件*/
        inspectorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id travels as a string extra under "workListId", so an id of 12 becomes
                // "12".
                int id = dataBeanList.get(position).getId();
                /*跳转到详情页面*/
                Intent i = new Intent(getActivity(), ReportWorkOrdersDetailsActivity.class);
                i.putExtra("workListId",""+id);
                startActivity(i);
            }
        });
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // The stored login info supplies the user id, which concatenation converts to text.
        creatorId=""+ SharedPerferenceUtil.getLoginInfo(getActivity()).getMaster().getId();
        if (creatorId!=null&&!creatorId.equals("")){
            DataInterface.getHistoricalWorkList(this,creatorId, "2", mPageNum);
        }
    }

    private void bindViews(View view) {
        mFragment_rcv_inspector=view.findViewById(R.id.fragment_rcv_inspector);
    }

    @Override
    public void onSuccess(String data, int what) {
        // Replies for any request code other than the history list are dropped.
        switch (what){
            case DataInterface.request_query_historical_work_list_mark:/*历史工单列表*/
                analysisInspectorList(data);
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int what) {
        // Stepping back keeps the next load-more on the page that failed. When page 4 fails,
        // mPageNum goes back to 3, so the retry asks for 4 again. Page 1 is never stepped below.
        if (this.mPageNum > 1) {
            this.mPageNum--;
        }
        // Puts the adapter's load-more footer into its failed state.
        this.inspectorAdapter.loadMoreFail();
    }

    @Override
    public void onCancelled(int what) {

    }

    private void analysisInspectorList(String data) {
        try {
            SelfExaminationSheetEntity singleBean = JsonParserUtil.getSingleBean(data, SelfExaminationSheetEntity.class);
            // Code 0 is treated as success; other codes surface the server message in a toast.
            if (singleBean.getCode()==0) {
                if (singleBean.getData() != null && singleBean.getData().size() > 0) {
                    // addData appends the new rows through the adapter itself and refreshes only
                    // the added range rather than the whole list.
                    this.inspectorAdapter.addData(singleBean.getData());
                    this.inspectorAdapter.loadMoreComplete();
                } else if (this.dataBeanList != null && this.dataBeanList.size() > 0) {
                    this.inspectorAdapter.loadMoreEnd();
                } else {
                    this.inspectorAdapter.loadMoreEnd();
                }
            }else {
                ToastUtil.show(getActivity(),singleBean.getMessage());
            }
        } catch (Exception e) {
            // A response that fails to parse is logged and the load marked failed; the list keeps what it has.
            e.printStackTrace();
            // Repeats onError's rollback inline, so a page that cannot be parsed is requested
            // again on the next load-more.
            if (this.mPageNum > 1) {
                this.mPageNum--;
            }
            this.inspectorAdapter.loadMoreFail();
        }
    }
}
