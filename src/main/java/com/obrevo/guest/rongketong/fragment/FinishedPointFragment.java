/*
 * Shows a paged list of finished patrol points for the inspection held by the host
 * MyInspectionItemActivity. Creating the view reads the inspection id and point name from that
 * activity, resets to page 1 and requests it. onSuccess routes the reply to parsePatrolPlanPoint,
 * which replaces or appends rows in mDataList depending on needRefresh and sets both the adapter's
 * load-more state and the LoadingLayout status. Scrolling to the end requests the next page, and a
 * FinishedPointEntity event on the EventBus reloads from page 1. The host must be a
 * MyInspectionItemActivity, or the casts in init throw ClassCastException.
 */
package com.obrevo.guest.rongketong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.fragment.BaseFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.rongketong.MyInspectionItemActivity;
import com.obrevo.guest.rongketong.adapter.FinishedPointAdapter;
import com.obrevo.guest.rongketong.entity.FinishedPointEntity;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishedPointFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private RecyclerView mActRcvFinished;
    private LoadingLayout mLoadingLayout;
    private FinishedPointAdapter finishedPointAdapter;
    /**
     * Page number sent with every queryPatrolPlanPoint call; starts at 1, goes up on each
     * load-more and back down when that request fails.
     */
    private int page = 1;
    private String mInspectionId;
    /**
     * Handed to the adapter when it is built; later edits to this list are followed by
     * notifyDataSetChanged so the rows match it.
     */
    private List<FinishedPointEntity.DataBean> mDataList = new ArrayList<>();
    private String mPonintName;
    /**
     * True means the next successful reply is a first page and replaces mDataList; false means it
     * is a further page and is appended.
     */
    private boolean needRefresh = true;//刷新标志位

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so bus events reach the fragment between those
        // two callbacks.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * The views are found before the adapter is attached to them, and the ids are read from the
     * activity before initData sends the first request, since that request uses mInspectionId.
     * Resetting page and needRefresh makes a recreated view start again from page 1.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_finished, container, false);
        initComponent();
        initLayoutManager();
        mInspectionId = ((MyInspectionItemActivity) getActivity()).getInspectionId();
        mPonintName = ((MyInspectionItemActivity) getActivity()).getPointName();
        page = 1;
        needRefresh = true;
        initData();
        return view;
    }

    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mActRcvFinished.setLayoutManager(linearLayoutManager);
        finishedPointAdapter = new FinishedPointAdapter(R.layout.finish_point_fragment_item, mDataList);
        finishedPointAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter when mDataList holds no rows, such as after a first page that came
        // back empty.
        finishedPointAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),
                R.mipmap.all_no_data, "亲，您还没有完成的点位哦～"));
        mActRcvFinished.setAdapter(finishedPointAdapter);
        finishedPointAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request goes out. If that request fails, page
                // is stepped back so the adapter's retry asks again for this same later page.
                DataInterface.queryPatrolPlanPoint(FinishedPointFragment.this, ++page, 2, mInspectionId, "");
            }
        });
        finishedPointAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initData() {
        // The reload handler resends the current page; after a failed first load that is still
        // page 1.
        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page).setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 4: loading status
                mLoadingLayout.setStatus(4);
                DataInterface.queryPatrolPlanPoint(FinishedPointFragment.this, page, 2, mInspectionId, "");
            }
        });
        DataInterface.queryPatrolPlanPoint(this, page, 2, mInspectionId, "");
    }

    private void initComponent() {
        mActRcvFinished = view.findViewById(R.id.frag_finished_rcv);
        mLoadingLayout = view.findViewById(R.id.frag_finished_ll_loading);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(String result, int id) {
        switch (id) {
            case DataInterface.request_query_patrol_plan_point_mark:
                parsePatrolPlanPoint(result);
                break;
        }
    }

    private void parsePatrolPlanPoint(String result) {
        try {
            FinishedPointEntity finishedPointEntity = JsonParserUtil.getSingleBean(result, FinishedPointEntity.class);
            // Code 0 means success; any other code shows the error status and leaves mDataList as
            // it was.
            if (finishedPointEntity.getCode() == 0) {
                List<FinishedPointEntity.DataBean> dataList = finishedPointEntity.getData();
                // Example: after onEventMainThread sets page 1 and needRefresh true, the old rows
                // are cleared before the fresh ones go in; on page 2 needRefresh is already false
                // and the rows are kept.
                if (needRefresh){
                    mDataList.clear();
                }
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    finishedPointAdapter.loadMoreComplete();
                } else {
                    // A null or empty page marks the end so the adapter stops asking for more; on
                    // a refresh this leaves the list empty and the empty view shows.
                    finishedPointAdapter.loadMoreEnd();
                }
                finishedPointAdapter.notifyDataSetChanged();
                // 0: success status
                mLoadingLayout.setStatus(0);
                // After the first successful response this turns false, so later load-more pages
                // are appended to mDataList instead of replacing it. onEventMainThread and a newly
                // created view set it back to true.
                needRefresh = false;
            } else {
                // 2: error status
                mLoadingLayout.setStatus(2);
            }
        } catch (Exception e) {
            // Parse failures are logged and then handled like a failed request.
            e.printStackTrace();
            onError(e, 112);
        }
    }

    @Override
    public void onError(Throwable ex, int id) {
        // A failed load-more request is reported to the adapter; any other failed request shows
        // the error status, whatever its id.
        if (!needRefresh) {
            page--;
            finishedPointAdapter.loadMoreFail();
            return;
        }
        // A failed first page leaves page at 1, so the reload handler set in initData repeats the
        // same request.
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void onCancelled(int id) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishedPointEntity event) {
        // Resetting paging makes the reply replace the current rows instead of being appended to
        // them.
        page = 1;
        needRefresh = true;
        DataInterface.queryPatrolPlanPoint(FinishedPointFragment.this, page, 2, mInspectionId, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
