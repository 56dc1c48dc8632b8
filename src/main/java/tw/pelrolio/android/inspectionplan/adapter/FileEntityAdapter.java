/*
 * Shows file paths grouped by FileTypeBean in a sectioned RecyclerView. Each group is one section:
 * its typeName is the header, its files list gives the items, and a footer appears only when the
 * group has no files. Item binding picks a thumbnail the same way as a flat file list: Picasso for
 * jpg and png URLs or local files, and a placeholder or video thumbnail for mp4. It also decides
 * whether the delete icon shows, based on the isCanDel flag and on whether the path is remote.
 * Taps on the image and the delete icon go to the optional OnClickListener as the file path.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.FileTypeBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileFooterBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileGroupBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileItemBinding;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.ImageUtils;

public class FileEntityAdapter extends SectionedRecyclerViewAdapter<DataBindViewHolder, DataBindViewHolder, DataBindViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;
    private final OnClickListener mOnClickListener;
    /**
     * Public and read directly by the section methods; setData replaces it, and getData creates it
     * on demand.
     */
    public List<FileTypeBean> allTagList;
    /**
     * Starts as true; setDelFileEnable does not refresh the list, so a change shows only as items
     * are bound again.
     */
    private boolean isCanDel = true;

    public interface OnClickListener {
        void onClick(String path);

        /**
         * Invoked with the path of the item whose delete icon was tapped.
         */
        void onDelClick(String path);
    }

    public FileEntityAdapter(Context context, final OnClickListener onClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnClickListener = onClickListener;
    }

    public FileEntityAdapter(Context context) {
        // Passes a null listener; every click handler checks for null before calling it.
        this(context, null);
    }

    public void setData(List<FileTypeBean> list) {
        allTagList = list == null ? new ArrayList<FileTypeBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Hands back the adapter's own list, not a copy, so callers that change it must trigger a
     * notify call themselves.
     */
    public List<FileTypeBean> getData() {
        if (allTagList == null) {
            allTagList = new ArrayList<>();
        }
        return allTagList;
    }


    @Override
    protected int getSectionCount() {
        return BaseUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Gives 0 for a section index past the end of the list or for a group whose files
        // BaseUtils.isEmpty treats as empty.
        return allTagList.size() <= section || BaseUtils.isEmpty(allTagList.get(section).files) ? 0
                : allTagList.get(section).files.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // A footer is shown only for empty or missing groups, so it stands in for the missing
        // items.
        return BaseUtils.isEmpty(allTagList) || allTagList.get(section) == null
                || BaseUtils.isEmpty(allTagList.get(section).files);
    }

    @Override
    protected DataBindViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        ItemFileGroupBinding binding = (ItemFileGroupBinding) DataBindingUtil.inflate(mInflater, R.layout.item_file_group, parent, false);
        DataBindViewHolder dataBindViewHolder = new DataBindViewHolder(binding.getRoot());
        dataBindViewHolder.setBinding(binding);
        return dataBindViewHolder;
    }

    @Override
    protected DataBindViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemFileFooterBinding binding = (ItemFileFooterBinding) DataBindingUtil.inflate(mInflater, R.layout.item_file_footer, parent, false);
        DataBindViewHolder dataBindViewHolder = new DataBindViewHolder(binding.getRoot());
        dataBindViewHolder.setBinding(binding);
        return dataBindViewHolder;
    }

    @Override
    protected DataBindViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemFileItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_file_item, parent, false);
        DataBindViewHolder dataBindViewHolder = new DataBindViewHolder(binding.getRoot());
        dataBindViewHolder.setBinding(binding);
        return dataBindViewHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(DataBindViewHolder holder, int section) {
        ItemFileGroupBinding binding = (ItemFileGroupBinding) holder.getBinding();
        // Guards against a section index past the end of the list; the title is left unchanged in
        // that case.
        if (allTagList.size() > section) {
            FileTypeBean bean = allTagList.get(section);
            if (bean != null) {
                binding.tvGroupTitle.setText(bean.typeName);
            }
        }
        binding.executePendingBindings();
    }

    @Override
    protected void onBindSectionFooterViewHolder(DataBindViewHolder holder, int section) {
        ItemFileFooterBinding binding = (ItemFileFooterBinding) holder.getBinding();
        // The footer carries no per-section data; only pending bindings are run.
        binding.executePendingBindings();
    }

    @Override
    protected void onBindItemViewHolder(DataBindViewHolder holder, int section, int position) {
        ItemFileItemBinding binding = (ItemFileItemBinding) holder.getBinding();
        // Recycled item views keep the previous load, image and listeners, so all are cleared
        // before rebinding.
        Picasso.with(mContext).cancelRequest(binding.ivView);
        binding.ivView.setImageDrawable(null);
        binding.ivView.setOnClickListener(null);
        binding.ivDel.setOnClickListener(null);
        // Sets the baseline visibility from isCanDel; it stays this way when the path is missing
        // or empty, though no delete handler is attached then.
        if (isCanDel) {
            binding.ivDel.setVisibility(View.VISIBLE);
        } else {
            binding.ivDel.setVisibility(View.GONE);
        }
        FileTypeBean bean = null;
        if (allTagList.size() > section) {
            bean = allTagList.get(section);
        }
        if (bean != null) {
            if (bean.files != null && bean.files.size() > position && bean.files.get(position) != null) {
                final String finalFilePath = bean.files.get(position);
                Log.e("加载的图片信息FL", finalFilePath);
                if (!BaseUtils.isEmpty(finalFilePath)) {
                    // Remote paths never show the delete icon; local paths show it only while
                    // deletion is enabled.
                    if (finalFilePath.toLowerCase().startsWith("http") || !isCanDel) {
                        binding.ivDel.setVisibility(View.GONE);
                    } else {
                        binding.ivDel.setVisibility(View.VISIBLE);
                    }
                    // The path is lowercased before the checks, so the endings match in any case;
                    // remote URLs load directly and other paths load as local files.
                    if (finalFilePath.toLowerCase().endsWith("jpg") || finalFilePath.toLowerCase().endsWith("png") || finalFilePath.toLowerCase().endsWith("JPG")) {//如果是本地 就使用file方式加载 如果是服务器就直接回显
                        if (finalFilePath.toLowerCase().startsWith("http")) {
                            Log.e("加载的图片信息FLCS", finalFilePath);
                            Picasso.with(mContext).load(finalFilePath).resize(120, 120).placeholder(R.mipmap.sync_no_imgae)
                                    .error(R.mipmap.file_no_image).into(binding.ivView);
                        } else {
                            Picasso.with(mContext).load(new File(finalFilePath)).resize(120, 120).placeholder(R.mipmap.sync_no_imgae)
                                    .error(R.mipmap.file_no_image).into(binding.ivView);
                        }
                    } else if (finalFilePath.toLowerCase().endsWith("mp4")) {
                        if (finalFilePath.toLowerCase().startsWith("http")) {
                            Picasso.with(mContext).load(R.mipmap.sync_no_imgae).resize(120, 120).placeholder(R.mipmap.sync_no_imgae)
                                    .error(R.mipmap.file_no_image).into(binding.ivView);
                        } else {
                            // Local videos get a 120x120 MICRO_KIND thumbnail from ImageUtils, set
                            // without Picasso.
                            binding.ivView.setImageBitmap(ImageUtils.getVideoThumbnail(finalFilePath, 120, 120, MediaStore.Images.Thumbnails.MICRO_KIND));
                        }
                    }
                    binding.ivView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onClick(finalFilePath);
                            }
                        }
                    });
                    // The delete handler is attached even when the icon is hidden; it only fires
                    // while the icon is visible.
                    binding.ivDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onDelClick(finalFilePath);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Takes effect on the next bind of each item, because it does not notify the adapter.
     */
    public void setDelFileEnable(boolean isCan) {
        this.isCanDel = isCan;
    }

}
