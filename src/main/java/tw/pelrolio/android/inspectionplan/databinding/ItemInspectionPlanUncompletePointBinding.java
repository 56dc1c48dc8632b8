/*
 * Binds the layout for an inspection point not yet completed: a CardView root with fourteen views
 * found by id. These are two Buttons, three ImageViews, eight TextViews and a LinearLayout
 * container. The static inflate overloads either inflate under a parent through DataBindingUtil or
 * inflate without a parent and pass the view to bind. bind checks the root's tag before the
 * constructor runs. The constructor resolves all views in one tree walk, keeps them in public
 * final fields and marks the binding dirty. Only the dirty flags change afterward, under a lock on
 * the instance.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ItemInspectionPlanUncompletePointBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 14 follow the order of these puts, and slot 0 is taken by the root. That
        // gives the 15-element array requested in the constructor, so adding an id here means
        // raising that count and adding a matching field assignment.
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_point_name, 3);
        sViewsWithIds.put(R.id.tv_point_address, 4);
        sViewsWithIds.put(R.id.tv_scan, 5);
        sViewsWithIds.put(R.id.tv_camera, 6);
        sViewsWithIds.put(R.id.tv_regist, 7);
        sViewsWithIds.put(R.id.tv_un_qualified, 8);
        sViewsWithIds.put(R.id.tv_incident, 9);
        sViewsWithIds.put(R.id.tv_complete, 10);
        sViewsWithIds.put(R.id.iv_scan, 11);
        sViewsWithIds.put(R.id.iv_camera, 12);
        sViewsWithIds.put(R.id.btn_incident, 13);
        sViewsWithIds.put(R.id.btn_complete, 14);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    /**
     * Initialized to -1L so that a binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final Button btnIncident;
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvCamera;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final TextView tvIncident;
    @NonNull
    public final TextView tvPointAddress;
    @NonNull
    public final TextView tvPointName;
    @NonNull
    public final TextView tvRegist;
    @NonNull
    public final TextView tvScan;
    @NonNull
    public final TextView tvUnQualified;
    public ItemInspectionPlanUncompletePointBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single walk over the tree fills all 15 slots. A slot whose id is not found stays null
        // even though its field is declared non-null.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Field assignments follow the field order, not the slot order, so each index must be
        // checked against the put for that id.
        this.btnComplete = (Button) bindings[14];
        this.btnIncident = (Button) bindings[13];
        this.ivCamera = (ImageView) bindings[12];
        this.ivIcon = (ImageView) bindings[2];
        this.ivScan = (ImageView) bindings[11];
        this.llContainer = (LinearLayout) bindings[1];
        this.mboundView0 = (CardView) bindings[0];
        // Clears the tag that bind verified, so the root no longer looks like an unbound layout
        // root.
        this.mboundView0.setTag(null);
        this.tvCamera = (TextView) bindings[6];
        this.tvComplete = (TextView) bindings[10];
        this.tvIncident = (TextView) bindings[9];
        this.tvPointAddress = (TextView) bindings[4];
        this.tvPointName = (TextView) bindings[3];
        this.tvRegist = (TextView) bindings[7];
        this.tvScan = (TextView) bindings[5];
        this.tvUnQualified = (TextView) bindings[8];
        // Records this binding on the root, which lets DataBindingUtil look it up from the view.
        setRootTag(root);
        // Runs after all fields are set, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use here.
                mDirtyFlags = 0x1L;
        }
        // Requested after leaving the synchronized block, so other threads are not held while the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ids exist, so every call falls through and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps an invalidateAll that arrives
        // during the read from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates under the parent, attaches only when
        // attachToRoot is true, and builds this binding for the root.
        return DataBindingUtil.<ItemInspectionPlanUncompletePointBinding>inflate(inflater, com.obrevo.guest.R.layout.item_inspection_plan_uncomplete_point, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent-derived LayoutParams, then validates
        // the tag through bind.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.item_inspection_plan_uncomplete_point, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInspectionPlanUncompletePointBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInspectionPlanUncompletePointBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without exactly this tag, including one with no tag, throws RuntimeException
        // quoting the tag actually found.
        if (!"layout/item_inspection_plan_uncomplete_point_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInspectionPlanUncompletePointBinding(bindingComponent, view);
    }
}
