/*
 * Binds the views of the item_plan_object layout to typed fields so callers can reach the object
 * name, guide image, select and result images and content text without looking them up. Both kinds
 * of static factory lead to the constructor: one inflates the layout, the other wraps a view that
 * is already inflated. The constructor maps the tagged view tree into an array and copies each
 * slot into a field. The layout declares no variables and observes no fields, so the dirty flag
 * only records whether a rebind was requested, and executeBindings just clears it.
 */
package tw.pelrolio.android.inspectionplan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

public class ItemPlanObjectBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each view id maps to its slot in the array that mapBindings fills. Slot 0 belongs to the
    // root, so the ids start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_obj_name, 1);
    sViewsWithIds.put(R.id.im_guide, 2);
    sViewsWithIds.put(R.id.iv_plan_object_select, 3);
    sViewsWithIds.put(R.id.tv_plan_object_content, 4);
    sViewsWithIds.put(R.id.iv_plan_object_result, 5);
  }

  // views
  @NonNull
  public final ImageView imGuide;

  @NonNull
  public final ImageView ivPlanObjectResult;

  @NonNull
  public final ImageView ivPlanObjectSelect;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvObjName;

  @NonNull
  public final TextView tvPlanObjectContent;

  /**
   * All bits are set until the constructor's invalidateAll narrows this to the single flag listed
   * at the end of the class. Zero means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public ItemPlanObjectBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 0 tells the base class that this binding observes no local fields, which is why
    // onFieldChange has no cases.
    super(bindingComponent, root, 0);
    // The 6 is the array size: the root plus the five ids in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.imGuide = (ImageView) bindings[2];
    this.ivPlanObjectResult = (ImageView) bindings[5];
    this.ivPlanObjectSelect = (ImageView) bindings[3];
    this.llContainer = (LinearLayout) bindings[0];
    // Clears the layout tag that bind checked, so the root no longer carries the marker of an
    // unbound layout.
    this.llContainer.setTag(null);
    this.tvObjName = (TextView) bindings[1];
    this.tvPlanObjectContent = (TextView) bindings[4];
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind, so hasPendingBindings reports true until
    // that pass runs.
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

  /**
   * No variables are declared, so every id falls to the default branch and the value is discarded.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      default: {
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
    // Reading and zeroing the flags under the same lock means a concurrent invalidateAll either
    // lands before the reset or leaves its flag set for the next pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ItemPlanObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemPlanObjectBinding>inflate(inflater, com.obrevo.guest.R.layout.item_plan_object, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemPlanObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflating with a null parent gives the root no layout params from a container. Use the
    // ViewGroup overload when the item will be added to a parent.
    return bind(inflater.inflate(com.obrevo.guest.R.layout.item_plan_object, null, false), bindingComponent);
  }

  @NonNull
  public static ItemPlanObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanObjectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Only a root inflated from item_plan_object carries this tag. A view from another layout
    // throws here, and so does a root whose tag the constructor has already cleared to null.
    if (!"layout/item_plan_object_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemPlanObjectBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
