/*
 * Wraps an inflated picture cell whose root is a FrameLayout and exposes its single ImageView,
 * mapped by id in the constructor through mapBindings. Every inflate overload and bind() ends in
 * that constructor; bind() first requires the root's layout tag. The one-bit dirty mask is set on
 * construction and by invalidateAll. executeBindings clears it without loading any image, so the
 * picture is supplied through ivView by the caller.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * Binding for item_file, one sample picture of the standard guide. It declares no variables or
 * observable fields, so its state is only the view references.
 */
public class ItemFileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the cell includes no other bound layouts.
        sIncludes = null;
        // Keys are view ids, values are slots in the mapBindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the index the constructor reads into ivView, and the size 2 given to
        // mapBindings is the root plus this id.
        sViewsWithIds.put(R.id.iv_view, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ImageView ivView;

    /**
     * All bits set at first, so the binding reports pending work until invalidateAll sets the mask
     * to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Unlike the list rows, this root is a FrameLayout, and the cast throws ClassCastException
        // if the layout root is changed.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the "layout/..._0" tag that bind() checks.
        this.mboundView0.setTag(null);
        // Fails with ClassCastException if the view with id iv_view is ever not an ImageView.
        this.ivView = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // After the flag is set and outside the lock, so the scheduled pass sees the dirty bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist, so every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field ids exist, because the superclass was given 0 local fields, so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the mask is the entire pass; the image view is never touched here.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFileBinding>inflate(inflater, R.layout.item_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and attach false leave the root without parent layout params. bind() still
        // checks the tag.
        return bind(inflater.inflate(R.layout.item_file, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root already bound once has a null tag, so binding the same view again throws.
        if (!"layout/item_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
