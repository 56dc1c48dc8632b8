/*
 * A screen that loads two server responses for the stored community ID and shows them:
 * in-community items in a three-column grid, nationwide items in a vertical list, and a group-buy
 * block with a price and a live countdown. onCreateView inflates the layout, then binds views,
 * wires listeners and fires both requests in that order. Results come back through onSuccess,
 * which routes each one by request id to its parser. onError swaps the content for a network-error
 * view. The parsers store links and the group-buy entity in fields that the click handlers read
 * later. The countdown fields are shared by TimeCalculation, the ticking runnable and
 * formatLongToTimeStr, and onDestroyView stops the ticking.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.CommunityGroupAdapter;
import com.obrevo.guest.adapter.LifePlannerRecommandAllCountryAdapter;
import com.obrevo.guest.adapter.LifePlannerRecommandCommunityAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LifePlannerRecommandEntity;
import com.obrevo.guest.entity.SecondHandActivitesEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ShapeLoadingDialog;
import com.obrevo.guest.view.XCRoundRectImageView;
import com.obrevo.guest.web.CommonActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the header and section buttons and its own HTTP
 * callback, so every request result and every button tap lands in the methods below.
 */
public class LifePlannerRecommandFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {
    /**
     * Root of the inflated layout, set in init; bindViews looks every child up through it, so it
     * must be assigned before bindViews runs.
     */
    private View view;

    private LinearLayout mAct_ll_title;
    private LinearLayout mAct_life_planner_ll_back;
    private TextView mAct_life_planner_tv_title;
    private TextView mAct_grain_collection_record;
    private LinearLayout mAct_life_planner_community_oem;
    private TextView mAct_life_planner_oem_shopping_title;
    private ImageView mAct_life_planner_oem_right;
    private RecyclerView mAct_life_planner_oem_rcv;
    private LinearLayout mAct_life_planner_all_country;
    private TextView mAct_life_planner_all_country_hot_sale;
    private ImageView mAct_life_planner_all_country_right;
    private RecyclerView mAct_life_planner_all_country_rcv;
    private NestedScrollView mAct_life_planner_nsv;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    /**
     * Shown in initData. Only parseLifePlannerRecommandEntity and onError dismiss it; the
     * group-buy parser never touches it.
     */
    private com.obrevo.guest.view.ShapeLoadingDialog mShapeLoadingDialog;
    /**
     * Null until a recommend response with community content arrives; onClick ignores taps on the
     * matching arrow while it is null.
     */
    private String communityShopMoreLink;
    private String allCountryShopMoreLink;
    /**
     * Each flag is true when its section came back empty. When both are true after one parse, the
     * no-content view replaces the scroll view.
     */
    private boolean communityContent = false;
    private boolean countryContent = false;
    private RelativeLayout mAct_life_planner_all_rl_group_buy; //整个小区团购
    private RelativeLayout mAct_life_planner_all_group_buy_more; //整个小区团购更多
    private XCRoundRectImageView mAct_life_planner_group_buy_img;

    private RecyclerView mCommunityGroupList;
    private TextView mCommunityGroupPrice;
    private TextView mCommunityGroupOrderImmediately;
    private TextView mCommunityGroupDownDay; //团购还剩x天
    private TextView mCommunityGroupDownHour; //团购还剩x小时
    private TextView mCommunityGroupDownMin; //团购还剩x分
    private TextView mCommunityGroupDownSecond; //团购还剩x秒，到数
    private TextView mCommunityGroupStartOrEnd; //后结束／后开始
    private RelativeLayout mCommunityGroupActivityDetail;
    private TextView mCommunityGroupActivitesName; //活动名称

    public static LifePlannerRecommandFragment newInstance() {
        return new LifePlannerRecommandFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back from onCreateView and the
        // system attaches it.
        view = inflater.inflate(R.layout.fragment_life_planner_recommand, container, false);
        bindViews();
        initListener();
        initData();
        return view;
    }

