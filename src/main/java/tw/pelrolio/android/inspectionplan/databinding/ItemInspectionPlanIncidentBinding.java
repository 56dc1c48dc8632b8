/*
 * Gives typed access to the views of the incident item layout: a CardView root plus six views
 * found by id. Every inflate and bind overload ends in the constructor. The constructor walks the
 * view tree once with mapBindings, casts each slot into a final field, stores the binding on the
 * root and marks it dirty. The dirty flags are the only mutable state and are guarded by
 * synchronizing on the instance. invalidateAll sets the flags and requests a rebind, and
 * executeBindings clears them without touching any view.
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

public class ItemInspectionPlanIncidentBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each key is a view id and each value is the slot that mapBindings fills with the view
        // carrying that id. Slot 0 belongs to the root, so numbering starts at 1, and the highest
        // slot, 7, gives the array size of 8 used in the constructor.
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.tv_incident_num, 2);
        sViewsWithIds.put(R.id.tv_incident_status, 3);
        sViewsWithIds.put(R.id.tv_incident_area, 4);
        sViewsWithIds.put(R.id.tv_incident_type, 5);
        sViewsWithIds.put(R.id.tv_state, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    /**
     * Starts at -1L, with every bit set, so hasPendingBindings reports true until executeBindings
     * first clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvIncidentArea;
    @NonNull
    public final TextView tvIncidentNum;
    @NonNull
    public final TextView tvIncidentStatus;
    @NonNull
    public final TextView tvIncidentType;
    @NonNull
    public final TextView tvState;
    public ItemInspectionPlanIncidentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A layout view whose id is not in sViewsWithIds is not kept. An expected id that is
        // absent leaves its slot null. A view of another class makes the matching cast below throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[1];
        this.mboundView0 = (CardView) bindings[0];
        // Removes the layout marker tag that bind checks, now that the root is held by this
        // binding.
        this.mboundView0.setTag(null);
        this.tvContent = (TextView) bindings[7];
        this.tvIncidentArea = (TextView) bindings[4];
        this.tvIncidentNum = (TextView) bindings[2];
        this.tvIncidentStatus = (TextView) bindings[3];
        this.tvIncidentType = (TextView) bindings[5];
        this.tvState = (TextView) bindings[6];
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
        // Runs last so the rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0; this binding tracks no variables, so no other bit is used.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the rebind does not hold the monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing the value, so a caller cannot tell an
        // unknown id from an accepted one.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing matches and every change notification
        // returns false, which requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets under the same lock as invalidateAll. An invalidation that comes before
        // the reset is consumed, and one that comes after it stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent, attaching only if attachToRoot is true,
        // and returns the binding built for the new root.
        return DataBindingUtil.<ItemInspectionPlanIncidentBinding>inflate(inflater, com.obrevo.guest.R.layout.item_inspection_plan_incident, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout_ attributes produce no
        // LayoutParams. The result then goes through the tag check in bind.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.item_inspection_plan_incident, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanIncidentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanIncidentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A null or different tag throws RuntimeException
        // naming the tag found, so a view from another layout fails here instead of filling fields
        // with wrong casts.
        if (!"layout/item_inspection_plan_incident_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionPlanIncidentBinding(bindingComponent, view);
    }
}
