/*
 * Binds the layout_download screen: a root relative layout, a recycler view, and an included title
 * bar that gets its own IncludeTitleBarBinding. The parent treats that child binding as its one
 * observed field. Invalidation, pending checks, the lifecycle owner and binding execution are
 * therefore all passed down to it. When the title bar reports a whole-object change, flag 0 is set
 * and a rebind is scheduled. executeBindings then clears this binding's flags and runs the title
 * bar's pending bindings.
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
import android.widget.RelativeLayout;

import tw.pelrolio.android.inspectionplan.R;

public class LayoutDownloadBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are three slots in total. Entry 0 says the root directly holds one include named
    // include_title_bar, whose binding is built from R.layout.include_title_bar and stored in slot
    // 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"include_title_bar"},
            new int[] {1},
            new int[] {R.layout.include_title_bar});
    sViewsWithIds = new SparseIntArray();
    // The recycler view takes slot 2, after the root and the included title bar.
    sViewsWithIds.put(R.id.rv_main, 2);
  }

  // views
  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final RecyclerView rvMain;

  /**
   * The methods below call into this field with no null check, so the include must stay in the
   * layout.
   */
  @Nullable
  public final IncludeTitleBarBinding toolbar;

  /**
   * Bit 0 (1) tracks the title bar and bit 1 (2) means invalidate-all. Starting at -1 marks
   * everything dirty.
   */
  private long mDirtyFlags = -1L;

  public LayoutDownloadBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Reserves one observed local field, which onFieldChange sees as index 0 for the title bar.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.mainContent = (RelativeLayout) bindings[0];
    this.mainContent.setTag(null);
    this.rvMain = (RecyclerView) bindings[2];
    this.toolbar = (IncludeTitleBarBinding) bindings[1];
    // Makes this binding the title bar's container, so the child's rebind requests are driven from
    // this binding.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child is checked after this binding's own flags, so a change pending only in the title
    // bar still returns true.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the invalidate-all bit (2) is set here, because the next line invalidates the child
      // directly.
      mDirtyFlags = 2L;
    }
    toolbar.invalidateAll();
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
    // Forwarded so the title bar binding observes the same lifecycle as the parent.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the title bar. Any other id returns false, so no rebind is scheduled.
      case 0 :
        return onChangeToolbar((IncludeTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(IncludeTitleBarBinding Toolbar, int fieldId) {
    // Field id 0 stands for a change to the whole child object, which sets bit 0. Changes to
    // single properties return false here.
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
    // Runs the title bar's pending bindings in the same pass, since its rebinds are routed through
    // this binding.
    executeBindingsOn(toolbar);
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutDownloadBinding>inflate(inflater, com.obrevo.guest.R.layout.layout_download, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.obrevo.guest.R.layout.layout_download, null, false), bindingComponent);
  }

  @NonNull
  public static LayoutDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDownloadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/layout_download_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutDownloadBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
}
