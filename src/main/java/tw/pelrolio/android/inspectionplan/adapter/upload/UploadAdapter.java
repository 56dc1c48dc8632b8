/*
 * Renders upload groups as a sectioned list and drives each entry's upload from its bind. setData
 * stores the groups. Each group becomes a header and its entries, and a footer appears only when a
 * group has no entries. Binding an entry posts its main request if it has no live one. On success,
 * an entry with attachments moves to the attachment state, and the notifyDataSetChanged in
 * onFinished rebinds it, which posts each attachment not yet uploaded. The state strings on each
 * UploadInfoBean are shared by the callbacks, the retry click handler, isUploaded and cancel.
 * OnUpload hears when an entry completes.
 */
package tw.pelrolio.android.inspectionplan.adapter.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.SectionedRecyclerViewAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseCommback;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadBean;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadFileBean;
import tw.pelrolio.android.inspectionplan.bean.Upload.UploadInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.ImageUtils;

/**
 * 在线数据上传的列表适配器
 */

public class UploadAdapter extends SectionedRecyclerViewAdapter<UploadHeaderHolder, UploadHolder, UploadFooterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null when built through the one-argument constructor, so every callback checks it
     * before use.
     */
    private OnUpload mUpload;
    /**
     * 巡查计划的所有上传类型类
     */
    private List<UploadBean> allTagList;

    public UploadAdapter(Context context) {
        // With a null listener, progress is visible only through the entry states and isUploaded.
        this(context, null);
    }

    public UploadAdapter(Context context, OnUpload upload) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mUpload = upload;
    }

    public void setData(List<UploadBean> beanList) {
        // A null list becomes an empty one, so the section counts become zero. cancel iterates
        // allTagList without a null check, so setData must run before it.
        allTagList = beanList == null ? new ArrayList<UploadBean>() : beanList;
        notifyDataSetChanged();
    }


    @Override
    protected int getSectionCount() {
        return BaseUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return BaseUtils.isEmpty(allTagList.get(section).tagInfoList) ? 0 : allTagList.get(section).tagInfoList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // The footer appears only for a null or empty group. A group with 0 entries shows a header
        // and a footer, while one with 3 entries shows a header and 3 items.
        if (BaseUtils.isEmpty(allTagList) || allTagList.get(section) == null || BaseUtils.isEmpty(allTagList.get(section).tagInfoList)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected UploadHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new UploadHeaderHolder(mInflater.inflate(R.layout.item_upload_group, parent, false));
    }

    @Override
    protected UploadFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new UploadFooterHolder(mInflater.inflate(R.layout.item_upload_footer, parent, false));
    }

    @Override
    protected UploadHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UploadHolder(mInflater.inflate(R.layout.item_upload_item, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(UploadHeaderHolder holder, int section) {
        // Guards against a section index past the list, which leaves the header text as it was.
        if (allTagList.size() > section) {
            UploadBean flagBean = allTagList.get(section);
            if (flagBean != null)
                holder.titleView.setText(flagBean.groupName);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(UploadFooterHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(final UploadHolder holder, int section, int position) {
        UploadBean uploadBean = allTagList.get(section);
        if (uploadBean != null && uploadBean.tagInfoList != null && uploadBean.tagInfoList.size() > position && uploadBean.tagInfoList.get(position) != null) {
            final UploadInfoBean uploadInfo = uploadBean.tagInfoList.get(position);
            if (uploadInfo != null) {
                holder.tvTitle.setText(uploadInfo.title);
                //加载缩略图
                if (!BaseUtils.isEmpty(uploadInfo.cover)) {
                    // The thumbnail is decoded off the UI thread and set on it only if the holder
                    // still shows the same cover.
                    holder.ivCover.setTag(uploadInfo.cover);
                    x.task().run(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap;
                            // Only the file suffix picks the branch. Both the jpg and mp4 branches
                            // ask for a 120 by 100 thumbnail, and any other suffix gets the
                            // placeholder resource.
                            if (uploadInfo.cover.endsWith("jpg")) {
                                bitmap = ImageUtils.getImageThumbnail(uploadInfo.cover, 120, 100);
                            } else if (uploadInfo.cover.endsWith("mp4")) {
                                bitmap = ImageUtils.getImageThumbnail(uploadInfo.cover, 120, 100);
                            } else {
                                bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                        R.mipmap.sync_no_imgae);
                            }
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    //设置图片
                                    if (uploadInfo.cover.equals(holder.ivCover.getTag())) {
                                        holder.ivCover.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Clearing the tag makes any pending decode for this recycled holder fail its
                    // tag check, so it cannot overwrite the placeholder.
                    holder.ivCover.setTag(null);
                    holder.ivCover.setImageResource(R.mipmap.sync_no_imgae);
                }
                holder.tvStatus.setText(uploadInfo.state);
                // Only the exact completion string gets text_success. Every other state, including
                // in-progress ones, uses text_fail.
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, uploadInfo.state.equals("上传完成") ? R.color.text_success : R.color.text_fail));
                // The listener is replaced on every bind, so it always acts on the entry currently
                // shown.
                holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是上传任务失败,点击将上传
                        if (uploadInfo.state.equals("上传任务失败,点击重试")) {
                            //先取消之前上传
                            if (uploadInfo.cancel != null && !uploadInfo.cancel.isCancelled()) {
                                // The old request is cancelled before resubmitting, so the entry
                                // never has two main requests running at once.
                                uploadInfo.cancel.cancel();
                            }
                            // After a main retry the state becomes the uploading label, so the
                            // attachment branch below cannot also match on the same click.
                            uploadInfo.cancel = upload(uploadInfo);
                            uploadInfo.state = "上传中";
                        }
                        //如果是上传附件失败,点击将上传
                        if (uploadInfo.state.equals("上传附件失败,点击重试") && !BaseUtils.isEmpty(uploadInfo.mFileParams)) {
                            for (UploadFileBean uploadFileBean : uploadInfo.mFileParams) {
                                // Only attachments whose isUpload is false are resent. Finished
                                // ones keep their result.
                                if (uploadFileBean == null || uploadFileBean.isUpload) {
                                    continue;
                                }
                                if (uploadFileBean.cancel != null && !uploadFileBean.cancel.isCancelled()) {
                                    uploadFileBean.cancel.cancel();
                                }
                                uploadFileBean.cancel = uploadFile(uploadFileBean, uploadInfo);
                            }
                            uploadInfo.state = "正在上传附件";
                        }
                        // Redraws at once so the status text shows the new in-progress state
                        // before any callback returns.
                        notifyDataSetChanged();
                    }
                });
                //发起请求
                if (uploadInfo.cancel == null || uploadInfo.cancel.isCancelled()) {
                    // A new main request is posted only when the entry holds none or a cancelled
                    // one, so repeated rebinds of the same row do not post again.
                    uploadInfo.cancel = upload(uploadInfo);
                }
                //如果正在上传附件
                if (uploadInfo.state.equals("正在上传附件") && !BaseUtils.isEmpty(uploadInfo.mFileParams)) {
                    //将没有上传的附件上传完成
                    for (UploadFileBean uploadFileBean : uploadInfo.mFileParams) {
                        if (uploadFileBean == null || uploadFileBean.isUpload) {
                            continue;
                        }
                        // This is where attachment uploads actually start after the main request
                        // succeeds, through the rebind that onFinished triggers. The cancel check
                        // keeps rebinds from posting the same file twice.
                        if (uploadFileBean.cancel == null || uploadFileBean.cancel.isCancelled()) {
                            uploadFileBean.cancel = uploadFile(uploadFileBean, uploadInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交上传任务,返回可取消的请求
     */
    private Callback.Cancelable upload(final UploadInfoBean uploadInfoBean) {
        // The returned Cancelable is stored by the caller in uploadInfoBean.cancel, and bind,
        // retry and cancel all read it from there.
        return x.http().post(uploadInfoBean.mRequestParams, new BaseCommback<String>() {
            @Override
            protected void doSuccess(String s) {
                super.doSuccess(s);
                // With no attachments, the entry completes on the main response alone. Otherwise
                // it only switches to the attachment state, and the next bind posts the files.
                if (BaseUtils.isEmpty(uploadInfoBean.mFileParams)) {
                    uploadInfoBean.state = "上传完成";
                    if (mUpload != null) {
                        mUpload.onUploaded(uploadInfoBean);
                    }
                    // Only entries of the group named with the inspection-plan label get this
                    // extra callback. The cast assumes their mObject holds an InspectionPlanBean.
                    if ("巡查计划".equals(uploadInfoBean.groupName) && mUpload != null) {
                        InspectionPlanBean inspectionPlanBean = (InspectionPlanBean) uploadInfoBean.mObject;
                        mUpload.onInspectionPlanBeanClean(inspectionPlanBean);
                    }
                } else {
                    uploadInfoBean.state = "正在上传附件";
                }
            }

            @Override
            protected void doFailure(String errorMsg) {
                super.doFailure(errorMsg);
                // This exact string is the one the click handler matches to offer a main retry.
                uploadInfoBean.state = "上传任务失败,点击重试";
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after both success and failure, so the list is redrawn with the
                // new state either way.
                notifyDataSetChanged();
            }
        });
    }

    private Callback.Cancelable uploadFile(final UploadFileBean uploadFileBean, final UploadInfoBean uploadInfo) {
        return x.http().post(uploadFileBean.mRequestParams, new BaseCommback<String>() {
            @Override
            protected void doSuccess(String s) {
                super.doSuccess(s);
                Log.e("巡查上传附件", s);
                uploadFileBean.isUpload = true;
                // This attachment is marked first, then all attachments are scanned. With 3
                // attachments of which 2 were done, the third success leaves allUpload true and
                // completes the entry.
                boolean allUpload = true;

                for (UploadFileBean fileBean : uploadInfo.mFileParams) {
                    Log.e("巡查上传附件", fileBean.isUpload + "");
                    if (!fileBean.isUpload) {
                        allUpload = false;
                    }
                }
                // Completion requires every attachment of the entry, not just this one, so only
                // the last attachment to succeed reaches this branch.
                if (allUpload) {
                    uploadInfo.state = "上传完成";
                    if (mUpload != null) {
                        mUpload.onUploaded(uploadInfo);
                    }
                    // The local files of all uploaded attachments are deleted here.
                    for (UploadFileBean fileBean : uploadInfo.mFileParams) {
                        // Entries with an empty path are skipped, and only non-empty paths are
                        // passed to deleteFile.
                        if (fileBean != null && !BaseUtils.isEmpty(fileBean.mFile)) {
                            Log.e("查看上传的图片dev01", fileBean.mFile);
                            ImageUtils.deleteFile(mContext, fileBean.mFile);
                        }
                    }
                    if ("巡查计划".equals(uploadInfo.groupName) && mUpload != null) {
                        InspectionPlanBean inspectionPlanBean = (InspectionPlanBean) uploadInfo.mObject;
                        mUpload.onInspectionPlanBeanClean(inspectionPlanBean);
                    }
                }
            }

            @Override
            protected void doFailure(String errorMsg) {
                super.doFailure(errorMsg);
                // One failed file marks the whole entry for attachment retry. isUpload is reset so
                // the retry click resends this file.
                uploadInfo.state = "上传附件失败,点击重试";
                uploadFileBean.isUpload = false;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 判断是否都上传完成了
     *
     * @return true表示都上传完成;
     */
    public boolean isUploaded() {
        // An empty or missing list counts as all uploaded.
        boolean uploaded = true;
        if (BaseUtils.isEmpty(allTagList)) {
            return uploaded;
        }

        for (UploadBean uploadBean : allTagList) {
            // Groups that are null or have no entries are ignored.
            if (uploadBean == null || uploadBean.tagInfoList == null || !(uploadBean.tagInfoList.size() > 0)) {
                continue;
            }
            for (UploadInfoBean uploadInfo : uploadBean.tagInfoList) {
                // Any entry not in the exact completion state makes the result false. The loop
                // still runs to the end.
                if (!uploadInfo.state.equals("上传完成")) {
                    uploaded = false;
                }
            }
        }
        return uploaded;
    }

    /**
     * 取消所有没有上传完成的请求
     */
    public void cancel() {
        for (UploadBean uploadBean : allTagList) {
            if (uploadBean == null || uploadBean.tagInfoList == null || !(uploadBean.tagInfoList.size() > 0)) {
                continue;
            }
            for (UploadInfoBean uploadInfo : uploadBean.tagInfoList) {
                //还没完成就取消
                if (!uploadInfo.state.equals("上传完成")) {
                    if (uploadInfo.cancel != null && !uploadInfo.cancel.isCancelled()) {
                        uploadInfo.cancel.cancel();
                    }
                    // Attachment requests are cancelled too. Because binding reposts when a
                    // Cancelable is cancelled, a later bind restarts these uploads.
                    if (!BaseUtils.isEmpty(uploadInfo.mFileParams)) {
                        for (UploadFileBean uploadFileBean : uploadInfo.mFileParams) {
                            if (uploadFileBean != null && uploadFileBean.cancel != null && !uploadFileBean.cancel.isCancelled()) {
                                uploadFileBean.cancel.cancel();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 上传结果的回调
     */
    public interface OnUpload {
        /**
         * Called once an entry completes: right after the main response when it has no
         * attachments, or after its last attachment succeeds otherwise.
         */
        void onUploaded(UploadInfoBean uploadInfo);

        /**
         * Called after onUploaded, only for entries of the inspection-plan group, with the plan
         * object taken from the entry.
         */
        void onInspectionPlanBeanClean(InspectionPlanBean inspectionPlanBean);
    }


}
