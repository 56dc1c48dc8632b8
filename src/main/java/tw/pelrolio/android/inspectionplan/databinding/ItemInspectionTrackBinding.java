/*
 * Binds the track item layout, whose root is a LinearLayout holding another LinearLayout, three
 * TextViews and an ImageView found by id. The inflate overloads either inflate under a parent
 * through DataBindingUtil or inflate unattached and pass the view to bind. bind insists on the
 * layout's root tag. The constructor resolves six slots in one tree walk, stores them in final
 * fields and marks the binding dirty. invalidateAll and executeBindings set and clear the flags
 * under a lock on the instance, and no view is updated on rebind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ItemInspectionTrackBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0, so the nested container gets slot 1 even though both are
        // LinearLayouts. The five entries plus the root give the array size of 6.
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.tv_point_name, 2);
        sViewsWithIds.put(R.id.tv_scan_time, 3);
        sViewsWithIds.put(R.id.tv_icon, 4);
        sViewsWithIds.put(R.id.iv_down, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Set to -1L so the binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivDown;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvIcon;
    @NonNull
    public final TextView tvPointName;
    @NonNull
    public final TextView tvScanTime;
    public ItemInspectionTrackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills six slots in one walk. An id absent from the layout leaves its slot null, and a
        // view of another class fails the cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivDown = (ImageView) bindings[5];
        this.llContainer = (LinearLayout) bindings[1];
        // The root is kept privately, while the inner container is exposed as llContainer.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag bind checked, so the root no longer carries the layout marker.
        this.mboundView0.setTag(null);
        this.tvIcon = (TextView) bindings[4];
        this.tvPointName = (TextView) bindings[2];
        this.tvScanTime = (TextView) bindings[3];
        // Makes this binding retrievable from the root through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is set; no variables are tracked.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Outside the lock so other threads are not blocked while the rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, from construction or invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock keeps an invalidateAll that races with this
        // method from being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the no-parent overload's bind path, this one leaves the tag check to
        // DataBindingUtil, which builds this binding for the inflated root.
        return DataBindingUtil.<ItemInspectionTrackBinding>inflate(inflater, tw.pelrolio.android.inspectionplan.R.layout.item_inspection_track, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionTrackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root gets no parent LayoutParams, and the result must still pass
        // bind's tag check.
        return bind(inflater.inflate(tw.pelrolio.android.inspectionplan.R.layout.item_inspection_track, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionTrackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionTrackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException naming the tag found instead of building
        // a binding over the wrong views.
        if (!"layout/item_inspection_track_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionTrackBinding(bindingComponent, view);
    }
}
