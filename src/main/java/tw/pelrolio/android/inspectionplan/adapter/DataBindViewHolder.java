/*
 * Keeps the data binding of a row's view, so adapters can set it in onCreateViewHolder and cast it
 * back to the concrete binding type when binding.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DataBindViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding mBinding;

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    public void setBinding(ViewDataBinding mBinding) {
        this.mBinding = mBinding;
    }

    public DataBindViewHolder(View itemView) {
        super(itemView);
    }
}
