/*
 * Lets the user pick a report type from a list and hands the choice back to the calling screen.
 * The eventSource extra decides which of four lists and adapters is used. initData builds that
 * adapter, and initRecycleview fills it either from the cached reply or through a request whose
 * answer reaches onSuccess. parseWorkTaskTypeBySource then passes the parsed reply to setData,
 * which appends the rows for the same source. Tapping a row's child view returns the type's id and
 * name with result code 1003 and closes the screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.EquipmentWBTypeOfReportAdapter;
import com.obrevo.guest.adapter.EquipmentXJTypeOfReportAdapter;
import com.obrevo.guest.adapter.TypeOfReportAdapter;
import com.obrevo.guest.adapter.XJTypeOfReportAdapter;
import com.obrevo.guest.adapter.ZJTypeOfReportAdapter;
import com.obrevo.guest.entity.NewOrderTypeEntity;
import com.obrevo.guest.entity.ReportingTypeEntity;
import com.obrevo.guest.entity.WorkTaskTypeEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报类型列表
 */
public class TypeOfReportActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private ImageView mIv_type_of_report_back;
    private RecyclerView mRecyclerview_type_of_report;
    private TypeOfReportAdapter typeOfReportAdapter;
    /**
     * Filled only by parseWorkTaskTypeByBusiness, for the reply handled under request type 88, and
     * shown through typeOfReportAdapter rather than the source adapters.
     */
    private List<WorkTaskTypeEntity.DataBean> dataBeanList = new ArrayList<>();
    private List<ReportingTypeEntity> reportingTypeEntityList = new ArrayList<>();
    private String bussType;
    /**
     * Of the four source adapters, initData creates only the one matching source; the other three
     * stay null, so no code path for a different source may reach them.
     */
    private XJTypeOfReportAdapter xjTypeOfReportAdapter;
    private ZJTypeOfReportAdapter ZJTypeOfReportAdapter;
    /**
     * Holds the eventSource extra. "1", "2" and "3" select the XJ, ZJ and equipment XJ lists, and
     * every other value, null included, selects the equipment WB list. initData and setData must
     * branch on it the same way, since setData only touches the adapter that initData created.
     */
    private String source ;
    /**设备巡检的list*/
    private List<NewOrderTypeEntity.DataBean.SOURCEEQUIPBean> equipXJList =new ArrayList<>();
    /**设备WB的list*/
    private List<NewOrderTypeEntity.DataBean.SOURCEEQUIPWBBean> equipWBList =new ArrayList<>();
    /**巡检中的list*/
    private List<NewOrderTypeEntity.DataBean.SOURCEXJBean> xjList =new ArrayList<>();
    /**ZJ的list*/
    private List<NewOrderTypeEntity.DataBean.SOURCEZJBean>  zjList =new ArrayList<>();
    private EquipmentXJTypeOfReportAdapter equipmentXJTypeOfReportAdapter;
    private EquipmentWBTypeOfReportAdapter equipmentWBTypeOfReportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_of_report);
        // Views are bound before initListener and initData use them. getData must run before
        // initData, because initData picks the adapter from source, and the adapter must exist
        // before initRecycleview fills it from the cache.
        bindViews();
        initListener();
        getData();
        initData();
        initRecycleview();
    }


    /**
     * Either extra is null when the caller did not put it, and a null source falls through to the
     * equipment WB branch in both initData and setData.
     */
    private void getData() {
        bussType = getIntent().getStringExtra("bussType");
        source = getIntent().getStringExtra("eventSource");
    }

    /**
     * 获取数据
     */
    private void initRecycleview() {
        // Without a network connection, the list is filled from the response cached in shared
        // preferences. With one, a request by source is issued, and its answer comes back
        // through onSuccess with type 110.
        if(NetWorkUtil.getNetWorkIsUnavailable(this)){
            // The cache holds the last getWorktaskTypeBySource reply, so it is read the same way.
            parseWorkTaskTypeBySource(SharedPerferenceUtil.getNewsPaperReportType(this));
        }else{
            DataInterface.getWorktaskTypeBySource(this);
        }
    }


    /**
     * 选择上报类型
     */
    private void initData() {
        Log.e("TAG",  "SOURCE-----"+source);
        //巡检中的数据
        if(source!=null&& "1".equals(source)){
          // The adapter wraps xjList itself, so later addAll calls on that list followed by
          // notifyDataSetChanged show new rows without building a new adapter.
          xjTypeOfReportAdapter = new XJTypeOfReportAdapter(R.layout.item_type_of_reporting, xjList);
            xjTypeOfReportAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有报事类型~"));
            mRecyclerview_type_of_report.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview_type_of_report.setAdapter(xjTypeOfReportAdapter);
            xjTypeOfReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // position indexes xjList directly, which holds because the adapter shows that
                    // same list in the same order. The id is turned into text with +"", so an id
                    // of 12 is returned as "12".
                    String typeOfReportId = xjList.get(position).getId()+"";
                    String typeReportName = xjList.get(position).getTypeName();
                    bundle.putString("typeOfReportId", typeOfReportId);
                    bundle.putString("typeReportName", typeReportName );
                    intent.putExtras(bundle);
                    // Result code 1003 marks a chosen type, and the caller reads typeOfReportId
                    // and typeReportName from the extras. Leaving through the back image finishes
                    // without setting a result.
                    setResult(1003, intent);
                    finish();
                }
            });
        }else if(source!=null&& "2".equals(source)){
            //ZJ的数据
            ZJTypeOfReportAdapter = new ZJTypeOfReportAdapter(R.layout.item_type_of_reporting, zjList);
            ZJTypeOfReportAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有报事类型~"));
            mRecyclerview_type_of_report.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview_type_of_report.setAdapter(ZJTypeOfReportAdapter);
            ZJTypeOfReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Same reply as the XJ branch, read from zjList at the tapped index.
                    String typeOfReportId = zjList.get(position).getId()+"";
                    String typeReportName = zjList.get(position).getTypeName();
                    bundle.putString("typeOfReportId", typeOfReportId);
                    bundle.putString("typeReportName", typeReportName );
                    intent.putExtras(bundle);
                    setResult(1003, intent);
                    finish();
                }
            });

        } else if(source!=null&& "3".equals(source)){
            //设备巡检
            equipmentXJTypeOfReportAdapter = new EquipmentXJTypeOfReportAdapter(R.layout.item_type_of_reporting, equipXJList);
            equipmentXJTypeOfReportAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有报事类型~"));
            mRecyclerview_type_of_report.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview_type_of_report.setAdapter(equipmentXJTypeOfReportAdapter);
            equipmentXJTypeOfReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Same reply as the XJ branch, read from equipXJList at the tapped index.
                    String typeOfReportId = equipXJList.get(position).getId()+"";
                    String typeReportName = equipXJList.get(position).getTypeName();
                    bundle.putString("typeOfReportId", typeOfReportId);
                    bundle.putString("typeReportName", typeReportName );
                    intent.putExtras(bundle);
                    setResult(1003, intent);
                    finish();
                }
            });
        }else{
            //设备WB
            equipmentWBTypeOfReportAdapter = new EquipmentWBTypeOfReportAdapter(R.layout.item_type_of_reporting, equipWBList);
            mRecyclerview_type_of_report.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview_type_of_report.setAdapter(equipmentWBTypeOfReportAdapter);
            equipmentWBTypeOfReportAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "没有报事类型~"));
            equipmentWBTypeOfReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String typeOfReportId = equipWBList.get(position).getId()+"";
                    String typeReportName = equipWBList.get(position).getTypeName();
                    bundle.putString("typeOfReportId", typeOfReportId);
                    bundle.putString("typeReportName", typeReportName );
                    intent.putExtras(bundle);
                    setResult(1003, intent);
                    finish();
                }
            });


        }

    }

    private void initListener() {
        mIv_type_of_report_back.setOnClickListener(this);
    }

    private void bindViews() {
        mIv_type_of_report_back = (ImageView) findViewById(R.id.iv_type_of_report_back);
        mRecyclerview_type_of_report = (RecyclerView) findViewById(R.id.recyclerview_type_of_report);
    }


    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.iv_type_of_report_back: // 返回
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, int type) {
        // Dispatches each reply by the request type it was issued with. Of these cases, only the
        // by-source request is issued from this class, in initRecycleview.
        switch (type) {
            case 88: // 任务类型细分
                // Case 88 feeds dataBeanList and typeOfReportAdapter instead of the four source
                // lists.
                parseWorkTaskTypeByBusiness(result);
                break;
            case 54: // 报事类型
                analyzingNewspaperType(result);
                break;
            case DataInterface.request_get_worktask_type_bysource: // 基于工单来源
                parseWorkTaskTypeBySource(result);
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int type) {

    }

    @Override
    public void onCancelled(int type) {

    }

    /**
     * 解析报事类型
     * @param result
     */
    private void analyzingNewspaperType(String result) {


    }

    /**
     * 基于工单来源获取任务类型
     * @param result
     */
    private void parseWorkTaskTypeBySource(String result) {

        // Any exception thrown while parsing or filling the list is caught and printed. A bad or
        // missing reply therefore leaves the list as it was, and the adapter's empty view stays
        // visible.
        try {
            NewOrderTypeEntity newOrderTypeEntity=JsonParserUtil.getSingleBean(result, NewOrderTypeEntity.class);
            // Code 0 is the only accepted reply. The raw text is cached after setData has applied
            // the rows, so a later offline start reads the last reply that parsed and applied
            // without error.
            if(newOrderTypeEntity.getCode()==0){
                setData( newOrderTypeEntity);
                SharedPerferenceUtil.saveNewspaperReportType(this,result);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 分类type
     * @param newOrderTypeEntity
     */
    private void setData(NewOrderTypeEntity newOrderTypeEntity) {
        // This needs initData to have created the adapter for the same source. With source null
        // the rows go to the equipment WB list, the adapter initData showed in that case.
        if(source!=null||equipmentWBTypeOfReportAdapter!=null){
            // Rows are appended to the list, not swapped in, so two replies for the same source
            // would show each type twice.
            if("1".equals(source)){
                xjList.addAll(newOrderTypeEntity.getData().getSOURCE_XJ());
                //分页数据
                xjTypeOfReportAdapter.loadMoreComplete();
                xjTypeOfReportAdapter.notifyDataSetChanged();
            }else if("2".equals(source)){
                zjList.addAll(newOrderTypeEntity.getData().getSOURCE_ZJ());
                //分页数据
                ZJTypeOfReportAdapter.loadMoreComplete();
                ZJTypeOfReportAdapter.notifyDataSetChanged();


            }else if("3".equals(source)){
                equipXJList.addAll(newOrderTypeEntity.getData().getSOURCE_EQUIP());
                //分页数据
                equipmentXJTypeOfReportAdapter.loadMoreComplete();
                equipmentXJTypeOfReportAdapter.notifyDataSetChanged();


            }else{
                equipWBList.addAll(newOrderTypeEntity.getData().getSOURCE_EQUIP_WB());
                //分页数据
                equipmentWBTypeOfReportAdapter.loadMoreComplete();
                equipmentWBTypeOfReportAdapter.notifyDataSetChanged();

            }

        }
    }

    /**
     * 基于业务类型细分任务类型
     * @param result
     */
    private void parseWorkTaskTypeByBusiness(String result) {
        try {
            WorkTaskTypeEntity taskTypeEntity=JsonParserUtil.getSingleBean(result, WorkTaskTypeEntity.class);
            // Unlike the by-source parse, a non-zero code here is shown to the user as a toast
            // with the server's message.
            if(taskTypeEntity.getCode() == 0){
                // Rows are added and cached only when the data array is non-empty, so an empty
                // success keeps the list and the earlier cache.
                if(taskTypeEntity.getData()!=null&&taskTypeEntity.getData().size()>0){
                    dataBeanList.addAll(taskTypeEntity.getData());
                    typeOfReportAdapter.loadMoreComplete();
                    typeOfReportAdapter.notifyDataSetChanged();
                    // 缓存数据
                    SharedPerferenceUtil.saveNewspaperReportType(this,result);
                }

            }else{
                // 显示返回结果
                ToastUtil.show(this, taskTypeEntity.getMessage());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
