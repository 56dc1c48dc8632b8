/*
 * Shows one rectification work order and its handling buttons. onCreate creates the presenter,
 * binds the layout and passes the launch intent to init. The activity does not call the
 * InspectionReformDetailView callbacks below itself; they fill fields, toggle and size the button
 * row, and fetch the detail. getReportDetail posts the order id to the task-detail endpoint and
 * hands the parsed ReportDetailBean to presenter.initData. Both action buttons report their
 * current caption to presenter.update, and showDialog collects a return reason for
 * presenter.rectificationReturn.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.bean.ReportDetailBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionReformDetailBinding;
import tw.pelrolio.android.inspectionplan.databinding.DialogSelectBinding;
import tw.pelrolio.android.inspectionplan.presenter.InspectionReformDetailPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionReformDetailPresenterImpl;
import tw.pelrolio.android.inspectionplan.service.ApiParameter;
import tw.pelrolio.android.inspectionplan.view.InspectionReformDetailView;

public class InspectionReformDetailActivity extends BaseActivity implements InspectionReformDetailView {

    private ActivityInspectionReformDetailBinding mBinding;
    private InspectionReformDetailPresenter mPresenter;
    /**
     * Intent extra key names exposed as public constants. Nothing in this class reads them, so
     * they matter only to whatever builds or reads the launch intent.
     */
    public final static String State = "state";
    public final static String InspectionReformBean = "InspectionReformBean";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The presenter is constructed before setContentView, but init only runs once mBinding is
        // set, because the view callbacks it may trigger write into the bound views.
        mPresenter = new InspectionReformDetailPresenterImpl(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_reform_detail);
        mPresenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        setSupportActionBar(mBinding.includeTitle.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);

        mBinding.includeTitle.toolbarTitle.setText("整改工单详情");
    }

    @Override
    public void initListener() {
        // Both buttons pass their current caption to the presenter's update, not an id. Whatever
        // text setTvUpdateText last put on btUpdate is what update receives from that button.
        mBinding.btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.update(mBinding.btCheck.getText().toString());
            }
        });
        mBinding.btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.update(mBinding.btUpdate.getText().toString());
            }
        });
    }

    @Override
    public void getReportDetail(Long id) {

        // The request carries only the work order id, under the key "id"; a null id goes into the
        // map as is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);

        // ApiParameter turns the URL and parameter map into xUtils RequestParams, which
        // x.http().post then sends asynchronously with the callback below.
        RequestParams requestParams = ApiParameter.encodeRequestParams("https://service.example/master/worktask/queryTaskDetail", params);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when "code" is absent or not numeric, so only an explicit
                    // non-zero code takes the else branch. For example, {"code":3} goes to
                    // showMsg, while {"data":{...}} with no code is parsed as a success.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // getString throws JSONException when "data" is missing, and the catch
                        // below only prints it, so the screen is left unfilled without any
                        // message.
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        // Gson maps the data JSON onto a ReportDetailBean, and the whole bean goes
                        // to presenter.initData.
                        ReportDetailBean mBean = gson.fromJson(data, new TypeToken<ReportDetailBean>() {
                        }.getType());
                        mPresenter.initData(mBean);
                    } else {
                        // A non-zero code shows the entire raw response string, not an extracted
                        // message.
                        showMsg(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //通过item的id来处理不同的点击事件
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTvTitleText(String text) {
        mBinding.tvTitle.setText(text);
    }

    @Override
    public void setTvPlanTimeText(String text) {
        mBinding.tvPlanTime.setText(text);
    }

    @Override
    public void setTvIncidentNumText(String text) {
        mBinding.tvIncidentNum.setText(text);
    }

    @Override
    public void setTvIncidentTypeText(String text) {
        mBinding.tvIncidentType.setText(text);
    }

    @Override
    public void setTvIncidentPtText(String text) {
        mBinding.tvIncidentPt.setText(text);
    }

    @Override
    public void setTvAreaText(String text) {
        mBinding.tvArea.setText(text);
    }

    @Override
    public void setTvPointObjectText(String text) {
        mBinding.tvPointObject.setText(text);
    }

    @Override
    public void setTvIncidentGenreText(String text) {
        mBinding.tvIncidentGenre.setText(text);
    }

    @Override
    public void setTvIncidentTimeText(String text) {
        mBinding.tvIncidentTime.setText(text);
    }

    @Override
    public void setTvTimeLimitText(String text) {
        mBinding.tvTimeLimit.setText(text);
    }

    @Override
    public void setTvStateText(String text) {
        mBinding.tvState.setText(text);
    }

    @Override
    public void setTvIncidentContentText(String text) {
        mBinding.tvIncidentContent.setText(text);
    }

    @Override
    public void setTvNameText(String text) {
        mBinding.tvName.setText(text);
    }

    @Override
    public void setTvInformationText(String text) {
        mBinding.tvInformation.setText(text);
    }

    @Override
    public void setTvCompleteTimeText(String text) {
        mBinding.tvCompleteTime.setText(text);
    }

    @Override
    public void rectificationAcceptance(String taskId, String pointId) {
        //整改验收
    }

    @Override
    public void rectificationReturn(String incidentId, String content, String taskId, String pointId) {
        //整改退回
    }

    @Override
    public void rectificationUrge(String id) {
        //整改催办
    }

    @Override
    public void setTvUpdateText(String text) {
        mBinding.btUpdate.setText(text);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Sets the weight sum of the action row, which controls how its children share the width by
     * their layout weights. For example, a sum of 2 with one visible child of weight 1 gives that
     * child half the row.
     */
    @Override
    public void setLlHandleSum(int weightSum) {
        mBinding.llHandle.setWeightSum(weightSum);
    }

    /**
     * visibility is a View constant such as VISIBLE or GONE, passed straight through; GONE removes
     * the whole row, buttons included.
     */
    @Override
    public void setLlHandleVisible(int visibility) {
        mBinding.llHandle.setVisibility(visibility);
    }

    @Override
    public void setBtCheckVisible(int visibility) {
        mBinding.btCheck.setVisibility(visibility);
    }

    @Override
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This local mBinding shadows the activity's field. Inside the two listeners below,
        // mBinding therefore means the dialog's binding, and etContent is the dialog's input box.
        DialogSelectBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_select, null, false);
        builder.setView(mBinding.getRoot());
        AlertDialog dialog = builder.create();
        // Cancel only dismisses the dialog. The dialog variable is captured by both listeners, so
        // it must stay effectively final.
        mBinding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBinding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed reason is read before the dialog is dismissed; an empty box sends an
                // empty string, not null.
                mPresenter.rectificationReturn(mBinding.etContent.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
