/*
 * Builds a recommendation screen with two sections, shopping and furnishing, each filled from one
 * request whose answer arrives in onSuccess. Each section gets its own adapter and item clicks
 * over the list from the response, and every tap opens a web address in CommonActivity. The "more"
 * rows use addresses stored from that same response, so they do nothing until it has been handled.
 * The two top tiles open fixed addresses, and the back row closes the host activity.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.RecommandFurnishingAdapter;
import com.obrevo.guest.adapter.RecommandShopAdapter;
import com.obrevo.guest.entity.LifeRecommandEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.web.CommonActivity;

import java.util.List;

public class RecommandFragment extends BaseFragment implements View.OnClickListener,HttpCenter.XCallBack {

    private View view;
    private RelativeLayout mAct_rl_shopping_mall;
    private ImageView mAct_iv_shopping_mall;
    private RelativeLayout mAct_rl_home_furnishing;
    private ImageView mAct_home_furnishing;

    private LinearLayout mAct_ll_title;
    private LinearLayout mAct_life_planner_ll_back;
    private TextView mAct_life_planner_tv_title;
    private ImageView mFrag_main_header_iv_old_thing_icon;
    private TextView mFrag_main_advertisement_item_advertisement_text;
    private RecyclerView mAct_rv_shopping_mall;
    private RelativeLayout mAct_rl_shopping_mall_all;
    private TextView mAct_tv_look_at_more;
    private RelativeLayout mAct_rl_home_furnishing_title;
    private ImageView mAct_iv_home_furnishing_flag;
    private TextView mAct_tv_home_furnishing_title;
    private RecyclerView mAct_rv_home_furnishing;
    private RelativeLayout mAct_rl_home_furnishing_all;
    private TextView mAct_tv_furnishing_more;

    public static RecommandFragment newInstance() {
        RecommandFragment fragment = new RecommandFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater,container,savedInstanceState);
    }

    /**
     * bindViews must run first, because initListener and the later callbacks use the fields it
     * fills. The recommendation request is sent once per created view.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_recommand,container,false);
        bindViews();
        initListener();
        initData();
        return view;

    }

    private void initData() {
        DataInterface.getRecommandList(this);
    }

    private void initListener() {
        mAct_rl_shopping_mall.setOnClickListener(this);
        mAct_rl_home_furnishing.setOnClickListener(this);
        mAct_rl_shopping_mall_all.setOnClickListener(this);
        mAct_rl_home_furnishing_all.setOnClickListener(this);
        mAct_life_planner_ll_back.setOnClickListener(this);
        // The shared title bar is reused here with a fixed title, and its record label is hidden
        // on this screen.
        mAct_life_planner_tv_title.setVisibility(View.VISIBLE);
        mAct_life_planner_tv_title.setText("生活规划师");
        mAct_grain_collection_record.setVisibility(View.GONE);
    }
    /**
     * Set from each successful response. Until then, or if loading fails, tapping either "more"
     * row does nothing.
     */
    private String shoppingMoreUrl;
    private String furnitureMoreUrl;
    private void bindViews() {
        mAct_ll_title = (LinearLayout) view.findViewById(R.id.act_ll_title);
        mAct_life_planner_ll_back = (LinearLayout) view.findViewById(R.id.act_life_planner_ll_back);
        mAct_life_planner_tv_title = (TextView) view.findViewById(R.id.act_life_planner_tv_title);
        mAct_grain_collection_record = (TextView) view.findViewById(R.id.act_grain_collection_record);
        mAct_rl_shopping_mall = (RelativeLayout) view.findViewById(R.id.act_rl_shopping_mall);
        mAct_iv_shopping_mall = (ImageView) view.findViewById(R.id.act_iv_shopping_mall);
        mAct_rl_home_furnishing = (RelativeLayout) view.findViewById(R.id.act_rl_home_furnishing);
        mAct_home_furnishing = (ImageView) view.findViewById(R.id.act_home_furnishing);
        mFrag_my_life_second_hand_rl_title = (RelativeLayout) view.findViewById(R.id.frag_my_life_second_hand_rl_title);
        mFrag_main_header_iv_old_thing_icon = (ImageView) view.findViewById(R.id.frag_main_header_iv_old_thing_icon);
        mFrag_main_advertisement_item_advertisement_text = (TextView) view.findViewById(R.id.frag_main_advertisement_item_advertisement_text);
        mAct_rv_shopping_mall = (RecyclerView) view.findViewById(R.id.act_rv_shopping_mall);
        mAct_rl_shopping_mall_all = (RelativeLayout) view.findViewById(R.id.act_rl_shopping_mall_all);
        mAct_tv_look_at_more = (TextView) view.findViewById(R.id.act_tv_look_at_more);
        mAct_rl_home_furnishing_title = (RelativeLayout) view.findViewById(R.id.act_rl_home_furnishing_title);
        mAct_iv_home_furnishing_flag = (ImageView) view.findViewById(R.id.act_iv_home_furnishing_flag);
        mAct_tv_home_furnishing_title = (TextView) view.findViewById(R.id.act_tv_home_furnishing_title);
        mAct_rv_home_furnishing = (RecyclerView) view.findViewById(R.id.act_rv_home_furnishing);
        mAct_rl_home_furnishing_all = (RelativeLayout) view.findViewById(R.id.act_rl_home_furnishing_all);
        mAct_tv_furnishing_more = (TextView) view.findViewById(R.id.act_tv_furnishing_more);
        mAct_ll_fuinishing = (LinearLayout) view.findViewById(R.id.act_ll_furnishing);
        mAct_ll_shopping = (LinearLayout) view.findViewById(R.id.act_ll_shopping);
    }
    /**
     * Declared after bindViews, which assigns them. Java fields are visible throughout the class,
     * so where they are declared does not matter.
     */
    private TextView mAct_grain_collection_record;
    private RelativeLayout mFrag_my_life_second_hand_rl_title;
    private LinearLayout mAct_ll_fuinishing;
    private LinearLayout mAct_ll_shopping;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The two top tiles open fixed pages, while the addresses of the "more" rows come from
            // the server.
            case R.id.act_rl_shopping_mall://商城
                Intent intentMall = new Intent(getActivity(), CommonActivity.class);
                intentMall.putExtra("url", "https://mall.example/mifan-new-market/?platForm=2#/goodList?fromNative=yes&mdjFrom=mall");
                startActivity(intentMall);
                break;
            case R.id.act_rl_home_furnishing://家居
                Intent intent = new Intent(getActivity(), CommonActivity.class);
                intent.putExtra("url", "https://mall.example/mifan-new-market/?platForm=2#/goodList?fromNative=yes&mdjFrom=home");
                startActivity(intent);
                break;
            case R.id.act_life_planner_ll_back:
                getActivity().finish();
                break;
            case R.id.act_rl_shopping_mall_all://商城更多
                if(shoppingMoreUrl !=null){
                    Intent intent1 = new Intent(getActivity(), CommonActivity.class);
                    intent1.putExtra("url", shoppingMoreUrl);
                    startActivity(intent1);
                }
                break;
            case R.id.act_rl_home_furnishing_all://家居更多
                if(furnitureMoreUrl != null){
                    Intent intent1 = new Intent(getActivity(), CommonActivity.class);
                    intent1.putExtra("url", furnitureMoreUrl);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String result, int index) {
        switch (index){
            case DataInterface.request_get_recommand_list_mark:
                try {
                    final LifeRecommandEntity lifeRecommandEntity = JsonParserUtil.getSingleBean(result,LifeRecommandEntity.class);
                    if(0 == lifeRecommandEntity.getCode()){
                        // Both sections follow the same rule. A null list leaves the section's
                        // visibility as inflated, an empty list hides it, and a non-empty list
                        // shows it with a new adapter.
                        final List<LifeRecommandEntity.DataBean.MarketBean.ContentBean> content = lifeRecommandEntity.getData().getMarket().getContent();//商城列表
                        shoppingMoreUrl = lifeRecommandEntity.getData().getMarket().getMoreLink();
                        if(content != null){
                            if(content.size() > 0){
                                mAct_ll_shopping.setVisibility(View.VISIBLE);//显示
                                RecommandShopAdapter recommandShopAdapter = new RecommandShopAdapter(R.layout.fragment_recommend_list_item,content);
                                mAct_rv_shopping_mall.setAdapter(recommandShopAdapter);
                                // Nested scrolling is turned off so the list scrolls together with
                                // its parent rather than on its own.
                                mAct_rv_shopping_mall.setNestedScrollingEnabled(false);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mAct_rv_shopping_mall.setLayoutManager(layoutManager);
                                // Each click reads the row from the same list the adapter was
                                // built on, so the position maps straight to the tapped item's
                                // link.
                                recommandShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//条目点击事件
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        String link = content.get(position).getLink();
                                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                                        intent.putExtra("url",link);
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                mAct_ll_shopping.setVisibility(View.GONE);//隐藏
                            }
                        }
                        // Handled after the shopping section in the same try block, so an
                        // exception raised there leaves this section and furnitureMoreUrl
                        // untouched.
                        final List<LifeRecommandEntity.DataBean.FurnitureBean.ContentBeanX> furniture = lifeRecommandEntity.getData().getFurniture().getContent();
                        furnitureMoreUrl = lifeRecommandEntity.getData().getFurniture().getMoreLink();
                        if(furniture != null){
                            if(furniture.size() > 0){
                                mAct_ll_fuinishing.setVisibility(View.VISIBLE);//显示
                                RecommandFurnishingAdapter recommandFurnishingAdapter = new RecommandFurnishingAdapter(R.layout.fragment_recommend_list_item,furniture);
                                mAct_rv_home_furnishing.setAdapter(recommandFurnishingAdapter);
                                LinearLayoutManager homefurnishingLayoutManager = new LinearLayoutManager(getActivity());
                                mAct_rv_home_furnishing.setNestedScrollingEnabled(false);
                                mAct_rv_home_furnishing.setLayoutManager(homefurnishingLayoutManager);
                                recommandFurnishingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//条目点击事件
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        String link = furniture.get(position).getLink();
                                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                                        intent.putExtra("url",link);
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                mAct_ll_fuinishing.setVisibility(View.GONE);//隐藏
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failures and cancellations are ignored. No retry runs and both "more" links stay as they
     * were.
     */
    @Override
    public void onError(Throwable ex, int index) {

    }

    @Override
    public void onCancelled(int index) {

    }
}
