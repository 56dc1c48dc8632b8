/*
 * Shows a warehouse's materials grouped by type, lets the user search them, narrow them through a
 * two-level type popup, switch warehouses and collect quantities in a cart, then sends the cart
 * back through EventBus. Start-up runs bindViews, getPreviousPageData, showPopupWindow,
 * initListener and getInitData in that order, because each step uses views or adapters made by an
 * earlier one. Data arrives in two steps: the warehouse list reply goes to wareMaterialList, which
 * stores the first warehouse id and requests its data, and that reply goes to materialsListOfData,
 * which fills the main rows and the type popup. The main rows, the search result and the cart hold
 * the same item objects, so a count set in one place appears in the others once their adapters are
 * notified.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.AllRecordBillAdapter;
import com.obrevo.guest.adapter.MaterialLeftTotalSelectAdapter;
import com.obrevo.guest.adapter.MaterialOwnerAdapter;
import com.obrevo.guest.adapter.MaterialRightTotalSelectAdapter;
import com.obrevo.guest.adapter.ShoppingCartAdapter;
import com.obrevo.guest.adapter.WareHouseListAdapter;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.entity.OwnerMaterialEntity;
import com.obrevo.guest.entity.PatrolInspectionMaterialEntity;
import com.obrevo.guest.entity.WareHouseListEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.stick.StickyListHeadersListView;
import com.obrevo.guest.utils.CharacterParser;
import com.obrevo.guest.utils.ClearEditText;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.StringUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ShapeLoadingDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物料页面
 */

public class MaterialManagementActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, MaterialOwnerAdapter.CallBackData, ShoppingCartAdapter.ShoppingCartNumber, StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {

    /**
     * Root layout of the page; the flying cart icons from playAnimation are added to it and
     * removed again after their flight.
     */
    private ViewGroup mRl_material_management_group;
    /**
     * Handler on the main looper, used to remove finished animation icons after a short delay.
     */
    private Handler mHanlder;
    /**
     * Page mode from the "fromType" intent extra: "3" hides the cart and shows the record button,
     * while "1" and "2" choose which event type the confirm button posts.
     */
    private String fromType;
    private RelativeLayout mRl_material_management_title;
    private LinearLayout mLl_material_management_back;
    private LinearLayout mLl_material_management_switching_warehouse;
    private TextView mTv_material_management_warehouse_name;
    private ImageView mIv_material_management_arrow;
    private LinearLayout mLl_material_management_record;
    private View mView_material_management;
    private RelativeLayout mRl_material_management_selection_box;
    private LinearLayout mLl_material_type_choice;
    private ClearEditText mCet_material_management;
    private StickyListHeadersListView mSt_lv_material_management;
    private LinearLayout mLl_material_management_bottom_cart;
    private TextView mTv_material_management_price;
    private TextView mTv_material_management_confirm;
    private ImageView mIv_no_acquisition;
    private TextView mTv_material_management_cart_number;
    private RelativeLayout mRl_material_management_shopping_cart, mRl_popuwindow_bottom;
    private View mView_material_management_line;
    private View mView_material_management_shopping_cart_line;
    /**
     * Three popups built once in showPopupWindow for type selection, cart contents and warehouse
     * selection; onClick toggles each one by checking whether its window is showing.
     */
    private EasyPopup materielPopup, shoppingCart, wareHouseSelect;
    private PopupWindow mPopWindow;
    private View mView_material_line;
    private RelativeLayout mRl_material_management_no_data;
    private ListView mWareHouseListView;
    private ListView mLv_popuwindow_shoppng_cart;
    private ListView mLv_popuwindow_left_second_list;
    /**
     * Warehouses listed in the warehouse popup; wareMaterialList fills it only when the server
     * returns more than one.
     */
    private List<WareHouseListEntity.DataBean> wareHouseList = new ArrayList<>();
    /**
     * Big types for the left list of the type popup, led by the 全部类型 entry that getDataAll inserts
     * at index 0.
     */
    private List<MaterialsWareListOfEntity.DataBean> materialTotalList = new ArrayList<>();
    private List<MaterialsWareListOfEntity.DataBean.ListBean> materialRightList = new ArrayList<>();
    private ListView wareHouseListView;
    /**
     * Last parsed warehouse reply; onClick checks it before opening the warehouse popup.
     */
    private WareHouseListEntity wareHouseListEntity;
    private WareHouseListAdapter wareHouseListAdapter;
    private MaterialOwnerAdapter materialOwnerAdapter;
    private boolean source;
    private TextView mTv_shopping_cart_number;
    private LinearLayout mLl_popuwindwo_shopping_clean;
    private TextView mTv_popuwindow_shopping_number;
    private ShoppingCartAdapter shoppingCartAdapter;
    private View mView_material_type_line;
    private ListView mLv_popuwindow_right_second_list;
    private ImageView mIv_material_management_type;
    /**
     * Last parsed material reply.
     */
    private MaterialsWareListOfEntity materialsWareListOfEntity;
    /**
     * Its getSelling result is prefix-matched against the search text in filterData.
     */
    private CharacterParser characterParser;
    /**
     * Loading dialog created in getInitData; each path that shows it depends on a reply handler or
     * onError to close it again.
     */
    private ShapeLoadingDialog mShapeLoadingDialog;
    private TextView mTv_material_management_no_data_decrible;
    private AllRecordBillAdapter allRecordBillAdapter;
    private MaterialRightTotalSelectAdapter materialRightTotalSelectAdapter;
    private MaterialLeftTotalSelectAdapter materialLeftTotalSelectAdapter;
    //用于存放右侧所有的数据
    List<MaterialsWareListOfEntity.DataBean.ListBean> rightAllData = new ArrayList<>();
    //用于填充物品列表Adapter的数据
    List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> dataListBeans = new ArrayList<>();
    //用于筛选后的集合
    List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> filterDateList;
    private EventBus mEventBus;
    /**
     * Cart contents. Entries are the same objects as rows in dataListBeans or filterDateList, and
     * addData adds an item only when its materialId is not already present.
     */
    List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> shoppingBean = new ArrayList<>();

