// Stand-in for androidx.viewpager.widget.ViewPager: the served overscroll-decor-android library names it in an
// overload of OverScrollDecoratorHelper.setUpOverScroll; the app never uses androidx, so only the type is needed.
package androidx.viewpager.widget;

public class ViewPager {
}
