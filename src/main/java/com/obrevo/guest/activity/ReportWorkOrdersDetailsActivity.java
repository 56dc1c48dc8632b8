/*
 * Shows the details of one work order whose id arrives in the "workListId" intent extra. onCreate
 * binds the views, attaches the back listener, then calls initData, which sends the detail request
 * and attaches an image adapter backed by the images list. The response reaches
 * analysisWorkListDetails through onSuccess. That method fills the labels, shows or hides sections
 * by the order's source, appends pictures to images and notifies the adapter, and builds a
 * separate adapter for the flow records. A non-zero code, a parse exception or onError swaps the
 * scroll content for the no-data layout. If the id is missing, no request is sent and the layout
 * stays as inflated.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.DetailsOfStaffWorkOrdersAdapter;
import com.obrevo.guest.adapter.ReportWorkOrdersDetailsAdapter;
import com.obrevo.guest.entity.DetailsOfTheWorkListEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：报修工单详情
 */



public class ReportWorkOrdersDetailsActivity extends AppCompatActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private ImageView mIv_details_staff_reporting_back;
    private TextView mTv_details_staff_reporting_type;
    private TextView mTv_details_staff_reporting_nature;
    private TextView mTv_details_staff_reporting_point_position;
    private AccurateHeightGridView mGv_details_staff_reporting_img;
    private ListView mLvfs_details_staff_reporting;
    private TextView mTv_details_description;
    private RelativeLayout mRl_details_staff_reporting_back;
    private View mView_details_staff_reporting_line;
    private TextView mTv_patrol_object;
    private TextView mTv_device_information;
    private ScrollView mNsv_details;
    private View mView_big_line;
    private RelativeLayout mRl_details_no_date;
    private TextView mTv_employee_description;
    private LinearLayout mLl_staff_reporting_point_position;
    private LinearLayout mLl_patrol_object;
    private LinearLayout mLl_device_information;
    private ReportWorkOrdersDetailsAdapter reportWorkOrdersDetailsAdapter;
    /**
     * This one list instance is shared with the grid adapter built in initData. Pictures are
     * appended to it in place and the adapter is then notified, so the field must not be
     * reassigned.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Holds the last parsed response; it is read only within analysisWorkListDetails.
     */
    private DetailsOfTheWorkListEntity singleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_staff_reporting);
        bindViews();
        initListener();
        initData();
    }


    private void initListener() {
        mIv_details_staff_reporting_back.setOnClickListener(this);
    }

    /**
     * 获取数据并且展示数据
     */
    private void initData() {
        Intent intent = getIntent();
        String workListId = intent.getStringExtra("workListId");
        // A null or empty id sends no request, so no callback ever runs and neither the details
        // nor the no-data layout is filled in.
        if ((workListId != null) && (!(workListId.equals("")))) {
            DataInterface.reportDetailsPage(this,workListId);
        }
        reportWorkOrdersDetailsAdapter = new ReportWorkOrdersDetailsAdapter(this, images);
        mGv_details_staff_reporting_img.setAdapter(reportWorkOrdersDetailsAdapter);
    }

    /**
     * 加载布局
     */

    private void bindViews() {
        mRl_details_staff_reporting_back = (RelativeLayout) findViewById(R.id.rl_details_staff_reporting_back);
        mIv_details_staff_reporting_back = (ImageView) findViewById(R.id.iv_details_staff_reporting_back);
        mTv_details_staff_reporting_type = (TextView) findViewById(R.id.tv_details_staff_reporting_type);
        mTv_details_staff_reporting_nature = (TextView) findViewById(R.id.tv_details_staff_reporting_nature);
        mTv_details_staff_reporting_point_position = (TextView) findViewById(R.id.tv_details_staff_reporting_point_position);
        mTv_patrol_object =(TextView) findViewById(R.id.tv_patrol_object);
        mTv_employee_description = (TextView) findViewById(R.id.tv_employee_description);
        mGv_details_staff_reporting_img = (AccurateHeightGridView) findViewById(R.id.gv_details_staff_reporting_img);
        mLvfs_details_staff_reporting =(ListView) findViewById(R.id.lvfs_details_staff_reporting);
        mView_big_line=(View) findViewById(R.id.view_big_line);
        mTv_details_description = (TextView) findViewById(R.id.tv_details_description);
        mView_details_staff_reporting_line = (View)  findViewById(R.id.view_details_staff_reporting_line);
        mNsv_details = (ScrollView) findViewById(R.id.nsv_details);
        mRl_details_no_date =(RelativeLayout) findViewById(R.id.rl_details_no_date);
        mLl_staff_reporting_point_position =(LinearLayout) findViewById(R.id.ll_details_staff_reporting_point_position);
        mLl_patrol_object =(LinearLayout) findViewById(R.id.ll_patrol_object);
        mLl_device_information=(LinearLayout) findViewById(R.id.ll_device_information);
        mTv_device_information=(TextView) findViewById(R.id.tv_device_information);
        // Making the header bar focusable and requesting focus here makes initial focus start on
        // the bar, not on a focusable child inside the scroll view.
        mRl_details_staff_reporting_back.setFocusable(true);
        mRl_details_staff_reporting_back.setFocusableInTouchMode(true);
        mRl_details_staff_reporting_back.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image has this listener, not the surrounding header layout.
            case R.id.iv_details_staff_reporting_back://返回
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(String result, int what) {
        // Responses for other request ids are ignored.
        if (what == DataInterface.request_query_workorder_details_mark) {//报修工单详情页
            analysisWorkListDetails(result);
        }
    }


    /**
     * 解析工单数据
     */
    private void analysisWorkListDetails(String result) {
        try {
            singleBean = JsonParserUtil.getSingleBean(result, DetailsOfTheWorkListEntity.class);
            if (singleBean.getCode() == 0) {//拿后台数据里面的data使用
                mTv_details_staff_reporting_type.setText(singleBean.getData().getTaskTypeName());
                // Any property value other than 1, including 0 or an unknown code, gets the urgent
                // label.
                if (singleBean.getData().getProperty()==1){
                    mTv_details_staff_reporting_nature.setText("(日常工单)");//1-日常,2-紧急
                }else {
                    mTv_details_staff_reporting_nature.setText("(紧急工单)");//1-日常,2-紧急
                }
                // Source 1 shows the point and patrol-object rows and hides the device row. Source
                // 2 shows both rows and shows the device row only when the equipment name is
                // non-null. Sources 3 and 4 hide the point and object rows and show only the
                // device row. Any other value changes no visibility, so the rows keep their layout
                // defaults.
                int source =singleBean.getData().getSource();//来源：1-巡检,2-报修,3-设备,4-设备接口
                if (source == 1){//1-巡检
                    mLl_patrol_object.setVisibility(View.VISIBLE);
                    mLl_staff_reporting_point_position.setVisibility(View.VISIBLE);
                    mLl_device_information.setVisibility(View.GONE);
                    mTv_details_staff_reporting_point_position.setText(singleBean.getData().getPointName());
                    mTv_patrol_object.setText(singleBean.getData().getPointObjNames());
                }else if (source == 2){//2-报修
                    mLl_patrol_object.setVisibility(View.VISIBLE);
                    mLl_staff_reporting_point_position.setVisibility(View.VISIBLE);
                    mTv_details_staff_reporting_point_position.setText(singleBean.getData().getPointName());
                    mTv_patrol_object.setText(singleBean.getData().getPointObjNames());

                    // Only null is tested, so an empty equipment name still shows the device row
                    // with blank text.
                    if (singleBean.getData().getEquipName()!= null){
                        mLl_device_information.setVisibility(View.VISIBLE);
                        mTv_device_information.setText(singleBean.getData().getEquipName());
                    }else {
                        mLl_device_information.setVisibility(View.GONE);
                    }
                }else if(source == 3 || source == 4){//3-设备,4-设备接口
                    mLl_patrol_object.setVisibility(View.GONE);
                    mLl_staff_reporting_point_position.setVisibility(View.GONE);
                    mLl_device_information.setVisibility(View.VISIBLE);
                    mTv_device_information.setText(singleBean.getData().getEquipName());
                }


                if ((singleBean.getData().getRemark() !=null)&&(!(singleBean.getData().getRemark().equals("")))){//如果说备注为null或者""，我们就让控件的隐藏
                    mTv_employee_description.setText(singleBean.getData().getRemark());
                }else {
                    mTv_employee_description.setVisibility(View.GONE);
                }

                // The pictures are added after whatever the list already holds, so a second
                // successful response would append them again rather than replace them.
                if ((singleBean.getData().getImages() != null)&&(singleBean.getData().getImages().size()>0)){
                    images.addAll(singleBean.getData().getImages());
                    reportWorkOrdersDetailsAdapter.notifyDataSetChanged();
                }else {
                    // Only the grid is hidden here; the other sections are unaffected.
                    mGv_details_staff_reporting_img.setVisibility(View.GONE);
                }
                // Each response builds a new flow adapter from the returned list. When there are
                // no flows, the heading, both divider lines and the list are hidden together so no
                // empty section remains.
                if ((singleBean.getData().getFlows()!=null)&&(singleBean.getData().getFlows()).size()>0){
                    DetailsOfStaffWorkOrdersAdapter detailsOfStaffWorkOrdersAdapter = new DetailsOfStaffWorkOrdersAdapter(ReportWorkOrdersDetailsActivity.this,singleBean.getData().getFlows());
                    mLvfs_details_staff_reporting.setAdapter(detailsOfStaffWorkOrdersAdapter);
                } else {
                    mTv_details_description.setVisibility(View.GONE);
                    mView_details_staff_reporting_line.setVisibility(View.GONE);
                    mView_big_line.setVisibility(View.GONE);
                    mLvfs_details_staff_reporting.setVisibility(View.GONE);
                }
            } else {//当没有数据的时候，把当前所有的控件全部隐藏，只显示出一个无数据的图片控件
                mNsv_details.setVisibility(View.GONE);
                mRl_details_no_date.setVisibility(View.VISIBLE);
                // The toast text is the message field from the server response.
                ToastUtil.show(this,singleBean.getMessage());
            }

        } catch (Exception e) {
            // Any exception, such as a null data object, is logged and the scroll content is
            // replaced by the no-data layout.
            e.printStackTrace();
            // Unlike the non-zero-code branch, no toast is shown here.
            mNsv_details.setVisibility(View.GONE);
            mRl_details_no_date.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError(Throwable ex, int what) {
        // The request id is not checked and no message is shown; the screen simply switches to the
        // no-data layout.
        mNsv_details.setVisibility(View.GONE);
        mRl_details_no_date.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(int what) {

    }
}
