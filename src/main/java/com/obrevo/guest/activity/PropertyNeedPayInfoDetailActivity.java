/*
 * Shows the unpaid property-fee items of one house, lets the user pick which to pay, checks the
 * payer's phone with the server and then opens the scan-to-pay screen. onCreate reads the order
 * and mode from the intent, asks the server for the owner's name and phone, and fills the list
 * with single items or, when type is 2, with fee-type groups built by organizationalData. The
 * adapter reports totals back through the OnSelectItemsDataListener methods, which keep the
 * amount, counter and select-all box in step. Tapping pay runs the payer check; onSuccess then
 * requests pre-pay at once or first asks for an SMS code, and the pre-pay answer opens
 * ScanCodePaymentActivity, whose return closes this screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.PropertyNeedPayInfoDetailAdapter;
import com.obrevo.guest.entity.CheckPayerCodeEntity;
import com.obrevo.guest.entity.CheckPayerEntity;
import com.obrevo.guest.entity.NesCommunityEntity;
import com.obrevo.guest.entity.PayObtainOwnerNameAndMobileEntity;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;
import com.obrevo.guest.entity.PropertyPrePayEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.CommonDialog;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ShapeLoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 物业费待缴费详情页面
 * **/

public class PropertyNeedPayInfoDetailActivity extends BaseActivity implements View.OnClickListener, PropertyNeedPayInfoDetailAdapter.OnSelectItemsDataListener, HttpCenter.XCallBack {

