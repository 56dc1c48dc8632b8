package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One fee group on the payment screen, built locally from the pay items sharing a feesType.
 * Passed to CostDetailsPageActivity in a Bundle.
 */
public class NesCommunityEntity implements Serializable {

    private String typeName;
    /** Sum of the group's amounts as text, parsed back with Double.parseDouble. */
    private String totalMoney;
    /** Earliest start and latest end date of the group ("yyyy-MM-dd"). */
    private String startTime;
    private String endTime;
    /** Whether the group is ticked for payment. */
    private boolean statue;
    private List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> payItemsBeans;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isStatue() {
        return statue;
    }

    public void setStatue(boolean statue) {
        this.statue = statue;
    }

    public List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> getPayItemsBeans() {
        return payItemsBeans;
    }

    public void setPayItemsBeans(List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> payItemsBeans) {
        this.payItemsBeans = payItemsBeans;
    }
}
