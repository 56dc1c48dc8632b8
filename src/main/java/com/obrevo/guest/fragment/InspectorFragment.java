/*
 * Shows a paged history list of records created by the logged-in master, loaded with
 * DataInterface.getHistoricalWorkList. initData reads the creator id from the stored login info
 * and requests page 1; load-more raises mPageNum and requests the next page. analysisInspectorList
 * appends each non-empty page and ends load-more on an empty one. Parse errors and network errors
 * both step mPageNum back, so the same page is asked for again on the next scroll. Tapping any
 * child view of a row opens the details screen for that row's id.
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

public class InspectorFragment extends BaseFragment implements HttpCenter.XCallBack{

    private View view;
    private RecyclerView mFragment_rcv_inspector;
    private SelfExaminationSheetAdapter inspectorAdapter;
    /**
     * Page number starts at 1; load-more raises it before the request, and failures lower it
     * without going below 1.
     */
    private int mPageNum = 1;
    private String creatorId;
    private List<SelfExaminationSheetEntity.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inspector_fragment, container, false);
        bindViews(view);
        initData();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        inspectorAdapter = new SelfExaminationSheetAdapter(R.layout.item_self_checking_history_news,dataBeanList);
        mFragment_rcv_inspector.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFragment_rcv_inspector.setAdapter(inspectorAdapter);
        inspectorAdapter.setLoadMoreView(new CustomLoadMoreView());
        inspectorAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"您还没有巡检记录哦～"));
        inspectorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 2 loads, a scroll asks for page 3; if that fails,
                // onError returns mPageNum to 2, so the next scroll asks for page 3 again.
                mPageNum ++;
                DataInterface.getHistoricalWorkList(InspectorFragment.this,creatorId,"1",mPageNum);
            }
        },mFragment_rcv_inspector);

        inspectorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The int id is sent as a String extra under "workListId", built by concatenation
                // with an empty string.
                int id = dataBeanList.get(position).getId();
                Intent intent = new Intent(getActivity(), ReportWorkOrdersDetailsActivity.class);
                intent.putExtra("workListId",""+id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Concatenating with an empty string turns the master id into a String; the check below
        // stops the first request if the result is empty.
        creatorId = SharedPerferenceUtil.getLoginInfo(getActivity()).getMaster().getId()+"";
        if (creatorId == null || creatorId.equals("")){
            return;
        }
        DataInterface.getHistoricalWorkList(this,creatorId,"1",mPageNum);
    }

    private void bindViews(View view) {
        mFragment_rcv_inspector = (RecyclerView) view.findViewById(R.id.fragment_rcv_inspector);
    }


    @Override
    public void onSuccess(String result, int INTERFACE_CODE) {
        if (INTERFACE_CODE == DataInterface.request_query_historical_work_list_mark){
            analysisInspectorList(result);
        }
    }

    /**
     * 解析巡检数据
     */
    private void analysisInspectorList(String result) {
        try {
            SelfExaminationSheetEntity selfExaminationSheetEntity = JsonParserUtil.getSingleBean(result, SelfExaminationSheetEntity.class);
            if (selfExaminationSheetEntity.getCode() == 0) {
                // A non-empty page is appended to dataBeanList and load-more is re-armed for the
                // next page.
                if (selfExaminationSheetEntity.getData() != null && selfExaminationSheetEntity.getData().size() > 0){
                    dataBeanList.addAll(selfExaminationSheetEntity.getData());
                    inspectorAdapter.notifyDataSetChanged();
                    inspectorAdapter.loadMoreComplete();
                }else {
                    //完全加载完毕
                    if (dataBeanList != null && dataBeanList.size() > 0){
                        // Both branches end load-more the same way, whether or not earlier pages
                        // were loaded; with no rows at all, the adapter shows the empty view set
                        // in initRecyclerView.
                        inspectorAdapter.loadMoreEnd();
                    }else {
                        inspectorAdapter.loadMoreEnd();
                    }
                }
            } else {
                // A nonzero code shows the server message and leaves the page number as it is,
                // unlike the failure paths.
                ToastUtil.show(getActivity(),selfExaminationSheetEntity.getMessage());
            }
        }catch (Exception e){
            // Parse failures are logged, the page number is stepped back and load-more is marked failed.
            e.printStackTrace();
            if (mPageNum > 1) mPageNum--;
            inspectorAdapter.loadMoreFail();
        }
    }

    @Override
    public void onError(Throwable ex, int INTERFACE_CODE) {
        if (INTERFACE_CODE == DataInterface.request_query_historical_work_list_mark){
            // Only errors for the history request are handled; any other interface code is
            // ignored.
            if (mPageNum > 1) mPageNum--;
            inspectorAdapter.loadMoreFail();
        }
    }

    @Override
    public void onCancelled(int INTERFACE_CODE) {

    }
}
