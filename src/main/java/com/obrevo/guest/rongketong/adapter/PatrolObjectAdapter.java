/*
 * Binds patrol objects into BaseQuickAdapter rows showing a name, a description, a qualified-state
 * icon and a selection checkbox. Taps on the description area go to the item-child click listener.
 * Checkbox changes are reported, together with the row's current adapter position, through the
 * setCheckBoxChange callback registered by setCheckBox.
 */
package com.obrevo.guest.rongketong.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.PatrolObjectEntity;

import java.util.List;

public class PatrolObjectAdapter extends BaseQuickAdapter<PatrolObjectEntity.DataBean, BaseViewHolder> {
    private setCheckBoxChange setCheckBoxChange;

    public PatrolObjectAdapter(int layoutResId, @Nullable List<PatrolObjectEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PatrolObjectEntity.DataBean item) {
        helper.setText(R.id.item_patrol_object_title, item.getObjectName());
        helper.setText(R.id.item_patrol_object_tv_describe, item.getContent());
        helper.addOnClickListener(R.id.item_patrol_object_ll_describe);
        Integer state = item.getIsQualified();
        // A null isQualified hides the icon, 0 shows my_inspection_plan_item_false and 1 shows the
        // checked mipmap.
        if (null == state) {
            helper.getView(R.id.item_patrol_object_img_qualified_state).setVisibility(View.GONE);
        } else if (state == 0) {
            ImageView view = helper.getView(R.id.item_patrol_object_img_qualified_state);
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.my_inspection_plan_item_false);
        } else if (state == 1) {
            ImageView view = helper.getView(R.id.item_patrol_object_img_qualified_state);
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.checked);
        }


        CheckBox cb = helper.getView(R.id.item_patrol_object_cb);
        if (item.isChecked()) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // The previous listener is removed before the new one is attached, so each recycled
        // checkbox carries only the callback for its current row.
        cb.setOnCheckedChangeListener(null);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatrolObjectAdapter.this.setCheckBoxChange != null) {
                    // The position is read from the holder when the change happens rather than
                    // captured at bind time, so it stays correct after items shift.
                    PatrolObjectAdapter.this.setCheckBoxChange.checkBoxChange(helper.getAdapterPosition(), isChecked);
                }
            }
        });

    }

    public void setCheckBox(setCheckBoxChange setCheckBoxChange) {
        this.setCheckBoxChange = setCheckBoxChange;
    }

    public interface setCheckBoxChange {
        void checkBoxChange(int position, boolean isCheck);
    }
}
