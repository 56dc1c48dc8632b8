/*
 * Ties the views of a scan-and-list screen to fields: an edit box for scan results, scan and clean
 * image buttons, a recycler list and an included "no content" block. The constructor uses the
 * static tables to place the views into seven slots and copies them into fields. The included
 * binding is the only observed field. Its changes set bit 0 of a dirty mask held under the
 * object's lock, and executeBindings clears the mask and forwards the rebind to it. Every inflate
 * or bind path reaches the constructor only after the root view's tag has been checked.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FragmentInspectionPlanUncompletePointBinding extends ViewDataBinding {
    /**
     * One include: slot 1, the RelativeLayout, contains include_no_content, whose binding is put
     * in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 6 belong to et_scan_result, iv_scan, iv_clean and rv_main, in that order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etScanResult;
    @NonNull
    public final ImageView ivClean;
    @NonNull
    public final ImageView ivScan;
    @Nullable
    public final IncludeNoContentBinding rlNoContent;
    @NonNull
    public final RecyclerView rvMain;
    /**
     * Value 1 means the include changed, value 2 means a full rebind was requested, and 0 means no
     * work is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public FragmentInspectionPlanUncompletePointBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves local field id 0 for the included binding, as onFieldChange expects.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Seven slots: 0 root LinearLayout, 1 RelativeLayout, 2 include, 3 edit box, 4 scan, 5
        // clean, 6 list. Here rv_main comes last, unlike the other screens.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etScanResult = (EditText)bindings[3];
        this.ivClean = (ImageView)bindings[5];
        this.ivScan = (ImageView)bindings[4];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.rlNoContent = (IncludeNoContentBinding)bindings[2];
        // Links the include as a child, so executeBindingsOn and setLifecycleOwner reach it.
        this.setContainedBinding(this.rlNoContent);
        this.rvMain = (RecyclerView)bindings[6];
        this.setRootTag(root);
        // Placed after all assignments, since invalidateAll dereferences rlNoContent.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this){this.mDirtyFlags = 2L;}
        // Marks the include dirty too, so one requestRebind refreshes both.
        this.rlNoContent.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            if(this.mDirtyFlags != 0L){
                return true;
            }}
        // True if either this binding or its include still has pending work.
        if(this.rlNoContent.hasPendingBindings()){return true;}
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.rlNoContent.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0, the included binding, is the only observed field. Other ids return false and do
        // not cause a rebind.
        switch(localFieldId){
            case 0:{
                return this.onChangeRlNoContent((IncludeNoContentBinding)object, fieldId);
            }
            default:{
                return false;
            }}
    }

    private boolean onChangeRlNoContent(IncludeNoContentBinding RlNoContent, int fieldId){
        // Only field id 0 from the include counts. It sets bit 0, so a clean mask of 0 becomes 1.
        if(fieldId == 0){
            synchronized(this){
                this.mDirtyFlags |= 1L;
                return true;
            }}
        return false;
    }

    protected void executeBindings() {
        // Without bound expressions in this layout, a rebind is just clearing the flags and
        // running the include's pending bindings.
        synchronized(this){this.mDirtyFlags = 0L;}
        this.executeBindingsOn(this.rlNoContent);
    }

    @NonNull
    public static FragmentInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflation goes through DataBindingUtil when a parent and an attach flag are supplied.
        return (FragmentInspectionPlanUncompletePointBinding)DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.fragment_inspection_plan_uncomplete_point, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanUncompletePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached, with no parent, then routes through bind for the tag check.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.fragment_inspection_plan_uncomplete_point, null, false), component);
    }

    @NonNull
    public static FragmentInspectionPlanUncompletePointBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInspectionPlanUncompletePointBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Throws if the root tag does not name this layout, for example when the view came from a
        // different layout file.
        if(!"layout/fragment_inspection_plan_uncomplete_point_0".equals(view.getTag())){throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());}else{return new FragmentInspectionPlanUncompletePointBinding(component, view);}
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static{
        // The capacity of 7 matches the slot count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"include_no_content"}, new int[]{2}, new int[]{tw.pelrolio.android.inspectionplan.R.layout.include_no_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.et_scan_result, 3);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.iv_scan, 4);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.iv_clean, 5);
        sViewsWithIds.put(tw.pelrolio.android.inspectionplan.R.id.rv_main, 6);
    }
}
