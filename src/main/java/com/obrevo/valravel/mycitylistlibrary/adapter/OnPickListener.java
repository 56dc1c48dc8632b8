package com.obrevo.valravel.mycitylistlibrary.adapter;

import com.obrevo.valravel.mycitylistlibrary.model.CityListEntity;

/**
 * 选择器的回调
 */
public interface OnPickListener {
    /**
     * 选中一项
     *
     * @param position 该项在 setAllCities 传入列表中的位置
     */
    void onPick(int position, CityListEntity.DataBean data);

    /**
     * 点击了定位栏 (只有开启定位时才有)
     */
    void onLocate();
}
