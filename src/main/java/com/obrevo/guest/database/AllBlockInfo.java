package com.obrevo.guest.database;

import java.util.List;

/**
 * 小区全部房屋的抄表数据 (master/queryHouse). Each row in data is stored in the local feeRecord table
 * through DBUtil.dbAdd.
 */
public class AllBlockInfo {
    private int code;
    private List<FeeRecord> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FeeRecord> getData() {
        return data;
    }

    public void setData(List<FeeRecord> data) {
        this.data = data;
    }
}
