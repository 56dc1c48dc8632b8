/*
 * Gives header and footer positions the layout manager's full span count and every item one span.
 * With three columns, each group header fills a row and its items wrap three to a row.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局中让组头、组尾占满整行
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
