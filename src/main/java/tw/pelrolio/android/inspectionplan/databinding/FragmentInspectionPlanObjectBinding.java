/*
 * Ties the views of a selectable list screen to fields: a recycler list, four toolbar text views
 * and an included "no content" block. The constructor fills eight numbered slots from the static
 * tables and stores each one in a field. The included block is observed as local field 0. When it
 * reports a change, a bit is set in the lock-guarded dirty mask, and executeBindings clears that
 * mask and rebinds the include. Each inflate or bind overload ends in the constructor, but only
 * after the root view's tag has been checked against this layout.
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
import android.widget.TextView;

public class FragmentInspectionPlanObjectBinding extends ViewDataBinding {
    /**
     * The include_no_content layout sits inside slot 1, the RelativeLayout, and its binding fills
     * slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends rv_main to slot 3 and the toolbar views to slots 4 to 7, in the order listed in the
     * static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView ivToolBarSelectFalse;
    @NonNull
    public final TextView ivToolBarSelectTrue;
    @Nullable
    public final IncludeNoContentBinding rlNoContent;
    @NonNull
    public final RecyclerView rvMain;
    @NonNull
    public final TextView tvToolBarPoint;
    @NonNull
    public final TextView tvToolBarSelectAll;
    /**
     * Bit 0 (value 1) records a change from the included binding, and bit 2 (value 2) a full
     * invalidation. Reads and writes happen under this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public FragmentInspectionPlanObjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is reserved, id 0, and it is used for rlNoContent.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Eight slots: 0 LinearLayout root, 1 RelativeLayout, 2 include, 3 rv_main, 4 select all,
        // 5 select true, 6 select false, 7 point.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivToolBarSelectFalse = (TextView)bindings[6];
        this.ivToolBarSelectTrue = (TextView)bindings[5];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.rlNoContent = (IncludeNoContentBinding)bindings[2];
        // Makes rlNoContent a child binding, so its rebinds are run from this binding's
        // executeBindings.
        this.setContainedBinding(this.rlNoContent);
        this.rvMain = (RecyclerView)bindings[3];
        this.tvToolBarPoint = (TextView)bindings[7];
        this.tvToolBarSelectAll = (TextView)bindings[4];
        this.setRootTag(root);
        // Runs last because it calls rlNoContent, which is only assigned a few lines above.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){this.mDirtyFlags = 2L;}
        // Invalidating the include along with this binding keeps the two from rebinding at
        // different times.
        this.rlNoContent.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L){
                return true;
            }}
        // Own flags are read under the lock first, then the include is asked outside the lock.
        if(this.rlNoContent.hasPendingBindings()){return true;}
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included layout uses the same lifecycle as this one.
        this.rlNoContent.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field. Unknown ids fall to default and return false, so
        // nothing is rebound.
        switch(localFieldId){
            case 0:{
                return this.onChangeRlNoContent((IncludeNoContentBinding)object, fieldId);
            }
            default:{
                return false;
            }}
    }

    private boolean onChangeRlNoContent(IncludeNoContentBinding RlNoContent, int fieldId){
        // A field-0 change from the include ORs in 1. For example, a mask of 2 becomes 3, and both
        // bits stay until executeBindings runs.
        if(fieldId == 0){
            synchronized(this){
                this.mDirtyFlags |= 1L;
                return true;
            }}
        return false;
    }

    protected void executeBindings() {
        // Nothing in this layout is bound to expressions, so the work is clearing the mask and
        // flushing the include.
        synchronized(this){this.mDirtyFlags = 0L;}
        this.executeBindingsOn(this.rlNoContent);
    }

    @NonNull
    public static FragmentInspectionPlanObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With a parent given, DataBindingUtil does the inflation and may attach the view to root
        // when attachToRoot is true.
        return (FragmentInspectionPlanObjectBinding)DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.fragment_inspection_plan_object, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInspectionPlanObjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A layout inflated without a parent is never attached, and bind then checks its tag.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.fragment_inspection_plan_object, null, false), component);
    }

    @NonNull
    public static FragmentInspectionPlanObjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanObjectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Views from any other layout fail the tag comparison and throw, with the tag that was
        // found in the message.
        if(!"layout/fragment_inspection_plan_object_0".equals(view.getTag())){throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());}else{return new FragmentInspectionPlanObjectBinding(component, view);}
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static{
        // The capacity of 8 equals the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"include_no_content"}, new int[]{2}, new int[]{tw.pelrolio.android.inspectionplan.R.layout.include_no_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.rv_main, 3);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.tv_tool_bar_select_all, 4);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.iv_tool_bar_select_true, 5);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.iv_tool_bar_select_false, 6);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.tv_tool_bar_point, 7);
    }
}
