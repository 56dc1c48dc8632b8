/*
 * Splits a work order's fixed point total between several masters and checks that the split adds
 * up exactly. initData reads the total and an optional preset list from the intent, then requests
 * the community master list. The reply fills mList, applying presets by matching id. The first
 * master is shown in a header row and the others in the ListView. When a row is edited, the header
 * field is reset to whatever points remain. On confirm, only an exact total is accepted: it posts
 * the non-empty rows plus the header entry over EventBus and closes the screen.
 */
package com.obrevo.guest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.IntegralDistributionListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.IntegralDistributionEntity;
import com.obrevo.guest.entity.IntegralEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import udesk.org.jivesoftware.smack.util.StringUtils;

public class IntegralDistributionActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, IntegralDistributionListAdapter.DetailViewHolderListener, IntegralDistributionListAdapter.EditViewInputText {

    private RelativeLayout mAct_rl_integral_distribution;
    private LinearLayout mAct_ll_integral_distribution_back;
    private ImageView mAct_worker_back_arrow;
    private RelativeLayout mAct_rl_top_tips;
    private TextView mAct_tv_integral_tips_content;
    private LinearLayout mAct_ll_integral_colse_remind;
    private ListView mAct_rcv_integral_distribution;

    private RelativeLayout mAct_ll_bottom_integral_confirm;
    private TextView mAct_tv_integral_distribution_confirm;

    private EventBus mEventBus;

