// Stand-in for the date picker of the Android-PickerView library (com.bigkoo.pickerview), old API,
// which is not served. Written from this app's Water/ElectricityBlockDetailActivity: a dialog with
// a DatePicker and the buttons R.id.btnSubmit / R.id.btnCancel that the callers restyle.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.obrevo.guest.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Which parts of the date and time are picked. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /** Called with the picked date when the user confirms. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final View rootView;
    private final DatePicker datePicker;
    private final Type type;
    private boolean cyclic;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.type = type;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(pad, 0, pad, 0);
        Button cancel = new Button(context);
        cancel.setId(R.id.btnCancel);
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View space = new View(context);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        Button submit = new Button(context);
        submit.setId(R.id.btnSubmit);
        submit.setText("确定");
        submit.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(context);
        LinearLayout.LayoutParams pickerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerLp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(datePicker, pickerLp);
        rootView = root;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dialog.dismiss();
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(calendar.getTime());
                }
            }
        });
    }

    /** The view with this id in the picker, e.g. R.id.btnSubmit or R.id.btnCancel. */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** The date the picker shows when it opens. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Kept; the date picker's wheels stop at their ends either way. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether back or a touch outside closes the picker. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
