/*
 * Keeps a list of DataListBean items from the materials tree. The list starts empty rather than
 * null, but the setter replaces it outright, including with null.
 */
package com.obrevo.guest.entity;

import java.util.ArrayList;
import java.util.List;

public class OwnerMaterialEntity {

    private List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> shoppingBean = new ArrayList<>();

    public List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> getShoppingBean() {
        return shoppingBean;
    }

    public void setShoppingBean(List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> shoppingBean) {
        this.shoppingBean = shoppingBean;
    }
}
