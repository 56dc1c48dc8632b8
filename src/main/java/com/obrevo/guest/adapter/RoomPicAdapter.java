/*
 * Shows room pictures held as bitmaps, each with a delete icon that is visible only when the
 * entry's flag is set. Taps on the delete area and on the picture are registered as child clicks,
 * so the screen tells them apart by view id. The three constructors pass their arguments to
 * BaseQuickAdapter unchanged.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.RoomPicEntity;

import java.util.List;

public class RoomPicAdapter extends BaseQuickAdapter<RoomPicEntity, BaseViewHolder> {
    public RoomPicAdapter(int layoutResId, @Nullable List<RoomPicEntity> data) {
        super(layoutResId, data);
    }

    public RoomPicAdapter(@Nullable List<RoomPicEntity> data) {
        super(data);
    }

    public RoomPicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomPicEntity item) {
        helper.setImageBitmap(R.id.item_back_home_pic_layout_iv_pic,item.getBitmap());
        helper.getView(R.id.item_back_home_pic_layout_iv_delete).setVisibility(item.isHasDeletePic()?View.VISIBLE:View.INVISIBLE);
        helper.addOnClickListener(R.id.item_back_home_pic_layout_rl_delete);
        helper.addOnClickListener(R.id.item_back_home_pic_layout_iv_pic);
    }
}
