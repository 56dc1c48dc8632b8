/*
 * Keeps typed references to the eight views of one completed-point card, built either by inflating
 * the layout or by binding an already inflated root. bind() requires the root's layout tag before
 * it calls the constructor, which fills the fields from the slot array returned by mapBindings and
 * then marks the binding dirty. executeBindings only clears mDirtyFlags because the layout binds
 * no expressions, and hasPendingBindings reports whether that clearing has happened since the last
 * invalidateAll.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * Binding for item_inspection_plan_complete_point, one completed point: type icon, name, scan time
 * and its three counts. It declares no variables or observable fields, so its state is only the
 * view references.
 */
public class ItemInspectionPlanCompletePointBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids, values are slots in the mapBindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 goes to the outer container; the constructor reads it as bindings[1] into
        // llContainer, so a renumbered entry needs the matching index changed there.
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        // The three count views sit in slots 5, 6 and 7, read as tvIncidentSum,
        // tvIncidentBelowGrade and tvPublish.
        sViewsWithIds.put(R.id.tv_incident_sum, 5);
        sViewsWithIds.put(R.id.tv_incident_below_grade, 6);
        sViewsWithIds.put(R.id.tv_publish, 7);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvIncidentBelowGrade;
    @NonNull
    public final TextView tvIncidentSum;
    @NonNull
    public final TextView tvPublish;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    /**
     * Starts at -1L (every bit set) so the binding counts as pending until invalidateAll()
     * replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemInspectionPlanCompletePointBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids above at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        // Removes the "layout/..._0" tag that bind() checks.
        this.mboundView0.setTag(null);
        // Assignments run in field-name order while slots are mixed, e.g. ivIcon is slot 2 but
        // assigned before llContainer, slot 1; the order has no effect since each line reads its
        // own slot.
        this.ivIcon = (ImageView) bindings[2];
        this.llContainer = (LinearLayout) bindings[1];
        this.tvIncidentBelowGrade = (TextView) bindings[6];
        this.tvIncidentSum = (TextView) bindings[5];
        this.tvPublish = (TextView) bindings[7];
        this.tvTime = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Sets the dirty flag to 0x1 and schedules a rebind, replacing the -1L start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that hasPendingBindings and executeBindings also take.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, right after construction the flag is 0x1 and this returns true; after
            // executeBindings clears it, false.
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
        // The switch has no cases, so every local field id returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing here is the whole effect of a rebind: afterwards hasPendingBindings returns
        // false until invalidateAll runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionPlanCompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanCompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands layout id, parent and attach choice to DataBindingUtil, which returns the binding
        // for the inflated layout.
        return DataBindingUtil.<ItemInspectionPlanCompletePointBinding>inflate(inflater, R.layout.item_inspection_plan_complete_point, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanCompletePointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanCompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no parent layout params; bind() then checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_inspection_plan_complete_point, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanCompletePointBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanCompletePointBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is compared with equals, so a null tag, a reused view whose tag the constructor
        // cleared, or a root from another layout all throw.
        if (!"layout/item_inspection_plan_complete_point_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionPlanCompletePointBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
