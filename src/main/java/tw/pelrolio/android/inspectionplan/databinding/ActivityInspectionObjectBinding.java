/*
 * Binds the activity_inspection_object layout, which is a root LinearLayout holding an included
 * title bar, a TabLayout and a ViewPager. The constructor walks the inflated view tree once
 * through mapBindings, keeps the found views in final fields and registers the title bar as a
 * contained binding. Invalidation, pending checks, the lifecycle owner and execution are then
 * forwarded to that title bar. Dirty state lives in mDirtyFlags, guarded by synchronized(this):
 * bit 1 marks a title-bar change and bit 2 marks a full invalidation. No values are set on this
 * layout's own views, so a rebind only re-runs the title bar's bindings.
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

import tw.pelrolio.android.inspectionplan.R;

public class ActivityInspectionObjectBinding extends ViewDataBinding {

    /**
     * Declares that view slot 0, the root, contains include_title_bar, and that its binding is
     * stored in slot 1.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots: the tab layout goes to 2 and the view pager to 3, after the
     * root and the include.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final IncludeTitleBarBinding includeTitle;
    @NonNull
    public final TabLayout mTabLayout;
    @NonNull
    public final ViewPager mViewPager;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"include_title_bar"}, new int[]{1}, new int[]{R.layout.include_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_tab_layout, 2);
        sViewsWithIds.put(R.id.m_view_pager, 3);
    }

    public ActivityInspectionObjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange routes to the title
        // bar.
        super(bindingComponent, root, 1);
        // Returns a 4-slot array indexed as sIncludes and sViewsWithIds describe, and each cast
        // below depends on those indices.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeTitle = (IncludeTitleBarBinding) bindings[1];
        // Links the title bar to this binding so that its rebind requests go through this one.
        setContainedBinding(this.includeTitle);
        this.mTabLayout = (TabLayout) bindings[2];
        this.mViewPager = (ViewPager) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was located by its tag, and that tag is cleared once the view is held in a
        // field, before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first rebind pass runs the title bar's bindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityInspectionObjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag through bind(), which throws if the
        // tag does not match.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_object, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInspectionObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInspectionObjectBinding) DataBindingUtil.inflate(inflater, com.obrevo.guest.R.layout.activity_inspection_object, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionObjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionObjectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root inflated from this layout carries this tag. Any other view, including one
        // with a null tag, throws a RuntimeException naming the tag it found.
        if ("layout/activity_inspection_object_0".equals(view.getTag()))
            return new ActivityInspectionObjectBinding(component, view);
        else
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit and sits above the title-bar bit 1.
            mDirtyFlags = 2L;
        }
        this.includeTitle.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // With its own flags clean, the only possible pending work is in the title bar.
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
            // Flags are cleared under the lock before any binding runs, so a change that arrives
            // during the pass sets fresh bits and leads to another rebind.
            this.mDirtyFlags = 0L;
        }
        // Runs the title bar's pending bindings, since this layout has no bindings of its own to
        // apply.
        executeBindingsOn(this.includeTitle);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title bar, the only observed field reserved in the
                // constructor, and any other id falls through to false.
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        // Only fieldId 0 is acted on: it sets bit 1 and returns true to ask for a rebind, while
        // any other property change returns false and leaves the flags alone.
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
