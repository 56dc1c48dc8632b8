/*
 * Ties the views of one screen layout to fields so callers can reach a floating add button, a
 * recycler list and an included "no content" block without looking them up. The constructor sorts
 * the views it finds into five numbered slots using the two static tables, then stores each slot
 * in a field. It watches the included block's binding as its only local field. A change there sets
 * a bit in a shared dirty mask, and executeBindings clears the mask and passes the rebind on to
 * the included block. The static inflate and bind methods all end in the constructor, and bind
 * first checks the root view's tag.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FragmentInspectionPlanIncidentBinding extends ViewDataBinding {
    /**
     * Holds the one include: in slot 1 (the RelativeLayout) the include_no_content layout is
     * placed, and its binding goes into slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots, so rv_main lands in slot 3 and fab_add in slot 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FloatingActionButton fabAdd;
    @Nullable
    public final IncludeNoContentBinding rlNoContent;
    @NonNull
    public final RecyclerView rvMain;
    /**
     * Bit 0 (value 1) means the included binding reported a change, and bit 1 (value 2) means a
     * full rebind is due; zero means nothing is pending. Every read and write holds this object's
     * lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public FragmentInspectionPlanIncidentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observed local field, id 0, which onFieldChange treats as
        // rlNoContent.
        super(bindingComponent, root, 1);
        // Every bit starts set until invalidateAll at the end of the constructor narrows the mask
        // to 2.
        this.mDirtyFlags = -1L;
        // Five slots: 0 root LinearLayout, 1 RelativeLayout, 2 included binding, 3 rv_main, 4
        // fab_add.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fabAdd = (FloatingActionButton)bindings[4];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.rlNoContent = (IncludeNoContentBinding)bindings[2];
        // Registers the included binding as a child, so its rebinds and lifecycle run through this
        // one.
        this.setContainedBinding(this.rlNoContent);
        this.rvMain = (RecyclerView)bindings[3];
        this.setRootTag(root);
        // Must come after every field is set, because invalidateAll calls into rlNoContent.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){this.mDirtyFlags = 2L;}
        // The included binding is invalidated as well, so both rebind in the same pass.
        this.rlNoContent.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L){
                return true;
            }}
        // Checked after the lock is released: pending work in the include also counts as pending
        // here.
        if(this.rlNoContent.hasPendingBindings()){return true;}
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.rlNoContent.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, the included binding. Any other id returns false, and false
        // asks for no rebind.
        switch(localFieldId){
            case 0:{
                return this.onChangeRlNoContent((IncludeNoContentBinding)object, fieldId);
            }
            default:{
                return false;
            }}
    }

    private boolean onChangeRlNoContent(IncludeNoContentBinding RlNoContent, int fieldId){
        // Only field id 0 from the include marks this binding dirty. For example, a mask of 0
        // becomes 1, and hasPendingBindings then returns true.
        if(fieldId == 0){
            synchronized(this){
                this.mDirtyFlags |= 1L;
                return true;
            }}
        return false;
    }

    protected void executeBindings() {
        // The layout has no bound expressions of its own, so a rebind only clears the mask and
        // runs the include's pending bindings.
        synchronized(this){this.mDirtyFlags = 0L;}
        this.executeBindingsOn(this.rlNoContent);
    }

    @NonNull
    public static FragmentInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentInspectionPlanIncidentBinding)DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.fragment_inspection_plan_incident, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and never attaches, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.fragment_inspection_plan_incident, null, false), component);
    }

    @NonNull
    public static FragmentInspectionPlanIncidentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanIncidentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root that was not inflated from this layout lacks the expected tag, and the
        // RuntimeException reports the tag it found instead.
        if(!"layout/fragment_inspection_plan_incident_0".equals(view.getTag())){throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());}else{return new FragmentInspectionPlanIncidentBinding(component, view);}
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static{
        // 5 must match the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"include_no_content"}, new int[]{2}, new int[]{tw.pelrolio.android.inspectionplan.R.layout.include_no_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.rv_main, 3);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.fab_add, 4);
    }
}
