/*
 * Shows download tasks grouped into sections and runs each task's request as its row is bound.
 * setData supplies the groups; each group's tagInfoList entries become item rows, and a footer
 * appears only for a group with no entries. Binding an entry whose state is "开始下载" subscribes its
 * stored observable through addRequest, and the response callbacks rewrite the entry's state
 * string and rebind the whole list. A successful plan download hands the parsed plans to the
 * DownloadCallBack and appends one new entry per page of object standards, which then pass through
 * the same bind-time start check. Entries left at "点击重试" restart when their state text is tapped;
 * isDownloaded and cancel scan every entry's state and subscription.
 */
package tw.pelrolio.android.inspectionplan.adapter.download;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.DataBindViewHolder;
import tw.pelrolio.android.inspectionplan.adapter.SectionedRecyclerViewAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadInfoNewBean;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadNewBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemDownloadFooterBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemDownloadGroupBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemDownloadItemBinding;
import tw.pelrolio.android.inspectionplan.service.ApiService;
import tw.pelrolio.android.inspectionplan.service.response.BaseResponseBean;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

/**
 * All three holder kinds are DataBindViewHolder; each create method inflates a binding and
 * attaches it so the bind methods can cast getBinding() back to the matching binding class.
 */
public class DownloadNewAdapter extends SectionedRecyclerViewAdapter<DataBindViewHolder, DataBindViewHolder, DataBindViewHolder> {


    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Section data; null until setData runs. The request callbacks change entries' state strings
     * in place and append entries to a group's tagInfoList.
     */
    private List<DownloadNewBean> allTagList;
    /**
     * May be null; each call through it checks for null first, and parsed results are simply not
     * passed on when it is.
     */
    private DownloadCallBack mCallBack;


    public DownloadNewAdapter(Context mContext, DownloadCallBack callBack) {
        this.mContext = mContext;
        this.mCallBack = callBack;
        mInflater = LayoutInflater.from(mContext);
        subscription = new CompositeDisposable();
    }

    /**
     * Keeps the caller's list itself, not a copy, so entries appended after a plan download also
     * land in the caller's list. notifyDataSetChanged rebinds every row, which is what lets
     * entries in the start state begin downloading.
     */
    public void setData(List<DownloadNewBean> inspectionPlanBeans) {
        allTagList = inspectionPlanBeans == null ? new ArrayList<>() : inspectionPlanBeans;
        this.notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null or empty list yields zero sections.
        return BaseUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A group whose tagInfoList is null or empty yields zero item rows.
        return BaseUtils.isEmpty(allTagList.get(section).tagInfoList) ? 0 : allTagList.get(section).tagInfoList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // A footer appears only for a group that is null or has no entries, so an empty group
        // still shows a row beneath its header; a group with entries gets none.
        return BaseUtils.isEmpty(allTagList) || allTagList.get(section) == null || BaseUtils.isEmpty(allTagList.get(section).tagInfoList);
    }

    @Override
    protected DataBindViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the view itself;
        // the binding is stored on the holder for the bind methods.
        ItemDownloadGroupBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_download_group, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    protected DataBindViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemDownloadFooterBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_download_footer, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    protected DataBindViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemDownloadItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_download_item, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(DataBindViewHolder holder, int section) {
        ItemDownloadGroupBinding binding = (ItemDownloadGroupBinding) holder.getBinding();
        binding.tvGroupTitle.setText(allTagList.get(section).groupName);
    }

    /**
     * Nothing is bound, so the footer shows its layout's content unchanged.
     */
    @Override
    protected void onBindSectionFooterViewHolder(DataBindViewHolder holder, int section) {

    }

    public final CompositeDisposable subscription;

