/*
 * Binds a list of work-order records into list rows and handles the arrival and repair
 * confirmations a worker makes from those rows. A row's look depends first on the record's
 * category (zero or not), then on its property, then on the order status given at construction
 * together with the record's accept state. Taps open the detail screen, the dialer, or a
 * confirmation dialog. Arrival confirmations and code checks go out through DataInterface with
 * this adapter as the callback. Replies become EventBus posts or toasts, so other screens learn
 * the result through events rather than return values.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.CommitInfoActivity;
import com.obrevo.guest.activity.MyOrderDetailActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends BaseAdapter implements HttpCenter.XCallBack {

    /**
     * Order status values the caller passes as orderStatus; getView switches on them to pick the
     * row's time title, the shown time and the confirm behavior.
     */
    private static final int STATE_UNREPAIR = 1, STATE_REPAIRING = 2, STATE_REPAIRED = 3;

    /**
     * Accept-state values read when the status is STATE_REPAIRED. They share the numbers 0 to 2
     * with the set below, so getAcceptState only has meaning together with mOrderStatus.
     */
    private static final int SUB_STATE_REPAIRED = 0, SUB_STATE_PRESONAL = 1,
            SUB_STATE_CLOSE_ORDER = 2;

    /**
     * Accept-state values read when the status is STATE_REPAIRING.
     */
    private static final int SUB_STATE_REPAIRING = 0, SUB_STATE_CONNECT_OTHER = 1,
            SUB_STATE_OTHER = 2;

    /**
     * Worker availability values; BUSY_WORKER is the one sent, in the login status event after a
     * successful arrival.
     */
    private static final int REST_WORKER = 0, BUSY_WORKER = 1, IDLE_WOKDER = 2;

    private Context mContext;
    /**
     * Holds the caller's list object itself, so clearData and addDatas change the caller's list
     * too, and click handlers look records up in it by index when they fire.
     */
    private List<AllOrderEntity.DataBean.ListBean> mOrderEntityList;
    /**
     * Reassigned on every getView call to the holder of the row being bound; it carries nothing
     * from one row to the next.
     */
    private ViewHolder mViewHolder;
    /**
     * Fixed at construction, so every row is bound with the same status.
     */
    private int mOrderStatus;

    @Override
    public int getCount() {
        return mOrderEntityList.size();
    }

    public MyOrderAdapter(Context context, List<AllOrderEntity.DataBean.ListBean> dataList, int
            orderStatus) {
        mContext = context;
        mOrderEntityList = dataList;
        this.mOrderStatus = orderStatus;
    }

    @Override
    public Object getItem(int position) {
        return mOrderEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends without notifying the list view, so the caller must call notifyDataSetChanged
     * afterwards; addDatas does both.
     */
    public void addData(List<AllOrderEntity.DataBean.ListBean> extraList) {
        mOrderEntityList.addAll(extraList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate the layout and cache their views in a ViewHolder stored as the tag;
        // recycled rows reuse that holder, so any view property one branch below sets must be set
        // again by the other branch or it carries over from the previous record.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_order_list_item, null);

            mViewHolder.grabTime = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_grab_time);
            mViewHolder.repairTime = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_time);

            mViewHolder.repairAddress = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_address);
            mViewHolder.repairType = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_type);

            mViewHolder.repairRemark = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_repair_remark);

            mViewHolder.repairSubStatus = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_sub_status);

            mViewHolder.confirm = (ImageView) convertView.findViewById(R.id
                    .my_order_list_item_btn_confirm);
            mViewHolder.repairPhone = (ImageView) convertView.findViewById(R.id
                    .my_order_list_item_iv_phone);

            mViewHolder.repairLLItem = (LinearLayout) convertView.findViewById(R.id
                    .my_order_list_item_ll_item);
            mViewHolder.repairLLMarginBottom = (LinearLayout) convertView.findViewById(R.id
                    .my_order_list_item_margin_bottom);
            mViewHolder.repairLLPhone = (LinearLayout) convertView.findViewById(R.id
                    .my_order_list_item_ll_phone);

            mViewHolder.repairSerious = (ImageView) convertView.findViewById(R.id
                    .act_my_order_list_iv_serious);
            mViewHolder.repairLLTime = (LinearLayout) convertView.findViewById(R.id
                    .my_order_list_item_ll_repair_time);

            mViewHolder.repairTimeTitle = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_time_title);
            mViewHolder.repairTypeName = (TextView) convertView.findViewById(R.id
                    .my_order_list_item_tv_type_name);
            mViewHolder.repairDivideLine = (ImageView) convertView.findViewById(R.id
                    .my_order_list_item_tv_divide_line);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is returned with whatever was set
        // before it.
        try {

            AllOrderEntity.DataBean.ListBean orderEntity = mOrderEntityList.get(position);

            // Non-zero categories show a fixed label in the address slot and the remark as a
            // four-line description, hiding phone, divider, remark and time row; e.g. category 3
            // gives the third label, while category 7 falls to default and clears the address.
            if (orderEntity.getCategory() != 0) {
                switch (orderEntity.getCategory()){
                    case 1://秩序
                        mViewHolder.repairAddress.setText("秩序工单");
                        break;
                    case 2://环境
                        mViewHolder.repairAddress.setText("环境工单");
                        break;
                    case 3://综合
                        mViewHolder.repairAddress.setText("综合工单");
                        break;
                    default:
                        mViewHolder.repairAddress.setText("");
                        break;
                }
                mViewHolder.repairTypeName.setText("描述");
                mViewHolder.repairType.setText(orderEntity.getRemark());
                mViewHolder.repairLLPhone.setVisibility(View.GONE);
                mViewHolder.repairDivideLine.setVisibility(View.GONE);
                mViewHolder.repairRemark.setVisibility(View.GONE);
                mViewHolder.repairType.setLines(4);
                mViewHolder.repairLLTime.setVisibility(View.GONE);
                // A null appointment time shows the fixed fallback text instead.
                mViewHolder.repairTime.setText(orderEntity.getAppointmentTime() == null ? "30分钟内上门" : orderEntity.getAppointmentTime());
            } else {
                mViewHolder.repairTypeName.setText("报修区域");

                // Restores what the non-zero branch hides or changes, since this row view may last
                // have been bound to such a record.
                mViewHolder.repairType.setLines(1);
                mViewHolder.repairLLTime.setVisibility(View.VISIBLE);
                mViewHolder.repairLLPhone.setVisibility(View.VISIBLE);
                mViewHolder.repairDivideLine.setVisibility(View.VISIBLE);
                mViewHolder.repairRemark.setVisibility(View.VISIBLE);

                mViewHolder.repairTime.setText(orderEntity.getAppointmentTime() == null ? "30分钟内上门" : orderEntity.getAppointmentTime());
                // Joins the three parts with dashes: block 3, unit 2, room 1101 gives 3-2-1101.
                mViewHolder.repairAddress.setText(orderEntity.getBlock() + "-" +
                        orderEntity.getUnit() + "-" + orderEntity.getRoom());
                mViewHolder.repairType.setText(orderEntity.getHouseTypeName());
                mViewHolder.repairRemark.setText(orderEntity.getRemark());

                mViewHolder.repairRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        ToastUtil.show("remark是否获得焦点：" + hasFocus);
                    }
                });

                // Set only in this branch; for other categories the phone row is hidden, so there
                // it cannot be tapped.
                mViewHolder.repairLLPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callCustomer(position);
                    }
                });

            }

            // Runs after the category branch and can override its time-row choice: category 2 with
            // property 1 shows the time row again. Values other than 0, 1 and 2 leave the icon and
            // time row as last set.
            switch (orderEntity.getProperty()) {
                case 0:
                    mViewHolder.repairSerious.setVisibility(View.GONE);
                    break;
                case 1:
                    mViewHolder.repairSerious.setVisibility(View.GONE);
                    mViewHolder.repairLLTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    mViewHolder.repairSerious.setVisibility(View.VISIBLE);
                    break;
            }

            // Reads the record by position at click time and passes its category, the adapter-wide
            // status as src, its accept state as subSrc, its house id and its RId in a bundle
            // under detailParams.
            mViewHolder.repairLLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    LogUtil.e("getCategory:" + mOrderEntityList.get(position).getCategory());
                    bundle.putInt("category", mOrderEntityList.get(position).getCategory());
                    bundle.putInt("src", mOrderStatus);
                    com.obrevo.guest.utils.LogUtil.e("当前状态：" + mOrderStatus + "  子状态：" + mOrderEntityList.get(position)
                            .getAcceptState());
                    bundle.putInt("subSrc", mOrderEntityList.get(position).getAcceptState());
                    bundle.putString("houseId", mOrderEntityList.get(position).getHouseId());
                    com.obrevo.guest.utils.LogUtil.e("houseid:" + mOrderEntityList.get(position).getHouseId());
                    bundle.putInt("rId", mOrderEntityList.get(position).getRId());
                    intent.putExtra("detailParams", bundle);
                    mContext.startActivity(intent);
                }
            });

            // Status-specific part: sets the time title and shown time, and chooses between the
            // confirm button and the sub-status badge.
            switch (mOrderStatus) {
                case STATE_UNREPAIR:

                    mViewHolder.repairTimeTitle.setText("抢单时间：");
                    mViewHolder.grabTime.setText(orderEntity.getOrderTime());
                    // Category-zero records whose house type name contains the literal checked
                    // here go to the plain arrival dialog; other category-zero records need the
                    // customer's verification code; non-zero categories always use the plain
                    // dialog.
                    mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mOrderEntityList.get(position).getCategory() == 0) {
                                if (mOrderEntityList.get(position).getHouseTypeName().contains
                                        ("室外")) {
                                    showArriveConfirmDialog(position);
                                } else {
                                    showVisitedConfirmSMS(position);
                                }
                            } else {
                                showArriveConfirmDialog(position);
                            }
                        }
                    });
                    break;
                case STATE_REPAIRING:

                    mViewHolder.repairTimeTitle.setText("上门时间：");
                    mViewHolder.grabTime.setText(orderEntity.getVisitDate());
                    // Accept state 0 shows the confirm button as a commit action; states 1 and 2
                    // hide it and show a blue badge instead. Other values leave both as they were.
                    switch (orderEntity.getAcceptState()) {
                        case SUB_STATE_REPAIRING:
                            mViewHolder.confirm.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.INVISIBLE);
                            mViewHolder.confirm.setImageResource(R.mipmap.pic_commit);
                            mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                      /* 已经完成修复确认 */
                                    showRepairedConfirmDialog(position);
                                }
                            });
                            break;
                        case SUB_STATE_CONNECT_OTHER:
                            mViewHolder.confirm.setVisibility(View.INVISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setText(R.string.progress_connect_other);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable
                                    .sub_state_blue_frame);
                            break;
                        case SUB_STATE_OTHER:
                            mViewHolder.confirm.setVisibility(View.INVISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setText(R.string.progress_other);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable
                                    .sub_state_blue_frame);
                            break;
                    }
                    break;
                case STATE_REPAIRED:
                    mViewHolder.confirm.setVisibility(View.INVISIBLE);
                    mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                    // The confirm button is hidden for all accept states here; the badge text,
                    // badge frame and time title depend on the accept state.
                    switch (orderEntity.getAcceptState()) {
                        case SUB_STATE_REPAIRED:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(orderEntity.getFinishDate());
                            // A positive score replaces the finished text with a rating, e.g.
                            // score 4 gives "评价: 4 星"; zero or less keeps the finished string.
                            if (orderEntity.getScore() > 0) {
                                mViewHolder.repairSubStatus.setText("评价: " + orderEntity.getScore
                                        () + " 星");
                            } else {
                                mViewHolder.repairSubStatus.setText(R.string.progress_repaired);
                            }
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable
                                    .sub_state_grey_frame);
                            break;
                        case SUB_STATE_PRESONAL:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(orderEntity.getFinishDate());
                            mViewHolder.repairSubStatus.setText(R.string.customer_do_self);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable
                                    .sub_state_blue_frame);
                            break;
                        case SUB_STATE_CLOSE_ORDER:
                            mViewHolder.repairTimeTitle.setText("关闭时间：");
                            mViewHolder.grabTime.setText(orderEntity.getCloseTime());
                            mViewHolder.repairSubStatus.setText(R.string.order_closed);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable
                                    .sub_state_blue_frame);
                            break;
                    }
                    break;
            }

            // Only the last row shows the bottom spacer: with 5 records, position 4 shows it and
            // positions 0 to 3 hide it.
            if (position == mOrderEntityList.size() - 1) {
                mViewHolder.repairLLMarginBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.repairLLMarginBottom.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Empties the shared list and refreshes the view at once.
     */
    public void clearData() {
        mOrderEntityList.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<AllOrderEntity.DataBean.ListBean> dataList) {
        mOrderEntityList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Asks the worker to confirm arrival; the positive button sends a request chosen by category,
     * and the reply comes back to onSuccess or onError. Cancel does nothing.
     */
    private void showArriveConfirmDialog(final int position) {

        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("请确认到达业主家里？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Category zero uses the standard arrive request; every other category
                        // uses the other-arrive request.
                        if (mOrderEntityList.get(position).getCategory() == 0) {
                            confirmArrive(position);
                        } else {
                            confirmOtherArrive(position);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * On confirmation opens CommitInfoActivity instead of sending a request; the bundle keys
     * HouseId and RId are capitalized, unlike those of the detail bundle.
     */
    private void showRepairedConfirmDialog(final int position) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认已经完成修复？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(mContext, CommitInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("category", mOrderEntityList.get(position).getCategory());
                        bundle.putString("HouseId", mOrderEntityList.get(position).getHouseId());
                        bundle.putInt("RId", mOrderEntityList.get(position).getRId());
                        intent.putExtra("confirmParams", bundle);
                        com.obrevo.guest.utils.LogUtil.e("当前houid:" + mOrderEntityList.get(position).getHouseId() + " RID:" + mOrderEntityList.get
                                (position).getRId());
                        mContext.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }


    /**
     * Sends the app-wide worker id and the record's RId with this adapter as the callback.
     */
    private void confirmArrive(int position) {
        DataInterface.confimArrive(this, MyApplication.workerId,
                mOrderEntityList.get(position).getRId());
    }

    /**
     * Same arguments as confirmArrive, sent through the request for non-zero categories.
     */
    private void confirmOtherArrive(int position) {
        DataInterface.confirmOtherArrive(this, MyApplication.workerId,
                mOrderEntityList.get(position).getRId());
    }

    /**
     * A code of 0 posts the parsed ConfirmEntity and then a LoginStatusEntity with BUSY_WORKER
     * (1); any other code shows the failure toast. A parse exception is printed and nothing is
     * posted.
     */
    private void parseConfirmArriveData(String jsonData) {
        try {
            ConfirmEntity repairConfirmEntity = JsonParserUtil.getSingleBean(jsonData,
                    ConfirmEntity.class);
            com.obrevo.guest.utils.LogUtil.e("返回数据:\n" + jsonData);
            if (repairConfirmEntity.getCode() == 0) {
                EventBus.getDefault().post(repairConfirmEntity);
                LoginStatusEntity loginStatusEntity = new LoginStatusEntity();
                loginStatusEntity.setStatus(BUSY_WORKER);
                EventBus.getDefault().post(loginStatusEntity);
            } else {
                ToastUtil.show(R.string.sync_arrive_failed);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows the failure toast, then posts MyOrderFailedEntity when a network is connected
     * or NetworkErrorEntity when not, so subscribers can tell the two cases apart.
     */
    private void parseConfirmArriveError() {
        ToastUtil.show(R.string.sync_arrive_failed);

        if (NetWorkUtil.isNetworkConnected(mContext)) {
            MyOrderFailedEntity myOrderFailedEntity = new MyOrderFailedEntity();
            EventBus.getDefault().post(myOrderFailedEntity);
        }else{
            NetworkErrorEntity networkErrorEntity = new NetworkErrorEntity();
            EventBus.getDefault().post(networkErrorEntity);
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; FLAG_ACTIVITY_NEW_TASK lets
     * mContext start it even when it is not an Activity.
     */
    private void callCustomer(int position) {

        String customerPhone = mOrderEntityList.get(position).getPhone();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + customerPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Any request code other than the three listed is ignored.
     */
    @Override
    public void onSuccess(String result, int requestCode) {
        /* 这些请求的返回都按确认到达结果解析 */
        switch (requestCode) {
            case DataInterface.request_confirm_arrive_mark:
                parseConfirmArriveData(result);
                break;
            case DataInterface.request_confirm_other_arrive_mark:
                parseConfirmArriveData(result);
                break;
            case DataInterface.request_visited_code_verify_mark:
                parseConfirmArriveData(result);
                break;
        }
    }

    /**
     * Every failed request, whatever its code, takes the arrival-failure path.
     */
    @Override
    public void onError(Throwable ex, int requestCode) {
        parseConfirmArriveError();
    }

    /**
     * Cancelled requests produce no toast or event.
     */
    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * Used for category-zero records that fail the house-type check: the worker types the code the
     * customer gives, and on submit it goes to visitedCodeVerify with the worker id and RId, its
     * reply parsed like an arrival. Tapping outside does not dismiss the dialog.
     */
    private void showVisitedConfirmSMS(final int position) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(60)
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .content("请向报修业主询问工单验证码：")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("输入验证码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        DataInterface.visitedCodeVerify(MyOrderAdapter.this
                                , input.toString()
                                , MyApplication.workerId
                                , mOrderEntityList.get(position).getRId());
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }


    /**
     * Caches one row's views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        private TextView grabTime;
        private TextView repairTime;
        private TextView repairAddress;
        private TextView repairType;
        private TextView repairRemark;
        private TextView repairSubStatus;
        private ImageView confirm;
        private ImageView repairPhone;
        private LinearLayout repairLLItem;
        private LinearLayout repairLLMarginBottom;
        private LinearLayout repairLLPhone;
        private ImageView repairSerious;
        private LinearLayout repairLLTime;
        private TextView repairTimeTitle, repairTypeName;
        private ImageView repairDivideLine;
    }
}
