/*
 * Lets a user narrow down a community, building, unit and room through a three-tab drop-down menu,
 * then lists the pending payment entries for the chosen room. Each choice clears the lists further
 * down the chain, puts back placeholder rows, shows the loading dialog and sends a DataInterface
 * request. Responses come back through the HttpCenter.XCallBack methods, where onSuccess tells
 * them apart by request code, refills the shared list fields in place and notifies the adapters
 * built on them. Tapping a payment entry opens a detail screen. When that screen returns, the pay
 * info for the last chosen house is fetched again.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.CommunityListAdapter;
import com.obrevo.guest.adapter.ListDropDownAdapter;
import com.obrevo.guest.adapter.PropertyNeedPayInfoAdapter;
import com.obrevo.guest.adapter.RoomListDropDownAdapter;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.PropertyBlockEntity;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;
import com.obrevo.guest.entity.PropertyRoomEntity;
import com.obrevo.guest.entity.PropertyUnitEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.DropDownMenu;
import com.obrevo.guest.view.ShapeLoadingDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the click listener for the title bar and the "more" popup rows, and as the HTTP callback
 * for all four property queries.
 */
public class PropertyMainActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    public static final int REQUEST_ACTION_ = 1;
    /**
     * Request code used when the detail screen is started and checked again in onActivityResult to
     * trigger a refresh.
     */
    public static final int REQUEST_ACTION_DETAIL = 1;
    /**
     * Passed as workStatus when the user confirms the exit dialog.
     */
    private static final int REST_WORKER = 0;
    private LinearLayout mLLRecord;
    private LinearLayout mLLQuit;
    private EasyPopup mMorePop;
    private DropDownMenu mDropDownMenu;
    private LinearLayout mLLCommunity;
    private ImageView mIVArrow;
    /**
     * Tab titles in block, unit, room order, matching the order in which initCondition adds the
     * three list views to mPopupViews.
     */
    private String[] mHeaders = {"楼栋号", "单元号", "房间号"};
    private List<View> mPopupViews = new ArrayList<>();
    private String mSelectedUnit;
    /**
     * Set by a block click and sent with the community id in the unit and room requests, so a room
     * request always uses the block from the most recent block click.
     */
    private String mSelectedBlock;
    private String mSelectedRoom;
    private List<String> mBlockList;
    private List<String> mUnitList;
    /**
     * A row whose houseId is null or empty is treated as a placeholder, and clicking it does
     * nothing but close the menu.
     */
    private List<PropertyRoomEntity.DataBean> mRoomList;
    private List<PropertyNeedPayInfoEntity.DataBeanX.DataBean> mPayInfoList;
    private List<LoginEntity.CommunityListBean> mCommunityList;
    private ListDropDownAdapter mBlockAdapter;
    private ListDropDownAdapter mUnitAdapter;
    private RoomListDropDownAdapter mRoomAdapter;
    private PropertyNeedPayInfoAdapter mPropertyNeedPayInfoAdapter;
    private View mTopLine;
    private LinearLayout mLLMore;
    /**
     * Replaced in initComponent from the stored login data before any request is sent.
     */
    private String mSelectedCommunity = "25";
    private TextView mTVCurrentCommunity;
    private LinearLayout mLLBack;
    private View mTitleLine;
    private LinearLayout mLLNoRecord;
    private TextView mTvContent;
    private long mLastClickMills;
    private ImageView mProperty_need_pay_iv_system_maintenance;
    private EasyPopup mCommunityPop;
    private CommunityListAdapter mCommunityListAdapter;
    /**
     * Taken from the last pay-info response and forwarded to the detail screen; when the entry
     * list is empty, a value of 1 switches the empty view to its maintenance text and image.
     */
    private int type;
    /**
     * Owner id of the most recently clicked real room, forwarded to the detail screen.
     */
    private String ownerId;
    private int width;
    /**
     * Holds the house id of the selected room and is reused by onActivityResult to repeat the same
     * pay-info query.
     */
    private JSONArray mIds;
    private ShapeLoadingDialog mShapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_main);
        MyAppManager.getAppManager().addActivity(this);
        // initComponent creates the lists that initCondition wraps in adapters, so it must run
        // first; the lists are created before the login try block, so the adapters can still be
        // built if that block fails.
        initComponent();
        initCondition();
        initListener();
    }

    private void initComponent() {
        mDropDownMenu = findViewById(R.id.act_property_main_dropDownMenu);
        mLLMore = findViewById(R.id.act_property_main_ll_more);
        mLLCommunity = findViewById(R.id.act_property_main_ll_community);
        mTitleLine = findViewById(R.id.act_property_main_title_line);
        mIVArrow = findViewById(R.id.act_property_main_iv_arrow);
        mTVCurrentCommunity = findViewById(R.id.act_property_main_current_community);
        mTopLine = findViewById(R.id.act_property_main_view_title);
        mLLBack = findViewById(R.id.act_property_main_ll_back);
        mIds = new JSONArray();

        // The dialog cannot be closed by an outside touch; only onSuccess, onError or
        // onActivityResult dismiss it.
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(this).build();
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);

        mBlockList = new ArrayList<>();
        mUnitList = new ArrayList<>();
        mRoomList = new ArrayList<>();
        mPayInfoList = new ArrayList<>();
        mCommunityList = new ArrayList<>();

        try {
            // Any exception in this block sends the user back to login, including a failure to
            // read the stored login and get(0) on an empty community list.
            LoginEntity loginEntity = SharedPerferenceUtil.getLoginEntityByString(this);
            mCommunityList.addAll(loginEntity.getCommunityList());
            LoginEntity.CommunityListBean selectedCommunity = SharedPerferenceUtil.getSelectedCommunity(this);
            // If no community was saved earlier, the first community in the login data becomes the
            // current one.
            if (selectedCommunity == null) {
                mSelectedCommunity = mCommunityList.get(0).getId();
                mTVCurrentCommunity.setText(mCommunityList.get(0).getName());
            } else {
                mSelectedCommunity = selectedCommunity.getId();
                mTVCurrentCommunity.setText(selectedCommunity.getName());
            }
        } catch (Exception e) {
            // Clears the stored login, opens the login screen and finishes every tracked activity;
            // the return skips the block request and all popup setup.
            SharedPerferenceUtil.clearLoginInfo(this);
            startActivity(new Intent(this, NewLoginActivity.class));
            MyAppManager.getAppManager().finishAllActivity();
            return;
        }

        // First block query for the current community; the answer arrives in onSuccess under
        // request_property_query_block_mark.
        DataInterface.getPropertyBlock(this,mSelectedCommunity);
        mShapeLoadingDialog.show();


        //小区选择弹窗，宽度与屏幕一致
        width = this.getWindowManager().getDefaultDisplay().getWidth();
        // The community popup spans the full screen width and is shown below mTopLine from
        // onClick.
        mCommunityPop = new EasyPopup(this)
                .setWidth(width)
                .setContentView(R.layout.layout_community)
                .setAnimationStyle(R.style.popUpWindow)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        // Restores the down arrow however the popup closes, whether by an outside touch, a
        // backdrop tap or an item pick.
        mCommunityPop.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //显示下箭头
                mIVArrow.setImageResource(R.mipmap.community_down_arrow);

            }
        });

        // The adapter receives the current community id so it can mark that row.
        mCommunityListAdapter = new CommunityListAdapter(this, mCommunityList, mSelectedCommunity);

        ListView listView = (ListView) mCommunityPop.getView(R.id.layout_community_list_view);
        RelativeLayout layout = (RelativeLayout) mCommunityPop.getView(R.id.layout_community);
        RelativeLayout bottomLayout = (RelativeLayout) mCommunityPop.getView(R.id.layout_community_bottom);

        listView.setAdapter(mCommunityListAdapter);

        // Tapping the backdrop or the bottom area of the popup closes it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityPop.getPopupWindow().isShowing()) {
                    mCommunityPop.dismiss();
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommunityPop.getPopupWindow().isShowing()) {
                    mCommunityPop.dismiss();
                }
            }
        });

        // Picking a community resets the whole block, unit, room and payment chain before querying
        // blocks for the new community.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCommunityListAdapter.setCheckItem(position);
                mCommunityListAdapter.notifyDataSetInvalidated();

                mCommunityPop.dismiss();
                mIVArrow.setImageResource(R.mipmap.community_down_arrow);

                // Tab indices 0, 2 and 4 address the block, unit and room tabs in this menu's tab
                // numbering.
                mDropDownMenu.resetTabText(0,"楼栋号");
                mDropDownMenu.resetTabText(2,"单元号");
                mDropDownMenu.resetTabText(4,"房间号");

                mBlockList.clear();
                mUnitList.clear();
                mRoomList.clear();
                mPayInfoList.clear();

                // Placeholder rows are added back: the block row contains "暂无" and the unit row
                // contains "请选择", which their click handlers skip, and the room row has no
                // houseId.
                mBlockList.add("暂无相关数据");
                mUnitList.add("请选择楼栋号");
                PropertyRoomEntity.DataBean dataBean = new PropertyRoomEntity.DataBean();
                dataBean.setRoom("请选择单元号");
                mRoomList.add(dataBean);

                // An index of -1 clears the highlighted row in each drop-down list.
                mBlockAdapter.setCheckItem(-1);
                mUnitAdapter.setCheckItem(-1);
                mRoomAdapter.setCheckItem(-1);
                mPropertyNeedPayInfoAdapter.notifyDataSetChanged();
                mLLNoRecord.setVisibility(View.VISIBLE);

                // The pick is also saved through saveSelectedCommunity, which initComponent reads
                // on the next launch to restore the choice.
                mSelectedCommunity = mCommunityList.get(position).getId();
                mTVCurrentCommunity.setText(mCommunityList.get(position).getName());
                DataInterface.getPropertyBlock(PropertyMainActivity.this,mSelectedCommunity);
                mShapeLoadingDialog.show();
                SharedPerferenceUtil.saveSelectedCommunity(PropertyMainActivity.this, mCommunityList.get(position));
            }
        });

        // Same starting placeholders as the community reset, so every tab shows one hint row until
        // data arrives.
        mBlockList.add("暂无相关数据");
        mUnitList.add("请选择楼栋号");
        PropertyRoomEntity.DataBean dataBean = new PropertyRoomEntity.DataBean();
        dataBean.setRoom("请选择单元号");
        mRoomList.add(dataBean);

        //更多
        mMorePop = new EasyPopup(this)
                .setContentView(R.layout.layout_more)
                .setAnimationStyle(R.style.popUpWindow)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        //获取View
        LinearLayout mContentView = (LinearLayout) mMorePop.getContentView();
        // The record and quit rows are handled in onClick under the layout_more ids.
        mLLRecord = mContentView.findViewById(R.id.layout_more_record);
        mLLQuit = mContentView.findViewById(R.id.layout_more_quit);

        mLLRecord.setOnClickListener(this);
        mLLQuit.setOnClickListener(this);

    }

    private void initListener() {
        mLLMore.setOnClickListener(this);
        mLLCommunity.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
    }

    /**
     * Builds the three drop-down lists, wires the click chain (block, then unit, then room, then
     * payment entry) and installs the payment list as the menu's content view.
     */
    private void initCondition() {
        //init view
        mPopupViews.clear();
        final ListView blockListView = new ListView(this);
        mBlockAdapter = new ListDropDownAdapter(this, mBlockList);
        blockListView.setDividerHeight(0);
        blockListView.setAdapter(mBlockAdapter);

        final ListView unitListView = new ListView(this);
        mUnitAdapter = new ListDropDownAdapter(this, mUnitList);
        unitListView.setDividerHeight(0);
        unitListView.setAdapter(mUnitAdapter);

        final ListView roomListView = new ListView(this);
        mRoomAdapter = new RoomListDropDownAdapter(this, mRoomList);
        roomListView.setDividerHeight(0);
        roomListView.setAdapter(mRoomAdapter);

        // This add order has to match mHeaders, because setDropDownMenu pairs each header with a
        // view by position.
        mPopupViews.add(blockListView);
        mPopupViews.add(unitListView);
        mPopupViews.add(roomListView);

        //add item click event
        blockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBlockAdapter.setCheckItem(position);
                // The "暂无" placeholder is ignored, so a click on it only closes the menu.
                if (!mBlockList.get(position).contains("暂无")) {
                    mDropDownMenu.setTabText(mBlockList.get(position));
                    // Resets the unit and room tab titles, because the earlier choices in those
                    // tabs no longer apply to the new block.
                    mDropDownMenu.setTabText(2, "单元号");
                    mDropDownMenu.setTabText(4, "房间号");
                    mSelectedBlock = mBlockList.get(position);
                    // The unit response appends to mUnitList, which is why the list is cleared
                    // right after this call.
                    DataInterface.getPropertyUnit(PropertyMainActivity.this,mSelectedCommunity, mSelectedBlock);
                    mShapeLoadingDialog.show();
                    mUnitList.clear();
                    mRoomList.clear();
                    mPayInfoList.clear();
                    // The room list gets its hint row back, but the unit list stays empty until
                    // the unit response fills it.
                    PropertyRoomEntity.DataBean dataBean = new PropertyRoomEntity.DataBean();
                    dataBean.setRoom("请选择单元号");
                    mRoomList.add(dataBean);

                    mUnitAdapter.setCheckItem(-1);
                    mRoomAdapter.setCheckItem(-1);
                    // Empties the payment list on screen and shows the no-record view until a room
                    // is chosen.
                    mPropertyNeedPayInfoAdapter.notifyDataSetChanged();
                    mLLNoRecord.setVisibility(View.VISIBLE);

                }
                mDropDownMenu.closeMenu();
            }
        });

        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mUnitAdapter.setCheckItem(position);
                // Skips the "请选择" hint row; a real unit triggers the room query.
                if (!mUnitList.get(position).contains("请选择")) {
                    mDropDownMenu.setTabText(mUnitList.get(position));
                    mDropDownMenu.setTabText(4, "房间号");
                    mSelectedUnit = mUnitList.get(position);
                    DataInterface.getPropertyRoom(PropertyMainActivity.this, mSelectedCommunity, mSelectedBlock, mSelectedUnit);
                    mShapeLoadingDialog.show();
                    // Cleared without a placeholder; the room response appends the rooms for this
                    // unit.
                    mRoomList.clear();
                    mRoomAdapter.setCheckItem(-1);

                }
                mDropDownMenu.closeMenu();
            }
        });

        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row with a non-empty houseId counts as a room; the placeholder row closes
                // the menu and returns before any request is sent.
                mRoomAdapter.setCheckItem(position);

                //判断是否选择房间号
                if (mRoomList.get(position).getHouseId() != null
                        && !mRoomList.get(position).getHouseId().equals("")) {
                    mDropDownMenu.setTabText(mRoomList.get(position).getRoom());
                } else {
                    mDropDownMenu.closeMenu();
                    return;
                }

                // A new array is built on each click, so the query always carries exactly one
                // house id, that of the clicked room.
                mIds = new JSONArray();
                ownerId = mRoomList.get(position).getOwnerId();
                mIds.put(mRoomList.get(position).getHouseId());

                DataInterface.getPropertyNeedPayInfo(PropertyMainActivity.this,mIds);
                mShapeLoadingDialog.show();
                mDropDownMenu.closeMenu();
            }
        });

        // Builds the body shown under the tabs: the payment list, the no-record view, and its text
        // and image, which onSuccess switches between the no-record and maintenance styles.
        View contentView = LayoutInflater.from(this).inflate(R.layout.property_need_pay_content_view, null);
        ListView payInfoListView = (ListView) contentView.findViewById(R.id.property_need_pay_content_view_list_view);
        mLLNoRecord = (LinearLayout) contentView.findViewById(R.id.property_need_pay_content_view_ll_no_record);
        mTvContent = contentView.findViewById(R.id.property_need_pay_content_view_tv_content);

        mPropertyNeedPayInfoAdapter = new PropertyNeedPayInfoAdapter(this, mPayInfoList);
        mProperty_need_pay_iv_system_maintenance = contentView.findViewById(R.id.property_need_pay_iv_system_maintenance);

        payInfoListView.setAdapter(mPropertyNeedPayInfoAdapter);

        //init dropdown menu
        mDropDownMenu.setDropDownMenu(Arrays.asList(mHeaders), mPopupViews, contentView);

        // Shows the loading dialog, then opens the detail screen with the owner id, type, current
        // community name and the clicked entry; the dialog is dismissed in onActivityResult.
        payInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    mShapeLoadingDialog.show();
                    // Declared final so the anonymous Thread subclass can capture it.
                    final PropertyNeedPayInfoEntity.DataBeanX.DataBean orderBean = mPayInfoList.get(position);
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("ownerId",ownerId);
                                bundle.putInt("type",type);
                                bundle.putString("currentCommunity",mTVCurrentCommunity.getText().toString());
                                bundle.putSerializable("orderBean",orderBean);
                                intent.setClass(PropertyMainActivity.this, PropertyNeedPayInfoDetailActivity.class);
                                intent.putExtras(bundle);
                                // The detail screen's return is handled in onActivityResult, which
                                // dismisses the dialog and reloads the payment list.
                                startActivityForResult(intent, REQUEST_ACTION_DETAIL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, covering both the title bar views and the rows inside the "more"
        // popup.
        switch (v.getId()) {
            case R.id.act_property_main_ll_more:
                startActivity(new Intent(PropertyMainActivity.this, PropertyPayRecordActivity.class));
                break;
            case R.id.act_property_main_ll_community:
                // Toggles the community popup; the arrow points up while it is shown, and the
                // dismiss listener points it down again.
                if (mCommunityPop.getPopupWindow().isShowing()) {
                    mCommunityPop.dismiss();
                } else {
                    //显示上箭头
                    mIVArrow.setImageResource(R.mipmap.community_up_arrow);
                    mCommunityPop.showAsDropDown(mTopLine, 0, 0);
                }

                break;
            case R.id.act_property_main_ll_back://返回
                finish();
                break;
            case R.id.layout_more_record://缴费记录
                mMorePop.dismiss();
                startActivity(new Intent(this, PropertyPayRecordActivity.class));
                break;
            case R.id.layout_more_quit://退出当前账号
                mMorePop.dismiss();
                showExitDialog();
                break;
        }
    }

    /**
     * Confirmation dialog for leaving the account; only the positive button acts, by calling
     * switchLoginStatus, while the negative button just closes the dialog.
     */
    private void showExitDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("真的要退出吗？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.exit)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        switchLoginStatus(MyApplication.workerId, REST_WORKER);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

            }
        }).show();
    }

    /**
     * Clears the stored login, opens the login screen and finishes this activity; any exception is
     * only printed.
     */
    private void switchLoginStatus(final int workerId, final int workStatus) {
        try {
            mShapeLoadingDialog.show();
            SharedPerferenceUtil.clearLoginInfo(PropertyMainActivity.this);
            startActivity(new Intent(PropertyMainActivity.this, NewLoginActivity.class));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // In every branch the loading dialog is dismissed only after the list has been updated. If
        // parsing throws, the dialog is dismissed too: the pay-info branch then shows the empty
        // view, the other branches a server error toast.
        switch (requestCode){
            // Resets the empty view to its default no-record text and image, then replaces the
            // block list with the server data.
            case DataInterface.request_property_query_block_mark://楼栋
                try {
                    mTvContent.setText("~暂无缴费记录~");
                    mTvContent.setTextSize(14);
                    mProperty_need_pay_iv_system_maintenance.setImageResource(R.mipmap.no_record);
                    mBlockList.clear();
                    PropertyBlockEntity propertyBlockEntity = JsonParserUtil.getSingleBean(result, PropertyBlockEntity.class);
                    List<String> blockList = propertyBlockEntity.getData();
                    mBlockList.addAll(blockList);
                    mBlockAdapter.notifyDataSetChanged();
                    mShapeLoadingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    mShapeLoadingDialog.dismiss();
                    ToastUtil.show(R.string.server_exception);
                }
                break;
            // Appends without clearing first, and relies on the block click having already emptied
            // mUnitList before the request.
            case DataInterface.request_property_query_unit_mark://单元
                try {
                    mTvContent.setText("~暂无缴费记录~");
                    mTvContent.setTextSize(14);
                    mProperty_need_pay_iv_system_maintenance.setImageResource(R.mipmap.no_record);

                    PropertyUnitEntity propertyUnitEntity = JsonParserUtil.getSingleBean(result, PropertyUnitEntity.class);
                    List<String> data = propertyUnitEntity.getData();
                    mUnitList.addAll(data);
                    mUnitAdapter.notifyDataSetChanged();
                    mShapeLoadingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    mShapeLoadingDialog.dismiss();
                    ToastUtil.show(R.string.server_exception);
                }
                break;
            // Appends to a room list that the unit click emptied, so only this unit's rooms are
            // shown.
            case DataInterface.request_property_query_room_mark://房间
                try {
                    PropertyRoomEntity propertyRoomEntity = JsonParserUtil.getSingleBean(result, PropertyRoomEntity.class);
                    List<PropertyRoomEntity.DataBean> roomList = propertyRoomEntity.getData();
                    mRoomList.addAll(roomList);
                    mRoomAdapter.notifyDataSetChanged();
                    mShapeLoadingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    mShapeLoadingDialog.dismiss();
                    ToastUtil.show(R.string.server_exception);
                }
                break;
            case DataInterface.request_property_query_need_pay_info_mark://待缴费信息
                try {
                    mPayInfoList.clear();
                    PropertyNeedPayInfoEntity entity = JsonParserUtil.getSingleBean(result, PropertyNeedPayInfoEntity.class);
                    List<PropertyNeedPayInfoEntity.DataBeanX.DataBean> data = entity.getData().getData();
                    // Stored before the empty check, so the value also reaches the detail screen
                    // when entries exist.
                    type = entity.getData().getType();
                    Log.e("TAG", "getType==" + type);
                    // With entries, the no-record view is hidden. Without entries, a type of 1
                    // shows the maintenance text at size 18, and any other type shows the default
                    // text at size 14.
                    if (data != null && data.size() > 0) {
                        mPayInfoList.addAll(data);
                        mLLNoRecord.setVisibility(View.INVISIBLE);
                    } else {
                        mLLNoRecord.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            mTvContent.setText("系统维护中...");
                            mTvContent.setTextSize(18);
                            mProperty_need_pay_iv_system_maintenance.setImageResource(R.mipmap.syetem_maintenance);
                        } else {
                            mTvContent.setTextSize(14);
                            mTvContent.setText("~暂无缴费记录~");
                            mProperty_need_pay_iv_system_maintenance.setImageResource(R.mipmap.no_record);
                        }

                    }

                    mPropertyNeedPayInfoAdapter.notifyDataSetChanged();
                    mShapeLoadingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    mPropertyNeedPayInfoAdapter.notifyDataSetChanged();
                    mLLNoRecord.setVisibility(View.VISIBLE);
                    mShapeLoadingDialog.dismiss();
                }
                break;
        }



    }

    /**
     * Cancellation leaves the lists and the loading dialog as they are.
     */
    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Any failed request closes the dialog, but a toast appears only when no network is
        // available; other errors pass silently.
        mShapeLoadingDialog.dismiss();
        if (!NetWorkUtil.isNetworkAvailable(this)){
            ToastUtil.show("网络异常，请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked, so any return from the detail screen, including the back
        // key, refetches pay info with the same mIds.
        if (requestCode == REQUEST_ACTION_DETAIL){
            mShapeLoadingDialog.dismiss();
            DataInterface.getPropertyNeedPayInfo(PropertyMainActivity.this,mIds);
        }
    }

    @Override
    protected void onResume() {
        // Only calls through to the superclass; no data is reloaded on resume.
        super.onResume();
    }
}