    /**
     * Registers for events, then builds the page. Views are bound before getPreviousPageData
     * toggles them, showPopupWindow creates shoppingCartAdapter and the clear button before
     * initListener attaches listeners to them, and getInitData creates the loading dialog before
     * the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_management);
        mEventBus = EventBus.getDefault();
        // Paired with the unregister call in onDestroy, since EventBus keeps every registered
        // subscriber until it is removed.
        mEventBus.register(this);
        bindViews();
        getPreviousPageData();
        showPopupWindow();
        initListener();
        getInitData();
    }

    /**
     * Builds the loading dialog, then asks for the warehouses of the logged-in user's community.
     * Two stored login records are read: one supplies the oa value, the other the community, whose
     * city and name are joined with a hyphen, so city "A" and community "B" give "A-B".
     */
    private void getInitData() {
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(this).build();
        // Touching outside must not close the dialog; the reply handlers close it instead.
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);
        LoginEntity entity = SharedPerferenceUtil.getLoginEntityByString(MaterialManagementActivity.this);
        LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(MaterialManagementActivity.this);
        String cell = loginInfo.getCommunity().getName();
        String cellCity = loginInfo.getCommunity().getCity();
        String oa = entity.getMaster().getOa();
        mShapeLoadingDialog.show();
        // The reply is handled in onSuccess, or in onError when the request fails.
        DataInterface.getMaterialWarehouseList(this, oa, cellCity + "-" + cell);
    }

    //  根据上一个界面传递的数据判断需要需要展示的页面
    private void getPreviousPageData() {
        // Requires the "fromType" extra, as equals is called on the value directly; any value
        // other than "3" shows the cart bar.
        fromType = getIntent().getStringExtra("fromType");
        // Mode "3" hides the bottom cart bar, the cart button and their dividers and shows the
        // consumption record button instead.
        if (fromType.equals("3")) {
            mView_material_management_shopping_cart_line.setVisibility(View.GONE);
            mLl_material_management_bottom_cart.setVisibility(View.GONE);
            mRl_material_management_shopping_cart.setVisibility(View.GONE);
            mView_material_line.setVisibility(View.GONE);
            mLl_material_management_record.setVisibility(View.VISIBLE);
        } else {
            mView_material_management_shopping_cart_line.setVisibility(View.VISIBLE);
            mLl_material_management_bottom_cart.setVisibility(View.VISIBLE);
            mRl_material_management_shopping_cart.setVisibility(View.VISIBLE);
            mView_material_line.setVisibility(View.VISIBLE);
            mLl_material_management_record.setVisibility(View.GONE);
        }
        // The adapter is given dataListBeans itself, so later clear and addAll calls on that list
        // need only notifyDataSetChanged to reach the screen.
        materialOwnerAdapter = new MaterialOwnerAdapter(MaterialManagementActivity.this, dataListBeans, fromType);
        mSt_lv_material_management.setAdapter(materialOwnerAdapter);
    }

    /**
     * Attaches every click target to onClick, connects this activity to the row adapter and the
     * cart adapter callbacks, and starts live search on the input field.
     */
    private void initListener() {
        mLl_material_management_back.setOnClickListener(MaterialManagementActivity.this);
        mLl_material_management_switching_warehouse.setOnClickListener(MaterialManagementActivity.this);
        mLl_material_management_record.setOnClickListener(MaterialManagementActivity.this);
        mTv_material_management_confirm.setOnClickListener(MaterialManagementActivity.this);
        mLl_material_type_choice.setOnClickListener(MaterialManagementActivity.this);
        mRl_material_management_shopping_cart.setOnClickListener(MaterialManagementActivity.this);
        // Both adapters report quantity changes and stock limits back to this activity through the
        // callback interfaces it implements.
        materialOwnerAdapter.setCallBackData(MaterialManagementActivity.this);
        shoppingCartAdapter.setShoppingCartNumber(MaterialManagementActivity.this);
        mLl_popuwindwo_shopping_clean.setOnClickListener(MaterialManagementActivity.this);
        mSt_lv_material_management.setOnItemClickListener(MaterialManagementActivity.this);
        mSt_lv_material_management.setOnHeaderClickListener(MaterialManagementActivity.this);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        //搜索框根据输入内容改变listview内容
        mCet_material_management.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, including deletion down to an empty field, which puts
                // the full row list back.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新listview
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {

        filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = dataListBeans;
        } else {
            filterDateList.clear();
            // With no rows loaded the result stays empty and the no-data view is shown below.
            if (dataListBeans == null || dataListBeans.size() <= 0) {
            } else {
                for (MaterialsWareListOfEntity.DataBean.ListBean.DataListBean sortModel : dataListBeans) {
                    String name = sortModel.getMaterialName();
                    String number = sortModel.getNum();
                    // indexOf returning -1 means no substring match, and the test is
                    // case-sensitive.
                    if (name.indexOf(filterStr.toString()) != -1 ||
                            characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);

                    } else if (number.indexOf(filterStr.toString()) != -1 ||
                            characterParser.getSelling(number).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // Only a non-empty result is passed to the adapter; when nothing matches, the list is
        // hidden behind the no-data message instead.
        if (filterDateList.size() > 0) {
            mRl_material_management_no_data.setVisibility(View.GONE);
            mSt_lv_material_management.setVisibility(View.VISIBLE);
            materialOwnerAdapter.setdata(filterDateList, true);
        } else {
            mSt_lv_material_management.setVisibility(View.GONE);
            mRl_material_management_no_data.setVisibility(View.VISIBLE);
            mTv_material_management_no_data_decrible.setText("还没有相关内容哦~");
        }
    }


    /**
     * Creates the handler and looks up the layout's views by id; each cast must match the widget
     * type in activity_material_management, or the lookup throws ClassCastException at start-up.
     */
    private void bindViews() {
        mHanlder = new Handler(MaterialManagementActivity.this.getMainLooper());
        mRl_material_management_group = (RelativeLayout) findViewById(R.id.rl_material_management_group);
        mRl_material_management_title = (RelativeLayout) findViewById(R.id.rl_material_management_title);
        mLl_material_management_back = (LinearLayout) findViewById(R.id.ll_material_management_back);
        mLl_material_management_switching_warehouse = (LinearLayout) findViewById(R.id.ll_material_management_switching_warehouse);
        mTv_material_management_warehouse_name = (TextView) findViewById(R.id.tv_material_management_warehouse_name);
        mIv_material_management_arrow = (ImageView) findViewById(R.id.iv_material_management_arrow);
        mLl_material_management_record = (LinearLayout) findViewById(R.id.ll_material_management_record);
        mView_material_management = findViewById(R.id.view_material_management);
        mRl_material_management_selection_box = (RelativeLayout) findViewById(R.id.rl_material_management_selection_box);
        mLl_material_type_choice = (LinearLayout) findViewById(R.id.ll_material_type_choice);
        mCet_material_management = (ClearEditText) findViewById(R.id.cet_material_management);
        mSt_lv_material_management = (StickyListHeadersListView) findViewById(R.id.st_lv_material_management);
        mLl_material_management_bottom_cart = (LinearLayout) findViewById(R.id.ll_material_management_bottom_cart);
        mTv_material_management_price = (TextView) findViewById(R.id.tv_material_management_price);
        mTv_material_management_confirm = (TextView) findViewById(R.id.tv_material_management_confirm);
        mIv_no_acquisition = (ImageView) findViewById(R.id.iv_no_acquisition);
        mTv_material_management_cart_number = (TextView) findViewById(R.id.tv_material_management_cart_number);
        mRl_material_management_shopping_cart = (RelativeLayout) findViewById(R.id.rl_material_management_cart);
        mView_material_management_line = findViewById(R.id.view_material_management_line);
        mView_material_management_shopping_cart_line = findViewById(R.id.view_material_management_shopping_cart_line);
        mIv_material_management_type = (ImageView) findViewById(R.id.iv_material_management_type);
        mView_material_line = findViewById(R.id.view_material_line);
        mRl_material_management_no_data = (RelativeLayout) findViewById(R.id.rl_material_management_no_data);
        mTv_material_management_no_data_decrible = (TextView) findViewById(R.id.tv_material_management_no_data_decrible);
        mView_material_type_line = findViewById(R.id.view_material_type_line);
    }

    /**
     * Single dispatcher for the views registered in initListener, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_material_management_back:
                finish();
                break;
            case R.id.ll_material_management_switching_warehouse:
                // The warehouse popup opens only when more than one warehouse was returned, the
                // same case in which wareMaterialList shows the arrow.
                if (wareHouseListEntity != null && wareHouseListEntity.getData() != null
                        && wareHouseListEntity.getData().size() > 1) {
                    if (wareHouseSelect.getPopupWindow().isShowing()) {
                        wareHouseSelect.dismiss();
                    } else {
                        // The arrow turns up here and turns back down in the popup's dismiss
                        // listener, however the popup closes.
                        mIv_material_management_arrow.setImageResource(R.mipmap.material_arrows_upward);
                        wareHouseSelect.showAtLocation(mView_material_line, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.ll_material_type_choice:
                if (materielPopup.getPopupWindow().isShowing()) {
                    materielPopup.dismiss();
                } else {
                    mIv_material_management_type.setImageResource(R.mipmap.material_arrows_upward);
                    materielPopup.showAtLocation(mView_material_line, Gravity.BOTTOM, 0, 0);
                }
                break;
            // Clearing the cart empties both the cart and the loaded rows, then reloads the
            // current warehouse by the id saved in wareMaterialList or on a warehouse switch. The
            // rows are cleared first because materialsListOfData appends to dataListBeans instead
            // of replacing it, and the reload fills it with new item objects from the reply.
            case R.id.ll_popuwindow_shopping_clean:
                dataListBeans.clear();
                shoppingBean.clear();
                materialOwnerAdapter.notifyDataSetChanged();
                shoppingCartAdapter.notifyDataSetChanged();
                mShapeLoadingDialog.show();
                if (shoppingCart.getPopupWindow().isShowing()) {
                    shoppingCart.dismiss();
                }
                // Recomputes the badges and total after the cart is emptied, so the bottom box
                // turns gray and the count badge is hidden.
                getTotalMoney();
                DataInterface.getWarehouseList(MaterialManagementActivity.this,
                        SharedPerferenceUtil.getWareHouseId(MaterialManagementActivity.this));

                break;
            case R.id.ll_material_management_record:
                // Opens the consumption record page; this button is visible only in mode "3".
                Intent intent = new Intent(MaterialManagementActivity.this, MaterialConsumeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_material_management_cart:
                if (shoppingCart.getPopupWindow().isShowing()) {
                    shoppingCart.dismiss();
                } else {
                    // An empty cart never opens its popup.
                    if (shoppingBean.size() > 0) {
                        shoppingCart.showAtLocation(mView_material_management_shopping_cart_line, Gravity.TOP, 0, 0);
                    }
                }
                break;
            case R.id.tv_material_management_confirm:
                // Modes "1" and "2" post different event types carrying the cart list and then
                // close the page; other modes do nothing here. The event is posted before finish,
                // so subscribers receive the cart while this page closes.
                if (fromType.equals("1")) {
                    PatrolInspectionMaterialEntity childBean = new PatrolInspectionMaterialEntity();
                    childBean.setShoppingBean(shoppingBean);
                    childBean.getShoppingBean();
                    EventBus.getDefault().post(childBean);
                    finish();
                } else if (fromType.equals("2")) {
                    OwnerMaterialEntity childBean = new OwnerMaterialEntity();
                    childBean.setShoppingBean(shoppingBean);
                    childBean.getShoppingBean();
                    EventBus.getDefault().post(childBean);
                    finish();
                }
                break;
        }
    }

    /**
     * 接口成功时的回调
     *
     * @param result
     * @param code
     */
    @Override
    public void onSuccess(String result, int code) {
        // Routes each reply by its request mark: the warehouse list goes to wareMaterialList and
        // the warehouse material list goes to materialsListOfData; any other mark is ignored.
        switch (code) {

            case DataInterface.request_get_material_warehouse_list_mark:
                wareMaterialList(result);
                break;
            case DataInterface.request_get_material_warehouse_material_list_mark:
                materialsListOfData(result);
                break;
        }
    }

    /**
     * On code 0 with data, every item is tagged with its small type's name and that name's
     * hashCode as group id, appended to dataListBeans in reply order, and the reply is then passed
     * to getDataAll to feed the type popup. A non-zero code, an empty data list or a parse
     * exception shows the no-data view, and every branch closes the loading dialog.
     */
    private void materialsListOfData(String result) {
        try {
            materialsWareListOfEntity = JsonParserUtil.getSingleBean(result, MaterialsWareListOfEntity.class);
            if (materialsWareListOfEntity.getCode() == 0) {
                mShapeLoadingDialog.dismiss();
                if(materialsWareListOfEntity.getData()!= null&&materialsWareListOfEntity.getData().size()>0){
                    mSt_lv_material_management.setVisibility(View.VISIBLE);
                    mRl_material_management_no_data.setVisibility(View.GONE);
                    //提前遍历当前数据，将每个物品的物品分类名和gropid放入到物品名字对象中
                    for (int i = 0; i < materialsWareListOfEntity.getData().size(); i++) {
                        for (int k = 0; k < materialsWareListOfEntity.getData().get(i).getList().size(); k++) {
                            // Equal type names give equal hash codes, so all items of one small
                            // type get the same group id.
                            long gropid = materialsWareListOfEntity.getData().get(i).getList().get(k).getMaterialTypeName().hashCode();
                            String materialTypeName = materialsWareListOfEntity.getData().get(i).getList().get(k).getMaterialTypeName();
                            for (int j = 0; j < materialsWareListOfEntity.getData().get(i).getList().get(k).getDataList().size(); j++) {

                                MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean = materialsWareListOfEntity.getData().get(i).getList().get(k).getDataList().get(j);
                                dataListBean.setGropid(gropid);
                                dataListBean.setWareName(materialTypeName);
                            }
                            // Appends rather than replaces, so every caller clears dataListBeans
                            // before requesting again.
                            dataListBeans.addAll(materialsWareListOfEntity.getData().get(i).getList().get(k).getDataList());
                        }
                    }
                    materialOwnerAdapter.notifyDataSetChanged();
                   // getDataAll inserts its 全部 entries into this same reply object and returns it.
                   MaterialsWareListOfEntity dataAll = getDataAll(materialsWareListOfEntity);
                    materialTotalList.clear();
                    materialTotalList.addAll(dataAll.getData());
                    rightAllData.clear();
                    // The right list starts on the first big type, which after getDataAll is 全部类型;
                    // its first small type is the overall 全部 entry.
                    rightAllData.addAll(dataAll.getData().get(0).getList());
                    materialLeftTotalSelectAdapter.notifyDataSetChanged();
                    materialRightTotalSelectAdapter.notifyDataSetChanged();
                }else{
                    mSt_lv_material_management.setVisibility(View.GONE);
                    mRl_material_management_no_data.setVisibility(View.VISIBLE);
                    mTv_material_management_no_data_decrible.setText("该小区还没有仓库哦~");
                }

            } else {
                mShapeLoadingDialog.dismiss();
                mSt_lv_material_management.setVisibility(View.GONE);
                mRl_material_management_no_data.setVisibility(View.VISIBLE);
                mTv_material_management_no_data_decrible.setText("还没有相关内容哦~");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mShapeLoadingDialog.dismiss();
            mSt_lv_material_management.setVisibility(View.GONE);
            mRl_material_management_no_data.setVisibility(View.VISIBLE);
            mTv_material_management_no_data_decrible.setText("还没有相关内容哦~");
        }
    }
//根据materialName自定义一个全部

    private MaterialsWareListOfEntity getDataAll(MaterialsWareListOfEntity listEntity) {
        // Adds 全部 entries in place and returns the same object. Each big type gets a 全部 small type
        // at index 0 holding all its items, and a new big type 全部类型 goes to index 0 holding an
        // overall 全部 entry plus every original small type. With big type A holding a1 (2 items)
        // and a2 (1), and B holding b1 (3), the result is 全部类型 [全部 6, a1, a2, b1], A [全部 3, a1,
        // a2], B [全部 3, b1].
        List<MaterialsWareListOfEntity.DataBean> data = listEntity.getData();
        List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> dataBeans = new ArrayList<>();
        List<MaterialsWareListOfEntity.DataBean.ListBean> listBeans = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            List<MaterialsWareListOfEntity.DataBean.ListBean> list = data.get(j).getList();
            List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> bigTypeRightlist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> dataList = list.get(i).getDataList();
                for (int k = 0; k < dataList.size(); k++) {
                    dataList.get(k).setWareName(list.get(i).getMaterialTypeName());
                    dataList.get(k).setGropid(list.get(i).getMaterialTypeName().hashCode());
                    dataBeans.add(dataList.get(k));
                    bigTypeRightlist.add(dataList.get(k));
                }
                // Collected before the per-type 全部 entry is inserted below, so 全部类型 lists only
                // real small types after its own 全部 entry.
                listBeans.add(data.get(j).getList().get(i));
            }
            MaterialsWareListOfEntity.DataBean.ListBean smallBean = new MaterialsWareListOfEntity.DataBean.ListBean();
            smallBean.setDataList(bigTypeRightlist);
            smallBean.setMaterialTypeName("全部");
            // For a small type, storeNum is set to its item count.
            smallBean.setStoreNum(bigTypeRightlist.size());
            list.add(0, smallBean);
        }

        MaterialsWareListOfEntity.DataBean.ListBean listBean = new MaterialsWareListOfEntity.DataBean.ListBean();
        listBean.setDataList(dataBeans);
        listBean.setMaterialTypeName("全部");
        listBean.setStoreNum(dataBeans.size());
        MaterialsWareListOfEntity.DataBean dataBean = new MaterialsWareListOfEntity.DataBean();
        listBeans.add(0, listBean);
        dataBean.setList(listBeans);
        dataBean.setBigTypeName("全部类型");
        // For the big type, storeNum counts small types including its own 全部 entry; that gives 4
        // in the example above.
        dataBean.setStoreNum(listBeans.size());
        // Index 0 of the reply's data is now 全部类型, which materialsListOfData relies on when it
        // fills the right list.
        data.add(0, dataBean);
        return listEntity;
    }


    /**
     * On code 0 with data, the first warehouse is named in the title, its data is requested under
     * a new loading dialog, and its id is saved to shared preferences for later reloads and switch
     * checks. The popup list and arrow are filled only when there is more than one warehouse. A
     * non-zero code also shows the server message as a toast; a parse exception is only printed.
     */
    private void wareMaterialList(String result) {
        try {
            wareHouseListEntity = JsonParserUtil.getSingleBean(result, WareHouseListEntity.class);
            // The dialog from getInitData closes here whatever the code, and is shown again only
            // when the second request follows.
            mShapeLoadingDialog.dismiss();
            if (wareHouseListEntity.getCode() == 0) {
                if(wareHouseListEntity.getData() != null && wareHouseListEntity.getData().size()>0){
                    mSt_lv_material_management.setVisibility(View.VISIBLE);
                    mRl_material_management_no_data.setVisibility(View.GONE);
                    mTv_material_management_warehouse_name.setText(wareHouseListEntity.getData().get(0).getWareHouseName());
                    mShapeLoadingDialog.show();
                    DataInterface.getWarehouseList(MaterialManagementActivity.this, wareHouseListEntity.getData().get(0).getWareHouseId());
                    SharedPerferenceUtil.saveWareHouseId(MaterialManagementActivity.this, wareHouseListEntity.getData().get(0).getWareHouseId());
                    if (wareHouseListEntity.getData().size() > 1) {
                        mIv_material_management_arrow.setVisibility(View.VISIBLE);
                        // Added without clearing; this reply is requested only once, from
                        // getInitData.
                        wareHouseList.addAll(wareHouseListEntity.getData());
                        wareHouseListAdapter.notifyDataSetChanged();
                    } else {
                        mIv_material_management_arrow.setVisibility(View.GONE);
                    }
                }else{
                    mSt_lv_material_management.setVisibility(View.GONE);
                    mRl_material_management_no_data.setVisibility(View.VISIBLE);
                    mTv_material_management_no_data_decrible.setText("还没有相关内容哦~");
                }

            } else {
                mSt_lv_material_management.setVisibility(View.GONE);
                mRl_material_management_no_data.setVisibility(View.VISIBLE);
                mTv_material_management_no_data_decrible.setText("还没有相关内容哦~");
                ToastUtil.show(wareHouseListEntity.getMessage());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 接口异常时的回调
     *
     * @param exception
     * @param tag
     */
    @Override
    public void onError(Throwable exception, int tag) {
        mSt_lv_material_management.setVisibility(View.GONE);
        mRl_material_management_no_data.setVisibility(View.VISIBLE);
        mTv_material_management_no_data_decrible.setText("还没有相关内容哦~");
        mShapeLoadingDialog.dismiss();
    }

    @Override
    public void onCancelled(int tag) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InspectionSheetProcessingEntity entity) {

    }

    /**
     * 显示弹框
     */
    private void showPopupWindow() {
        // Builds the three popups once, each as wide as the screen, and binds their lists to the
        // shared lists, so later data changes need only notify calls. In the type popup, picking a
        // big type on the left fills the right list, and picking a small type on the right
        // replaces the main rows. The warehouse popup resets all page state on a real switch, and
        // the cart popup lists shoppingBean.
        final int pop_width = getWindowManager().getDefaultDisplay().getWidth();
        //一级和二级列表选择布局
        materielPopup = new EasyPopup(MaterialManagementActivity.this).setWidth(pop_width).setContentView(R.layout.popuwindow_second_level_list).setAnimationStyle(R.style.popUpWindow).setFocusAndOutsideEnable(true).createPopup();
        // Restores the down arrow however the popup closes: by selection, outside touch or the
        // toggle.
        materielPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIv_material_management_type.setImageResource(R.mipmap.materiel_choice_arrow_down);
            }
        });
        final RelativeLayout rl_popuwindow_secondLevel = (RelativeLayout) materielPopup.getView(R.id.rl_popuwindow_second_level);
        //左侧listView
        mLv_popuwindow_left_second_list = (ListView) materielPopup.getView(R.id.lv_popuwindow_left_second_level_list);

        //右侧listView
        mLv_popuwindow_right_second_list = (ListView) materielPopup.getView(R.id.lv_popuwindow_right_second_level_list);
        mRl_popuwindow_bottom = (RelativeLayout) materielPopup.getView(R.id.rl_popuwindow_bottom);
        LinearLayout ll_popuwindow_second = (LinearLayout) materielPopup.getView(R.id.ll_popuwindow_second_level_list);

        // Taps on the popup's background areas close it, so only the two lists keep it open.
        mRl_popuwindow_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materielPopup.getPopupWindow().isShowing()) {
                    materielPopup.dismiss();
                }
            }
        });

        rl_popuwindow_secondLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materielPopup.getPopupWindow().isShowing()) {
                    materielPopup.dismiss();
                }
            }
        });

        ll_popuwindow_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materielPopup.getPopupWindow().isShowing()) {
                    materielPopup.dismiss();
                }
            }
        });


        materialLeftTotalSelectAdapter = new MaterialLeftTotalSelectAdapter(MaterialManagementActivity.this, materialTotalList);
        mLv_popuwindow_left_second_list.setAdapter(materialLeftTotalSelectAdapter);

        materialRightTotalSelectAdapter = new MaterialRightTotalSelectAdapter(MaterialManagementActivity.this, rightAllData);
        mLv_popuwindow_right_second_list.setAdapter(materialRightTotalSelectAdapter);


        mLv_popuwindow_right_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Replaces the main rows with the chosen small type's items; picking 全部 under 全部类型
                // shows every item of the warehouse.
                dataListBeans.clear();
                List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> dataList = rightAllData.get(position).getDataList();
                dataListBeans.addAll(dataList);
                materialOwnerAdapter.notifyDataSetChanged();
                materielPopup.dismiss();

            }
        });

        mLv_popuwindow_left_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the chosen big type and shows its small types on the right; the main
                // rows change only when a right-hand entry is picked.
                materialLeftTotalSelectAdapter.setItemColor(position);
                rightAllData.clear();
                List<MaterialsWareListOfEntity.DataBean.ListBean> list = materialTotalList.get(position).getList();
                rightAllData.addAll(list);
                materialRightTotalSelectAdapter.notifyDataSetChanged();
            }
        });

        //选仓库
        wareHouseSelect = new EasyPopup(MaterialManagementActivity.this).setWidth(pop_width).setContentView
                (R.layout.layout_community)
                .setAnimationStyle(R.style.popUpWindow)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        wareHouseSelect.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIv_material_management_arrow.setImageResource(R.mipmap.materiel_choice_arrow_down);
            }
        });
        wareHouseListAdapter = new WareHouseListAdapter(MaterialManagementActivity.this, wareHouseList);

        wareHouseListView = (ListView) wareHouseSelect.getView(R.id.layout_community_list_view);
        final RelativeLayout rl_community = (RelativeLayout) wareHouseSelect.getView(R.id.layout_community);
        RelativeLayout rl_community_bottom = (RelativeLayout) wareHouseSelect.getView(R.id.layout_community_bottom);
        wareHouseListView.setAdapter(wareHouseListAdapter);
        wareHouseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the warehouse that is already saved only closes the popup. Otherwise
                // every list and the cart are cleared before the new request, since
                // materialsListOfData appends to dataListBeans and the cart items came from the
                // previous warehouse; the new id is then saved for later reloads.
                String wareHouseId = SharedPerferenceUtil.getWareHouseId(MaterialManagementActivity.this);
                if (wareHouseList.get(position).getWareHouseId().equals(wareHouseId)) {
                    wareHouseSelect.dismiss();
                } else {
                    shoppingBean.clear();
                    dataListBeans.clear();
                    materialTotalList.clear();
                    rightAllData.clear();
                    materialLeftTotalSelectAdapter.notifyDataSetChanged();
                    materialRightTotalSelectAdapter.notifyDataSetChanged();
                    materialOwnerAdapter.notifyDataSetChanged();
                    shoppingCartAdapter.notifyDataSetChanged();
                    getTotalMoney();
                    mTv_material_management_warehouse_name.setText(wareHouseList.get(position).getWareHouseName());
                    wareHouseListAdapter.setItemColor(position);
                    DataInterface.getWarehouseList(MaterialManagementActivity.this, wareHouseList.get(position).getWareHouseId());
                    SharedPerferenceUtil.saveWareHouseId(MaterialManagementActivity.this, wareHouseList.get(position).getWareHouseId());
                    wareHouseSelect.dismiss();
                }
            }
        });

        rl_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wareHouseSelect.getPopupWindow().isShowing()) {
                    wareHouseSelect.dismiss();
                }

            }
        });

        rl_community_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wareHouseSelect.getPopupWindow().isShowing()) {
                    wareHouseSelect.dismiss();
                }
            }
        });

        //显示购物车数据
        shoppingCart = new EasyPopup(MaterialManagementActivity.this).setWidth(pop_width).setContentView
                (R.layout.popuwindow_shopping_cart)
                .setAnimationStyle(R.style.popUpWindow)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        mLv_popuwindow_shoppng_cart = (ListView) shoppingCart.getView(R.id.lv_popuwindow_shopping_cart);
        final RelativeLayout rl_popuwindow_shopping_cart_all = (RelativeLayout) shoppingCart.getView(R.id.rl_popuwindow_shopping_cart_all);
        RelativeLayout rl_popuwindow_shopping = (RelativeLayout) shoppingCart.getView(R.id.rl_popuwindow_shopping);
        mTv_shopping_cart_number = (TextView) shoppingCart.getView(R.id.tv_shopping_cart_number);
        mTv_popuwindow_shopping_number = (TextView) shoppingCart.getView(R.id.tv_popuwindow_shopping_number);
        mLl_popuwindwo_shopping_clean = (LinearLayout) shoppingCart.getView(R.id.ll_popuwindow_shopping_clean);
        rl_popuwindow_shopping_cart_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoppingCart.getPopupWindow().isShowing()) {
                    shoppingCart.dismiss();
                }
            }
        });

        rl_popuwindow_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoppingCart.getPopupWindow().isShowing()) {
                    shoppingCart.dismiss();
                }
            }
        });
        // Cart edits change counts on shared item objects, so the main rows are redrawn when the
        // cart closes.
        shoppingCart.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                materialOwnerAdapter.notifyDataSetChanged();
            }
        });
        // The adapter is given shoppingBean itself; initListener later connects it to this
        // activity's callbacks.
        shoppingCartAdapter = new ShoppingCartAdapter(MaterialManagementActivity.this, shoppingBean);
        mLv_popuwindow_shoppng_cart.setAdapter(shoppingCartAdapter);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window, from 0 for transparent to 1 for opaque; the value is
        // passed through unchecked.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, so the page stops receiving events once it is
        // destroyed.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MaterialManagementActivity.this, MaterialDetailsActivity.class);
        MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean =
                (MaterialsWareListOfEntity.DataBean.ListBean.DataListBean) materialOwnerAdapter.getItem(position);
        intent.putExtra("materialItem", dataListBean);
        startActivity(intent);
    }

    /**
     * 添加物品到购物车并更新数量
     *
     * @param datas
     * @param code
     */
    @Override
    public void addData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean datas, int code, int position, boolean filter) {
        // Stores the new count on the tapped row, then keeps the cart in step by materialId.
        // position indexes filterDateList when filter is true and dataListBeans otherwise. A row
        // already in the cart only has its count updated; a new row is added as the same object,
        // so its count is already right. With cart [X 2], raising Y to 1 gives [X 2, Y 1], and
        // then raising X to 3 gives [X 3, Y 1].
        boolean isFind = false;
        int foundpos = -1;
        String materialId = null;
        //当筛选状态是展开得状态是需要将点击添加时的数据做出改变
        if (filter) {
            filterDateList.get(position).setOrderCount(code);
            materialId = filterDateList.get(position).getMaterialId();
        } else {
            dataListBeans.get(position).setOrderCount(code);
            materialId = dataListBeans.get(position).getMaterialId();

        }
        //存放购物车的数据
        if (shoppingBean.size() > 0) {
            for (int i = 0; i < shoppingBean.size(); i++) {
                // The scan runs over the whole cart without stopping, so the last match is the one
                // kept.
                if (shoppingBean.get(i).getMaterialId().equals(materialId)) {
                    isFind = true;
                    foundpos = i;
                }
            }
            if (isFind) {
                shoppingBean.get(foundpos).setOrderCount(code);
            } else {
                if (filter) {
                    shoppingBean.add(filterDateList.get(position));
                } else {
                    shoppingBean.add(dataListBeans.get(position));
                }

            }
        } else {
            if (filter) {
                shoppingBean.add(filterDateList.get(position));
            } else {
                shoppingBean.add(dataListBeans.get(position));
            }

        }

        shoppingCartAdapter.notifyDataSetChanged();
        getTotalMoney();
    }


    /**
     * 数量减少时更新购物车
     * 数量为0时需要从购物车中移除数据
     *
     * @param datas
     * @param number
     * @param position
     * @param filter
     */
    @Override
    public void onReduceData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean datas, int number, int position, boolean filter) {
        // Stores the lowered count on the row and mirrors it in the cart. At zero the entry with
        // that materialId is removed after the scan, so the list does not change while it is being
        // walked; above zero its count is updated. A material missing from the cart leaves the
        // cart unchanged.
        boolean isRemove = false;

        //当筛选状态是展开得状态是需要将点击添加时的数据做出改变
        String materialId = null;
        if (filter) {
            filterDateList.get(position).setOrderCount(number);
            materialId = filterDateList.get(position).getMaterialId();
        }else {
            dataListBeans.get(position).setOrderCount(number);
            materialId = dataListBeans.get(position).getMaterialId();
        }
        int remove = -1;
        if (number == 0) {
            for (int i = 0; i < shoppingBean.size(); i++) {
                if (shoppingBean.get(i).getMaterialId().equals(materialId)) {
                    isRemove = true;
                    remove = i;
                }
            }
        } else {
            for (int i = 0; i < shoppingBean.size(); i++) {
                if (shoppingBean.get(i).getMaterialId().equals(materialId)) {
                    shoppingBean.get(i).setOrderCount(number);
                }
            }
        }
        if (isRemove) {
            // remove holds the last matching index from the scan above.
            shoppingBean.remove(remove);
        }
        shoppingCartAdapter.notifyDataSetChanged();
        getTotalMoney();
    }

    /**
     * 当点击超出库存数量时的监听
     *
     * @param dataListBean
     * @param old
     * @param position
     */
    @Override
    public void promptCallBack(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int old, int position) {
        // Only informs the user; the count and the cart stay as they were.
        ToastUtil.show("已超出库存数量，请重新选择");
    }

    @Override
    public void shoppingCartNumberAddData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int number, int position) {
        // A plus tap in the cart popup, where position indexes shoppingBean. The new count is
        // copied by materialId to each matching row in dataListBeans, then the main rows and
        // totals refresh; the cart adapter is not notified here.
        shoppingBean.get(position).setOrderCount(number);
        String materialId = shoppingBean.get(position).getMaterialId();
        for (int i = 0; i < dataListBeans.size(); i++) {
            if (dataListBeans.get(i).getMaterialId().equals(materialId)) {
                dataListBeans.get(i).setOrderCount(number);
            }
        }
        materialOwnerAdapter.notifyDataSetChanged();
        getTotalMoney();
    }

    @Override
    public void shoppingCartNumberReduceData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int number, int position) {
        // A minus tap in the cart popup. At zero the entry leaves the cart; its count was set to
        // zero just before, and because cart entries are the row objects, the row shows zero too.
        // Above zero the count is copied to matching rows. The popup closes once the cart is
        // empty.
        shoppingBean.get(position).setOrderCount(number);
        String materialId = shoppingBean.get(position).getMaterialId();
        if (number == 0) {
            shoppingBean.remove(position);
        } else {
            for (int i = 0; i < dataListBeans.size(); i++) {
                if (dataListBeans.get(i).getMaterialId().equals(materialId)) {
                    dataListBeans.get(i).setOrderCount(number);
                }
            }
        }
        if (shoppingBean.size() <= 0) {
            shoppingCart.dismiss();
        }

        shoppingCartAdapter.notifyDataSetChanged();
        materialOwnerAdapter.notifyDataSetChanged();
        getTotalMoney();
    }

    @Override
    public void shoppingCartNuberMaximum(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean, int number, int position) {
        // Cart-side counterpart of promptCallBack: it shows the same message and changes nothing.
        ToastUtil.show("已超出库存数量，请重新选择");
    }

    /**
     * Refreshes the cart badges and the price line from shoppingBean. The item count sums only
     * positive counts, while the price sums price times count over every entry. Entries at 2.5 x 2
     * and 10 x 1 give a badge of 3 and a total of 15.0, shown with the yen sign through
     * StringUtil.formatAmount. An empty cart turns the bottom box gray and hides its badge but
     * leaves the popup's own count texts unchanged.
     */
    public void getTotalMoney() {
        if (shoppingBean.size() > 0) {
            int shopNuber = 0;
            for (int k = 0; k < shoppingBean.size(); k++) {
                if (shoppingBean.get(k).getOrderCount() > 0) {
                    shopNuber += shoppingBean.get(k).getOrderCount();
                }
            }
            mTv_popuwindow_shopping_number.setVisibility(View.VISIBLE);
            mTv_popuwindow_shopping_number.setText(shopNuber + "");
            mTv_shopping_cart_number.setText("(" + shopNuber + ")");
            mIv_no_acquisition.setImageResource(R.mipmap.colour_bottom_box);
            mTv_material_management_cart_number.setVisibility(View.VISIBLE);
            mTv_material_management_cart_number.setText(shopNuber + "");
        } else {
            mIv_no_acquisition.setImageResource(R.mipmap.gray_bottom_box);
            mTv_material_management_cart_number.setVisibility(View.INVISIBLE);
            mTv_material_management_cart_number.setText(0 + "");
        }

        double totalMoney = 0;
        for (int i = 0; i < shoppingBean.size(); i++) {
            MaterialsWareListOfEntity.DataBean.ListBean.DataListBean dataListBean = shoppingBean.get(i);
            int orderCount = dataListBean.getOrderCount();
            double price = dataListBean.getPrice();
            double total = price * orderCount;
            totalMoney = totalMoney + total;
        }
        mTv_material_management_price.setText(String.valueOf("\u00a5" + StringUtil.formatAmount(totalMoney)));
    }

    //动画播放  执行动画
    public void playAnimation(int[] startInfo) {
        // Public entry for the add-to-cart effect; startInfo holds the window x and y where the
        // icon starts. Each call makes a new ImageView, so several icons can be in flight at once.
        ImageView goods = new ImageView(this);
        goods.setImageResource(R.mipmap.iv_cart_animation);
        setAnim(goods, startInfo);
    }

    /**
     * Places the icon in the root layout, runs its flight toward the cart box, and removes it 100
     * ms after the flight ends. The removal is posted rather than done directly in onAnimationEnd,
     * so the view tree is not changed during the drawing pass that ends the animation.
     */
    private void setAnim(final View v, int[] startInfo) {
        addViewToAnimLayout(mRl_material_management_group, v, startInfo);
        Animation mTranslateAnimX = createAnim(startInfo[0], startInfo[1]);

        mTranslateAnimX.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRl_material_management_group.removeView(v);

                    }
                }, 100);


            }
        });


        v.startAnimation(mTranslateAnimX);

    }

    //把执行动画的这个view添加到动画层
    private void addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // startInfo is in window coordinates while setX and setY are relative to the group, so the
        // group's top in the window is subtracted from y; x is used unchanged. With y at 800 and
        // the group's top at 75, the icon is placed at 725.
        int x = location[0];
        int y = location[1];
        int[] loc = new int[2];
        vg.getLocationInWindow(loc);

        view.setX(x);

        view.setY(y - loc[1]);
        vg.addView(view);

    }

    //用代码来创建动画效果
    private Animation createAnim(int startX, int startY) {


        // Aims at the bottom box icon's window position. The horizontal move is linear while the
        // vertical one accelerates, which bends the path into a falling curve, and the icon also
        // fades to half alpha. AnimationSet(false) lets each part keep its own interpolator, and
        // the 500 ms duration set on the group applies to all three. A start x of 100 with the box
        // at x 40 gives a horizontal move of -60.
        int[] mShoppingCartImageViewLocation = new int[2];
        mIv_no_acquisition.getLocationInWindow(mShoppingCartImageViewLocation);

        AnimationSet set = new AnimationSet(false);

        Animation translationX = new TranslateAnimation(0, mShoppingCartImageViewLocation[0] - startX, 0, 0);
        LinearInterpolator lin = new LinearInterpolator();
        translationX.setInterpolator(lin);

        Animation translationY = new TranslateAnimation(0, 0, 0, mShoppingCartImageViewLocation[1] - startY);
        AccelerateInterpolator accinter = new AccelerateInterpolator();
        translationY.setInterpolator(accinter);
        AlphaAnimation alpha = new AlphaAnimation(1, 0.5f);
        set.addAnimation(translationX);
        set.addAnimation(translationY);
        set.addAnimation(alpha);
        //执行动画时长
        set.setDuration(500);

        return set;
    }
}
