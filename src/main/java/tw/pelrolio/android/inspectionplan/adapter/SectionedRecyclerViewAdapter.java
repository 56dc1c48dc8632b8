/*
 * Flattens grouped data into one list of adapter positions. Each group contributes a header, its
 * items and, if it has one, a footer. Four parallel arrays indexed by position record the group,
 * the index inside the group, and the header and footer flags. They are rebuilt on every
 * getItemCount call, and also whenever a lookup finds them missing or too short. getItemViewType
 * returns one of three type constants, onCreateViewHolder dispatches on them, and onBindViewHolder
 * reads the arrays to choose the subclass bind method and its arguments.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表的适配器: 每组由一个组头、若干条目和一个可选的组尾组成。
 * 子类只需按组描述数据, 位置换算由本类完成。
 *
 * @param <H>  组头的 ViewHolder
 * @param <VH> 条目的 ViewHolder
 * @param <F>  组尾的 ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * 每个位置所属的组
     */
    private int[] sectionForPosition = null;
    /**
     * 每个位置在组内的序号 (组头、组尾为 -1)
     */
    private int[] positionWithinSection = null;
    private boolean[] isHeader = null;
    private boolean[] isFooter = null;
    /**
     * Total number of positions from the most recent rebuild.
     */
    private int count = 0;

    @Override
    public int getItemCount() {
        // 子类修改数据后调用 notifyDataSetChanged, 列表随后询问数量, 此时按最新数据重新计算位置
        setupIndices();
        return count;
    }

    private void setupIndices() {
        count = countItems();
        allocateAuxiliaryArrays(count);
        precomputeIndices();
    }

    private int countItems() {
        int total = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            // Every group adds one header even if it has no items. Example: group 0 with 2 items
            // and a footer, and group 1 with 0 items and no footer, give (1+2+1)+(1+0+0) = 5.
            total += 1 + getItemCountForSection(i) + (hasFooterInSection(i) ? 1 : 0);
        }
        return total;
    }

    private void precomputeIndices() {
        int sections = getSectionCount();
        int index = 0;
        for (int i = 0; i < sections; i++) {
            // Positions are filled in display order. In the example above, 0 is the header of
            // group 0, 1 and 2 are its items 0 and 1, 3 is its footer, and 4 is the header of
            // group 1.
            setPrecomputedItem(index, true, false, i, -1);
            index++;
            // The item count is asked again on each pass of the loop. It must not change while the
            // arrays are being built, or an index can run past the array size from countItems.
            for (int j = 0; j < getItemCountForSection(i); j++) {
                setPrecomputedItem(index, false, false, i, j);
                index++;
            }
            if (hasFooterInSection(i)) {
                setPrecomputedItem(index, false, true, i, -1);
                index++;
            }
        }
    }

    private void allocateAuxiliaryArrays(int size) {
        // Fresh arrays sized exactly to count are created on every rebuild. Earlier arrays are
        // never reused.
        sectionForPosition = new int[size];
        positionWithinSection = new int[size];
        isHeader = new boolean[size];
        isFooter = new boolean[size];
    }

    private void setPrecomputedItem(int index, boolean header, boolean footer, int section, int position) {
        this.isHeader[index] = header;
        this.isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isSectionHeaderViewType(viewType)) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (isSectionFooterViewType(viewType)) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The arrays are read directly here, without the rebuild check. This relies on
        // getItemCount having just been called for the same data.
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (isSectionHeaderPosition(position)) {
            // Unchecked casts: each holder must be the type that the matching onCreate method
            // returned for its view type.
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isSectionFooterPosition(position)) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A rebuild happens only when the arrays are missing or shorter than the position. A
        // position inside an older, longer array is answered from that stale data.
        if (sectionForPosition == null || position >= sectionForPosition.length) {
            setupIndices();
        }
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        } else if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    protected boolean isSectionHeaderViewType(int viewType) {
        return viewType == TYPE_SECTION_HEADER;
    }

    protected boolean isSectionFooterViewType(int viewType) {
        return viewType == TYPE_SECTION_FOOTER;
    }

    /**
     * 该位置是否是组头
     */
    public boolean isSectionHeaderPosition(int position) {
        // The same lazy rebuild as in getItemViewType, so this can be called before the list has
        // asked for its count.
        if (isHeader == null || position >= isHeader.length) {
            setupIndices();
        }
        return isHeader[position];
    }

    /**
     * 该位置是否是组尾
     */
    public boolean isSectionFooterPosition(int position) {
        if (isFooter == null || position >= isFooter.length) {
            setupIndices();
        }
        return isFooter[position];
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