    private void bindViews() {
        mAct_ll_title = (LinearLayout) view.findViewById(R.id.act_ll_title);
        mAct_life_planner_ll_back = (LinearLayout) view.findViewById(R.id.act_life_planner_ll_back);
        mAct_life_planner_tv_title = (TextView) view.findViewById(R.id.act_life_planner_tv_title);
        mAct_grain_collection_record = (TextView) view.findViewById(R.id.act_grain_collection_record);
        mAct_life_planner_community_oem = (LinearLayout) view.findViewById(R.id.act_life_planner_community_oem);
        mAct_life_planner_oem_shopping_title = (TextView) view.findViewById(R.id.act_life_planner_oem_shopping_title);
        mAct_life_planner_oem_right = (ImageView) view.findViewById(R.id.act_life_planner_oem_right);
        mAct_life_planner_oem_rcv = (RecyclerView) view.findViewById(R.id.act_life_planner_oem_rcv);
        mAct_life_planner_all_country = (LinearLayout) view.findViewById(R.id.act_life_planner_all_country);
        mAct_life_planner_all_country_hot_sale = (TextView) view.findViewById(R.id.act_life_planner_all_country_hot_sale);
        mAct_life_planner_all_country_right = (ImageView) view.findViewById(R.id.act_life_planner_all_country_right);
        mAct_life_planner_all_country_rcv = (RecyclerView) view.findViewById(R.id.act_life_planner_all_country_rcv);
        mAct_life_planner_nsv = (NestedScrollView) view.findViewById(R.id.act_life_planner_nsv);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
        mAct_life_planner_all_rl_group_buy = (RelativeLayout) view.findViewById(R.id.frag_main_rl_community_group_buy);
        mAct_life_planner_all_group_buy_more = (RelativeLayout) view.findViewById(R.id.frag_main_header_rl_group_buy_more);
        mAct_life_planner_group_buy_img = (XCRoundRectImageView) view.findViewById(R.id.frag_group_buy_img);

        mCommunityGroupList = (RecyclerView) view.findViewById(R.id.act_community_group_list);
        mCommunityGroupPrice = (TextView) view.findViewById(R.id.act_community_group_price);
        mCommunityGroupOrderImmediately = (TextView) view.findViewById(R.id.act_community_group_tv_order_immediately);
        mCommunityGroupDownDay = (TextView) view.findViewById(R.id.act_community_group_down_day);
        mCommunityGroupDownHour = (TextView) view.findViewById(R.id.act_community_group_down_hour);
        mCommunityGroupDownMin = (TextView) view.findViewById(R.id.act_community_group_down_min);
        mCommunityGroupDownSecond = (TextView) view.findViewById(R.id.act_community_group_down_second);
        mCommunityGroupStartOrEnd = (TextView) view.findViewById(R.id.act_community_group_start_or_end);
        mCommunityGroupActivityDetail = (RelativeLayout) view.findViewById(R.id.act_community_group_activity_detail);
        mCommunityGroupActivitesName = (TextView) view.findViewById(R.id.act_community_group_activites_name);

        // The dialog is built from getActivity(), so bindViews has to run while the fragment is
        // attached.
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(getActivity()).build();
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        // An ID of -1 or 0 asks for the stored login info to be refreshed before the ID is read
        // for the log line and both requests below.
        if (MyApplication.communityId == -1 || MyApplication.communityId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getActivity());
        }
        Log.e("TAG", "小区id====--------" + MyApplication.communityId);
        mShapeLoadingDialog.show();
        // The two requests are sent back to back. Each result is told apart only by its request id
        // in onSuccess. The group-product call takes the ID as a string.
        DataInterface.getLifePlannerRecommandList(this, MyApplication.communityId);
        DataInterface.getCommunityGroupProduct(this, String.valueOf(MyApplication.communityId));
    }

    /**
     * Besides the listeners, this sets the header title and hides the record view, so it depends
     * on bindViews having filled every field.
     */
    private void initListener() {
        mAct_life_planner_oem_right.setOnClickListener(this);
        mAct_life_planner_all_country_right.setOnClickListener(this);
        mAct_life_planner_ll_back.setOnClickListener(this);
        mAct_life_planner_tv_title.setVisibility(View.VISIBLE);
        mAct_life_planner_tv_title.setText("社区团购");
        mAct_grain_collection_record.setVisibility(View.GONE);
        mAct_life_planner_all_group_buy_more.setOnClickListener(this);
        mCommunityGroupActivityDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_life_planner_oem_right:
                // The more-link comes from the last recommend response; before that response, or
                // when its section was empty, the tap does nothing.
                if (communityShopMoreLink != null) {
                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                    intent.putExtra("url", communityShopMoreLink);
                    startActivity(intent);
                }
                break;
            case R.id.act_life_planner_all_country_right:
                if (allCountryShopMoreLink != null) {
                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                    intent.putExtra("url", allCountryShopMoreLink);
                    startActivity(intent);
                }
                break;
            case R.id.act_life_planner_ll_back:
                getActivity().finish();
                break;
            case R.id.frag_main_header_rl_group_buy_more:
                // The list path is appended after the '#' of a fixed market base URL; a null or
                // empty path makes the tap a no-op.
                if (moreActivityListUrl != null && !"".equals(moreActivityListUrl)) {
                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                    intent.putExtra("url", "https://market.example/new-market/?platForm=2#" + moreActivityListUrl);
                    Log.e("TAG",  "LifePlannerRecommandFragment onClick()---------https://market.example/new-market/?platForm=2#" + moreActivityListUrl);
                    startActivity(intent);
                }
                break;
            case R.id.act_community_group_activity_detail:
                // The detail area only reacts when more than one product is present; with zero or
                // one product, or before the response arrives, nothing opens. A detail path wins
                // and is prefixed with the base URL.
                if (secondHandActivitesEntity != null && secondHandActivitesEntity.getData().getProducts() != null && secondHandActivitesEntity.getData().getProducts().size() > 1) {
                    if (activitesDetailUrl != null && !"".equals(activitesDetailUrl)) {
                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                        intent.putExtra("url", "https://market.example/new-market/?platForm=2#" + activitesDetailUrl);
                        Log.e("TAG", "活动详情----------https://market.example/new-market/?platForm=2#" + activitesDetailUrl);
                        startActivity(intent);

                    } else {
                        if (secondHandActivitesEntity != null && secondHandActivitesEntity.getData().getProducts() != null && secondHandActivitesEntity.getData().getProducts().size() > 1) {
                            // The product URL is opened as given, without the base prefix used for
                            // the detail path.
                            if (productUrl != null && !"".equals(productUrl)) {
                                Intent intent = new Intent(getActivity(), CommonActivity.class);
                                intent.putExtra("url", productUrl);
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, int id) {
        // Ids other than the two request marks are ignored, so an unexpected id leaves the dialog
        // and views untouched.
        switch (id) {
            case DataInterface.request_life_planner_recommand_mark:
                parseLifePlannerRecommandEntity(result);
                break;
            case DataInterface.request_get_community_group_product_mark:
                parseCommunityGroupProduct(result);
                break;
        }
    }

    /**
     * Kept as a field so the detail click and item clicks can read it long after parsing; null
     * until the first group-product response.
     */
    private SecondHandActivitesEntity secondHandActivitesEntity;
    private String moreActivityListUrl; //更多
    private String activitesDetailUrl; //一个产品+活动
    private String productUrl; //一个产品

    /**
     * The outer catch swallows any exception from parsing or a missing field. Steps after the
     * failing one are skipped, and views keep whatever state earlier steps set.
     */
    private void parseCommunityGroupProduct(String result) {
        try{
            // The block is shown whenever the response has a non-null "data" value. A missing key throws
            // JSONException and hides it. The code check below can still hide it.
            try {
                JSONObject object = new JSONObject(result);
                String data = object.getString("data");
                if (data != null && !object.isNull("data")) {
                    mAct_life_planner_all_rl_group_buy.setVisibility(View.VISIBLE);
                } else {
                    mAct_life_planner_all_rl_group_buy.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mAct_life_planner_all_rl_group_buy.setVisibility(View.GONE);
            }

            // The block is hidden again further down when the code is not 0, even if the
            // visibility check above showed it.
            secondHandActivitesEntity = JsonParserUtil.getSingleBean(result, SecondHandActivitesEntity.class);
            if (secondHandActivitesEntity.getCode() == 0) {
                String url = secondHandActivitesEntity.getData().getSmallPicUrl();
                ImageUtils.loadShowNormalImage(mAct_life_planner_group_buy_img, url, R.mipmap.default_icon_big, "groupBuy ");
                // Products are bound only when there are more than one; with exactly one, the
                // horizontal list keeps no adapter.
                if (secondHandActivitesEntity.getData().getProducts() != null && secondHandActivitesEntity.getData().getProducts().size() > 1) {
                    CommunityGroupAdapter communityGroupAdapter = new CommunityGroupAdapter(R.layout.community_group_item, secondHandActivitesEntity.getData().getProducts());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mCommunityGroupList.setLayoutManager(layoutManager);
                    mCommunityGroupList.setAdapter(communityGroupAdapter);
                    communityGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The tapped position is not used: every item opens the same detail
                            // URL, or the product URL as fallback, just like tapping the detail
                            // area.
                            if (secondHandActivitesEntity != null && secondHandActivitesEntity.getData().getProducts() != null && secondHandActivitesEntity.getData().getProducts().size() > 1) {
                                if (activitesDetailUrl != null && !"".equals(activitesDetailUrl)) {
                                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                                    intent.putExtra("url", "https://market.example/new-market/?platForm=2#" + activitesDetailUrl);
                                    startActivity(intent);

                                } else {
                                    if (secondHandActivitesEntity != null && secondHandActivitesEntity.getData().getProducts() != null && secondHandActivitesEntity.getData().getProducts().size() > 1) {
                                        if (productUrl != null && !"".equals(productUrl)) {
                                            Intent intent = new Intent(getActivity(), CommonActivity.class);
                                            intent.putExtra("url", productUrl);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                Log.e("TAG", "oduct()----" + secondHandActivitesEntity.getData().getPrice());
                // The price is a string. "12.50" shows as "¥12.50" and "12.00" as "¥12". A price
                // with no "." is shown as it is. split takes a regex, hence the escaped
                // dot.
                if (secondHandActivitesEntity.getData().getPrice().contains(".")) {
                    // A fraction part that is not an integer makes parseInt throw, and the outer
                    // catch then skips the countdown and the URL assignments below.
                    String[] split = secondHandActivitesEntity.getData().getPrice().split("\\.");
                    if (Integer.parseInt(split[1]) > 0) {
                        mCommunityGroupPrice.setText("¥" + secondHandActivitesEntity.getData().getPrice());
                    } else {
                        mCommunityGroupPrice.setText("¥" + split[0]);
                    }
                } else {
                    mCommunityGroupPrice.setText("¥" + secondHandActivitesEntity.getData().getPrice());
                }
                // The current time is formatted with the same pattern TimeCalculation parses, so
                // "now" goes through the same string round trip as the server dates, at
                // whole-second precision.
                SimpleDateFormat sdf = new SimpleDateFormat();
                sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                // State 1 counts down to the end date. Any other value counts down to the start
                // date and shows the browse label instead of the order label.
                if(secondHandActivitesEntity.getData().getActivityState() == 1){ //进行中
                    mCommunityGroupStartOrEnd.setText("后结束");
                    TimeCalculation(sdf.format(date), secondHandActivitesEntity.getData().getEndDate());
                    mCommunityGroupOrderImmediately.setText("立即下单");
                }else {
                    mCommunityGroupStartOrEnd.setText("后开始");
                    mCommunityGroupOrderImmediately.setText("去看看");
                    TimeCalculation(sdf.format(date), secondHandActivitesEntity.getData().getStartDate());
                }
                // The URLs are stored only after the countdown is started, so a tap before this
                // response completes sees the previous values, or null.
                moreActivityListUrl = secondHandActivitesEntity.getData().getListUrl();
                activitesDetailUrl = secondHandActivitesEntity.getData().getDetailUrl();
                productUrl = secondHandActivitesEntity.getData().getProductUrl();
                mCommunityGroupActivitesName.setText(secondHandActivitesEntity.getData().getActivityName());
            } else {
                mAct_life_planner_all_rl_group_buy.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both strings are parsed with the same pattern, and the gap is kept in whole seconds in
     * between. For example, an end 90061 seconds after the start gives between = 90061, and the
     * first tick is posted one second later. When the gap is zero or negative, no tick is posted
     * and only the numeric fields are zeroed; the text views are left as they were.
     */
    private void TimeCalculation(String startStr, String endStr) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf1.parse(startStr);    //开始时间
            d2 = sdf1.parse(endStr);    //结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }

        between = (d2.getTime() - d1.getTime())/1000; //转化成秒
        Log.e("TAG", "between------" + between);
        long day=between/(24*60*60);
        if(between>0){
            handler.postDelayed(runnable, 1000);
        }else{
            mMin = 0;
            mSecond = 0;
            mHour = 0;
        }
    }

    /**
     * Seconds still to count. The runnable lowers it by one per tick; formatLongToTimeStr writes
     * mHour, mMin and mSecond as a side effect.
     */
    private long between;
    private int mHour, mMin, mSecond;
    /**
     * Handler() binds to the looper of the thread that creates the fragment, and each tick runs on
     * that thread.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The value is lowered before it is formatted, so the first display, one second after
            // start, already shows between minus one.
            between = between - 1;
            String hourMinSecond = formatLongToTimeStr(between);
            Log.e("TAG", "时间-------" + hourMinSecond);
            // The separator is the full-width colon that formatLongToTimeStr emits; an ASCII colon
            // would leave the string unsplit.
            String[] split = hourMinSecond.split("：");
            for(int i=0;i<split.length;i++){
               if(i == 0){
                   int hour = Integer.parseInt(split[0]);
                   Log.e("TAG", "hour----" + hour);
                   // Continuing the example: 90060 formats as "25：1：0", so hour 25 becomes day 1
                   // with hour 1, and the display reads "1天:", "01", ":01", ":00". Exactly 24
                   // hours stays as hour 24 with empty day text, because the test is strictly
                   // greater.
                   if(hour > 24){
                       int day = hour / 24;
                       hour = hour - day * 24;
                       mCommunityGroupDownDay.setText(day + "天:");
                   } else {
                       mCommunityGroupDownDay.setText("");
                   }
                   Log.e("TAG", "hour2222----" + hour);
                   if(hour < 10){
                       mCommunityGroupDownHour.setText("0" + hour);
                   }else{
                       mCommunityGroupDownHour.setText(hour + "");
                   }
               }
                if(i == 1){
                    int min = Integer.parseInt(split[1]);
                    if(min < 10){
                        mCommunityGroupDownMin.setText(":0" + min);
                    }else{
                        // For two-digit values the raw split text is shown; it is the same number
                        // as min, just unconverted.
                        mCommunityGroupDownMin.setText(":" +split[1]);
                    }
               }

                if(i == 2){
                    int second = Integer.parseInt(split[2]);
                    if(second < 10){
                        mCommunityGroupDownSecond.setText(":0" + second);
                    }else{
                        mCommunityGroupDownSecond.setText(":" +split[2]);
                    }
               }
            }
            // Ticking stops once between reaches 0. The last display is then hour 00, ":00",
            // ":00", with empty day text.
            if(between > 0){
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The seconds are narrowed with intValue. Minutes and hours are peeled off with / and %, and
     * the three parts are returned unpadded, joined by full-width colons; the runnable adds zero
     * padding and the day split.
     */
    public String formatLongToTimeStr(Long l) {
        mSecond = l.intValue() ;
        if(mSecond > 60 || mSecond == 60){
            mMin = mSecond / 60;         //取整
            mSecond = mSecond % 60;         //取余
        } else {
            mMin = 0;
        }
        if(mMin > 60 || mMin == 60){
            mHour = mMin / 60;
            mMin = mMin % 60;
        } else {
            mHour = 0;
        }
        return mHour+"："+mMin+"："+mSecond;
    }

    /**
     * A cancelled request leaves the loading dialog and all views as they are.
     */
    @Override
    public void onCancelled(int id) {

    }

    @Override
    public void onDestroyView() {
        // Removing the pending tick stops the runnable from writing to text views after the view
        // hierarchy is gone.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onError(Throwable arg0, int id) {
        // A failure of either request, including the group-buy one, hides all content and shows
        // the network-error view.
        mShapeLoadingDialog.dismiss();
        mAct_life_planner_nsv.setVisibility(View.GONE);
        mLLNoRelativeContentRoot.setVisibility(View.GONE);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Code 0 dismisses the dialog and shows the scroll view. Each section is then shown or hidden
     * on its own; any exception falls through to the same error view that onError uses.
     */
    private void parseLifePlannerRecommandEntity(String result) {
        try {
            LifePlannerRecommandEntity lifePlannerRecommandEntity = JsonParserUtil.getSingleBean(result, LifePlannerRecommandEntity.class);
            if (lifePlannerRecommandEntity.getCode() == 0) {
                mShapeLoadingDialog.dismiss();
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                mAct_life_planner_nsv.setVisibility(View.VISIBLE);
                mLLNoRelativeContentRoot.setVisibility(View.GONE);
                //小区内团购
                if (lifePlannerRecommandEntity.getData().getCommunityData().getContent() != null && lifePlannerRecommandEntity.getData().getCommunityData().getContent().size() > 0) {
                    communityContent = false;
                    mAct_life_planner_community_oem.setVisibility(View.VISIBLE);
                    communityShopMoreLink = lifePlannerRecommandEntity.getData().getCommunityData().getMoreLink();
                    List<LifePlannerRecommandEntity.DataBean.CommunityDataBean.ContentBeanX> content = lifePlannerRecommandEntity.getData().getCommunityData().getContent();
                    LifePlannerRecommandCommunityAdapter lifePlannerRecommandCommunityAdapter = new LifePlannerRecommandCommunityAdapter(R.layout.life_planner_recommend_oem_item,content);
                    mAct_life_planner_oem_rcv.setAdapter(lifePlannerRecommandCommunityAdapter);
                    mAct_life_planner_oem_rcv.setNestedScrollingEnabled(false);
                    GridLayoutManager   gridLayoutManager=new GridLayoutManager(getActivity(),3);
                    mAct_life_planner_oem_rcv.setLayoutManager(gridLayoutManager);

                    lifePlannerRecommandCommunityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The click reads from the captured content list, so positions match
                            // what the adapter was built with.
                            LifePlannerRecommandEntity.DataBean.CommunityDataBean.ContentBeanX contentBean = content.get(position);
                            String linkUrl = contentBean.getLinkUrl();
                            Intent intent = new Intent(getActivity(), CommonActivity.class);
                            intent.putExtra("url", linkUrl);
                            startActivity(intent);
                        }
                    });
                } else {
                    communityContent = true;
                    mAct_life_planner_community_oem.setVisibility(View.GONE);
                }
                //全国购
                if (lifePlannerRecommandEntity.getData().getCountryData().getContent() != null && lifePlannerRecommandEntity.getData().getCountryData().getContent().size() > 0) {
                    countryContent = false;
                    mAct_life_planner_all_country.setVisibility(View.VISIBLE);
                    List<LifePlannerRecommandEntity.DataBean.CountryDataBean.ContentBean> content = lifePlannerRecommandEntity.getData().getCountryData().getContent();
                    allCountryShopMoreLink = lifePlannerRecommandEntity.getData().getCountryData().getMoreLink();
                    LifePlannerRecommandAllCountryAdapter lifePlannerRecommandAllCountryAdapter = new LifePlannerRecommandAllCountryAdapter(R.layout.fragment_life_planner_recommend_list_item,content);
                    mAct_life_planner_all_country_rcv.setAdapter(lifePlannerRecommandAllCountryAdapter);
                    mAct_life_planner_all_country_rcv.setNestedScrollingEnabled(false);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    mAct_life_planner_all_country_rcv.setLayoutManager(layoutManager);

                    lifePlannerRecommandAllCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            LifePlannerRecommandEntity.DataBean.CountryDataBean.ContentBean contentBean = content.get(position);
                            String linkUrl = contentBean.getLinkUrl();
                            Intent intent = new Intent(getActivity(), CommonActivity.class);
                            intent.putExtra("url", linkUrl);
                            startActivity(intent);
                        }
                    });
                } else {
                    countryContent = true;
                    mAct_life_planner_all_country.setVisibility(View.GONE);
                }
                // Both sections empty on the same response: the scroll view is replaced by the
                // no-content view, and the error view stays hidden.
                if(communityContent && countryContent) {
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                    mAct_life_planner_nsv.setVisibility(View.GONE);
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-zero code is handled like a network error, plus a toast with the server's
                // message.
                mShapeLoadingDialog.dismiss();
                mAct_life_planner_nsv.setVisibility(View.GONE);
                mLLNoRelativeContentRoot.setVisibility(View.GONE);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(lifePlannerRecommandEntity.getMessage());
            }
        } catch (Exception e) {
            // A parse failure or missing nested field shows the error view without a toast.
            e.printStackTrace();
            mShapeLoadingDialog.dismiss();
            mAct_life_planner_nsv.setVisibility(View.GONE);
            mLLNoRelativeContentRoot.setVisibility(View.GONE);
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        }
    }
}
