/*
 * Holds typed references to the eleven views of one plan card and offers the static factories that
 * produce them. The inflate overloads either go through DataBindingUtil or inflate the layout
 * themselves and pass the root to bind(), which checks the root's layout tag before calling the
 * constructor. The constructor collects the views with mapBindings using the id-to-slot table,
 * casts each slot into its field and then calls invalidateAll. With no variables, executeBindings
 * only clears the dirty flags, so hasPendingBindings turns false after the first rebind and true
 * again only after invalidateAll.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * Binding for item_inspection_plan, one plan card: name, dates, point counts and the three state
 * marks. It declares no variables or observable fields, so its state is only the view references.
 */
public class ItemInspectionPlanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids, values are slots in the mapBindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must equal the index the constructor reads: tv_plan_name is put in
        // slot 2 and read back as bindings[2] into tvPlanName.
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.tv_plan_name, 2);
        sViewsWithIds.put(R.id.tv_plan_date, 3);
        sViewsWithIds.put(R.id.ll_plan_points, 4);
        sViewsWithIds.put(R.id.tv_must_check_point, 5);
        sViewsWithIds.put(R.id.tv_other_check_point, 6);
        sViewsWithIds.put(R.id.ll_plan_state, 7);
        sViewsWithIds.put(R.id.tv_plan_status_unstart, 8);
        sViewsWithIds.put(R.id.tv_plan_status_doing, 9);
        sViewsWithIds.put(R.id.tv_plan_status_completed, 10);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llPlanPoints;
    @NonNull
    public final LinearLayout llPlanState;
    @NonNull
    public final TextView tvMustCheckPoint;
    @NonNull
    public final TextView tvOtherCheckPoint;
    @NonNull
    public final TextView tvPlanDate;
    @NonNull
    public final TextView tvPlanName;
    @NonNull
    public final TextView tvPlanStatusCompleted;
    @NonNull
    public final TextView tvPlanStatusDoing;
    @NonNull
    public final TextView tvPlanStatusUnstart;

    /**
     * Starts at -1L (every bit set) so the binding counts as pending until invalidateAll()
     * replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemInspectionPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 11 is slot 0 for the root plus the ten ids above; it must exceed the largest
        // slot, 10, for every view to have a place.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        // Removes the "layout/..._0" tag that bind() checks.
        this.mboundView0.setTag(null);
        // Fields are filled by slot, not in table order; each cast must match the view type in the
        // layout, or construction fails with a ClassCastException.
        this.llContainer = (LinearLayout) bindings[1];
        this.llPlanPoints = (LinearLayout) bindings[4];
        this.llPlanState = (LinearLayout) bindings[7];
        this.tvMustCheckPoint = (TextView) bindings[5];
        this.tvOtherCheckPoint = (TextView) bindings[6];
        this.tvPlanDate = (TextView) bindings[3];
        this.tvPlanName = (TextView) bindings[2];
        this.tvPlanStatusCompleted = (TextView) bindings[10];
        this.tvPlanStatusDoing = (TextView) bindings[9];
        this.tvPlanStatusUnstart = (TextView) bindings[8];
        setRootTag(root);
        // Comes last so every field is assigned before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the flag mapping lists only flag 0; any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist, so every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every id falls through to false and no change
        // ever requests a rebind from here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll takes, so an invalidate
        // arriving after this block leaves a fresh nonzero flag.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and returns its binding; root and
        // attachToRoot keep their LayoutInflater meaning.
        return DataBindingUtil.<ItemInspectionPlanBinding>inflate(inflater, R.layout.item_inspection_plan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then hands the new root to bind() for
        // the tag check.
        return bind(inflater.inflate(R.layout.item_inspection_plan, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A freshly inflated root carries this tag and the constructor clears it, so calling
        // bind() twice on the same view throws here, as does a view from another layout.
        if (!"layout/item_inspection_plan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionPlanBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
