/*
 * Binds the activity_inspection_plan layout, which is a root LinearLayout containing a
 * RelativeLayout with an included title bar, a FrameLayout with an included no-content view, a
 * sync TextView and a RecyclerView. The constructor maps the view tree once, keeps the views in
 * final fields and registers both includes as contained bindings. Invalidation, pending checks,
 * the lifecycle owner and execution are then forwarded to both includes, title bar first.
 * mDirtyFlags, guarded by synchronized(this), uses bit 1 for a title-bar change, bit 2 for a
 * no-content change and bit 4 for a full invalidation. No values are set on this layout's own
 * views.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ActivityInspectionPlanBinding extends ViewDataBinding {
    /**
     * Two includes: view slot 2, the FrameLayout, holds include_no_content in slot 4, and slot 1,
     * the RelativeLayout, holds include_title_bar in slot 3.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Views with ids go to slots 5 (sync text) and 6 (list), after the root, its two containers
     * and the two includes.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeNoContentBinding includeNoContent;
    @Nullable
    public final IncludeTitleBarBinding includeTitle;
    @NonNull
    public final RecyclerView rvMain;
    @NonNull
    public final TextView tvSync;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final FrameLayout mboundView2;
    /**
     * Stays at -1 until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[]{"include_no_content"}, new int[]{4}, new int[]{R.layout.include_no_content});
        sIncludes.setIncludes(1, new String[]{"include_title_bar"}, new int[]{3}, new int[]{R.layout.include_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sync, 5);
        sViewsWithIds.put(R.id.rv_main, 6);
    }

    public ActivityInspectionPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observed local fields, 0 for the title bar and 1 for the no-content
        // include, which match the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Uses 7 slots: 0 for the root, 1 and 2 for the containers, 3 and 4 for the includes, and
        // 5 and 6 for the id views. Each cast below relies on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.includeNoContent = (IncludeNoContentBinding) bindings[4];
        // Links each include to this binding so that its rebind requests go through this one.
        setContainedBinding(this.includeNoContent);
        this.includeTitle = (IncludeTitleBarBinding) bindings[3];
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and both containers were located by tag, and those tags are cleared once the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rvMain = (RecyclerView) bindings[6];
        this.tvSync = (TextView) bindings[5];
        // Attaches this binding to root, after the tags used during mapping are cleared.
        setRootTag(root);
        // Marks this binding and both includes dirty so that the first pass runs their bindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityInspectionPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and validates through bind(), which throws if the root tag is wrong.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_plan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInspectionPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInspectionPlanBinding) DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.activity_inspection_plan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionPlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Accepts only a root carrying this layout's tag. A null or foreign tag throws a
        // RuntimeException that shows the tag found.
        if ("layout/activity_inspection_plan_0".equals(view.getTag()))
            return new ActivityInspectionPlanBinding(component, view);
        else
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidation bit and sits above bits 1 and 2 for the two includes.
            mDirtyFlags = 4L;
        }
        this.includeTitle.invalidateAll();
        // Both includes must be invalidated as well, because executeBindings only re-runs their
        // bindings.
        this.includeNoContent.invalidateAll();
        // Schedules executeBindings for later instead of calling it here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The || stops at the title bar when it already has pending work, so the no-content
        // include is asked only when the title bar is clean.
        return this.includeTitle.hasPendingBindings() || this.includeNoContent.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
        // Each include keeps its own lifecycle owner, so both need it passed on.
        includeNoContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flags before the includes run means a change arriving mid-pass sets new
            // bits and triggers another rebind.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.includeTitle);
        // Runs the no-content include after the title bar, since this layout binds nothing itself.
        executeBindingsOn(this.includeNoContent);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
            case 1:
                // Local field 1 is the no-content include, and any id without a case returns
                // false.
                return onChangeIncludeNoContent((IncludeNoContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        // Only fieldId 0 counts here: it sets bit 1 and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeNoContent(IncludeNoContentBinding includeNoContent, int fieldId) {
        // Only fieldId 0 counts: it sets bit 2, which is separate from the title bar's bit 1, and
        // returns true to request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
