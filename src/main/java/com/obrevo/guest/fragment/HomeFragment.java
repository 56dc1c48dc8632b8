/*
 * Builds the home screen as a single scrolling list. A separately inflated header holds an
 * auto-playing image banner and a four-column grid of service shortcuts, and it sits above a list
 * of news items. The banner, service and news data are all built in place from fixed values;
 * nothing is loaded. A tap on a service cell is dispatched by its function name, either to another
 * activity or to a web activity that gets a "url" extra. A tap on the location row opens the area
 * screen. onCreateView runs initComponent before initListener, because the listener is attached to
 * a view that initComponent looks up.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AreaActivity;
import com.obrevo.guest.activity.MainActivity;
import com.obrevo.guest.activity.PropertyMainActivity;
import com.obrevo.guest.adapter.BannerImageAdapter;
import com.obrevo.guest.adapter.NewsAdapter;
import com.obrevo.guest.adapter.ServiceAdapter;
import com.obrevo.guest.entity.NewsEntity;
import com.obrevo.guest.entity.ServiceEntity;
import com.obrevo.guest.view.RecycleViewGridDivider;
import com.obrevo.guest.web.CommonActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private Banner mBanner;
    private RecyclerView mRVService;
    private RecyclerView mRVNews;
    private ServiceAdapter mServiceAdapter;
    private NewsAdapter mNewsAdapter;
    /**
     * Backing list for the news adapter, filled once in initComponent with four items.
     */
    private List<NewsEntity.DataBean.DatasBean> mNewsData;
    /**
     * Header layout for the news list; it holds the banner and the service grid, so those two
     * scroll together with the news items.
     */
    private View mHeadView;
    private LinearLayout mLLLocation;

    /**
     * Public no-argument constructor, which the Android framework needs to re-create the fragment
     * after a configuration change or process restart.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        initComponent();
        initListener();
        return mRootView;
    }

    private void initComponent() {
        mRVNews = (RecyclerView) mRootView.findViewById(R.id.frag_home_rs_news);
        // Inflated with no parent, because it is not placed in the fragment layout; the news
        // adapter adds it later as a header row.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_view, null);

        mLLLocation = (LinearLayout) mRootView.findViewById(R.id.frag_home_ll_location);
        // Banner and service grid are looked up in the header view, not in mRootView; the header
        // is not attached yet, so a lookup through mRootView would not find them.
        mBanner = (Banner) mHeadView.findViewById(R.id.frag_home_banner);
        mRVService = (RecyclerView) mHeadView.findViewById(R.id.frag_home_rv_service);

        mBanner.setBannerStyle(3);
        mBanner.setImageLoader(new BannerImageAdapter());

        mBanner.setBannerAnimation(Transformer.Accordion);
        mBanner.isAutoPlay(true);
        // Auto-play interval in milliseconds, so pages change every five seconds.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);

        List<String> imgList = new ArrayList<>();
        // The image and title lists are paired by index; here each holds one entry, so the banner
        // shows one page with one caption.
        imgList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1526188279228&di=203c98e62660dca845db2227cab831a0&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F0132a35a0cf544a80121985c0763e1.jpg%401280w_1l_2o_100sh.jpg");

        List<String> description = new ArrayList<>();
        description.add("华景锦绣花苑6.18购房大优惠，届时欢迎新老朋友登录米饭公社抢购～～");
        mBanner.setImages(imgList);
        mBanner.setBannerTitles(description);
        // Called only after the loader, animation, images and titles are set, so the banner starts
        // with its full setup.
        mBanner.start();

        List<ServiceEntity.DataBean> mdatas = new ArrayList<>();

        ServiceEntity.DataBean data = new ServiceEntity.DataBean();
        data.setFunctionName("物业报修");
        data.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data);
        ServiceEntity.DataBean data2 = new ServiceEntity.DataBean();
        data2.setFunctionName("家居业务");
        data2.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data2);
        ServiceEntity.DataBean data3 = new ServiceEntity.DataBean();
        data3.setFunctionName("物业缴费");
        data3.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data3);
        ServiceEntity.DataBean data4 = new ServiceEntity.DataBean();
        data4.setFunctionName("社区旅游");
        data4.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data4);
        ServiceEntity.DataBean data5 = new ServiceEntity.DataBean();
        data5.setFunctionName("社区活动");
        data5.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data5);
        ServiceEntity.DataBean data6 = new ServiceEntity.DataBean();
        data6.setFunctionName("统计报表");
        data6.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data6);
        ServiceEntity.DataBean data7 = new ServiceEntity.DataBean();
        data7.setFunctionName("工作电话");
        data7.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data7);
        ServiceEntity.DataBean data8 = new ServiceEntity.DataBean();
        data8.setFunctionName("申诉咨询");
        data8.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data8);
        // Eight hard-coded entries, which fill two rows of four in the grid set up below.
        mServiceAdapter = new ServiceAdapter(R.layout.fragment_home_service_item, mdatas);
        mRVService.setAdapter(mServiceAdapter);
        mServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The service adapter has no header, so the clicked position is the index into
                // mdatas.
                ServiceEntity.DataBean data = mServiceAdapter.getItem(position);
                // A switch on a String compares with equals, so a label matches only if it is
                // exactly the same text. A null function name would throw a NullPointerException.
                // A label with no case, or a case with an empty body, leaves the tap without
                // effect.
                switch (data.getFunctionName()) {
                    case "物业缴费":
                        startActivity(new Intent(getActivity(), PropertyMainActivity.class));
                        break;
                    case "物业报修":
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        break;
                    case "服务申诉":
                        break;
                    case "小区报表":
                        break;
                    case "统计报表":
                        break;
                    case "工作电话":
                        break;
                    // Web-backed entries open CommonActivity and pass the page address in the
                    // "url" extra. This case and the next pass the same address.
                    case "社区活动": {
                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                        intent.putExtra("url", "https://market.example/mifan-new-market/?platForm=2#/goodlist");
                        startActivity(intent);
                        break;
                    }
                    case "家居业务": {
                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                        intent.putExtra("url", "https://market.example/mifan-new-market/?platForm=2#/goodlist");
                        startActivity(intent);
                        break;
                    }
                    case "社区旅游": {
                        Intent intent = new Intent(getActivity(), CommonActivity.class);
                        intent.putExtra("url", "https://h5.example/#/tab/holiday");
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
        // Four columns, so the eight services take two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);

        mRVService.setLayoutManager(layoutManager);
        // Adds dividers between grid cells, drawn with the easy_grey color resource.
        mRVService.addItemDecoration(new RecycleViewGridDivider(getActivity(), 1, R.color.easy_grey));

        //填充资讯数据
        mNewsData = new ArrayList<>();

        // Each news item gets only a title and an image address, which NewsAdapter binds into
        // fragment_home_new_item.
        NewsEntity.DataBean.DatasBean dataBean = new NewsEntity.DataBean.DatasBean();
        dataBean.setTitle("华景发展春季干部培训“不忘初心创享2018”");
        dataBean.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1526200171497&di=9af4ab4afb1e8e5c7fd5fc41e9ab7a6b&imgtype=0&src=http%3A%2F%2Fimgs3.soufunimg.com%2Fnews%2F2017_09%2F15%2Fnews%2F1505444210263_000.jpg");

        mNewsData.add(dataBean);

        NewsEntity.DataBean.DatasBean dataBean2 = new NewsEntity.DataBean.DatasBean();
        dataBean2.setTitle("华景发展人力资源信息化管理系统项目于2017年9月1日正式启动");
        dataBean2.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1526199899008&di=3e093f9fc484b011e79697db1b41e98d&imgtype=0&src=http%3A%2F%2Fimgs2.soufunimg.com%2Fnews%2F2017_09%2F15%2Fnews%2F1505444009806_000.jpg");
        mNewsData.add(dataBean2);


        NewsEntity.DataBean.DatasBean dataBean3 = new NewsEntity.DataBean.DatasBean();
        dataBean3.setTitle("华景华景花语城项目于2018年9月1日正式开盘，欢迎购买");
        dataBean3.setImgUrl("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=286022876,357220226&fm=27&gp=0.jpg");
        mNewsData.add(dataBean3);


        NewsEntity.DataBean.DatasBean dataBean4 = new NewsEntity.DataBean.DatasBean();
        dataBean4.setTitle("华景廊坊楼盘展示中心项目自2015年9月以来接待客户已超过2亿人次");
        dataBean4.setImgUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1526200420943&di=02c2be424b414c01d7ca232fb50ba121&imgtype=0&src=http%3A%2F%2Fstatic.loupan.com%2Fupfile%2Fimage%2F20130820%2F20130820161108_25324.jpg");

        mNewsData.add(dataBean4);
        mNewsAdapter = new NewsAdapter(R.layout.fragment_home_new_item, mNewsData);
        // Registering the header makes it the row at adapter position 0, so news item i appears at
        // position i + 1.
        mNewsAdapter.addHeaderView(mHeadView);
        mRVNews.setAdapter(mNewsAdapter);
        // A vertical linear layout, so the header and the news items stack in one column and
        // scroll as one list.
        mRVNews.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Must run after initComponent, since mLLLocation is null until that method finds it.
     */
    private void initListener() {
        mLLLocation.setOnClickListener(this);
    }

    /**
     * Applies the same banner settings as initComponent. The banner needs them in place before
     * parseBannerData calls start.
     */
    private void initBanner() {
        mBanner.setBannerStyle(3);
        mBanner.setImageLoader(new BannerImageAdapter());

        mBanner.setBannerAnimation(Transformer.Accordion);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
    }

    /**
     * Two images paired with two captions by index. Calling start again shows this set instead of
     * the banner's current images.
     */
    private void parseBannerData() {
        List<String> imgList = new ArrayList<>();
        imgList.add("https://imgtest.example/mifanimg/banner/1522142799742k9bs6dvuo3gaqqd8kq3vd8");
        imgList.add("https://imgtest.example/mifanimg/banner/1517305680236rjkbaaehiog5mnjtelf498");

        List<String> description = new ArrayList<>();
        description.add("商城6.18大优惠，届时欢迎新老朋友登录米饭公社抢购～～");
        description.add("金融3.18日上午9：00，准时首开年化收益10%理财产品，限售额度5千万，预购从速..");
        mBanner.setImages(imgList);
        mBanner.setBannerTitles(description);
        mBanner.start();
    }

    /**
     * Builds a different eight-item service list and puts it in a new ServiceAdapter on the grid.
     * That replaces the adapter set in initComponent, together with the item click listener
     * attached to it. The grid keeps its four-column layout and divider, because those belong to
     * the RecyclerView and not to the adapter.
     */
    private void parseServiceData() {
        List<ServiceEntity.DataBean> mdatas = new ArrayList<>();

        ServiceEntity.DataBean data = new ServiceEntity.DataBean();
        data.setFunctionName("工单处理");
        data.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data);
        ServiceEntity.DataBean data2 = new ServiceEntity.DataBean();
        data2.setFunctionName("工具申领");
        data2.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data2);
        ServiceEntity.DataBean data3 = new ServiceEntity.DataBean();
        data3.setFunctionName("服务申诉");
        data3.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");
        mdatas.add(data3);
        ServiceEntity.DataBean data4 = new ServiceEntity.DataBean();
        data4.setFunctionName("小区电话簿");
        data4.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");

        mdatas.add(data4);
        ServiceEntity.DataBean data5 = new ServiceEntity.DataBean();
        data5.setFunctionName("物业缴费");
        data5.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");

        mdatas.add(data5);
        ServiceEntity.DataBean data6 = new ServiceEntity.DataBean();
        data6.setFunctionName("社区旅游");
        data6.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");

        mdatas.add(data6);
        ServiceEntity.DataBean data7 = new ServiceEntity.DataBean();
        data7.setFunctionName("缴费统计");
        data7.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");

        mdatas.add(data7);
        ServiceEntity.DataBean data8 = new ServiceEntity.DataBean();
        data8.setFunctionName("旅游报表");
        data8.setImgUrl("https://imgtest.example/mifanimg/more/1522053975716pnjjkpkqssofdc9mknrnt8");

        mdatas.add(data8);
        ServiceAdapter serviceAdapter = new ServiceAdapter(R.layout.fragment_home_service_item, mdatas);
        mRVService.setAdapter(serviceAdapter);
    }

    /**
     * Dispatches clicks by view id. The location row is the only view registered with this
     * listener, so any other id falls to the default branch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_home_ll_location:
                startActivity(new Intent(getActivity(), AreaActivity.class));
                break;
            default:
                break;
        }
    }
}