    private CircleImageView mAct_Img_integral_distribution;
    private TextView mAct_tv_integral_distribution_master_name;
    private TextView mAct_tv_role_name;
    private EditText mAct_et_integral_distribution;
    /**
     * Holds every master except the first. The adapter gets this same list, so it is only changed
     * in place and then followed by notifyDataSetChanged.
     */
    List<IntegralDistributionEntity.DataBean> mList = new ArrayList<>();
    private IntegralDistributionListAdapter adapter;
    /**
     * The total that the split must match exactly. It is 0 when the intent has no such extra.
     */
    private int standardIntegral;
    /**
     * Preset points per master id, taken from the intent. It may be null.
     */
    ArrayList<IntegralEntity> integralList;
    /**
     * The header master's id, taken from the first server entry. It stays 0 until the list loads,
     * and confirm posts with this id.
     */
    private int currentMasterId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_distribution);
        // Views are bound first because initListener and initData both use them. The adapter
        // exists before the network reply arrives.
        bindViews();
        initListener();
        initData();
    }

    private void initData() {
        standardIntegral = getIntent().getIntExtra("standardIntegral", 0);
        integralList = (ArrayList<IntegralEntity>) getIntent().getSerializableExtra("list");
        mAct_tv_integral_tips_content.setText("该工单定额积分为"+standardIntegral+"分,请注意合理分配");
        DataInterface.getCommunityMasterList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
        // The header starts with the full total, so with no row values a confirm sums to exactly
        // the total.
        mAct_et_integral_distribution.setText(String.valueOf(standardIntegral));
    }

    private void initListener() {
        mAct_ll_integral_distribution_back.setOnClickListener(this);
        mAct_tv_integral_distribution_confirm.setOnClickListener(this);
        mAct_ll_integral_colse_remind.setOnClickListener(this);

        adapter = new IntegralDistributionListAdapter(this, mList, this);
        mAct_rcv_integral_distribution.setAdapter(adapter);
        adapter.setEditViewInputText(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check registers only once across repeated resumes. The matching unregister is
        // in onDestroy.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {

    }

    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    private void bindViews() {
        mAct_rl_integral_distribution = (RelativeLayout) findViewById(R.id.act_rl_integral_distribution);
        mAct_ll_integral_distribution_back = (LinearLayout) findViewById(R.id.act_ll_integral_distribution_back);
        mAct_worker_back_arrow = (ImageView) findViewById(R.id.act_worker_back_arrow);
        mAct_rl_top_tips = (RelativeLayout) findViewById(R.id.act_rl_top_tips);
        mAct_tv_integral_tips_content = (TextView) findViewById(R.id.act_tv_integral_tips_content);
        mAct_ll_integral_colse_remind = (LinearLayout) findViewById(R.id.act_ll_integral_colse_remind);
        mAct_rcv_integral_distribution = (ListView) findViewById(R.id.act_rcv_integral_distribution);
        mAct_ll_bottom_integral_confirm = (RelativeLayout) findViewById(R.id.act_ll_bottom_integral_confirm);
        mAct_tv_integral_distribution_confirm = (TextView) findViewById(R.id.act_tv_integral_distribution_confirm);

        mAct_Img_integral_distribution = (CircleImageView) findViewById(R.id.act_img_first_integral_distribution);
        mAct_tv_integral_distribution_master_name = (TextView) findViewById(R.id.act_tv_first_integral_distribution_master_name);
        mAct_tv_role_name = (TextView) findViewById(R.id.act_tv_first_integral_distribution_role_name);
        mAct_et_integral_distribution = (EditText) findViewById(R.id.act_et_first_integral_distribution);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_ll_integral_distribution_back:
                finish();
                break;
            case R.id.act_ll_integral_colse_remind:
                mAct_rl_top_tips.setVisibility(View.GONE);
                break;
            case R.id.act_tv_integral_distribution_confirm:
                //本地过滤保存数据
                checkAmountOfMoney();
                break;
        }
    }

    /**
     * checked 分配金额是否正确
     */
    private void checkAmountOfMoney() {
        // Adds every non-empty row and the header field. Text that is not a whole number in int
        // range makes parseInt throw; only the header field's parse is caught here.
        int tempValue = 0;
        List<IntegralDistributionEntity.DataBean> postList = new ArrayList<IntegralDistributionEntity.DataBean>();

        for (IntegralDistributionEntity.DataBean dataBean : mList) {
            String amount = dataBean.getTextIntegral();
            // Blank rows are skipped, and only rows with text are posted.
            if (amount != null && !"".equals(amount)) {
                tempValue = tempValue + Integer.parseInt(amount);
                postList.add(dataBean);
            }
            Log.e("TAG", "name---" + dataBean.getName() + "---textIntegrall--" + dataBean.getTextIntegral());
        }
        String amount2 = mAct_et_integral_distribution.getText().toString();
        // The header value is added last. If its text is not a number, the same over-limit toast
        // is shown and the method returns.
        if (amount2 != null && !"".equals(amount2)) {
            try {
                tempValue = tempValue + Integer.parseInt(amount2);
            } catch (NumberFormatException e) {
                ToastUtil.show(this, "积分已经超过" + standardIntegral);
                return;
            }
        }
        Log.e("TAG", "IntegralDistributionActivity checkAmountOfMoney()----" + tempValue);
        // Example with a total of 100: rows of 30 and 50 plus a header of 20 give 100, so the post
        // goes out. Rows of 30 and 30 with the header cleared give 60, so the dialog reports 60
        // allocated and 40 remaining.
        if (tempValue > standardIntegral) {
            ToastUtil.show(this, "积分已经超过" + standardIntegral);

        } else if (tempValue < standardIntegral) {
            //没分配完
            showTipDialog("已分配" + tempValue + "积分,剩余" + (standardIntegral - tempValue) + "积分尚未分配,请继续分配");
        } else {
            //分配完了 可以提交
            IntegralDistributionEntity.DataBean dataBean = new IntegralDistributionEntity.DataBean();
            dataBean.setId(currentMasterId);
            dataBean.setTextIntegral(mAct_et_integral_distribution.getText().toString());
            postList.add(dataBean);
            // Delivered to any subscriber registered for this list type, and then this screen
            // closes.
            EventBus.getDefault().post(postList);
            finish();

        }
    }

    private void showTipDialog(String content) {
        // The dialog cannot be dismissed by touching outside it. Its only visible button is the
        // positive one.
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content(content)
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.exit)
                .maxIconSize(70)
                .positiveText("好的")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    @Override
    public void onSuccess(String result, int xCallBackCode) {
        // Only the master-list reply is handled. Every other callback code is ignored.
        if (xCallBackCode == DataInterface.request_get_integral_distribution_mark) {
            //管理员信息
            parseIntegralDistributionList(result);
        }
    }

    private void parseIntegralDistributionList(String result) {
        try {
            IntegralDistributionEntity integralDistributionEntity = JsonParserUtil.getSingleBean(result, IntegralDistributionEntity.class);
            // Any code other than 0 leaves the list empty and shows no message.
            if (integralDistributionEntity.getCode() == 0) {
                mAct_rl_top_tips.setVisibility(View.VISIBLE);
                List<IntegralDistributionEntity.DataBean> data = integralDistributionEntity.getData();
                // Each server entry takes the value of a preset with the same id. For example, a
                // preset {id 7, "40"} fills master 7 with 40. If several presets share one id, the
                // last one wins.
                if (integralList!=null && integralList.size()>0){
                    //需要处理工单积分默认分配
                    for (int i = 0;i<data.size();i++){
                        for (int j = 0;j<integralList.size();j++){
                            if (data.get(i).getId() == integralList.get(j).getId()){
                                data.get(i).setTextIntegral(integralList.get(j).getValue());
                            }
                        }
                    }
                }

                // An empty or null data list throws here. The catch below reports it and disables
                // confirm.
                mAct_tv_integral_distribution_master_name.setText(data.get(0).getName());
                if (data.get(0).getRoleName() != null) {
                    mAct_tv_role_name.setText(" · " + data.get(0).getRoleName());
                } else {
                    mAct_tv_role_name.setText(" ");
                }
                if (StringUtils.isNotEmpty(data.get(0).getHeadImg())) {
                    ImageUtils.loadShowNormalImage(mAct_Img_integral_distribution, data.get(0).getHeadImg(), R.mipmap.user_default_img, "myinformation");
                }
                // The first master becomes the header and is removed before addAll, so it is not
                // listed twice.
                currentMasterId = data.get(0).getId();
                data.remove(0);
                mList.addAll(data);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, confirm is disabled so that a split over an incomplete list cannot
            // be submitted.
            mAct_tv_integral_distribution_confirm.setEnabled(false);
            ToastUtil.show(this, "获取师傅列表失败");
        }
    }

    @Override
    public void setData(IntegralDistributionListAdapter.ViewHolder holder, int position) {
        Log.e("TAG", "主Activity设置数据----");
        IntegralDistributionEntity.DataBean
              dataBean =  mList.get(position);
        if (StringUtils.isNotEmpty(dataBean.getHeadImg())) {
            ImageUtils.loadShowNormalImage(holder.circleImageView, dataBean.getHeadImg(), R.mipmap.user_default_img, "myinformation");
        }
        holder.mMasterName.setText(dataBean.getName());
        holder.mEdtIntegral.setText(dataBean.getTextIntegral());
        if (dataBean.getRoleName() != null) {
            holder.mRoleName.setText(" · " + dataBean.getRoleName());
        } else {
            holder.mRoleName.setText(" ");
        }

    }

    @Override
    public void onCancelled(int xCallBackCode) {

    }

    @Override
    public void onError(Throwable ex, int xCallBackCode) {

    }

    @Override
    public void getEditViewInputCotent(Editable s) {
        Long countValue = 0L;

        for (IntegralDistributionEntity.DataBean dataBean : mList) {
            String amount = dataBean.getTextIntegral();
            Log.e("TAG", "设置数据---" + amount);
            if (amount != null && !"".equals(amount)) {
                Long iAmount = Long.parseLong(amount);
                countValue = countValue + iAmount;
            }
        }
        if (countValue  > standardIntegral) {
                mAct_et_integral_distribution.setText("0");
                ToastUtil.show(this, "积分已超出工单的总积分");
        }else{
            Long value = standardIntegral - countValue;
            mAct_et_integral_distribution.setText(String.valueOf(value));
        }
    }
}
