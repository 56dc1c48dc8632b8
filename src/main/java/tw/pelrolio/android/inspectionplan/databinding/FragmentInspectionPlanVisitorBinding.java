/*
 * Ties the views of a pull-to-refresh list screen to fields: a refresh container, a recycler list
 * and an included "no content" block. The constructor reads five slots laid out by the static
 * include and id tables and stores them in fields. Only the included binding is observed. A change
 * there sets a bit in a lock-guarded dirty mask, which executeBindings clears before it rebinds
 * the include. Each static inflate or bind method funnels into the constructor after the root tag
 * has been checked.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tw.pelrolio.android.inspectionplan.refresh.MaterialRefreshLayout;

public class FragmentInspectionPlanVisitorBinding extends ViewDataBinding {
    /**
     * The include_no_content layout lives in slot 1, the RelativeLayout, and its binding occupies
     * slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * my_fresh maps to slot 3 and rv_main to slot 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeNoContentBinding rlNoContent;
    @NonNull
    public final RecyclerView rvMain;
    /**
     * Bit 0 (1) marks a reported change in the include, and bit 1 (2) marks a full invalidation.
     * The field is touched only under the lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final MaterialRefreshLayout myFresh;

    public FragmentInspectionPlanVisitorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is observed, id 0, and it refers to rlNoContent.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Five slots: 0 LinearLayout root, 1 RelativeLayout, 2 include, 3 my_fresh, 4 rv_main.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.myFresh = (MaterialRefreshLayout)bindings[3];
        this.rlNoContent = (IncludeNoContentBinding)bindings[2];
        // Registering the include as a child lets its state follow this binding's rebinds and
        // lifecycle.
        this.setContainedBinding(this.rlNoContent);
        this.rvMain = (RecyclerView)bindings[4];
        this.setRootTag(root);
        // Kept as the final step, because invalidateAll needs rlNoContent already assigned.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){this.mDirtyFlags = 2L;}
        // The include is invalidated together with this binding, ahead of the single rebind
        // request.
        this.rlNoContent.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L){
                return true;
            }}
        // Reports pending work from the include even after this binding's own mask is zero.
        if(this.rlNoContent.hasPendingBindings()){return true;}
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.rlNoContent.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The included binding, id 0, is the only observed field. Any other id returns false and
        // is ignored.
        switch(localFieldId){
            case 0:{
                return this.onChangeRlNoContent((IncludeNoContentBinding)object, fieldId);
            }
            default:{
                return false;
            }}
    }

    private boolean onChangeRlNoContent(IncludeNoContentBinding RlNoContent, int fieldId){
        // Field id 0 from the include sets bit 0. For example, after executeBindings the mask of 0
        // becomes 1.
        if(fieldId == 0){
            synchronized(this){
                this.mDirtyFlags |= 1L;
                return true;
            }}
        return false;
    }

    protected void executeBindings() {
        // This layout binds no expressions itself, so a rebind clears the flags and delegates to
        // the include.
        synchronized(this){this.mDirtyFlags = 0L;}
        this.executeBindingsOn(this.rlNoContent);
    }

    @NonNull
    public static FragmentInspectionPlanVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Given a parent, DataBindingUtil inflates the layout and attaches it only when
        // attachToRoot is true.
        return (FragmentInspectionPlanVisitorBinding)DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.fragment_inspection_plan_visitor, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInspectionPlanVisitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment, then checks the tag in bind.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.fragment_inspection_plan_visitor, null, false), component);
    }

    @NonNull
    public static FragmentInspectionPlanVisitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanVisitorBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root without this layout's tag causes a RuntimeException that shows the tag it
        // actually found.
        if(!"layout/fragment_inspection_plan_visitor_0".equals(view.getTag())){throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());}else{return new FragmentInspectionPlanVisitorBinding(component, view);}
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static{
        // The 5 here must agree with the slot count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"include_no_content"}, new int[]{2}, new int[]{tw.pelrolio.android.inspectionplan.R.layout.include_no_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.my_fresh, 3);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.rv_main, 4);
    }
}
