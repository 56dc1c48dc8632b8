package tw.pelrolio.android.inspectionplan.activity.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.app.InspSdk;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadInfoNewBean;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadNewBean;
import tw.pelrolio.android.inspectionplan.bean.download.DownloadWorkInfoBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.model.LoginUser;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.service.ApiService;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

/**
 * Drives a DownloadView using the shared InspectionPlanModel and UserModel instances. init() sets
 * up the screen, cleans out-of-date data on a background task, and then checks a stored error
 * message and the logged-in user. Only after those checks does it ask the view to fetch the task
 * counts. Those counts come back through initDownloadWork and become the download list. Exit
 * depends on whether the view reports every download as done.
 */
public class DownloadPresenterImpl implements DownloadPresenter {
    private DownloadView mView;
    private InspectionPlanModel mInspectionPlanModel;
    private UserModel userModel;

    public DownloadPresenterImpl(DownloadView mView) {
        this.mView = mView;
        this.mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
        userModel = UserModelImpl.getInstance();
    }

    @Override
    public void init() {
        mView.initActionBar();
        mView.initRecyclerView();
        // A zero-count placeholder is shown at once, so the group header is visible before the
        // server answers.
        mView.setDownloadWork(initDownloadWorkNew(0));
        mView.showMsg("正在清理数据");
        // The user check is posted from inside the background runnable, so it only runs after
        // cleanOutOfDate has returned.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                mInspectionPlanModel.cleanOutOfDate();
                x.task().autoPost(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty "msg" stored in the "userErrorMsg" preferences blocks the
                        // download. It is shown instead, and initDownloadWork is never requested.
                        SharedPreferences preferences = InspSdk.mApplication.getSharedPreferences("userErrorMsg", Context.MODE_PRIVATE);
                        String msg = preferences.getString("msg", "");
                        if (!BaseUtils.isEmpty(msg)) {
                            mView.showMsg(msg);
                        } else {
                            // only start the download for a usable login user name
                            LoginUser loginUser = userModel.loadLoginUser();
                            // The username must be present and non-empty, and must not equal
                            // exactly "2036-".
                            if (loginUser != null && !BaseUtils.isEmpty(loginUser.getUsername()) && !loginUser.getUsername().equals("2036-")) {
                                mView.initDownloadWork();
                            } else {
                                mView.showMsg("用户名格式错误");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initDownloadWork(DownloadWorkInfoBean bean) {
        int cpCount = bean.getCPCount();
        mView.showMsg("准备开始下载综合巡查" + cpCount + "条");
        mView.setDownloadWork(initDownloadWorkNew(cpCount));
    }

    /**
     * Builds a single group whose title carries the count, with one entry for each numbered
     * request starting from 1. For example, a CPsize of 3 gives entries "综合巡查1" to "综合巡查3", which
     * use getInspectionPlanTaskList(1), (2) and (3). Zero or a negative value gives the group with
     * no entries.
     */
    private List<DownloadNewBean> initDownloadWorkNew(int CPsize) {
        List<DownloadNewBean> work = new ArrayList<>();
        DownloadNewBean inspPlan = new DownloadNewBean("综合巡查,共" + CPsize + "条");
        if (CPsize > 0) {
            for (int i = 0; i < CPsize; i++) {
                inspPlan.tagInfoList.add(new DownloadInfoNewBean("综合巡查" + (i + 1), ApiService.getInspectionPlanTaskList(i + 1)));
            }
        }
        work.add(inspPlan);
        return work;
    }

    @Override
    public void exit() {
        // Leaves at once if every download is done. Otherwise it asks the user to confirm.
        if (this.mView.isDownloaded()) {
            this.mView.exit();
        } else {
            this.mView.showExitDialog();
        }
    }


    @Override
    public void saveInspectionPlanList(List<InspectionPlanBean> list) {
        mInspectionPlanModel.saveInspectionPlanList(list);
    }

    @Override
    public void saveInspectionStandardLsit(List<InspectionPlanObjectStandardBean> list) {
        mInspectionPlanModel.saveStandardBeanList(list);
    }
}
