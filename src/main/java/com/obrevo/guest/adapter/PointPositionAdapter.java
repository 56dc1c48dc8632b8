/*
 * Shows each SortModel's name in a location-point list row. convert sets only that one text view,
 * and any exception it raises is printed and ignored.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.SortModel;

import java.util.List;

public class PointPositionAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {

    public PointPositionAdapter(int layoutResId, @Nullable List<SortModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {


        try {
            helper.setText(R.id.tv_location_point, item.getName());

        }catch (Exception e){

            e.printStackTrace();
        }

    }
}
