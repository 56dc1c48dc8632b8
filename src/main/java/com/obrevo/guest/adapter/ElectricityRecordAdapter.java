/*
 * Lists electricity meters by block-unit-room with their readings, and lets the user enter or
 * change a reading in a numeric MaterialDialog. A reading of 0 counts as not yet recorded: it is
 * shown as 待抄表 with a record button, while any other value gets a modify button. A confirmed entry
 * is written into the FeeRecord held in the list and saved with DBUtil.dbUpdate, and the whole
 * list is posted on the default EventBus for subscribers.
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

public class ElectricityRecordAdapter extends BaseAdapter {
    /**
     * Holds only the holder of the row bound last; getView reassigns it before each use.
     */
    private ViewHolder viewHolder;
    private List<FeeRecord> electricityRecordList;
    private Context context;

    public ElectricityRecordAdapter(Context context, List<FeeRecord> electricityRecordList) {
        this.context = context;
        this.electricityRecordList = electricityRecordList;
    }

    @Override
    public int getCount() {
        return electricityRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return electricityRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electricity_record, null);
            viewHolder.mTVLocation = convertView.findViewById(R.id.item_electricity_record_tv_location);
            viewHolder.mTVElectricityRecord = convertView.findViewById(R.id.item_electricity_record_tv_eletricity);
            viewHolder.mBtnRecord = convertView.findViewById(R.id.item_electricity_record_btn_record);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The location reads block-unit-room, so block 3, unit 2, room 101 shows as "3-2-101".
        viewHolder.mTVLocation.setText(electricityRecordList.get(position).getBlock()
                + "-" + electricityRecordList.get(position).getUnit()
                + "-" + electricityRecordList.get(position).getRoom());

        // 0 doubles as "no reading yet", so a real reading of zero is also shown as 待抄表.
        viewHolder.mTVElectricityRecord.setText(electricityRecordList.get(position).getQuantity() == 0 ? "待抄表" : "" + electricityRecordList.get(position).getQuantity());

        // Text and background are set in both branches because a recycled button may still show
        // the other state.
        if (electricityRecordList.get(position).getQuantity() != 0) {
            viewHolder.mBtnRecord.setText("修改");
            viewHolder.mBtnRecord.setBackgroundResource(R.drawable.modify_button_background);
        } else {
            viewHolder.mBtnRecord.setText("抄表");
            viewHolder.mBtnRecord.setBackgroundResource(R.drawable.record_button_background);
        }

        // A new listener is set on each bind. It captures position and reads the list entry when
        // the dialog is confirmed, not when the row was drawn.
        viewHolder.mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // canceledOnTouchOutside(false) means the dialog closes only through its cancel
                // button or by confirming the input.
                new MaterialDialog.Builder(context)
                        .title("抄表")
                        .iconRes(R.mipmap.icon_electricity)
                        .maxIconSize(60)
                        .titleColorRes(R.color.font_color_777)
                        .contentColorRes(R.color.font_color_777)
                        .backgroundColorRes(R.color.white)
                        .widgetColorRes(R.color.appTheme)
                        .dividerColorRes(R.color.appTheme)
                        .negativeColorRes(R.color.grey)
                        .positiveColorRes(R.color.appTheme)
                        .content("当前电表："
                                + electricityRecordList.get(position).getBlock()
                                + "-" + electricityRecordList.get(position).getUnit()
                                + "-" + electricityRecordList.get(position).getRoom())
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入电表数", "",
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        try {
                                            if (input != null) {
                                                // Allowing at most eight digits keeps the largest
                                                // accepted value, 99999999, inside int range for
                                                // Integer.parseInt.
                                                if (input.length() > 8) {
                                                    ToastUtil.show("请输入正常的电表数");
                                                } else {
                                                    // The number input type limits the keyboard to
                                                    // digits, but an empty input still makes parseInt
                                                    // throw NumberFormatException. The catch below turns
                                                    // that into a toast and returns early, skipping the
                                                    // save.
                                                    electricityRecordList.get(position).setQuantity(Integer.parseInt(input.toString()));
                                                    // the clicked button, not the last bound holder's
                                                    ((Button) v).setText("修改");
                                                }
                                            } else {
                                                ToastUtil.show("记录电表数错误");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.show("请输入正常的电表数");
                                            return;
                                        }
                                        // Runs unless parsing failed: the record is written
                                        // and the whole list posted to EventBus even when the
                                        // quantity was not changed.
                                        try {
                                            // The FeeRecord saved is the same object held in the
                                            // list, so the list and the database hold the same
                                            // value; failures here are only printed.
                                            DBUtil.dbUpdate(context, electricityRecordList.get(position));
                                            EventBus.getDefault().post(electricityRecordList);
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

    /**
     * Caches the location text, reading text and action button of one row.
     */
    public static class ViewHolder {
        private TextView mTVLocation, mTVElectricityRecord;
        private Button mBtnRecord;
    }
}
