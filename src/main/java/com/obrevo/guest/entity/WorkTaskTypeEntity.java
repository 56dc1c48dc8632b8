/*
 * Holds a type-list reply as a code, a message and a list of DataBean entries. Each entry carries
 * only a typeName, unlike the fuller entries of TypeOfReportEntity, which also have id and sort.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of worktask/queryWorktaskTypeByBusiness: work-task types. */
public class WorkTaskTypeEntity {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Name only; with no id, entries can be told apart only by their text.
         */
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
