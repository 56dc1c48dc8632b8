/*
 * Binds the item_plan_visitor card layout to typed fields for its container and its five text
 * views: title, time, scan time, scan name and incident content. The static inflate and bind
 * factories all end in the constructor. The constructor fills a seven-slot array from the view
 * tree, with the card at slot 0, and then assigns the fields. No variables or observed fields
 * exist, so the dirty flag only marks a requested rebind, and executeBindings resets it without
 * touching any view.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ItemPlanVisitorBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers start at 1 because slot 0 is always the root card. ll_container is an inner
    // view here, not the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_container, 1);
    // The title id is taken from a different R class than the other ids. It still only needs to
    // match the id used in the layout file.
    sViewsWithIds.put(com.obrevo.guest.R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_time, 3);
    sViewsWithIds.put(R.id.tv_scan_time, 4);
    sViewsWithIds.put(R.id.tv_scan_name, 5);
    sViewsWithIds.put(R.id.tv_incident_content, 6);
  }

  // views
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Kept private, so callers reach the card through getRoot() rather than a public field.
   */
  @NonNull
  private final CardView cardView;

  @NonNull
  public final TextView tvIncidentContent;

  @NonNull
  public final TextView tvScanName;

  @NonNull
  public final TextView tvScanTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Starts with every bit set. The constructor's invalidateAll then sets it to the single
   * invalidate-all flag, 1.
   */
  private long mDirtyFlags = -1L;

  public ItemPlanVisitorBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Zero observed local fields, matching the empty switch in onFieldChange.
    super(bindingComponent, root, 0);
    // Seven slots: the root card plus the six mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.llContainer = (LinearLayout) bindings[1];
    this.cardView = (CardView) bindings[0];
    // Removes the "layout/item_plan_visitor_0" marker from the root after the mapping step has
    // used it.
    this.cardView.setTag(null);
    this.tvIncidentContent = (TextView) bindings[6];
    this.tvScanName = (TextView) bindings[5];
    this.tvScanTime = (TextView) bindings[4];
    this.tvTime = (TextView) bindings[3];
    this.tvTitle = (TextView) bindings[2];
    setRootTag(root);
    // Schedules the initial rebind. Until it runs, mDirtyFlags is 1 and hasPendingBindings returns
    // true.
    invalidateAll();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      default: {
        // The value is ignored because the layout declares no variables.
        return true;
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: {
        return false;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The copy is taken under the lock so that a flag set by invalidateAll on another thread is
      // not lost between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ItemPlanVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemPlanVisitorBinding>inflate(inflater, com.obrevo.guest.R.layout.item_plan_visitor, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemPlanVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the card's layout params are not resolved against a container, and the
    // view is not attached.
    return bind(inflater.inflate(com.obrevo.guest.R.layout.item_plan_visitor, null, false), bindingComponent);
  }

  @NonNull
  public static ItemPlanVisitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanVisitorBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Guards against wrapping a view from a different layout, which would cast the wrong views
    // into the fields. Any mismatch, including a null tag, throws.
    if (!"layout/item_plan_visitor_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemPlanVisitorBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
