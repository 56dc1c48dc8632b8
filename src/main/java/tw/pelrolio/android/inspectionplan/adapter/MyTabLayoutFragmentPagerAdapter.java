/*
 * Backs a ViewPager with a fixed list of title and fragment pairs, and adds each fragment to the
 * FragmentManager only when its page is first instantiated. The constructor installs the adapter
 * on the pager and registers it as the page-change listener. Each page is keyed by the fragment's
 * own view. A page change calls onPause on the previous fragment and onResume on the new one, and
 * currentPageIndex records the current page. Scroll events are forwarded to an optional
 * OnExtraPageChangeListener.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 继承PagerAdapter，在需要时才添加对应的Fragment，避免了一次性全部加载
 */
public class MyTabLayoutFragmentPagerAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {

    /**
     * Entry order defines page order, and the list must be non-null since getCount reads its size
     * directly.
     */
    List<TabLayoutFragmentEntity> list;
    private ViewPager viewPager;
    // 记录当前选中位置

    private int currentPageIndex = 0;
    private FragmentManager fragmentManager;

    /**
     * 构造函数
     *
     * @param fragmentManager FragmentManager
     * @param viewPager viewPager
     * @param list 页面列表
     */
    public MyTabLayoutFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
            List<TabLayoutFragmentEntity> list) {
        this.list = list;
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;

        // The adapter is installed during construction, so the list and fragmentManager must
        // already be complete when the constructor runs.
        this.viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * 获取页面标题
     *
     * @param position 位置
     * @return 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).title;
    }

    /**
     * 实例化页面，必要时先添加Fragment
     *
     * @param position 位置
     * @return Fragment的视图
     */

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment mFragment = list.get(position).mFragment;
        if (!mFragment.isAdded()) { // 如果fragment还没有added
            // The fragment is added without a container id, tagged with its simple class name, so
            // it creates its view but the manager does not place it. executePendingTransactions
            // runs the add synchronously, so getView() below is non-null.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(mFragment, mFragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss(); // 调度
            fragmentManager.executePendingTransactions();
        }

        // The view may still be attached from an earlier instantiation, and adding a view that
        // already has a parent throws IllegalStateException, so it is only added when detached.
        if (mFragment.getView().getParent() == null) {
            container.addView(mFragment.getView()); // 为viewpager增加布局
        }

        // Returning the view as the page key is what lets isViewFromObject use a plain identity
        // comparison.
        return (mFragment.getView());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed, and the fragment stays added. The next instantiateItem for
        // this page skips the transaction and re-attaches the same view.
        container.removeView(list.get(position).mFragment.getView());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    private OnExtraPageChangeListener onExtraPageChangeListener;

    public OnExtraPageChangeListener getOnExtraPageChangeListener() {
        return onExtraPageChangeListener;
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    /**
     * 将滑动事件转发给OnExtraPageChangeListener
     *
     * @param position 位置
     * @param positionOffset 滑动偏移量
     * @param positionOffsetPixels 滑动偏移像素值
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        if (onExtraPageChangeListener != null)
            onExtraPageChangeListener
                    .onExtraPageScrolled(position, positionOffset, positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
        // The previous page is paused before currentPageIndex is updated. Since the index starts
        // at 0, the first selection pauses page 0's fragment. Moving from page 0 to page 2 resumes
        // page 2 only if its fragment has already been added. These are direct method calls, not
        // lifecycle changes driven by the FragmentManager.
        list.get(currentPageIndex).mFragment.onPause();// 调用切换前Fargment的onPause()
        if (list.get(position).mFragment.isAdded()) {
            list.get(position).mFragment.onResume();// 调用切换后Fargment的onResume()
        }

        currentPageIndex = position;
        if (onExtraPageChangeListener != null)
            onExtraPageChangeListener.onExtraPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
        }

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * A class with empty methods rather than an interface, so subclasses override only the
     * callbacks they need. It is package-private, so it can only be subclassed within this
     * package.
     */
    static class OnExtraPageChangeListener {

        public void onExtraPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        public void onExtraPageSelected(int position) {
        }

        public void onExtraPageScrollStateChanged(int state) {
        }
    }

    /**
     * Pairs the tab title returned by getPageTitle with the fragment that supplies that page's
     * view.
     */
    public static class TabLayoutFragmentEntity {

        String title;
        Fragment mFragment;

        public TabLayoutFragmentEntity(String title, Fragment mFragment) {
            this.title = title;
            this.mFragment = mFragment;
        }
    }
}
