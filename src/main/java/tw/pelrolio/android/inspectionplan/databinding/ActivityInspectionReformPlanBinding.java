/*
 * Binds the reform plan screen: a root LinearLayout holding a title-bar include, a FrameLayout
 * holding a no-content include, and a RecyclerView found by id. The constructor fills a five-slot
 * array through mapBindings, links both includes as child bindings and schedules a first rebind. A
 * change in either include sets its bit in mDirtyFlags through onFieldChange. executeBindings
 * clears the bits and runs the includes' bindings.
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

import tw.pelrolio.android.inspectionplan.R;

public class ActivityInspectionReformPlanBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are five slots: 0 is the root, 1 the FrameLayout, 2 the title include, 3 the
        // no-content include and 4 the list. setIncludes is keyed by parent slot, so the order of
        // these two calls has no effect.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"include_no_content"},
                new int[]{3},
                new int[]{R.layout.include_no_content});
        sIncludes.setIncludes(0,
                new String[]{"include_title_bar"},
                new int[]{2},
                new int[]{R.layout.include_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The value 4 must match the slot the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.rv_main, 4);
    }

    @NonNull
    public final RecyclerView rvMain;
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
     * sets every bit until invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityInspectionReformPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields, matching localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeNoContent = (IncludeNoContentBinding) bindings[3];
        setContainedBinding(this.includeNoContent);
        this.includeTitle = (IncludeTitleBarBinding) bindings[2];
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvMain = (RecyclerView) bindings[4];
        // Storing this binding on the root lets a later lookup on that view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending include bits, since both includes are
                // invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        includeTitle.invalidateAll();
        includeNoContent.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock first, then the title include, then the
            // no-content include.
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
        // localFieldId 0 is the title include and 1 the no-content include; any other id returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
            case 1 :
                return onChangeIncludeNoContent((IncludeNoContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeNoContent(IncludeNoContentBinding includeNoContent, int fieldId) {
        // Only field id 0 counts; for example, flags of 0x1 become 0x1 | 0x2 = 0x3 after a
        // no-content change.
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
            // The copy and reset share one lock, so a change flagged later in this method survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitle);
        executeBindingsOn(includeNoContent);
    }

    @NonNull
    public static ActivityInspectionReformPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent and an attach flag, DataBindingUtil handles inflation and creates the
        // binding.
        return (ActivityInspectionReformPlanBinding) DataBindingUtil.inflate(inflater,
                com.obrevo.guest.R.layout.activity_inspection_reform_plan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionReformPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the view is inflated detached and routed through bind for the tag
        // check.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_reform_plan, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityInspectionReformPlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformPlanBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or with its tag already cleared, throws a
        // RuntimeException.
        if (!"layout/activity_inspection_reform_plan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInspectionReformPlanBinding(bindingComponent, view);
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
