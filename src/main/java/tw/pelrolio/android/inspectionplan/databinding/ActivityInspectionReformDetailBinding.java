/*
 * Binds the reform detail screen: a root LinearLayout with a title-bar include, fifteen text
 * views, a handling panel and two buttons, all of them found by id. The constructor fills a
 * twenty-slot array through mapBindings, casts each slot to its public field, links the title
 * include as a child binding and schedules a first rebind. Only the title include is observed, so
 * mDirtyFlags carries one change bit and one full-rebind bit. executeBindings clears those bits
 * and forwards to the include. Instances come from inflate or bind, and bind accepts only a view
 * tagged for this layout.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ActivityInspectionReformDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are twenty slots: 0 is the root container, 1 is the title include inside it, and 2
        // to 19 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0,
                new String[]{"include_title_bar"},
                new int[]{1},
                new int[]{R.layout.include_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Each value is the array slot the constructor reads back; for example, bt_check lands in
        // slot 19 and is cast to Button as btCheck. Reordering these entries without matching the
        // casts would hand out the wrong view or fail the cast.
        sViewsWithIds.put(com.obrevo.guest.R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_plan_time, 3);
        sViewsWithIds.put(R.id.tv_incident_num, 4);
        sViewsWithIds.put(R.id.tv_incident_type, 5);
        sViewsWithIds.put(R.id.tv_incident_pt, 6);
        sViewsWithIds.put(R.id.tv_point_object, 7);
        sViewsWithIds.put(R.id.tv_area, 8);
        sViewsWithIds.put(R.id.tv_incident_genre, 9);
        sViewsWithIds.put(R.id.tv_incident_time, 10);
        sViewsWithIds.put(R.id.tv_time_limit, 11);
        sViewsWithIds.put(R.id.tv_state, 12);
        sViewsWithIds.put(R.id.tv_incident_content, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.tv_information, 15);
        sViewsWithIds.put(R.id.tv_complete_time, 16);
        sViewsWithIds.put(R.id.ll_handle, 17);
        sViewsWithIds.put(R.id.bt_update, 18);
        sViewsWithIds.put(R.id.bt_check, 19);
    }

    @NonNull
    public final Button btCheck;
    @NonNull
    public final Button btUpdate;
    @NonNull
    public final LinearLayout llHandle;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvCompleteTime;
    @NonNull
    public final TextView tvIncidentContent;
    @NonNull
    public final TextView tvIncidentGenre;
    @NonNull
    public final TextView tvIncidentNum;
    @NonNull
    public final TextView tvIncidentPt;
    @NonNull
    public final TextView tvIncidentTime;
    @NonNull
    public final TextView tvIncidentType;
    @NonNull
    public final TextView tvInformation;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPlanTime;
    @NonNull
    public final TextView tvPointObject;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTimeLimit;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    public final IncludeTitleBarBinding includeTitle;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a title change and 0x2 a full rebind. The initial -1 sets every bit until the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityInspectionReformDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the title include, which onFieldChange sees as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btCheck = (Button) bindings[19];
        this.btUpdate = (Button) bindings[18];
        this.includeTitle = (IncludeTitleBarBinding) bindings[1];
        // Registering the include as contained makes this binding its container, so the include's
        // rebind requests route through this binding.
        setContainedBinding(this.includeTitle);
        this.llHandle = (LinearLayout) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings and bind relied on, so bind
        // on this view would now throw.
        this.mboundView0.setTag(null);
        this.tvArea = (TextView) bindings[8];
        this.tvCompleteTime = (TextView) bindings[16];
        this.tvIncidentContent = (TextView) bindings[13];
        this.tvIncidentGenre = (TextView) bindings[9];
        this.tvIncidentNum = (TextView) bindings[4];
        this.tvIncidentPt = (TextView) bindings[6];
        this.tvIncidentTime = (TextView) bindings[10];
        this.tvIncidentType = (TextView) bindings[5];
        this.tvInformation = (TextView) bindings[15];
        this.tvName = (TextView) bindings[14];
        this.tvPlanTime = (TextView) bindings[3];
        this.tvPointObject = (TextView) bindings[7];
        this.tvState = (TextView) bindings[12];
        this.tvTimeLimit = (TextView) bindings[11];
        this.tvTitle = (TextView) bindings[2];
        // setRootTag stores this binding on the root view, so a later lookup on that view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards any pending 0x1 bit, because the include is invalidated
                // directly right after.
                mDirtyFlags = 0x2L;
        }
        includeTitle.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock first; the include is consulted only when this
            // level has nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the include observing on the same lifecycle as this binding.
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 is known here; any other id falls through and returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitle(IncludeTitleBarBinding includeTitle, int fieldId) {
        // A change with field id 0 sets bit 0x1; for example, flags of 0x2 become 0x2 | 0x1 = 0x3.
        // Other ids leave the flags alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a change flagged after this point
            // stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitle);
    }

    @NonNull
    public static ActivityInspectionReformDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent and an attach flag, DataBindingUtil inflates the layout and builds the
        // binding.
        return (ActivityInspectionReformDetailBinding) DataBindingUtil.inflate(inflater,
                com.obrevo.guest.R.layout.activity_inspection_reform_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInspectionReformDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the view is inflated detached and routed through bind for the tag
        // check.
        return bind(inflater.inflate(com.obrevo.guest.R.layout.activity_inspection_reform_detail, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityInspectionReformDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInspectionReformDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag does not name this layout, including one whose tag was already
        // cleared, throws a RuntimeException.
        if (!"layout/activity_inspection_reform_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInspectionReformDetailBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    /* flag mapping
        flag 0 (0x1L): includeTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
