/*
 * Binds the activity_inspection_plan_detail layout, which is a root LinearLayout holding an
 * included title bar, a TabLayout, two check-point TextViews and a ViewPager. The constructor maps
 * the view tree once through mapBindings, keeps each view in a final field and registers the title
 * bar as the one contained binding. Invalidation, pending checks, the lifecycle owner and
 * execution are forwarded to that title bar. mDirtyFlags, guarded by synchronized(this), uses bit
 * 1 for a title-bar change and bit 2 for a full invalidation. No values are set on this layout's
 * own views.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ActivityInspectionPlanDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeTitleBarBinding includeTitle;
    @NonNull
    public final TabLayout mTabLayout;
    @NonNull
    public final ViewPager mViewPager;
    @NonNull
    public final TextView tvMustCheckPoint;
    @NonNull
    public final TextView tvOtherCheckPoint;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Uses 6 slots, and root slot 0 contains include_title_bar, whose binding lands in slot 1.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"include_title_bar"}, new int[]{1}, new int[]{R.layout.include_title_bar});
        // Id views take slots 2 to 5 in this order: tab layout, must-check text, other-check text,
        // view pager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_tab_layout, 2);
        sViewsWithIds.put(R.id.tv_must_check_point, 3);
        sViewsWithIds.put(R.id.tv_other_check_point, 4);
        sViewsWithIds.put(R.id.m_view_pager, 5);
    }

    public ActivityInspectionPlanDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, id 0, which onFieldChange routes to the title bar.
        super(bindingComponent, root, 1);
        // Each cast below reads a fixed slot, so adding a view to the layout shifts these indices.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.includeTitle = (IncludeTitleBarBinding) bindings[1];
        // Links the title bar to this binding so that its rebind requests go through this one.
        setContainedBinding(this.includeTitle);
        this.mTabLayout = (TabLayout) bindings[2];
        // The view pager is in slot 5, not 3, because the two text views are mapped before it.
        this.mViewPager = (ViewPager) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was found by its tag, which is cleared now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.tvMustCheckPoint = (TextView) bindings[3];
        this.tvOtherCheckPoint = (TextView) bindings[4];
        setRootTag(root);
        // Marks everything dirty so that the first rebind pass runs the title bar's bindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityInspectionPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind().
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_plan_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInspectionPlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInspectionPlanDetailBinding) DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.activity_inspection_plan_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionPlanDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionPlanDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root inflated from this layout passes. Any other tag, including null, throws a
        // RuntimeException naming that tag.
        if ("layout/activity_inspection_plan_detail_0".equals(view.getTag()))
            return new ActivityInspectionPlanDetailBinding(component, view);
        else
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit and sits above the title-bar bit 1.
            mDirtyFlags = 2L;
        }
        this.includeTitle.invalidateAll();
        // Queues executeBindings for later instead of running it here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Once the own flags are zero, the answer depends only on the title bar.
        return this.includeTitle.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Flags are reset under the lock before the title bar runs, so a change during the
            // pass sets fresh bits and leads to another rebind.
            this.mDirtyFlags = 0L;
        }
        // Runs only the title bar's bindings, because no values are assigned to this layout's own
        // views.
        executeBindingsOn(this.includeTitle);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title bar, and other ids return false.
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        // Only fieldId 0 sets bit 1 and returns true to ask for a rebind. Any other fieldId
        // returns false without touching the flags.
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
