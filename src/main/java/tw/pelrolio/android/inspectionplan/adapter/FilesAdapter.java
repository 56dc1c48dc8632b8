/*
 * Lists FilesBean entries by file name and reports a tap on a name by passing that bean's getFile
 * value to the CallBack. setList replaces the data and refreshes. Each row is built through
 * DataBindViewHolder and cast back to ItemFilesBinding when bound.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.FilesBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemFilesBinding;

public class FilesAdapter extends RecyclerView.Adapter<DataBindViewHolder> {
    private CallBack mCallBack;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Never null: the constructor starts it empty, and setList turns null into an empty list.
     */
    private List<FilesBean> list;
    public interface CallBack{
        void onclick(String file);
    }

    public FilesAdapter(Context context,CallBack callBack) {
        mContext = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
        mCallBack = callBack;
    }

    public void setList(List<FilesBean> list) {
        // A non-null list is kept by reference, so later changes to it need another refresh.
        this.list = list == null ? new ArrayList<FilesBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFilesBinding binding = (ItemFilesBinding) DataBindingUtil.inflate(inflater, R.layout.item_files, parent, false);
        DataBindViewHolder dataBindViewHolder = new DataBindViewHolder(binding.getRoot());
        dataBindViewHolder.setBinding(binding);
        return dataBindViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        ItemFilesBinding itemFilesBinding = (ItemFilesBinding) holder.getBinding();
        FilesBean bean = list.get(position);
        if (bean != null) {
            itemFilesBinding.tvFile.setText(bean.getFileName());
            // The callback is called without a null check, so the constructor must get a non-null
            // one; null beans get neither text nor a new listener.
            itemFilesBinding.tvFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onclick(bean.getFile());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Safe without a null check because the list is never null.
        return list.size();
    }

}
