/*
 * Binds grab-able work orders to list rows and lets a worker claim one. getView picks one of two
 * row layouts from the order's category. For category 0 it then styles the row by the adapter-wide
 * type and the order's overtime code. Tapping a row opens MyOrderDetailActivity, and tapping the
 * grab icon opens a confirm dialog that sends grabOrder or grabOtherOrder. The adapter is its own
 * HttpCenter callback, so the reply returns to onSuccess or onError, which toast and post a
 * JumpOrderEntity, GrabFailedEntity or NetworkErrorEntity on the default EventBus.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MyOrderDetailActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.GrabResultEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.TimeUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrabOrderAdapter extends BaseAdapter implements HttpCenter.XCallBack {

    private Context mContext;
    /**
     * The caller's list, kept by reference; the add and clear methods edit it in place, and rows
     * and click handlers read it by position.
     */
    private List<GrabOrderEntity.DataBean> mGrabOrderEntityList;
    /**
     * Selects the variant for category 0 rows: 1 (预约维修) shows the time block and hides the
     * serious-fault label, 2 (重大故障) does the reverse, and any other value leaves both visible.
     */
    private int mIntType;
    private GrabOrderEntity.DataBean grabOrderEntity;

    /**
     * Codes compared with getOverTime() in getView; each picks a frame and overtime icon, and 0
     * hides the frame.
     */
    private final int OVER_ZERO_MIN = 0;
    private final int OVER_FIFTEEN_MIN = 1;
    private final int OVER_TEN_MIN = 2;
    private final int OVER_THREE_MIN = 3;
    private final int OVER_FIVE_MIN = 4;

    public GrabOrderAdapter(Context context, List<GrabOrderEntity.DataBean> mainOrderEntities, int type) {
        mContext = context;
        mGrabOrderEntityList = mainOrderEntities;
        mIntType = type;
    }

    @Override
    public int getCount() {
        return mGrabOrderEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGrabOrderEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow the index rather than the order when the list
        // changes.
        return position;
    }

    /**
     * Appends the batch and redraws at once.
     */
    public void addDatas(List<GrabOrderEntity.DataBean> datas) {
        mGrabOrderEntityList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so the new item shows only after a later notifyDataSetChanged,
     * such as from addDatas, clearDatas or clearData.
     */
    public void addData(GrabOrderEntity.DataBean data) {
        mGrabOrderEntityList.add(data);
    }

    /**
     * Shared slot for the holder of the row being bound; getView reassigns it on every call, and
     * the click handlers capture position rather than this field.
     */
    private ViewHolder mViewHolder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and caches its views in a ViewHolder stored as the
        // tag; a recycled row just reads the tag back.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grab_order_list_item, null);

            //紧急标题前的红框提醒
            mViewHolder.reapirIMOverTime = (ImageView) convertView.findViewById(R.id.grab_order_list_item_iv_overtime);

            //紧急标题前的时钟图片
            mViewHolder.repairIVTtile = (ImageView) convertView.findViewById(R.id.grab_order_list_item_iv_title);

            //紧急标题内容
            mViewHolder.repairTVTitle = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_title);

            //紧急标题横条布局
            mViewHolder.repairLLTtitle = (LinearLayout) convertView.findViewById(R.id.grab_order_list_item_ll_title);

            //维修时间
            mViewHolder.repairTime = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_time);

            //创建时间
            mViewHolder.createTime = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_create_time);

            //维修地址
            mViewHolder.repairAddress = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_address);

            //维修类型
            mViewHolder.repairType = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_type);

            //紧急标题红框提醒的包裹布局
            mViewHolder.repairLine = (LinearLayout) convertView.findViewById(R.id.grab_order_list_item_ll_left_frame);

            //维修说明
            mViewHolder.repairRemark = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_remark);

            //抢单图片布局
            mViewHolder.repairIMGrabOrder = (ImageView) convertView.findViewById(R.id.grab_order_list_item_iv_grab_order);

            //包裹整个item的布局父元素
            mViewHolder.repairLlItem = (LinearLayout) convertView.findViewById(R.id.grab_order_list_item_ll_item);

            //维修列表最下面的空白
            mViewHolder.repairLLMarginBottom = (LinearLayout) convertView.findViewById(R.id.grab_order_list_item_margin_bottom);

            //重大故障/预约维修的布局
            mViewHolder.repairTimeLayout = (LinearLayout) convertView.findViewById(R.id.grab_order_list_item_ll_repair_time);

            // Serious-fault label, hidden for type 1 and for nonzero categories.
            mViewHolder.repairSeriousAlert = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_serious);

            mViewHolder.repairTimeName = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_time_name);

            //预约时间之前的灰线布局
            mViewHolder.repairDivideLine = (ImageView) convertView.findViewById(R.id.grab_order_list_item_iv_divide_line);

            //类型和类型名称的父布局
            mViewHolder.repairArea = (LinearLayout) convertView.findViewById(R.id.grab_order_list_item_ll_repair_type);

            //类型名称
            mViewHolder.repairTypeName = (TextView) convertView.findViewById(R.id.grab_order_list_item_tv_repair_type_name);

            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is returned showing whatever was set
        // before the failure.
        try {
            final GrabOrderEntity.DataBean grabOrderEntity = mGrabOrderEntityList.get(position);

            // A nonzero category uses the compact layout: the address slot holds the category
            // label, the type slot holds the remark, and the repair-only views are hidden. Both
            // branches set these views explicitly because a recycled convertView may last have
            // shown the other kind. Example: category 2 shows 环境工单, with the remark under 描述.
            if (grabOrderEntity.getCategory() != 0) {
                // Only 1 to 3 have labels. Another nonzero value clears the address text.
                switch (grabOrderEntity.getCategory()) {
                    case 1:
                        mViewHolder.repairAddress.setText("秩序工单");
                        break;
                    case 2:
                        mViewHolder.repairAddress.setText("环境工单");
                        break;
                    case 3:
                        mViewHolder.repairAddress.setText("综合工单");
                        break;
                    default:
                        mViewHolder.repairAddress.setText("");
                        break;
                }
                mViewHolder.repairTypeName.setText("描述");
                mViewHolder.repairType.setText(grabOrderEntity.getRemark());
                mViewHolder.repairTimeLayout.setVisibility(View.GONE);
                mViewHolder.repairDivideLine.setVisibility(View.GONE);
                mViewHolder.repairSeriousAlert.setVisibility(View.GONE);
                mViewHolder.repairRemark.setVisibility(View.GONE);
                mViewHolder.reapirIMOverTime.setVisibility(View.GONE);
                mViewHolder.repairLLTtitle.setVisibility(View.GONE);
                mViewHolder.repairLine.setVisibility(View.GONE);
                // Four lines give the remark room; the other branch sets this back to one because
                // the same TextView is reused.
                mViewHolder.repairType.setLines(4);
            } else {
                // Category 0 restores the repair layout. The red frame and ten-minute icon set
                // here are defaults that the switches below may override.
                mViewHolder.repairTypeName.setText("保修区域");
                mViewHolder.repairType.setLines(1);
                mViewHolder.repairTimeLayout.setVisibility(View.VISIBLE);
                mViewHolder.repairDivideLine.setVisibility(View.VISIBLE);
                mViewHolder.repairSeriousAlert.setVisibility(View.VISIBLE);
                mViewHolder.repairRemark.setVisibility(View.VISIBLE);
                mViewHolder.reapirIMOverTime.setVisibility(View.VISIBLE);
                mViewHolder.repairLine.setBackgroundResource(R.drawable.red_frame);
                mViewHolder.reapirIMOverTime.setImageResource(R.mipmap.over_ten_minute);

                // The address is block-unit-room; for example, block 3, unit 2, room 1201 gives
                // 3-2-1201.
                mViewHolder.repairAddress.setText(grabOrderEntity.getBlock() + "-" + grabOrderEntity.getUnit() + "-" + grabOrderEntity.getRoom());

                // Runs after the defaults above, so types 1 and 2 override them, and any other
                // type keeps both the time block and the alert visible.
                switch (mIntType) {
                    case 1: // 预约维修
                        mViewHolder.repairTimeLayout.setVisibility(View.VISIBLE);
                        mViewHolder.repairSeriousAlert.setVisibility(View.GONE);
                        break;
                    case 2: // 重大故障
                        mViewHolder.repairTimeLayout.setVisibility(View.GONE);
                        mViewHolder.repairSeriousAlert.setVisibility(View.VISIBLE);
                        break;
                }

                // Values outside 0 to 4 match no case and keep the red frame and ten-minute icon
                // set above. The title bar appears only when first is 2 in case 0, or when first
                // is 1 in the other cases.
                switch (grabOrderEntity.getOverTime()) {
                    case OVER_ZERO_MIN:
                        if (grabOrderEntity.getFirst() == 2) {
                            mViewHolder.repairLLTtitle.setVisibility(View.VISIBLE);
                            mViewHolder.repairTVTitle.setText(R.string.accurate_order);
                            mViewHolder.repairIVTtile.setImageResource(R.mipmap.order_accurate);
                        } else {
                            mViewHolder.repairLLTtitle.setVisibility(View.GONE);
                        }
                        mViewHolder.repairLine.setVisibility(View.GONE);
                        // INVISIBLE hides the icon but keeps its space in the layout, whereas GONE
                        // would let neighbouring views shift.
                        mViewHolder.reapirIMOverTime.setVisibility(View.INVISIBLE);
                        break;
                    // Codes 1 and 4 use the red frame, and 2 and 3 the orange one, each with its
                    // own minute icon.
                    case OVER_FIFTEEN_MIN:
                        if (grabOrderEntity.getFirst() == 1) {
                            mViewHolder.repairLLTtitle.setVisibility(View.VISIBLE);
                            mViewHolder.repairLine.setVisibility(View.VISIBLE);
                            mViewHolder.repairTVTitle.setText(R.string.timeout_order);
                            mViewHolder.repairIVTtile.setImageResource(R.mipmap.order_overtime);
                        } else {
                            mViewHolder.repairLLTtitle.setVisibility(View.GONE);
                        }
                        mViewHolder.reapirIMOverTime.setVisibility(View.VISIBLE);
                        mViewHolder.repairLine.setVisibility(View.VISIBLE);
                        mViewHolder.repairLine.setBackgroundResource(R.drawable.red_frame);
                        mViewHolder.reapirIMOverTime.setImageResource(R.mipmap.over_fifteen_minute);
                        break;
                    case OVER_TEN_MIN:
                        if (grabOrderEntity.getFirst() == 1) {
                            mViewHolder.repairLLTtitle.setVisibility(View.VISIBLE);
                            mViewHolder.repairTVTitle.setText(R.string.timeout_order);
                            mViewHolder.repairIVTtile.setImageResource(R.mipmap.order_overtime);
                        } else {
                            mViewHolder.repairLLTtitle.setVisibility(View.GONE);
                        }
                        mViewHolder.reapirIMOverTime.setVisibility(View.VISIBLE);

                        mViewHolder.repairLine.setVisibility(View.VISIBLE);
                        mViewHolder.repairLine.setBackgroundResource(R.drawable.orange_frame);
                        mViewHolder.reapirIMOverTime.setImageResource(R.mipmap.over_ten_minute);
                        break;
                    case OVER_THREE_MIN:
                        if (grabOrderEntity.getFirst() == 1) {
                            mViewHolder.repairLLTtitle.setVisibility(View.VISIBLE);
                            mViewHolder.repairLine.setVisibility(View.VISIBLE);
                            mViewHolder.repairTVTitle.setText(R.string.timeout_order);
                            mViewHolder.repairIVTtile.setImageResource(R.mipmap.order_overtime);
                        } else {
                            mViewHolder.repairLLTtitle.setVisibility(View.GONE);
                        }
                        mViewHolder.reapirIMOverTime.setVisibility(View.VISIBLE);

                        mViewHolder.repairLine.setVisibility(View.VISIBLE);
                        mViewHolder.repairLine.setBackgroundResource(R.drawable.orange_frame);
                        mViewHolder.reapirIMOverTime.setImageResource(R.mipmap.over_three_minute);
                        break;
                    case OVER_FIVE_MIN:
                        if (grabOrderEntity.getFirst() == 1) {
                            mViewHolder.repairLLTtitle.setVisibility(View.VISIBLE);
                            mViewHolder.repairLine.setVisibility(View.VISIBLE);
                            mViewHolder.repairTVTitle.setText(R.string.timeout_order);
                            mViewHolder.repairIVTtile.setImageResource(R.mipmap.order_overtime);
                        } else {
                            mViewHolder.repairLLTtitle.setVisibility(View.GONE);
                        }
                        mViewHolder.reapirIMOverTime.setVisibility(View.VISIBLE);

                        mViewHolder.repairLine.setVisibility(View.VISIBLE);
                        mViewHolder.repairLine.setBackgroundResource(R.drawable.red_frame);
                        mViewHolder.reapirIMOverTime.setImageResource(R.mipmap.over_five_minute);
                        break;
                }

                mViewHolder.repairType.setText(grabOrderEntity.getHouseTypeName());

                //维修说明
                mViewHolder.repairRemark.setText(grabOrderEntity.getRemark());
                mViewHolder.repairRemark.requestFocus();

                //报修时间
                mViewHolder.repairTime.setText(TimeUtil.getTodayOrYesterday(grabOrderEntity.getAppointmentTime()));
            }

            // Both handlers read the list at the captured position when tapped, not the entity
            // bound here, so the list's contents at tap time decide which order is opened or
            // grabbed.
            mViewHolder.repairLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets a bundle under detailParams holding src 0, the
                    // order's rId and its category.
                    Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("src", 0);
                        bundle.putInt("rId", mGrabOrderEntityList.get(position).getRId());
                    intent.putExtra("detailParams", bundle);
                    bundle.putInt("category", mGrabOrderEntityList.get(position).getCategory());
                    mContext.startActivity(intent);
                }
            });

            // Only the last row shows the bottom spacer; with 5 items that is position 4.
            if (position == mGrabOrderEntityList.size() - 1) {
                mViewHolder.repairLLMarginBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.repairLLMarginBottom.setVisibility(View.GONE);
            }

            // Grabbing goes through a confirm dialog, and no request is sent until its positive
            // button is pressed.
            mViewHolder.repairIMGrabOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGrabConfirmDialog(position);
                }
            });

            //创建时间
            mViewHolder.createTime.setText(TimeUtil.getTodayOrYesterday(grabOrderEntity.getCreateTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Empties the caller's list too, since it is the same object.
     */
    public void clearDatas() {
        mGrabOrderEntityList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0..size-1 makes the list throw IndexOutOfBoundsException,
     * which is not caught here.
     */
    public void clearData(int position) {
        mGrabOrderEntityList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Views looked up once per inflated row and kept in the row's tag, so rebinding skips
     * findViewById.
     */
    public static class ViewHolder {
        private ImageView reapirIMOverTime;
        private ImageView repairIMGrabOrder;
        private ImageView repairIVTtile;
        private LinearLayout repairLine;
        private LinearLayout repairLLTtitle;
        private LinearLayout repairLlItem;
        private LinearLayout repairLLMarginBottom;
        private LinearLayout repairArea;
        private TextView repairAddress;
        private TextView repairTime;
        private TextView repairType;
        private TextView repairRemark;
        private TextView repairTVTitle;
        private TextView createTime;
        private TextView repairSeriousAlert;
        private LinearLayout repairTimeLayout;
        private TextView repairTimeName;
        private ImageView repairDivideLine;
        private TextView repairTypeName;
    }

    /**
     * A workerId of -1 first reloads the stored login info; only then is MyApplication.workerId
     * read and sent with the order id. The reply comes back to this adapter's onSuccess or
     * onError.
     */
    private void grabOrder(int orderId) {
        if (MyApplication.workerId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(mContext);
        }
        DataInterface.grabOrder(this,MyApplication.workerId, orderId);
    }

    /**
     * Same flow as grabOrder but for nonzero-category orders, through the other grab request.
     */
    private void grabOtherOrder(int orderId) {
        if (MyApplication.workerId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(mContext);
        }
        DataInterface.grabOtherOrder(this, MyApplication.workerId, orderId);
    }


    @Override
    public void onError(Throwable throwable, int requestId) {
        parseError();
    }

    @Override
    public void onSuccess(String result, int requestId) {
        switch (requestId) {
            case DataInterface.request_grab_order_mark:
            case DataInterface.request_other_grab_order_mark:
                parseData(result);
                break;
        }
    }

    @Override
    public void onCancelled(int requestId) {}

    /**
     * Code 0 with rushFlag true posts JumpOrderEntity. Code 0 with rushFlag false toasts
     * grab_failed and posts GrabFailedEntity. Any other code toasts the server message and posts
     * nothing. A parse exception, including a null bean failing at getCode, is only printed.
     */
    private void parseData(String result) {
        GrabResultEntity mGrabResultEntity = null;
        try {
            mGrabResultEntity = JsonParserUtil.getSingleBean(result, GrabResultEntity.class);
            if (mGrabResultEntity.getCode() == 0) {
                if (mGrabResultEntity.isRushFlag()) {
                    EventBus.getDefault().post(new JumpOrderEntity());
                } else {
                    ToastUtil.show(R.string.grab_failed);
                    EventBus.getDefault().post(new GrabFailedEntity());
                }
            } else {
                ToastUtil.show(mGrabResultEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Always toasts first, then tells listeners whether the failure happened with a connection
     * (GrabFailedEntity) or without one (NetworkErrorEntity).
     */
    private void parseError() {
        ToastUtil.show(R.string.grab_failed);
        if (NetWorkUtil.isNetworkConnected(mContext)) {
            GrabFailedEntity grabFailedEntity = new GrabFailedEntity();
            EventBus.getDefault().post(grabFailedEntity);
        } else {
            NetworkErrorEntity networkErrorEntity = new NetworkErrorEntity();
            EventBus.getDefault().post(networkErrorEntity);
        }
    }

    /**
     * The positive button picks the request by category, using the order's rId read at click time:
     * 0 goes to grabOrder and any other value to grabOtherOrder. The negative handler has no
     * action of its own.
     */
    private void showGrabConfirmDialog(final int position) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认抢单吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mGrabOrderEntityList.get(position).getCategory() == 0) {
                            grabOrder(mGrabOrderEntityList.get(position).getRId());
                        } else {
                            grabOtherOrder(mGrabOrderEntityList.get(position).getRId());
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


}
