/*
 * Binds the new-style track item layout. Its LinearLayout root is itself exposed as llContainer,
 * alongside three plain Views, a marker View and two TextViews found by id. Each inflate overload
 * reaches the constructor either through DataBindingUtil or through bind's tag check. The
 * constructor walks the tree once into a 7-slot array, assigns the fields, records the binding on
 * the root and marks it dirty. The dirty flags are the only state that changes later, guarded by a
 * lock on the instance.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ItemInspectionTrackNewBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Root slot 0 is not listed here, because mapBindings fills it with the root itself. Slots
        // 1 to 6 plus the root give the array size of 7.
        sViewsWithIds.put(R.id.view_not_begin, 1);
        sViewsWithIds.put(R.id.point_green, 2);
        sViewsWithIds.put(R.id.point_yellow, 3);
        sViewsWithIds.put(R.id.point_nocolor, 4);
        sViewsWithIds.put(R.id.tv_title_schedule, 5);
        sViewsWithIds.put(R.id.tv_scan_time, 6);
    }

    /**
     * Starts with every bit set, so the binding reports pending work before its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final View pointGreen;
    @NonNull
    public final View pointNocolor;
    @NonNull
    public final View pointYellow;
    @NonNull
    public final TextView tvScanTime;
    @NonNull
    public final TextView tvTitleSchedule;
    @NonNull
    public final View viewNotBegin;
    public ItemInspectionTrackNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Any id missing from the layout leaves its slot null. The three point fields are typed as
        // View, so their casts accept any view class.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The root doubles as the public container field, so there is no separate private root
        // field in this binding.
        this.llContainer = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checked, now that the root belongs to this binding.
        this.llContainer.setTag(null);
        this.pointGreen = (View) bindings[2];
        this.pointNocolor = (View) bindings[4];
        this.pointYellow = (View) bindings[3];
        this.tvScanTime = (TextView) bindings[6];
        this.tvTitleSchedule = (TextView) bindings[5];
        this.viewNotBegin = (View) bindings[1];
        // Stores the binding on the root for later lookup by DataBindingUtil.
        setRootTag(root);
        // Requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used.
                mDirtyFlags = 0x1L;
        }
        // Issued after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial -1L and 0x1 from invalidateAll count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means an invalidateAll that overlaps this call is
        // either consumed or left pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionTrackNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionTrackNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent, attaches only when attachToRoot is
        // true, and returns this binding for the root.
        return DataBindingUtil.<ItemInspectionTrackNewBinding>inflate(inflater, com.obrevo.guest.R.layout.item_inspection_track_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionTrackNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionTrackNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent LayoutParams, then validated by
        // bind.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.item_inspection_track_new, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionTrackNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionTrackNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks exactly this tag, including one with no tag at all, throws
        // RuntimeException quoting the tag found.
        if (!"layout/item_inspection_track_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionTrackNewBinding(bindingComponent, view);
    }
}
