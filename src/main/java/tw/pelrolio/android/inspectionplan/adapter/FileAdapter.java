/*
 * Shows a flat list of file paths as 120x120 thumbnails and reports taps on them. The type of each
 * path is judged by its lowercased ending and whether it starts with "http". Images load through
 * Picasso, from a URL or from a local File. Videos show either a fixed placeholder or a thumbnail
 * made by ImageUtils. Every non-empty path gets a tap handler that passes the path to the
 * OnClickListener given in the constructor.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileBinding;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.ImageUtils;

public class FileAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Never null: the constructor starts it empty, and setFileList turns null into an empty list.
     */
    private List<String> fileList;
    private OnClickListener mOnClickListener;

    public interface OnClickListener{
        void onClick(String path);
    }

    public FileAdapter(Context context,OnClickListener onClickListener) {
        mContext = context;
        fileList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
    }

    public void setFileList(List<String> list) {
        fileList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFileBinding binding = (ItemFileBinding) DataBindingUtil.inflate(mInflater, R.layout.item_file, parent, false);
        DataBindViewHolder dataBindViewHolder = new DataBindViewHolder(binding.getRoot());
        dataBindViewHolder.setBinding(binding);
        return dataBindViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        ItemFileBinding binding = (ItemFileBinding) holder.getBinding();
        final String file = fileList.get(position);
        // A recycled holder may still have a pending load, an image and a click handler from its
        // previous path, so all three are cleared before anything new is set.
        Picasso.with(mContext).cancelRequest(binding.ivView);
        binding.ivView.setImageDrawable(null);
        binding.ivView.setOnClickListener(null);
        if (!BaseUtils.isEmpty(file)) {
            Log.e("加载的图片信息", file);
            // Because the path is lowercased, this branch matches "jpg" and "png" endings in any
            // case; URLs load remotely and everything else is treated as a local file path.
            if (file.toLowerCase().endsWith("jpg") || file.toLowerCase().endsWith("png") || file.toLowerCase().endsWith("JPG")) {//如果是本地 就使用file方式加载 如果是服务器就直接回显
                if (file.toLowerCase().startsWith("http")) {
                    Picasso.with(mContext).load(file).resize(120, 120).placeholder(R.mipmap.sync_no_imgae)
                            .error(R.mipmap.file_no_image).into(binding.ivView);
                } else {
                    Picasso.with(mContext).load(new File(file)).resize(120, 120).placeholder(R.mipmap.sync_no_imgae)
                            .error(R.mipmap.file_no_image).into(binding.ivView);
                }
            } else if (file.toLowerCase().endsWith("mp4")) {
                if (file.toLowerCase().startsWith("http")) {
                    Picasso.with(mContext).load(R.mipmap.sync_no_imgae).resize(120, 120)
                            .placeholder(R.mipmap.sync_no_imgae).error(R.mipmap.file_no_image).into(binding.ivView);
                } else {
                    // A local mp4 gets a 120x120 thumbnail of MICRO_KIND from ImageUtils, set
                    // directly without Picasso.
                    binding.ivView.setImageBitmap(ImageUtils.getVideoThumbnail(file, 120, 120, MediaStore.Images.Thumbnails.MICRO_KIND));
                }
            }
            // Set for every non-empty path, including endings that loaded no image; the listener
            // is called without a null check, so the constructor must get a non-null one.
            binding.ivView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onClick(file);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Safe without a null check because fileList is never null.
        return fileList.size();
    }


}