    private ListView mListView;
    private PropertyNeedPayInfoDetailAdapter mPropertyNeedPayInfoDetailAdapter;
    /**
     * Copy of the order's pay items. In every mode except 2, each item's isChecked flag is what
     * isHadSelectedPayItems and the payer-check callbacks read to decide what gets paid.
     */
    private List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> mPayItemsBeanList;
    private TextView mETName;
    private TextView mETPhone;
    private LinearLayout mLLCheckAll;
    private LinearLayout mLLBottom;
    private CheckBox mCBCheckAll;
    private TextView mTVTotalAmount;
    private TextView mTVTotalCount;
    private TextView mTVCommunityName;
    /**
     * Id of the logged-in master as a string, sent with every pre-pay request.
     */
    private String mMasterId;
    private CheckBox mCBNeedTicket;
    /**
     * "1" when the invoice box is ticked and "0" otherwise. It is set just before each pre-pay
     * request and then forwarded to the payment screen.
     */
    private String mNeedTicket;
    private LinearLayout mTVBackArrow;
    private PropertyNeedPayInfoEntity.DataBeanX.DataBean mOrderBean;
    /**
     * Display mode from the intent. 2 groups items by fee type; any other value, 1 by default,
     * lists the items one by one.
     */
    private int type;
    private String ownerId;
    private String currentCommunity;
    /**
     * Fee-type groups. Only organizationalData builds this list, so it stays null unless type is
     * 2, and every read of it sits behind a type == 2 check.
     */
    private ArrayList<NesCommunityEntity> entities;
    /**
     * Loading indicator shared by all requests. It is shown before a request and dismissed in the
     * matching callback or in onError.
     */
    private ShapeLoadingDialog mShapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_need_pay_info_detail);
        // initComponent must run before initListener, because initListener registers this activity
        // on the adapter that initComponent creates.
        initComponent();
        initListener();
    }

    private void initListener() {
        mLLCheckAll.setOnClickListener(this);
        mLLBottom.setOnClickListener(this);
        mTVTotalCount.setOnClickListener(this);
        mTVBackArrow.setOnClickListener(this);
        // The adapter reports selection changes here, through onSelectItemsTotalAmount and
        // onSelectItemsTotalCount.
        mPropertyNeedPayInfoDetailAdapter.setOnSelectItemsDataLitener(this);
    }

    private void initComponent() {
        mPayItemsBeanList = new ArrayList<>();
        type = getIntent().getIntExtra("type",1);
        ownerId = getIntent().getStringExtra("ownerId");
        currentCommunity = getIntent().getStringExtra("currentCommunity");
        // The caller must pass the orderBean extra. Without it the next line fails on the null
        // order.
        mOrderBean = (PropertyNeedPayInfoEntity.DataBeanX.DataBean) getIntent().getSerializableExtra("orderBean");
        // The items are copied into this activity's own list, and that list is what the adapter
        // and the selection checks work on.
        mPayItemsBeanList.addAll(mOrderBean.getPayItems());
        mListView = (ListView) findViewById(R.id.act_property_need_pay_info_detail_list_view);
        mETName = (TextView) findViewById(R.id.act_property_need_pay_info_detail_et_name);
        mETPhone = (TextView) findViewById(R.id.act_property_need_pay_info_detail_et_phone);
        mLLCheckAll = (LinearLayout) findViewById(R.id.act_property_need_pay_info_detail_ll_check_all);
        mLLBottom = (LinearLayout) findViewById(R.id.act_property_need_pay_info_detail_ll_bottom);
        mCBCheckAll = (CheckBox) findViewById(R.id.act_property_need_pay_info_detail_cb_check_all);
        mTVTotalAmount = (TextView) findViewById(R.id.act_property_need_pay_info_detail_tv_amount);
        mTVTotalCount = (TextView) findViewById(R.id.act_property_need_pay_info_detail_tv_pay);
        mTVCommunityName = (TextView) findViewById(R.id.act_property_need_pay_info_detail_tv_community_name);
        mCBNeedTicket = (CheckBox) findViewById(R.id.act_property_need_pay_info_detail_cb_need_info);
        mTVBackArrow = (LinearLayout) findViewById(R.id.act_property_need_pay_info_detail_back_arrow);
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(this).build();
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);
        // Sent once the owner text views exist; the answer arrives in onSuccess under
        // request_query_mobile_and_ownername_mark and fills the name and phone fields.
        DataInterface.queryMobileAndOwnerName(this,mOrderBean.getHouseId(),ownerId);
        // Needs stored login info with a master. The id is kept as text for the pre-pay request.
        mMasterId = SharedPerferenceUtil.getLoginInfo(this).getMaster().getId()+"";
        // The header reads community-block-unit-room, and its text is later passed to the payment
        // screen as homeNumber.
        mTVCommunityName.setText(currentCommunity+"-"+mOrderBean.getBlock()+"-"+mOrderBean.getUnit()+"-"+mOrderBean.getRoom());
        if (type == 2){
            // The groups must be built before the adapter, which receives entities in its
            // constructor.
            organizationalData(mPayItemsBeanList);
            mPropertyNeedPayInfoDetailAdapter = new PropertyNeedPayInfoDetailAdapter(this,mPayItemsBeanList,type,entities);
        }else {
            mPropertyNeedPayInfoDetailAdapter = new PropertyNeedPayInfoDetailAdapter(this,mPayItemsBeanList,type);
        }
        mListView.setAdapter(mPropertyNeedPayInfoDetailAdapter);
        // Runs only after setAdapter, since it measures the rows that the adapter produces.
        setListViewHeightByItem(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (type == 2){
                    // Position i indexes entities, the same list handed to the adapter. A row tap
                    // in group mode opens that group's cost details and does not change the
                    // selection.
                    NesCommunityEntity entity = entities.get(i);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailsEntity",entity);
                    intent.setClass(PropertyNeedPayInfoDetailActivity.this,CostDetailsPageActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // In item mode a row tap toggles that item through the adapter, which then
                    // reports the new totals back.
                    mPropertyNeedPayInfoDetailAdapter.setCheckItem(i,type);
                }

            }
        });
    }
    /**数据整理*/
    private void organizationalData(List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> payItemsBeans) {
        // Groups the items by fee type. A HashMap also accepts a null fee type as one group. The
        // groups come out in map order, not in the order the items arrived.
        Map<String,List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean>> map = new HashMap<>();
        entities = new ArrayList<>();
        for (int j = 0; j < payItemsBeans.size(); j++) {
            PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean payItemsBean = payItemsBeans.get(j);
            String feesType = payItemsBean.getFeesType();
            // The first item of a fee type creates its list, and later items join it. For example,
            // types A, B, A give two groups: A holding two items and B holding one.
            if (map.keySet().contains(feesType)) {
                map.get(feesType).add(payItemsBean);
            }else{
                List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> feesTypeItems = new ArrayList<>();
                feesTypeItems.add(payItemsBean);
                map.put(feesType,feesTypeItems);
            }
        }
        // Every list in the map holds at least one item, so the inner loop always runs and each
        // group's setters are called.
        for (List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list : map.values()) {
            NesCommunityEntity entity = new NesCommunityEntity();
            double countAmount = 0.00;
            String startDate = null;
            String endDate = null;
            for (int i = 0; i < list.size(); i++) {
                PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean bean = list.get(i);
                // Amounts are summed as a double. For example, 100.5 and 20.25 give 120.75, stored
                // as "120.75"; 100 and 20 give "120.0".
                countAmount += bean.getAmount();
                if (startDate == null) {
                    startDate = bean.getStartDate();
                } else {
                    // Keeps the earliest start date. If the kept date parses later than this
                    // item's, the difference is positive and the item's date replaces it. A date
                    // that fails to parse leaves the kept value unchanged.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = format.parse(startDate);
                        Date date1 = format.parse(bean.getStartDate());
                        long between = date.getTime() - date1.getTime();
                        startDate = between > 0 ? bean.getStartDate() : startDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (endDate == null) {
                    endDate = bean.getEndDate();
                } else {
                    // Keeps the latest end date by the mirror test: a negative difference means
                    // this item's end date is later, so it replaces the kept one.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = format.parse(endDate);
                        Date date1 = format.parse(bean.getEndDate());
                        long between = date.getTime() - date1.getTime();
                        endDate = between < 0 ? bean.getEndDate() : endDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // These setters run on every pass, so the group ends up with the type name of its
                // last item and the final sum and date range.
                entity.setTypeName(bean.getPayTypeName());
                entity.setTotalMoney(countAmount + "");
                entity.setPayItemsBeans(list);
                entity.setStartTime(startDate);
                entity.setEndTime(endDate);
            }
            entities.add(entity);
        }
    }
    /** 动态设置ListView的高度 **/
    private void setListViewHeightByItem(ListView listView) {
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        // Each row is built and measured with unspecified width and height, and its natural height
        // is added to the total.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 120 px with a 2
        // px divider give 360 + 2 × 2 = 364 px, so the list shows every row at once.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_property_need_pay_info_detail_back_arrow://返回
                finish();
                break;
            case R.id.act_property_need_pay_info_detail_ll_check_all://全选
                // The click lands on the surrounding layout, so the box is set by hand here. Its
                // current state decides whether everything is cleared or selected.
                if (mCBCheckAll.isChecked()){
                    mPropertyNeedPayInfoDetailAdapter.setUnCheckAll();
                    mCBCheckAll.setChecked(false);
                }else {
                    mPropertyNeedPayInfoDetailAdapter.setCheckAll();
                    mCBCheckAll.setChecked(true);
                }
                break;
            case R.id.act_property_need_pay_info_detail_tv_pay:
                // Checks happen in this order: phone format, then at least one selection, then the
                // double-tap guard from isInterfaceDoubleClick. Only a pass on all three shows the
                // loader and sends the payer check.
                if (!isValidPhone(mETPhone.getText().toString()))return;
                if (isHadSelectedPayItems()){
                    if (isInterfaceDoubleClick()){
                        mShapeLoadingDialog.show();
                        // The answer comes back in onSuccess under
                        // request_property_check_payer_mark.
                        DataInterface.propertyCheckPayer(this,mOrderBean.getHouseId(),mETPhone.getText().toString());
                    }
                }else {
                    ToastUtil.show(this,"请选择缴费项");
                }
                break;
        }
    }

    /**
     * Accepts text only when it is exactly 11 characters long and Long.parseLong parses it. For
     * example, "12345678901" passes, while "1234567890" (too short) and "1234567890a" fail, each
     * with a toast.
     */
    private boolean isValidPhone(String text) {
        if(text==null||text.length()==0){
            ToastUtil.show(this,"缴费人手机号码不能为空");
            return false;
        }
        if (text.length()!=11){
            ToastUtil.show(this,"手机号不正确");
            return false;
        }
        try{
            Long.parseLong(text);
            return true;
        }catch (Exception e){
            ToastUtil.show(this,"手机号不正确");
            return false;
        }
    }
    /**判断是否存在被选中的列表*/
    private boolean isHadSelectedPayItems() {
        // Group mode looks at each group's isStatue flag, while other modes look at each item's
        // isChecked. An empty list gives false, which makes the pay tap show the select-items
        // toast.
        if (type == 2){
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).isStatue()){
                    return true;
                }
            }
        }else {
            for (int i = 0; i < mPayItemsBeanList.size(); i++) {
                if (mPayItemsBeanList.get(i).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSelectItemsTotalAmount(String totalAmount) {
        /**总金额*/
        mTVTotalAmount.setText("¥"+totalAmount);
    }

    @Override
    public void onSelectItemsTotalCount(int count,int checkCount,List<NesCommunityEntity> nesCommunityEntities) {
        /**收款（选中数量）*/
        if (type == 2){
            // Group mode counts selected groups, and the select-all box is ticked only when all
            // groups are selected. A null group list leaves the box as it is.
            mTVTotalCount.setText("收款（"+checkCount+"）");
            if (nesCommunityEntities!=null){
                if (checkCount == nesCommunityEntities.size()){
                    mCBCheckAll.setChecked(true);
                }else {
                    mCBCheckAll.setChecked(false);
                }
            }
        }else {
            // Item mode uses count and ticks select-all only when it equals the number of items.
            mTVTotalCount.setText("收款（"+count+"）");
            if (count == mPayItemsBeanList.size()){
                mCBCheckAll.setChecked(true);
            }else {
                mCBCheckAll.setChecked(false);
            }
        }
    }

    @Override
    public void onSuccess(String result, int requestType) {
        switch(requestType){
            case DataInterface.request_property_check_payer_mark://检查缴费人结果
                try {
                    CheckPayerEntity entity = JsonParserUtil.getSingleBean(result, CheckPayerEntity.class);
                    // Code 0 means the payer is accepted, so pre-pay is requested at once. Code 1
                    // means an SMS code is needed first. Any other code ends the flow with the
                    // server's message.
                    if (entity.getCode() == 0) {
                        JSONArray array = new JSONArray();
                        if (type == 2){
                            // Each selected group expands into one {"feesId": …} object per item
                            // it contains, so a group of three items adds three objects.
                            for(int i = 0;i<entities.size();i++){
                                if (entities.get(i).isStatue()){
                                    List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list = entities.get(i).getPayItemsBeans();
                                    for (int j = 0; j < list.size() ; j++) {
                                        JSONObject object = new JSONObject();
                                        object.put("feesId",list.get(j).getFeesId());
                                        array.put(object);
                                    }
                                }
                            }
                        }else {
                            for (int i = 0; i < mPayItemsBeanList.size(); i++) {
                                if (mPayItemsBeanList.get(i).isChecked()) {
                                    JSONObject object = new JSONObject();
                                    // On this path, every checked item adds one object to the array.
                                    object.put("id", mPayItemsBeanList.get(i).getId());
                                    object.put("type", mPayItemsBeanList.get(i).getType());
                                    object.put("isPayOther", mPayItemsBeanList.get(i).getIsPayOther());
                                    array.put(object);
                                }
                            }
                        }
                        mShapeLoadingDialog.dismiss();
                        if (mCBNeedTicket.isChecked()){
                            mNeedTicket = "1";
                        }else {
                            mNeedTicket = "0";
                        }
                        mShapeLoadingDialog.show();
                        // The data of the check response goes along as text together with the
                        // selection array. The answer arrives under
                        // request_property_get_pre_pay_mark.
                        DataInterface.getPropertyPrePay(this,mOrderBean.getHouseId(),mNeedTicket,mETPhone.getText().toString(),mMasterId,entity.getData().toString(),array);
                    }else if(entity.getCode()==1){
                        // The loader stays visible here. The code dialog shows it again on submit
                        // and dismisses it on cancel.
                        showVisitedConfirmSMS();
                    }else {
                        mShapeLoadingDialog.dismiss();
                        ToastUtil.show(this,entity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_property_check_payer_code_mark://检查验证码接口
                try {
                    // Answer to the SMS code sent from showVisitedConfirmSMS. On code 0 the same
                    // selection array is built as on the path without a code.
                    CheckPayerCodeEntity entity = JsonParserUtil.getSingleBean(result, CheckPayerCodeEntity.class);
                    if (entity.getCode() == 0) {
                        JSONArray array = new JSONArray();
                        if (type == 2){
                            for(int i = 0;i<entities.size();i++){
                                if (entities.get(i).isStatue()){
                                    List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list = entities.get(i).getPayItemsBeans();
                                    for (int j = 0; j < list.size() ; j++) {
                                        JSONObject object = new JSONObject();
                                        object.put("feesId",list.get(j).getFeesId());
                                        array.put(object);
                                    }
                                }
                            }
                        }else {
                            for (int i = 0; i < mPayItemsBeanList.size(); i++) {
                                if (mPayItemsBeanList.get(i).isChecked()) {
                                    JSONObject object = new JSONObject();
                                    object.put("id", mPayItemsBeanList.get(i).getId());
                                    object.put("type", mPayItemsBeanList.get(i).getType());
                                    object.put("isPayOther", mPayItemsBeanList.get(i).getIsPayOther());
                                    array.put(object);
                                }
                            }
                        }
                        mShapeLoadingDialog.dismiss();
                        // As on the path without a code, the ticket flag follows the checkbox and is
                        // kept for the payment screen.
                        mNeedTicket = mCBNeedTicket.isChecked() ? "1" : "0";
                        DataInterface.getPropertyPrePay(this,mOrderBean.getHouseId(),mNeedTicket,mETPhone.getText().toString(),mMasterId,entity.getData().toString(),array);
                        mShapeLoadingDialog.show();
                    }else {
                        ToastUtil.show(this,entity.getMessage());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // This runs for every outcome of this case, so the loader shown for the pre-pay
                // request is closed here as well. The pre-pay callback dismisses it only if it is
                // still showing.
                mShapeLoadingDialog.dismiss();
                break;
            case DataInterface.request_property_get_pre_pay_mark:
                try {
                    if (mShapeLoadingDialog != null && mShapeLoadingDialog.isShowing()){
                        mShapeLoadingDialog.dismiss();
                    }
                    PropertyPrePayEntity entity = JsonParserUtil.getSingleBean(result, PropertyPrePayEntity.class);
                    // Both branches open the payment screen with the same extras, so the screen
                    // gets the response entity whatever its code and handles it there.
                    if (entity.getCode() == 0) {
                        Intent intent = new Intent(this, ScanCodePaymentActivity.class);
                        intent.putExtra("name",mETName.getText().toString());
                        intent.putExtra("mNeedTicket",mNeedTicket);
                        intent.putExtra("money",mTVTotalAmount.getText().toString());
                        intent.putExtra("entity",entity);
                        intent.putExtra("homeNumber",mTVCommunityName.getText());
                        // Request code 1 ties this launch to onActivityResult, which closes this
                        // screen when the payment screen returns.
                        startActivityForResult(intent,1);
                    }else {
                        Intent intent = new Intent(this, ScanCodePaymentActivity.class);
                        intent.putExtra("name",mETName.getText().toString());
                        intent.putExtra("mNeedTicket",mNeedTicket);
                        intent.putExtra("money",mTVTotalAmount.getText().toString());
                        intent.putExtra("entity",entity);
                        intent.putExtra("homeNumber",mTVCommunityName.getText());
                        startActivityForResult(intent,1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                break;
            case DataInterface.request_query_mobile_and_ownername_mark://获取缴费人姓名和手机号
                try {
                    PayObtainOwnerNameAndMobileEntity entity = JsonParserUtil.getSingleBean(result, PayObtainOwnerNameAndMobileEntity.class);
                    // On success the fields are filled with the owner's name and phone, which the
                    // user can send as they are.
                    if (entity.getCode() == 0) {
                        String mobile = entity.getData().getMobile();
                        String ownerName = entity.getData().getOwnerName();
                        mETName.setText(ownerName);
                        mETPhone.setText(mobile);
                    }else {
                        // On failure the server's message is shown, and the pay button is greyed
                        // out and disabled, so no payment can start from this screen.
                        showBindHousePopuwindos(entity.getMessage());
                        mTVTotalCount.setBackgroundColor(Color.parseColor("#e0e0e0"));
                        mTVTotalCount.setEnabled(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    private void showBindHousePopuwindos(String msg) {
        // Single-button dialog; its only button closes it, and the negative callback is never
        // used.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setPositive("好的")
                .setMessage(msg)
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener(){
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                    }
                    @Override
                    public void onNegtiveClick() { }
                }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment screen closes this screen, whatever the result code or data.
        if (requestCode ==1){
            finish();
        }
    }

    @Override
    public void onError(Throwable throwable, int requestType) {
        // Every failed request dismisses the loader. A toast appears only when the device has no
        // network; other errors pass without a message.
        mShapeLoadingDialog.dismiss();
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.show("网络异常，请检查网络");
        }
    }

    private void showVisitedConfirmSMS() {
        new MaterialDialog.Builder(PropertyNeedPayInfoDetailActivity.this)
                .title("提示")
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(60)
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .inputRange(6, 6)
                .content("验证码已发送" + mETPhone.getText().toString() + "的手机，等待接收，并输入收到的验证码～")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("输入验证码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Sends the code for checking. The answer is handled in onSuccess under
                        // request_property_check_payer_code_mark.
                        DataInterface.propertyCheckPayerCode(PropertyNeedPayInfoDetailActivity.this, mOrderBean.getHouseId(), mETPhone.getText().toString(), input.toString());
                        mShapeLoadingDialog.show();
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        // Cancelling hides the loader that has stayed up since the payer check
                        // asked for a code.
                        mShapeLoadingDialog.dismiss();
                    }
                }).canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void onCancelled(int requestType) {

    }

    @Override
    protected void onDestroy() {
        // Reports result code 1 to the caller as this screen goes away.
        setResult(1);
        super.onDestroy();
    }
}
