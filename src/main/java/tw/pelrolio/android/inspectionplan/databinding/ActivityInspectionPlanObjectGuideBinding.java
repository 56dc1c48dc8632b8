/*
 * Binds the activity_inspection_plan_object_guide layout, which is a root LinearLayout holding an
 * included title bar, five TextViews (number, major, category, content, means) and two
 * RecyclerViews. The constructor maps the inflated tree once through mapBindings, stores every
 * view in a final field and registers the title bar as a contained binding. Invalidation, pending
 * checks, the lifecycle owner and execution are then forwarded to that title bar. mDirtyFlags,
 * guarded by synchronized(this), uses bit 1 for a title-bar change and bit 2 for a full
 * invalidation. The text and list views get no values here, so a rebind only re-runs the title
 * bar.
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
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ActivityInspectionPlanObjectGuideBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeTitleBarBinding includeTitle;
    @NonNull
    public final RecyclerView rlFile;
    @NonNull
    public final RecyclerView rlView;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvMajor;
    @NonNull
    public final TextView tvMeans;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Stays at -1 until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Uses 9 slots, and root slot 0 contains include_title_bar, stored in slot 1.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"include_title_bar"}, new int[]{1}, new int[]{R.layout.include_title_bar});
        // Seven id views fill slots 2 to 8 in layout order: number, major, category, content,
        // means, then the file list and the view list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_number, 2);
        sViewsWithIds.put(R.id.tv_major, 3);
        sViewsWithIds.put(R.id.tv_category, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_means, 6);
        sViewsWithIds.put(R.id.rl_file, 7);
        sViewsWithIds.put(R.id.rl_view, 8);
    }

    public ActivityInspectionPlanObjectGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves local field 0 for the title bar, which is the only case onFieldChange
        // handles.
        super(bindingComponent, root, 1);
        // The casts below take fixed slots from this array, so they must match the slot numbers in
        // the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.includeTitle = (IncludeTitleBarBinding) bindings[1];
        // Links the title bar to this binding so that its rebind requests go through this one.
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was located by its tag, which is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        // The RecyclerViews take the last two slots, 7 and 8, and the TextViews take 2 to 6.
        this.rlFile = (RecyclerView) bindings[7];
        this.rlView = (RecyclerView) bindings[8];
        this.tvCategory = (TextView) bindings[4];
        this.tvContent = (TextView) bindings[5];
        this.tvMajor = (TextView) bindings[3];
        this.tvMeans = (TextView) bindings[6];
        this.tvNumber = (TextView) bindings[2];
        setRootTag(root);
        // Marks everything dirty so that the first rebind pass runs the title bar's bindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityInspectionPlanObjectGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanObjectGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and passes the root to bind(), which throws unless the tag matches
        // this layout.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_plan_object_guide, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInspectionPlanObjectGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanObjectGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInspectionPlanObjectGuideBinding) DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.activity_inspection_plan_object_guide, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionPlanObjectGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanObjectGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root that did not come from this layout, or that has a null tag, ends in a
        // RuntimeException that reports the tag found.
        if ("layout/activity_inspection_plan_object_guide_0".equals(view.getTag()))
            return new ActivityInspectionPlanObjectGuideBinding(component, view);
        else
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-invalidation bit 2, which sits above the title-bar bit 1.
            mDirtyFlags = 2L;
        }
        // The title bar is invalidated too, because executeBindings only re-runs its bindings.
        this.includeTitle.invalidateAll();
        // Schedules executeBindings for later instead of running it at once.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when the own flags are zero, so pending work can be only in the title bar.
        return this.includeTitle.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar keeps its own lifecycle owner, so it must receive the same one.
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock before the title bar runs, so any change during the pass sets
            // new bits and triggers another rebind.
            this.mDirtyFlags = 0L;
        }
        // Runs the title bar's pending bindings, since nothing is bound on this layout's own
        // views.
        executeBindingsOn(this.includeTitle);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title bar, and any other id returns false.
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        // Only fieldId 0 sets bit 1 and returns true to ask for a rebind. Other field ids return
        // false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
