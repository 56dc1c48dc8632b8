/*
 * Binds the inspection reform screen: a root LinearLayout holding a title-bar include, a
 * FrameLayout holding a no-content include, a tab strip, a refresh container and a RecyclerView.
 * The static tables map each view to a slot in a seven-entry array. The constructor fills that
 * array once through mapBindings, links both includes as child bindings and schedules a first
 * rebind. A change in either include sets a bit in mDirtyFlags through onFieldChange, and
 * executeBindings clears those bits and forwards the work to the includes.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.refresh.MaterialRefreshLayout;

public class ActivityInspectionReformBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots: 0 and 1 are the two containers, 2 and 3 the included layouts, and
        // 4 to 6 the views found by id. The first argument of setIncludes is the parent slot, so
        // slot 0 holds the title bar at slot 2 and slot 1 holds the no-content layout at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"include_title_bar"},
                new int[]{2},
                new int[]{R.layout.include_title_bar});
        sIncludes.setIncludes(1,
                new String[]{"include_no_content"},
                new int[]{3},
                new int[]{R.layout.include_no_content});
        // Views with no expressions are found by resource id, and each value is their slot in the
        // bindings array, so these numbers must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_tab, 4);
        sViewsWithIds.put(R.id.my_fresh, 5);
        sViewsWithIds.put(R.id.rl_view, 6);
    }

    @NonNull
    public final MaterialRefreshLayout myFresh;
    @NonNull
    public final TabLayout myTab;
    @NonNull
    public final RecyclerView rlView;
    @Nullable
    public final IncludeNoContentBinding includeNoContent;
    @Nullable
    public final IncludeTitleBarBinding includeTitle;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Bit 0x1 marks a title change, 0x2 a no-content change and 0x4 a full rebind. Starting at -1
     * sets every bit until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityInspectionReformBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local fields, matching localFieldId 0 (includeTitle) and
        // 1 (includeNoContent) in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.includeNoContent = (IncludeNoContentBinding) bindings[3];
        setContainedBinding(this.includeNoContent);
        this.includeTitle = (IncludeTitleBarBinding) bindings[2];
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.myFresh = (MaterialRefreshLayout) bindings[5];
        this.myTab = (TabLayout) bindings[4];
        this.rlView = (RecyclerView) bindings[6];
        // setRootTag stores this binding on the root view, so a later lookup on that view finds
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR replaces any pending include bits with the
                // full-rebind bit, since both includes are invalidated directly on the next lines.
                mDirtyFlags = 0x4L;
        }
        includeTitle.invalidateAll();
        includeNoContent.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the same lock the writers use, and the includes are asked
            // only when this level is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        if (includeNoContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
        includeNoContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
            case 1 :
                return onChangeIncludeNoContent((IncludeNoContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        // Only field id 0 dirties this binding; any other id returns false, so no rebind is
        // requested. For example, after invalidateAll (0x4) a title change gives 0x4 | 0x1 = 0x5.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeNoContent(IncludeNoContentBinding includeNoContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under one lock keeps a change flagged during the rest of this
            // method for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitle);
        executeBindingsOn(includeNoContent);
    }

    @NonNull
    public static ActivityInspectionReformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent and an attach flag, DataBindingUtil inflates the layout and creates the
        // binding itself.
        return (ActivityInspectionReformBinding) DataBindingUtil.inflate(inflater,
                com.obrevo.guest.R.layout.activity_inspection_reform, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionReformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached and passed to bind, which applies the
        // tag check.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_reform, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityInspectionReformBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. A view from another layout, or one whose tag an
        // earlier binding already cleared, throws a RuntimeException.
        if (!"layout/activity_inspection_reform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInspectionReformBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    /* flag mapping
        flag 0 (0x1L): includeTitle
        flag 1 (0x2L): includeNoContent
        flag 2 (0x4L): null
    flag mapping end*/
}