    /**
     * Fills the row, installs the retry handler and, when the entry is still in the start state
     * with no live subscription, starts its download. Because callbacks call notifyDataSetChanged,
     * this runs many times per entry; the state check keeps a running or finished entry from being
     * requested again.
     */
    @Override
    protected void onBindItemViewHolder(DataBindViewHolder holder, int section, int position) {
        ItemDownloadItemBinding binding = (ItemDownloadItemBinding) holder.getBinding();
        DownloadNewBean downloadBean = allTagList.get(section);
        // Skips rows whose group, list or entry is missing or whose position is past the list end;
        // the recycled view keeps whatever text it had.
        if (downloadBean == null || downloadBean.tagInfoList == null || downloadBean.tagInfoList.size() <= position || downloadBean.tagInfoList.get(position) == null) {
            return;
        }
        DownloadInfoNewBean downloadInfo = downloadBean.tagInfoList.get(position);
        if(downloadInfo==null){return;}
        binding.tvTaskName.setText(downloadInfo.taskName);
        binding.tvTaskState.setText(downloadInfo.state);
        // Only the exact string "下载完成" gets text_success; every other state, the in-progress one
        // included, uses text_fail.
        binding.tvTaskState.setTextColor(ContextCompat.getColor(mContext, downloadInfo.state.equals("下载完成") ? R.color.text_success : R.color.text_fail));
        // A new listener is set on every bind and captures this row's entry, so a recycled view
        // acts on the entry it currently shows.
        binding.tvTaskState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the entry is in the retry state set by a failed or
                // unsuccessful response.
                if ("点击重试".equals(downloadInfo.state)) {
                    // Disposing an earlier subscription that is still live stops it from
                    // delivering results alongside the new request.
                    if (downloadInfo.mDisposable != null && !downloadInfo.mDisposable.isDisposed()) {
                        downloadInfo.mDisposable.dispose();
                    }
                    // Set before subscribing so the rebind below shows the in-progress text and
                    // the bind-time start check, which requires "开始下载", skips this entry.
                    downloadInfo.state = "下载中";
                    // Without a stored observable there is nothing to resubscribe.
                    if(downloadInfo.mObservable==null){
                        return;
                    }
                    // The response is handled exactly as the bind-time start further down handles
                    // it.
                    downloadInfo.mDisposable = addRequest(downloadInfo.mObservable, new BaseObserver<BaseResponseBean>() {
                        @Override
                        protected void onStart() {

                        }

                        @Override
                        protected void onSuccess(BaseResponseBean bean) {
                            // A response whose result flag is false counts as a failure and
                            // returns the entry to the retry state without parsing anything.
                            if (!bean.isResult()) {
                                downloadInfo.state = "点击重试";
                                return;
                            }
                            downloadInfo.state = "下载完成";
                            // Plan lists are recognised by name: "综合巡查" without "对象标准". The page
                            // entries created below are named taskName plus "-对象标准(...)", so their
                            // own responses take the standards branch instead.
                            if(downloadInfo.taskName.contains("综合巡查")&&!downloadInfo.taskName.contains("对象标准")){
                                // getData() is turned into text and parsed by Gson into a typed
                                // list through the anonymous TypeToken subclass.
                                List<InspectionPlanBean> inspectionPlanBeans = new Gson().fromJson(
                                        bean.getData().toString(), new TypeToken<List<InspectionPlanBean>>() {
                                        }.getType());
                                if(mCallBack!=null){
                                    // The callback sees the parsed plans before their standard
                                    // pages are queued.
                                    mCallBack.onInspectionPlanDownloaded(inspectionPlanBeans);
                                }
                                // Queue one download entry per page of object standards
                                List<DownloadInfoNewBean> infoNewBeans=new ArrayList<>();
                                for (InspectionPlanBean inspectionPlanBean:inspectionPlanBeans) {
                                    // A plan whose page size is zero or negative queues no
                                    // standard pages, which also keeps the division below from
                                    // dividing by zero.
                                    if(inspectionPlanBean.getObjectStandardPageSize()>0){
                                        // Ceiling division: count 25 with page size 10 gives 25/10
                                        // = 2, and remainder 5 raises it to 3 pages; count 20
                                        // gives exactly 2.
                                        int pageIndex=inspectionPlanBean.getObjectStandardCount()/inspectionPlanBean.getObjectStandardPageSize();
                                        if(inspectionPlanBean.getObjectStandardCount()%inspectionPlanBean.getObjectStandardPageSize()!=0){
                                            pageIndex++;
                                        }
                                        for (int i = 1; i < pageIndex + 1; i++) {
                                            // Entry i covers standards (i-1)*size+1 through
                                            // min(i*size, count) and requests page i (1-based) of
                                            // that size; for count 25 and size 10 the labels end
                                            // in (1-10), (11-20) and (21-25).
                                            infoNewBeans.add(new DownloadInfoNewBean(downloadInfo.taskName + "-对象标准(" + ((i - 1)* inspectionPlanBean.getObjectStandardPageSize()+1) + "-" + (i * inspectionPlanBean.getObjectStandardPageSize() > inspectionPlanBean.getObjectStandardCount() ? inspectionPlanBean.getObjectStandardCount() : (i * inspectionPlanBean.getObjectStandardPageSize())) + ")", ApiService.getTaskStandard(inspectionPlanBean.getTaskId(), i, inspectionPlanBean.getObjectStandardPageSize())));
                                        }
                                    }
                                }
                                // Appends to the same group as the plan entry, changing the list
                                // handed to setData; notifyDataSetChanged makes the new rows bind
                                // and meet the start check.
                                downloadBean.tagInfoList.addAll(infoNewBeans);
                                notifyDataSetChanged();
                            }else if (downloadInfo.taskName.contains("对象标准")){
                                // Each standards page is parsed the same way and only passed on
                                // through the callback; the entry itself just records completion.
                                List<InspectionPlanObjectStandardBean> standardBeans = new Gson().fromJson(
                                        bean.getData().toString(), new TypeToken<List<InspectionPlanObjectStandardBean>>() {
                                        }.getType());
                                if (mCallBack != null) {
                                    mCallBack.onInspectionStandardLoaded(standardBeans);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError, String message) {
                            // Any error, network or not, returns the entry to the retry state; the
                            // message is not shown.
                            downloadInfo.state = "点击重试";
                        }

                        @Override
                        protected void onFinish() {
                            // Rebinds so the new state string and its colour appear.
                            notifyDataSetChanged();
                        }
                    });
                    // An immediate rebind shows the in-progress text while the request runs.
                    notifyDataSetChanged();
                }
            }
        });
        // A bind-time start needs both no live subscription and the exact "开始下载" state;
        // in-progress, finished and retry entries return here.
        if ((downloadInfo.mDisposable != null && !downloadInfo.mDisposable.isDisposed()) || !"开始下载".equals(downloadInfo.state)) {
            return;
        }
        // Marked in progress before subscribing, so later rebinds fail the check above even before
        // the response arrives.
        downloadInfo.state = "下载中";
        // The returned Disposable is kept on the entry so a retry tap or cancel() can stop this
        // request.
        downloadInfo.mDisposable = addRequest(downloadInfo.mObservable, new BaseObserver<BaseResponseBean>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onSuccess(BaseResponseBean bean) {
                if (!bean.isResult()) {
                    downloadInfo.state = "点击重试";
                    return;
                }
                downloadInfo.state = "下载完成";

                // Same split between plan lists and standards pages as in the retry handler.
                if(downloadInfo.taskName.contains("综合巡查")&&!downloadInfo.taskName.contains("对象标准")){
                    List<InspectionPlanBean> inspectionPlanBeans = new Gson().fromJson(
                            bean.getData().toString(), new TypeToken<List<InspectionPlanBean>>() {
                            }.getType());
                    if(mCallBack!=null){
                        mCallBack.onInspectionPlanDownloaded(inspectionPlanBeans);
                    }
                    // Queue one download entry per page of object standards
                    List<DownloadInfoNewBean> infoNewBeans=new ArrayList<>();
                        for (InspectionPlanBean inspectionPlanBean:inspectionPlanBeans) {
                            if(inspectionPlanBean.getObjectStandardPageSize()>0){
                                // Page count by ceiling division, as in the retry handler; a page
                                // size of zero never reaches this line.
                                int pageIndex=inspectionPlanBean.getObjectStandardCount()/inspectionPlanBean.getObjectStandardPageSize();
                                if(inspectionPlanBean.getObjectStandardCount()%inspectionPlanBean.getObjectStandardPageSize()!=0){
                                    pageIndex++;
                                }
                                Log.e("ssssss","count:"+inspectionPlanBean.getObjectStandardCount()+";pageIndex:"+pageIndex+";size:"+inspectionPlanBean.getObjectStandardPageSize());
                                for (int i = 1; i < pageIndex + 1; i++) {
                                    infoNewBeans.add(new DownloadInfoNewBean(downloadInfo.taskName + "-对象标准(" + ((i - 1)* inspectionPlanBean.getObjectStandardPageSize()+1) + "-" + (i * inspectionPlanBean.getObjectStandardPageSize() > inspectionPlanBean.getObjectStandardCount() ? inspectionPlanBean.getObjectStandardCount() : (i * inspectionPlanBean.getObjectStandardPageSize())) + ")", ApiService.getTaskStandard(inspectionPlanBean.getTaskId(), i, inspectionPlanBean.getObjectStandardPageSize())));
                                }
                            }
                    }
                    downloadBean.tagInfoList.addAll(infoNewBeans);
                    notifyDataSetChanged();
                }else if (downloadInfo.taskName.contains("对象标准")){
                    // Standards responses only reach the callback; nothing new is queued for them.
                    List<InspectionPlanObjectStandardBean> standardBeans = new Gson().fromJson(
                            bean.getData().toString(), new TypeToken<List<InspectionPlanObjectStandardBean>>() {
                            }.getType());
                    if (mCallBack != null) {
                        mCallBack.onInspectionStandardLoaded(standardBeans);
                    }
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String message) {
                downloadInfo.state = "点击重试";
            }

            @Override
            protected void onFinish() {
                notifyDataSetChanged();
            }
        });

    }

    private Disposable addRequests(Observable<String> observable, BaseObserver<String> observer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        observer.onNext(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observer.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        observer.onComplete();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        observer.onSubscribe(disposable);
                    }
                });
    }

    /**
     * Runs the request on the io scheduler and delivers every event on the Android main thread, so
     * the handlers above can change row state and call notifyDataSetChanged directly. Each of
     * RxJava's four subscribe callbacks is forwarded to the observer method for the same event,
     * and the returned Disposable cancels the chain.
     */
    private Disposable addRequest(Observable<BaseResponseBean> observable, BaseObserver<BaseResponseBean> observer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean responseBean) throws Exception {
                        observer.onNext(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observer.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        observer.onComplete();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        observer.onSubscribe(disposable);
                    }
                });
    }

    /**
     * True only when every entry in each non-null, non-empty group is in "下载完成"; a null or empty
     * list, or groups without entries, also yield true. The loop keeps scanning after the first
     * unfinished entry, which does not change the result.
     */
    public boolean isDownloaded() {
        boolean result = true;
        if (!BaseUtils.isEmpty(allTagList)) {
            for (DownloadNewBean item : allTagList) {
                if(item==null||BaseUtils.isEmpty(item.tagInfoList)){ continue;}
                for (DownloadInfoNewBean info : item.tagInfoList) {
                    if (!info.state.equals("下载完成")) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Disposes the live subscription of each unfinished entry; finished entries are skipped, and
     * no state string is changed.
     */
    public void cancel() {
        if (!BaseUtils.isEmpty(allTagList)) {
            for (DownloadNewBean item : allTagList) {
                if(item==null||BaseUtils.isEmpty(item.tagInfoList)){ continue;}
                for (DownloadInfoNewBean info : item.tagInfoList) {
                    if (!info.state.equals("下载完成")&&info.mDisposable!=null && !info.mDisposable.isDisposed()){
                            info.mDisposable.dispose();
                    }
                }
            }
        }
    }

    /**
     * Implemented by the adapter's owner and called from the response handlers after Gson parsing.
     */
    public interface DownloadCallBack {
        void onInspectionPlanDownloaded(List<InspectionPlanBean> inspectionPlanBeans);

        /**
         * Called once per successful standards response; each page is a separate request, so one
         * plan's standards arrive as several lists.
         */
        void onInspectionStandardLoaded(List<InspectionPlanObjectStandardBean> standardBeans);
    }
}
