/*
 * Lists the patrol objects of one community point in a patrol plan, lets the user tick objects,
 * mark them qualified or unqualified, and open the employee report screen. The ids come from the
 * host MyInspectionDetailsActivity when the view is created; the first page is then requested and
 * more pages load as the list scrolls. Every network reply arrives in onSuccess and is routed by
 * request id to one of three parsers. Tick state lives on each DataBean in mDataList, set by the
 * adapter through checkBoxChange and by selectAllObject, and setQualifiedAndUnQualified keeps the
 * ids it sends in jsonArray so parseQualified can apply the result to the same rows. While mIsScan
 * is "1", each of the four buttons only shows a toast.
 */
package com.obrevo.guest.rongketong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.EmployeeReportActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.fragment.BaseFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.rongketong.MyInspectionDetailsActivity;
import com.obrevo.guest.rongketong.PatrolGuidanceDescribeActivity;
import com.obrevo.guest.rongketong.adapter.PatrolObjectAdapter;
import com.obrevo.guest.rongketong.entity.NotQualifiedObjectIdEntity;
import com.obrevo.guest.rongketong.entity.PatrolObjectEntity;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;

public class PatrolObjectFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack, PatrolObjectAdapter.setCheckBoxChange {

    private View view;
    private RecyclerView mActRcvPatrolObject;
    private LoadingLayout mLoadingLayout;
    private TextView mTvSelectAll, mTvQualified, mTvUnQualified, mTvReport;
    private PatrolObjectAdapter patrolObjectAdapter;
    /**
     * Page number for queryPatrolPlanPointObject; starts at 1, goes up on each load-more and back
     * down when that request fails.
     */
    private int page = 1;
    private String mPatrolPlanId;
    private String mCommunityPointId;
    /**
     * Handed to the adapter at creation; the ticks and qualified marks the buttons act on are read
     * from these rows.
     */
    private List<PatrolObjectEntity.DataBean> mDataList = new ArrayList<>();
    /**
     * Flipped by each select-all press and set back to false after a successful qualified or
     * unqualified mark.
     */
    private boolean isSelectAll = false;
    /**
     * Last mark chosen, 1 for qualified and 0 for unqualified; sent with the request and read
     * again by parseQualified to update the rows.
     */
    private int isQualified;
    private String mId;
    /**
     * Ids sent by the latest qualified or unqualified press; rebuilt on every press and read by
     * parseQualified when the reply comes in, so it always holds the ids of the most recent press.
     */
    private JSONArray jsonArray;
    /**
     * When this equals "1", all four buttons stop at a toast and send nothing.
     */
    private String mIsScan;
    private String mPointName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * Views are found and listeners set before the adapter is attached, and the ids are read from
     * the activity before initData, since the first request uses mPatrolPlanId and
     * mCommunityPointId. The host must be a MyInspectionDetailsActivity, or the casts throw
     * ClassCastException.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patrol_object, container, false);
        initComponent();
        initListener();
        initLayoutManager();
        mPatrolPlanId = ((MyInspectionDetailsActivity) getActivity()).getPatrolPlanId();
        mCommunityPointId = ((MyInspectionDetailsActivity) getActivity()).getCommunityPointId();
        mId = ((MyInspectionDetailsActivity) getActivity()).getmId();
        mPointName = ((MyInspectionDetailsActivity) getActivity()).getPointName();
        mIsScan = ((MyInspectionDetailsActivity) getActivity()).getIsScan();
        initData();
        return view;
    }


    private void initListener() {
        mTvSelectAll.setOnClickListener(this);
        mTvQualified.setOnClickListener(this);
        mTvUnQualified.setOnClickListener(this);
        mTvReport.setOnClickListener(this);
    }

    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mActRcvPatrolObject.setLayoutManager(linearLayoutManager);
        patrolObjectAdapter = new PatrolObjectAdapter(R.layout.patrol_object_item, mDataList);
        // The adapter reports each checkbox change back through checkBoxChange, which writes the
        // tick onto the row in mDataList.
        patrolObjectAdapter.setCheckBox(this);
        patrolObjectAdapter.setLoadMoreView(new CustomLoadMoreView());
        patrolObjectAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),
                R.mipmap.all_no_data, "亲，任务为空～"));
        mActRcvPatrolObject.setAdapter(patrolObjectAdapter);
        patrolObjectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request. If that request fails, page is stepped
                // back so the adapter's retry asks again for this same later page.
                DataInterface.queryPatrolPlanPointObject(PatrolObjectFragment.this, ++page, mPatrolPlanId, mCommunityPointId);
            }
        });
        patrolObjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_patrol_object_ll_describe:
                        Intent intent = new Intent(getActivity(), PatrolGuidanceDescribeActivity.class);
                        // The tapped row's DataBean is read from mDataList by position and passed
                        // to the describe screen.
                        intent.putExtra("positionEntity", mDataList.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initData() {
        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page).setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 4: loading status
                mLoadingLayout.setStatus(4);
                // The reload handler resends the current page, which is still 1 if the first load
                // failed.
                DataInterface.queryPatrolPlanPointObject(PatrolObjectFragment.this, page, mPatrolPlanId, mCommunityPointId);
            }
        });
        DataInterface.queryPatrolPlanPointObject(this, page, mPatrolPlanId, mCommunityPointId);
    }

    private void initComponent() {
        mActRcvPatrolObject = view.findViewById(R.id.frag_patrol_object_rcv);
        mLoadingLayout = view.findViewById(R.id.frag_patrol_object_ll_loading);
        mTvSelectAll = view.findViewById(R.id.frag_patrol_object_tv_select_all);
        mTvQualified = view.findViewById(R.id.frag_patrol_object_tv_qualified);
        mTvUnQualified = view.findViewById(R.id.frag_patrol_object_tv_unqualified);
        mTvReport = view.findViewById(R.id.frag_patrol_object_tv_report);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_patrol_object_tv_qualified:
                if (mIsScan != null && "1".equals(mIsScan)) {
                    ToastUtil.show(getActivity(), "请您先扫描二维码");
                    return;
                }
                isQualified = 1;
                setQualifiedAndUnQualified(isQualified);
                break;
            case R.id.frag_patrol_object_tv_unqualified:
                if (mIsScan != null && "1".equals(mIsScan)) {
                    ToastUtil.show(getActivity(), "请您先扫描二维码");
                    return;
                }
                isQualified = 0;
                setQualifiedAndUnQualified(isQualified);
                break;
            case R.id.frag_patrol_object_tv_select_all:
                if (mIsScan != null && "1".equals(mIsScan)) {
                    ToastUtil.show(getActivity(), "请您先扫描二维码");
                    return;
                }
                // Each press flips the flag, so presses alternate between ticking every row and
                // clearing every tick.
                if (isSelectAll) {
                    isSelectAll = false;
                    selectAllObject(isSelectAll);
                } else {
                    isSelectAll = true;
                    selectAllObject(isSelectAll);
                }
                break;
            case R.id.frag_patrol_object_tv_report:
                if (mIsScan != null && "1".equals(mIsScan)) {
                    ToastUtil.show(getActivity(), "请您先扫描二维码");
                    return;
                }
                // Asks the server for the unqualified object ids of this point and plan for the
                // current worker; parseQueryNotQualifiedObjectId handles the reply.
                DataInterface.queryNotQualifiedObjectId(this, mPatrolPlanId, mId, mCommunityPointId, String.valueOf(MyApplication.workerId));
                break;
        }
    }

    /**
     * Only ticked rows are sent. Example: rows with ids 5, 7 and 9 where 5 and 9 are ticked give
     * jsonArray [5, 9], sent with isQualified. With nothing ticked no request goes out and a toast
     * asks the user to choose objects.
     */
    private void setQualifiedAndUnQualified(int isQualified) {
        jsonArray = new JSONArray();
        for (PatrolObjectEntity.DataBean dataBean : mDataList) {
            if (dataBean.isChecked()) {
                jsonArray.put(dataBean.getId());
            }
        }
        if (jsonArray.length() > 0) {
            DataInterface.setPatrolPlanPointObjectQualified(this, jsonArray, mId, isQualified, String.valueOf(MyApplication.workerId));
        } else {
            ToastUtil.show(getActivity(), "请选择巡查对象");
        }

    }

    /**
     * Builds a new DataBean for each row with checked set to the flag and the listed fields copied
     * from the old row, then swaps the copies into mDataList, the same list object the adapter was
     * given, and refreshes the view.
     */
    private void selectAllObject(boolean isSelectAll) {
        List<PatrolObjectEntity.DataBean> dataBeanList = new ArrayList<>();
        for (PatrolObjectEntity.DataBean dataBean : mDataList) {
            PatrolObjectEntity.DataBean dataBean1 = new PatrolObjectEntity.DataBean();
            dataBean1.setChecked(isSelectAll);
            dataBean1.setScore(dataBean.getScore());
            dataBean1.setCheckMethod(dataBean.getCheckMethod());
            dataBean1.setDictTypeName(dataBean.getDictTypeName());
            dataBean1.setDictSubjectName(dataBean.getDictSubjectName());
            dataBean1.setStandardNo(dataBean.getStandardNo());
            dataBean1.setContent(dataBean.getContent());
            dataBean1.setIsQualified(dataBean.getIsQualified());
            dataBean1.setObjectName(dataBean.getObjectName());
            dataBean1.setCommonPointObjectId(dataBean.getCommonPointObjectId());
            dataBean1.setCommunityPointId(dataBean.getCommunityPointId());
            dataBean1.setId(dataBean.getId());
            dataBeanList.add(dataBean1);
        }
        mDataList.clear();
        mDataList.addAll(dataBeanList);
        patrolObjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String result, int id) {
        switch (id) {
            case DataInterface.request_query_patrol_plan_point_object_mark:
                parsePatrolPlanPointObject(result);
                break;
            case DataInterface.request_set_patrol_plan_point_object_qualified:
                parseQualified(result);
                break;
            case DataInterface.request_query_not_qualified_object_id_mark:
                parseQueryNotQualifiedObjectId(result);
                break;
        }
    }

    /**
     * On code 0 opens EmployeeReportActivity with the point and the built object list, then closes
     * the host activity; other codes show the server message, and parse errors are only logged.
     */
    private void parseQueryNotQualifiedObjectId(String result) {
        try {
            NotQualifiedObjectIdEntity notQualifiedObjectIdEntity = JsonParserUtil.getSingleBean(result, NotQualifiedObjectIdEntity.class);
            if (notQualifiedObjectIdEntity.getCode() == 0) {
                List<Integer> objectIdList = notQualifiedObjectIdEntity.getData();
                List<InspectionPlanObjectStandardBean> inspectionPlanObjectStandardBeanList = new ArrayList<>();
                // A null getData() adds no ids and the report screen still opens. Each id becomes
                // a bean with an empty name and standard, tied to mPatrolPlanId.
                for (Integer objectId : objectIdList != null ? objectIdList : new ArrayList<Integer>()) {
                    InspectionPlanObjectStandardBean objectStandardBean = new InspectionPlanObjectStandardBean();
                    objectStandardBean.setObjName("");
                    objectStandardBean.setObjId(String.valueOf(objectId));
                    objectStandardBean.setCheckStandard("");
                    objectStandardBean.setTaskId(mPatrolPlanId);
                    inspectionPlanObjectStandardBeanList.add(objectStandardBean);
                }
                Intent intent = new Intent(getActivity(), EmployeeReportActivity.class);
                intent.putExtra("isPlan", true);
                intent.putExtra("PointID", mCommunityPointId);
                intent.putExtra("PointName", mPointName);
                intent.putExtra("planFile", "");
                // The cast selects the Serializable overload of putExtra; the list itself is an
                // ArrayList, which is Serializable.
                intent.putExtra("PointObjectList", (Serializable) inspectionPlanObjectStandardBeanList);
                startActivity(intent);
                getActivity().finish();
            } else {
                ToastUtil.show(getActivity(), notQualifiedObjectIdEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0, each row whose id is in jsonArray takes the chosen mark. Example: jsonArray [5,
     * 9] with isQualified 0 sets rows 5 and 9 to 0 and leaves row 7 as it was. The reply is then
     * posted on the EventBus and every tick is cleared; selectAllObject copies isQualified, so the
     * new marks survive and show after its notifyDataSetChanged. Other codes and parse errors
     * change nothing on screen.
     */
    private void parseQualified(String result) {
        try {
            PatrolObjectEntity patrolObjectEntity = JsonParserUtil.getSingleBean(result, PatrolObjectEntity.class);
            if (patrolObjectEntity.getCode() == 0) {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            if (((Integer) jsonArray.get(j)).intValue() == mDataList.get(i).getId()) {
                                mDataList.get(i).setIsQualified(isQualified);
                            }
                        }
                    }
                    EventBus.getDefault().post(patrolObjectEntity);
                    isSelectAll = false;
                    selectAllObject(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages are always appended to mDataList, never cleared first, since this fragment only moves
     * forward from page 1. A code other than 0 shows the error status; parse errors are only
     * logged.
     */
    private void parsePatrolPlanPointObject(String result) {
        try {
            PatrolObjectEntity patrolObjectEntity = JsonParserUtil.getSingleBean(result, PatrolObjectEntity.class);
            if (patrolObjectEntity.getCode() == 0) {
                List<PatrolObjectEntity.DataBean> dataList = patrolObjectEntity.getData();
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    patrolObjectAdapter.notifyDataSetChanged();
                    // loadMoreComplete lets the adapter ask for the next page; a null or empty
                    // page instead calls loadMoreEnd so it stops asking.
                    patrolObjectAdapter.loadMoreComplete();
                } else {
                    patrolObjectAdapter.loadMoreEnd();
                }
                // 0: success status
                mLoadingLayout.setStatus(0);
            } else {
                // 2: error status
                mLoadingLayout.setStatus(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int id) {
        // Only a failed object-list request beyond page 1 counts as a load-more failure. Example:
        // page 3 fails, page goes back to 2 and the adapter's retry asks for page 3 again. Any
        // other failure, including the qualified and report requests, sets the LoadingLayout to
        // its error status.
        if (id == DataInterface.request_query_patrol_plan_point_object_mark && page > 1) {
            page--;
            patrolObjectAdapter.loadMoreFail();
            return;
        }
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void checkBoxChange(int position, boolean ischeck) {
        // position indexes mDataList directly, so the tick lands on the row the adapter shows at
        // that position.
        mDataList.get(position).setChecked(ischeck);
    }

    @Override
    public void onCancelled(int id) {

    }
}
