/*
 * Binds the reform item layout: a CardView root plus a LinearLayout and six TextViews found by id.
 * All inflate and bind overloads route through bind's tag check or DataBindingUtil into the
 * constructor. The constructor maps the view tree once into an 8-slot array, assigns the fields,
 * records the binding on the root and schedules a first rebind. The dirty flags are the only
 * mutable state and are read and written under a lock on the instance.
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

public class ItemInspectionReformBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value is the slot index that mapBindings fills. Indices 1 to 7 here plus root slot 0
        // make up the 8 slots requested below.
        sViewsWithIds.put(R.id.ll_view, 1);
        // This id comes from com.obrevo.guest.R rather than the module's R. The key must equal the
        // id on the matching view in the inflated layout, or that slot stays null.
        sViewsWithIds.put(com.obrevo.guest.R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_plan_time, 3);
        sViewsWithIds.put(R.id.tv_incident_num, 4);
        sViewsWithIds.put(R.id.tv_nam, 5);
        sViewsWithIds.put(R.id.tv_state, 6);
        sViewsWithIds.put(R.id.tv_done, 7);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    /**
     * Begins as -1L so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout llView;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvIncidentNum;
    @NonNull
    public final TextView tvNam;
    @NonNull
    public final TextView tvPlanTime;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTitle;
    public ItemInspectionReformBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Views whose ids are not in the map are skipped during the walk. An id not present in the
        // layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.llView = (LinearLayout) bindings[1];
        this.mboundView0 = (CardView) bindings[0];
        // Drops the marker tag checked in bind so the root no longer carries it after binding.
        this.mboundView0.setTag(null);
        this.tvDone = (TextView) bindings[7];
        this.tvIncidentNum = (TextView) bindings[4];
        this.tvNam = (TextView) bindings[5];
        this.tvPlanTime = (TextView) bindings[3];
        this.tvState = (TextView) bindings[6];
        // Slot 2 comes from the put keyed by the id from the other R class, so this field depends
        // on that id matching the view in the inflated layout.
        this.tvTitle = (TextView) bindings[2];
        // Attaches this binding to the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        // Last step, so the requested rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, because no variables are tracked.
                mDirtyFlags = 0x1L;
        }
        // Issued after releasing the lock so scheduling does not hold the monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1L and the 0x1 set by invalidateAll both count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id yields true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every notification returns false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and reset happen under the lock shared with invalidateAll, so a concurrent
        // invalidation is either consumed or left pending, never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionReformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionReformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and attaches the view only when
        // attachToRoot is true.
        return DataBindingUtil.<ItemInspectionReformBinding>inflate(inflater, com.obrevo.guest.R.layout.item_inspection_reform, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionReformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionReformBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root gets no LayoutParams from one, then checks the
        // tag via bind.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.item_inspection_reform, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionReformBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionReformBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted. A missing or different tag
        // throws RuntimeException that includes the tag found.
        if (!"layout/item_inspection_reform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionReformBinding(bindingComponent, view);
    }
}
