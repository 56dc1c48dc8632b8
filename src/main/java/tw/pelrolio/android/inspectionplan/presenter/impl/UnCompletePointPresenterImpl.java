/*
 * Shows the unfinished inspection points of one plan, and handles scanning, photographing,
 * reporting incidents and completing a point. init stores the plan and loads the user, then
 * initUiData loads, sorts and pushes the point list to the view. Scans take one of two paths.
 * setPointId looks up a point by the scanned code. onScanClick remembers a point and onScanPoint
 * later checks the returned code against it. Both paths record the scan and move a not-started
 * plan to state 1. mInspectionPlanPointBean is shared state set by the click handlers, so
 * onScanPoint, addFile, saveIncident and toReportPublicActivity depend on an earlier click having
 * stored a point.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.Manifest;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import tw.pelrolio.android.inspectionplan.app.Common;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanFileBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.model.UserInfo;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.UnCompletePointPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;
import tw.pelrolio.android.inspectionplan.view.UnCompletePointView;

public class UnCompletePointPresenterImpl implements UnCompletePointPresenter {
    /**
     * Receives every UI action; the presenter itself never touches Android widgets directly.
     */
    private UnCompletePointView mView;
    private UserModel mUserModel;
    private InspectionPlanModel mInspectionPlanModel;

    private InspectionPlanBean mInspectionPlanBean;
    /**
     * Point chosen by the last scan, camera or incident click; later callbacks act on this point
     * rather than on an argument.
     */
    private InspectionPlanPointBean mInspectionPlanPointBean;
    private UserInfo mUserInfo;

    /**
     * Filter passed to the point-list load; it starts as null and is only ever set, to an empty
     * string, when a search is cleared.
     */
    private String mPointId;
    /**
     * Comma-joined jpg paths rebuilt on each incident click and handed to the report screen.
     */
    private String planFile;
    private String objName;


    /**
     * Both models come from getInstance singletons; init must run before other calls because it
     * sets the plan and user used everywhere else.
     */
    public UnCompletePointPresenterImpl(UnCompletePointView mView) {
        this.mView = mView;
        this.mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
        this.mUserModel = UserModelImpl.getInstance();
    }


    /**
     * View setup runs before the data check, so the list and listeners exist even when the screen
     * then shows an error and closes after 1000 ms without loading points.
     */
    @Override
    public void init(InspectionPlanBean inspectionPlanBean) {
        this.mInspectionPlanBean = inspectionPlanBean;
        mView.initRecyclerView();
        mView.initListener();
        mUserInfo = mUserModel.loadUserInfo();

        if (mInspectionPlanBean == null || mUserInfo == null) {
            mView.showMsg("数据异常");
            mView.delayExit(1000);
            return;
        }


        initUiData();
    }

    /**
     * Reloads points with the current filter, orders them, and hands the result, possibly null, to
     * the view; called again after completing a point, saving an incident or clearing a search.
     */
    @Override
    public void initUiData() {
        if (mInspectionPlanBean == null) return;

        List<InspectionPlanPointBean> pointList = mInspectionPlanBean.loadInspectionPlanPointList(mPointId, false);
        //对list进行排序优先级:必检>排序>名称

        if (pointList != null && pointList.size() > 1) {
            // Three stable sorts in a row: Collections.sort keeps equal elements in their previous
            // order, so the last sort decides first, and earlier sorts only break its ties.
            Collections.sort(pointList, new Comparator<InspectionPlanPointBean>() {
                @Override
                public int compare(InspectionPlanPointBean lhs, InspectionPlanPointBean rhs) {
                    if (lhs == null && rhs == null) {
                        return 0;
                    } else if (rhs == null) {
                        return 1;
                    } else if (lhs == null) {
                        return -1;
                    }
                    String lhsStr = BaseUtils.isEmpty(lhs.getPointSimpleName()) ? "" : lhs.getPointSimpleName();
                    String rhsStr = BaseUtils.isEmpty(rhs.getPointSimpleName()) ? "" : rhs.getPointSimpleName();
                    // A null or empty short name compares as an empty string, and names are
                    // ordered by a Collator for Locale.CHINA.
                    return Collator.getInstance(Locale.CHINA).compare(lhsStr, rhsStr);
                }
            });
            Collections.sort(pointList, new Comparator<InspectionPlanPointBean>() {
                @Override
                public int compare(InspectionPlanPointBean lhs, InspectionPlanPointBean rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    }
                    // Subtraction puts higher sort values first, for example sort 5 before sort 2.
                    return rhs.getSort() - lhs.getSort();
                }
            });
            Collections.sort(pointList, new Comparator<InspectionPlanPointBean>() {
                @Override
                public int compare(InspectionPlanPointBean lhs, InspectionPlanPointBean rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    }
                    // Applied last, so must-check points come first. Take A (must 1, sort 2), B
                    // (must 0, sort 5) and C (must 1, sort 7). The result is C, A, B: C and A lead
                    // because they are must-check, C beats A on sort, and B comes last despite its
                    // sort 5.
                    return rhs.getIsMustCheck() - lhs.getIsMustCheck();
                }
            });
        }

        mView.setList(pointList);
    }

    /**
     * Opens the object screen for a point, whether or not it has been scanned.
     */
    @Override
    public void onPointClick(InspectionPlanPointBean inspectionPlanPointBean) {
        if (inspectionPlanPointBean == null) return;
        mView.toInspectionObjectActivity(inspectionPlanPointBean.getTaskId(), inspectionPlanPointBean.getPointId());
    }


    /**
     * An already scanned point is refused. Otherwise the point is stored so that onScanPoint can
     * match the code that the scanner returns.
     */
    @Override
    public void onScanClick(InspectionPlanPointBean inspectionPlanPointBean) {
        if (inspectionPlanPointBean == null) return;
        if (inspectionPlanPointBean.isScan()) {
            mView.showMsg("该点位已经扫描过,无需再次扫描");
        } else {
            mInspectionPlanPointBean = inspectionPlanPointBean;
            mView.openScan(Common.REQUEST_SCAN);
        }
    }

    /**
     * Uses the scanned code itself to find the point among the unfinished ones, without needing a
     * prior click.
     */
    @Override
    public void setPointId(String codeStr, boolean showNoData) {
        // Cuts the current time down to midnight of today by formatting it as yyyy-MM-dd and
        // parsing it back, so that it compares with the date-only end time.
        String nowDateStr = DateUtils.convert13TimeStampToDateString(System.currentTimeMillis(), "yyyy-MM-dd");
        long nowTime = DateUtils.convertDateStringTo13TimeStamp(nowDateStr, "yyyy-MM-dd");
        long endTime = DateUtils.convertDateStringTo13TimeStamp(mInspectionPlanBean.getEndTime(), "yyyy-MM-dd");

        // Only a strictly earlier end date is overdue. A plan ending today gives endTime equal to
        // nowTime and passes.
        if (endTime < nowTime) {
            mView.showMsg("已逾期，请获取有效任务");
            return;
        }

        List<InspectionPlanPointBean> list = mInspectionPlanBean.loadInspectionPlanPointList(codeStr, false);
        if (list != null && list.size() > 0) {
            // Only the first matching point is used. An already scanned point goes straight to its
            // object screen without a second scan record.
            if (list.get(0).isScan()) {
                mView.toInspectionObjectActivity(list.get(0).getTaskId(), list.get(0).getPointId());

            } else {
                // Stores the scan time and the user's code and name; a false return stops the flow
                // before the plan state changes.
                boolean isSave = mInspectionPlanModel.updateInspectionPlanPointScan(
                        list.get(0).getTaskId(), list.get(0).getPointId(),
                        DateUtils.getTime("yyyy-MM-dd HH:mm:ss"), mUserInfo.getUserCode(),
                        mUserInfo.getUserName());

                if (!isSave) {
                    mView.showMsg("扫描失败,请重试");
                    return;
                }


                // Only a plan still in state 0 is moved to state 1 and given a start time, so
                // later scans keep the first start time.
                if (mInspectionPlanBean.getPlanState() == 0) {
                    mInspectionPlanModel.updateInspectionPlanState(mInspectionPlanBean.getTaskId(), 1);
                    mInspectionPlanModel.updateInspectionPlanStartTime(mInspectionPlanBean.getTaskId(),
                            DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
                }

                mView.showMsg("扫描成功");
                mView.toInspectionObjectActivity(list.get(0).getTaskId(), list.get(0).getPointId());

            }
        } else {
            // The second lookup passes true, and a hit there gets the message that the point's
            // task is already done. No hit gets the generic message about being at the wrong point
            // or overdue.
            List<InspectionPlanPointBean> list2 = mInspectionPlanBean.loadInspectionPlanPointList(codeStr, true);
            if (list2 != null && list2.size() > 0) {
                mView.showMsg("扫描失败,该点位任务已完成");
            } else {
                mView.showMsg("扫描失败,请检查是否已到达对应的点位或是否逾期");
            }
        }
    }

    /**
     * Result callback for the scanner opened by onScanClick; it needs the point that onScanClick
     * stored.
     */
    @Override
    public void onScanPoint(String recode) {
        if (mInspectionPlanPointBean == null) {
            mView.showMsg("数据异常");
            return;
        }

        String nowDateStr = DateUtils.convert13TimeStampToDateString(System.currentTimeMillis(), "yyyy-MM-dd");
        long nowTime = DateUtils.convertDateStringTo13TimeStamp(nowDateStr, "yyyy-MM-dd");
        long endTime = DateUtils.convertDateStringTo13TimeStamp(mInspectionPlanBean.getEndTime(), "yyyy-MM-dd");

        if (endTime < nowTime) {
            mView.showMsg("已逾期，请获取有效任务");
            return;
        }

        // The scanned text must equal the stored point id exactly; a null result also fails this
        // check.
        if (!mInspectionPlanPointBean.getPointId().equals(recode)) {
            mView.showMsg("扫描失败,点位二维码不匹配");
            return;
        }

        boolean isSave = mInspectionPlanModel.updateInspectionPlanPointScan(mInspectionPlanPointBean.getTaskId(),
                mInspectionPlanPointBean.getPointId(), DateUtils.getTime("yyyy-MM-dd HH:mm:ss"),
                mUserInfo.getUserCode(), mUserInfo.getUserName());

        if (!isSave) {
            mView.showMsg("扫描失败,请重试");
            return;
        }

        if (mInspectionPlanBean.getPlanState() == 0) {
            mInspectionPlanModel.updateInspectionPlanState(mInspectionPlanBean.getTaskId(), 1);
            mInspectionPlanModel.updateInspectionPlanStartTime(mInspectionPlanBean.getTaskId(),
                    DateUtils.getTime("yyyy-MM-dd HH:mm:ss"));
        }

        mView.showMsg("扫描成功");
        mView.toInspectionObjectActivity(mInspectionPlanPointBean.getTaskId(), mInspectionPlanPointBean.getPointId());
    }

    /**
     * Only a scanned point can take photos, and the camera permission is checked before any photo
     * count.
     */
    @Override
    public void onCameraClick(InspectionPlanPointBean inspectionPlanPointBean) {
        if (inspectionPlanPointBean == null) return;
        if (!inspectionPlanPointBean.isScan()) {
            mView.showMsg("请先扫描点位后再进行操作");
        } else {
            mInspectionPlanPointBean = inspectionPlanPointBean;

            boolean hasCamera = mView.checkPermission(Manifest.permission.CAMERA);
            if (!hasCamera) {
                mView.showMsg("由于用户拒绝授权,无法打开相机");
                return;
            }

            String files = inspectionPlanPointBean.getFiles();

            // Counts the jpg entries in the point's comma-separated file string; entries are split
            // only when the string contains a comma.
            List<String> list = new ArrayList<>();
            if (!BaseUtils.isEmpty(files)) {
                if (files.contains(",")) {
                    String[] filesArr = files.split(",");
                    for (String file : filesArr) {
                        if (file.endsWith("jpg")) {
                            list.add(file);
                        }
                    }
                }

                // Allows at most three jpg photos. For example, a.jpg,b.jpg,c.png counts as 2, so
                // the camera opens; a.jpg,b.jpg,c.jpg counts as 3 and is refused.
                if (list.size() < 3) {
                    mView.toCameraView(Common.REQUEST_CAMERA);
                } else {
                    mView.showMsg("最多拍3张照片");
                }
            } else {
                mView.toCameraView(Common.REQUEST_CAMERA);
            }
        }
    }

    /**
     * Checks that the captured image path is non-empty and exists on disk before opening the
     * editor; both failures show the same message.
     */
    @Override
    public void toPictureEditerView(String filePath) {
        if (BaseUtils.isEmpty(filePath)) {
            mView.showMsg("图片保存失败,请重试");
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            mView.showMsg("图片保存失败,请重试");
            return;
        }

        mView.toPictureEditerView(filePath);
    }

    /**
     * Attaches an existing image file to the point stored by the last camera click.
     */
    @Override
    public void addFile(String filePath) {
        if (BaseUtils.isEmpty(filePath)) {
            mView.showMsg("添加失败,图片不存在");
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            mView.showMsg("添加失败,图片不存在");
            return;
        }

        boolean isAdded = mInspectionPlanModel.addInspectionPlanFile(mInspectionPlanPointBean.getTaskId(),
                mInspectionPlanPointBean.getPointId(), filePath);

        if (!isAdded) {
            mView.showMsg("添加失败,请重试");
            return;
        }

        mView.showMsg("添加成功");
    }

    /**
     * Only a scanned point that has unqualified results can be reported; the point is stored for
     * toReportPublicActivity and saveIncident.
     */
    @Override
    public void onIncidentClick(InspectionPlanPointBean inspectionPlanPointBean) {
        if (inspectionPlanPointBean == null) return;
        if (!inspectionPlanPointBean.isScan()) {
            mView.showMsg("请先扫描点位后再进行操作");
            return;
        }

        mInspectionPlanPointBean = inspectionPlanPointBean;

        if (mInspectionPlanPointBean.hasUnQualified()) {
            // Reset on each call so that paths from an earlier point are not carried over.
            planFile = "";
            List<InspectionPlanFileBean> fileBeanList = inspectionPlanPointBean.loadInspectionPlanFileList();
            if (fileBeanList != null) {
                for (InspectionPlanFileBean file : fileBeanList) {
                    String filePath = file.getFilePath();
                    if (!BaseUtils.isEmpty(filePath) && filePath.endsWith("jpg")) {
                        planFile += filePath + ",";
                    }
                }
            }

            if (!BaseUtils.isEmpty(planFile)) {
                // Removes the trailing separator, for example x.jpg,y.jpg, becomes x.jpg,y.jpg.
                planFile = planFile.substring(0, planFile.length() - 1);//去掉最后一个","
            }

            List<InspectionPlanObjectStandardBean> list = mInspectionPlanPointBean.loadInspectionPlanObjectStandardList();
            if (list == null) {
                list = new ArrayList<>();
            }
            List<InspectionPlanObjectStandardBean> realList = new ArrayList<>();
            // Null entries are skipped, and only standards whose check result equals the
            // unqualified marker are sent to the report screen.
            for (InspectionPlanObjectStandardBean standardBean : list) {
                if (standardBean != null) {
                    if ("不合格".equals(standardBean.getCheckResult())) {
                        realList.add(standardBean);
                    }
                }
            }

            toReportPublicActivity(realList);
        } else {
            mView.showMsg("没有不合格对象，无需报事");
        }
    }


    /**
     * Checks run in a fixed order: scanned, has photos, all objects registered, and unqualified
     * items covered by incidents. The first failure shows its message and stops.
     */
    @Override
    public void onCompleteClick(InspectionPlanPointBean inspectionPlanPointBean) {
        if (!inspectionPlanPointBean.isScan()) {
            mView.showMsg("请先扫描点位后再进行操作");
            return;
        }
        if (!inspectionPlanPointBean.hasFile()) {
            mView.showMsg("未发现巡查照片");
            return;
        }
        if (!inspectionPlanPointBean.isRegist()) {
            mView.showMsg("请完成所有巡查对象");
            return;
        }

        List<InspectionPlanIncidentBean> incidentBeanList = inspectionPlanPointBean.loadInspectionPlanIncidentList();

        // A point with unqualified items needs at least one saved incident before it can be
        // completed.
        if (inspectionPlanPointBean.hasUnQualified() && (incidentBeanList == null || incidentBeanList.size() <= 0)) {
            mView.showMsg("还有不合项请进行处理");
            return;
        }

        // Completes the point, then reloads the list and tells the view to refresh; the plan bean
        // update runs last.
        inspectionPlanPointBean.complete();

        initUiData();
        mView.initActivityResume();
        mInspectionPlanBean.isUpdatePlanBean();
    }

    /**
     * Opens the scanner with the caller's request code and leaves the stored point unchanged.
     */
    @Override
    public void toScanView(int requestCode) {
        mView.openScan(requestCode);
    }

    /**
     * An empty search clears the filter and reloads the full list. Otherwise points whose name or
     * address matches are listed with the same three-pass ordering as initUiData.
     */
    @Override
    public void getPointListByNameOrAddr(String str) {
        if (BaseUtils.isEmpty(str)) {
            mPointId = "";
            initUiData();
            return;
        } else {
            List<InspectionPlanPointBean> list = mInspectionPlanBean.loadInspectionPlanPointListByNameOrAddr(str, false);

            if (list != null) {
                if (list.size() > 0) {
                    if (list != null && list.size() > 1) {
                        // Same order as initUiData: must-check first, then higher sort, then
                        // Chinese-collated short name.
                        Collections.sort(list, new Comparator<InspectionPlanPointBean>() {
                            @Override
                            public int compare(InspectionPlanPointBean lhs, InspectionPlanPointBean rhs) {
                                if (lhs == null && rhs == null) {
                                    return 0;
                                } else if (rhs == null) {
                                    return 1;
                                } else if (lhs == null) {
                                    return -1;
                                }
                                String lhsStr = BaseUtils.isEmpty(lhs.getPointSimpleName()) ? "" : lhs.getPointSimpleName();
                                String rhsStr = BaseUtils.isEmpty(rhs.getPointSimpleName()) ? "" : rhs.getPointSimpleName();
                                return Collator.getInstance(Locale.CHINA).compare(lhsStr, rhsStr);
                            }
                        });
                        Collections.sort(list, new Comparator<InspectionPlanPointBean>() {
                            @Override
                            public int compare(InspectionPlanPointBean lhs, InspectionPlanPointBean rhs) {
                                if (lhs == null) {
                                    return -1;
                                } else if (rhs == null) {
                                    return 1;
                                }
                                return rhs.getSort() - lhs.getSort();
                            }
                        });
                        Collections.sort(list, new Comparator<InspectionPlanPointBean>() {
                            @Override
                            public int compare(InspectionPlanPointBean lhs, InspectionPlanPointBean rhs) {
                                if (lhs == null) {
                                    return -1;
                                } else if (rhs == null) {
                                    return 1;
                                }
                                return rhs.getIsMustCheck() - lhs.getIsMustCheck();
                            }
                        });

                    }
                    mView.setList(list);
                    return;
                }
            }
        }

        // Reached when the search returns null or an empty list; the list on screen is left as it
        // was.
        mView.showMsg("未查询到点位信息");

    }

    /**
     * An empty incident id is ignored silently. Otherwise the incident is saved on the point
     * stored by the last incident click.
     */
    @Override
    public void saveIncident(String incidentID, String incidentNum, String incidentContent) {
        if (BaseUtils.isEmpty(incidentID)) return;
        InspectionPlanIncidentBean incidentBean = new InspectionPlanIncidentBean();
        incidentBean.setIncidentID(incidentID);
        incidentBean.setIncidentNum(incidentNum);
        incidentBean.setIncidentContent(incidentContent);

        // Ties the incident to the stored point's task and point, which is what onCompleteClick
        // later finds through loadInspectionPlanIncidentList.
        incidentBean.setTaskId(mInspectionPlanPointBean.getTaskId());
        incidentBean.setPointId(mInspectionPlanPointBean.getPointId());

        mInspectionPlanPointBean.saveInspectionPlanIncidentBean(incidentBean);
        // Reloads the list so the saved incident is reflected on screen.
        initUiData();
    }

    /**
     * Sends the stored point's id and name, the jpg paths gathered in onIncidentClick, and the
     * unqualified standards to the report screen.
     */
    private void toReportPublicActivity(List<InspectionPlanObjectStandardBean> realList) {
        mView.toReportPublicActivity(mInspectionPlanPointBean.getPointId(),
                mInspectionPlanPointBean.getPointName(), planFile, realList);
    }
}
