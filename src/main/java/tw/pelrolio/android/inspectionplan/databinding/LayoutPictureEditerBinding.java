/*
 * Binds the layout_picture_editer screen: a root relative layout, a frame that hosts the drawing
 * area, clear and save buttons, and an included title bar with its own IncludeTitleBarBinding. The
 * title bar binding is this binding's single observed field. Invalidation, pending checks and the
 * lifecycle owner are forwarded to it, and its pending bindings run inside this binding's
 * executeBindings. When the child reports a whole-object change, flag 0 is set and the base class
 * schedules a rebind. No variables are declared, so setVariable ignores its input.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import tw.pelrolio.android.inspectionplan.R;

public class LayoutPictureEditerBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: root 0, title bar include 1, frame 2, clear button 3 and save button 4. The
    // setIncludes entry for slot 0 records that the include sits directly under the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
            new String[] {"include_title_bar"},
            new int[] {1},
            new int[] {R.layout.include_title_bar});
    // These slot numbers must line up with the casts in the constructor. For example, btn_save
    // maps to 4 and is read back as bindings[4].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.graffiti_container, 2);
    sViewsWithIds.put(R.id.btn_clear, 3);
    sViewsWithIds.put(R.id.btn_save, 4);
  }

  // views
  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSave;

  /**
   * The frame is only exposed here. Its children are added by whatever code uses this binding.
   */
  @NonNull
  public final FrameLayout graffitiContainer;

  /**
   * Marked nullable, yet hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings
   * all use it directly, so the layout must always contain the include.
   */
  @Nullable
  public final IncludeTitleBarBinding includeTitle;

  @NonNull
  public final RelativeLayout mainContent;

  /**
   * Bit 0 (1) records a title bar change and bit 1 (2) records invalidate-all. The value -1 means
   * all bits are dirty before the constructor runs invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutPictureEditerBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One observed local field, the included title bar, handled at index 0 in onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.btnClear = (Button) bindings[3];
    this.btnSave = (Button) bindings[4];
    this.graffitiContainer = (FrameLayout) bindings[2];
    this.includeTitle = (IncludeTitleBarBinding) bindings[1];
    // Registers this binding as the title bar's container. The child's rebind requests then go
    // through here, which is why executeBindings runs it.
    setContainedBinding(this.includeTitle);
    this.mainContent = (RelativeLayout) bindings[0];
    // Clears the "layout/layout_picture_editer_0" tag that bind verified.
    this.mainContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This returns true if either this binding or the title bar still has work pending.
    if (includeTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets just the invalidate-all bit. The title bar is invalidated on its own line, and then a
      // single rebind is requested.
      mDirtyFlags = 2L;
    }
    includeTitle.invalidateAll();
    requestRebind();
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      default: {
        return true;
      }
    }
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so both bindings follow one lifecycle.
    includeTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Index 0 is the only observed field. Any other index falls through to false, so no rebind
        // is scheduled.
        return onChangeIncludeTitle((IncludeTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeTitle(IncludeTitleBarBinding IncludeTitle, int fieldId) {
    // Only fieldId 0, a change to the whole title bar object, sets bit 0 and returns true so that
    // a rebind is scheduled.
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The flags are cleared first, and then the title bar's own pending bindings run in the same
    // pass.
    executeBindingsOn(includeTitle);
  }

  @NonNull
  public static LayoutPictureEditerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPictureEditerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutPictureEditerBinding>inflate(inflater, com.obrevo.guest.R.layout.layout_picture_editer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutPictureEditerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPictureEditerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The null parent and false attach flag return a detached view whose layout params are not set
    // from any container.
    return bind(inflater.inflate(com.obrevo.guest.R.layout.layout_picture_editer, null, false), bindingComponent);
  }

  @NonNull
  public static LayoutPictureEditerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPictureEditerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A view from any other layout fails this tag check and throws, before any field casts can
    // fail.
    if (!"layout/layout_picture_editer_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutPictureEditerBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): includeTitle
      flag 1 (0x2L): null
    flag mapping end*/
}
