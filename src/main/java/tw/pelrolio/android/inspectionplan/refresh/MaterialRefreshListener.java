package tw.pelrolio.android.inspectionplan.refresh;

/**
 * MaterialRefreshLayout 的回调: 下拉刷新必须实现, 上拉加载更多可选
 */
public abstract class MaterialRefreshListener {

    /**
     * 下拉刷新
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 上拉加载更多
     */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
