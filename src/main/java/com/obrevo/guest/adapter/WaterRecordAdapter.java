/*
 * Shows one row per water meter with its block-unit-room location and current reading, and lets
 * the user enter a reading in a numeric input dialog. A quantity of 0 means not yet read: the row
 * shows a placeholder and a record button instead of a modify button. A parsed entry is stored on
 * the FeeRecord in the list and written with DBUtil.dbUpdate. The whole list is then posted on the
 * default EventBus. The list is the caller's own instance, so these edits are visible to it.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.database.FeeRecord;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 水表抄表页面ListView的Adapter
 */

public class WaterRecordAdapter extends BaseAdapter {
    private Context context;
    private List<FeeRecord> waterRecordList;
    private WaterRecordAdapter.ViewHolder viewHolder;

    public WaterRecordAdapter(Context context,
                              List<FeeRecord> waterRecordList) {
        this.context = context;
        this.waterRecordList = waterRecordList;
    }

    @Override
    public int getCount() {
        return waterRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return waterRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //优化ListView
        if (convertView == null) {
            viewHolder = new WaterRecordAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_record, null);
            viewHolder.mTVLocation = (TextView) convertView.findViewById(R.id.item_water_record_tv_location);
            viewHolder.mTVWaterRecord = (TextView) convertView.findViewById(R.id.item_water_record_tv_water);
            viewHolder.mBtnRecord = (Button) convertView.findViewById(R.id.item_water_record_btn_record);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WaterRecordAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.mTVLocation.setText(waterRecordList.get(position).getBlock() + "-" + waterRecordList.get(position).getUnit() + "-" + waterRecordList.get(position).getRoom());
        // A quantity of 0 shows the not-read placeholder. Any other value is shown as its number,
        // for example 125 gives "125".
        viewHolder.mTVWaterRecord.setText(waterRecordList.get(position).getQuantity() == 0 ? "待抄表" : waterRecordList.get(position).getQuantity() + "");
        // The button text and background follow the same zero test. Both branches set both values,
        // so a recycled row never keeps another meter's look.
        if (waterRecordList.get(position).getQuantity() != 0) {
            viewHolder.mBtnRecord.setText("修改");
            viewHolder.mBtnRecord.setBackgroundResource(R.drawable.modify_button_background);
        } else {
            viewHolder.mBtnRecord.setText("抄表");
            viewHolder.mBtnRecord.setBackgroundResource(R.drawable.record_button_background);

        }
        // A new listener is set on each bind and captures this position. The dialog reads the
        // entry from the list only when the button is tapped.
        viewHolder.mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                new MaterialDialog.Builder(context)
                        .title("抄表").iconRes(R.mipmap.icon_water)
                        .maxIconSize(60)
                        .titleColorRes(R.color.font_color_777)
                        .contentColorRes(R.color.font_color_777)
                        .backgroundColorRes(R.color.white)
                        .widgetColorRes(R.color.appTheme)
                        .dividerColorRes(R.color.appTheme)
                        .negativeColorRes(R.color.grey)
                        .positiveColorRes(R.color.appTheme)
                        .content("当前水表：" + waterRecordList.get(position).getBlock() + "-" + waterRecordList.get(position).getUnit() + "-" + waterRecordList.get(position).getRoom())
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入水表数", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Empty or out-of-range input makes parseInt throw, leaving the
                                // quantity unchanged; nothing is then written or posted.
                                try {
                                    // Only the tapped button's text changes here. The reading text
                                    // and the button background change when the row is bound
                                    // again.
                                    waterRecordList.get(position).setQuantity(Integer.parseInt(input.toString()));
                                    ((Button) view).setText("修改");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("请输入正常的水表数");
                                    return;
                                }

                                // The write and the post share their own try. If dbUpdate throws,
                                // the post is skipped, but the new quantity stays set on the
                                // in-memory record.
                                try {
                                    DBUtil.dbUpdate(context, waterRecordList.get(position));
                                    // Posts the entire list rather than the single record, so
                                    // subscribers receive every row's current values.
                                    EventBus.getDefault().post(waterRecordList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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
        });
        return convertView;
    }

    public static class ViewHolder {
        private TextView mTVLocation;
        private TextView mTVWaterRecord;
        private Button mBtnRecord;
    }
}
