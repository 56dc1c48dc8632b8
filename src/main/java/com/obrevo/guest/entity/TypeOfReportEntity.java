/*
 * Holds the list of work-task types from the reply. Each entry is a DataBean with the server's row
 * fields plus a local selectedState flag. The no-argument constructor leaves every field at its
 * default, while the seven-argument one sets them all at once.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of worktask/getWorktaskTypeList: the work-task (report) types. */
public class TypeOfReportEntity {

    private int code;
    private String message;
    /**
     * Null until set; types keep the order of the list they were given in.
     */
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

        private int rowState;
        private String createDate;
        private int id;
        private String typeName;
        /**
         * Int sort value as given; nothing here orders the list by it.
         */
        private int sort;
        private String lastModifiedDate;
        /** Local selection state of the filter list; not part of the reply. */
        private boolean selectedState;

        /**
         * Leaves rowState, id and sort at 0, the strings null and selectedState false until the
         * setters run.
         */
        public DataBean() {
        }

        /**
         * Sets all seven fields in one call, including selectedState, so a locally built entry can
         * start already selected.
         */
        public DataBean(int rowState, String createDate, int id, String typeName, int sort,
                        String lastModifiedDate, boolean selectedState) {
            this.rowState = rowState;
            this.createDate = createDate;
            this.id = id;
            this.typeName = typeName;
            this.sort = sort;
            this.lastModifiedDate = lastModifiedDate;
            this.selectedState = selectedState;
        }

        public int getRowState() {
            return rowState;
        }

        public void setRowState(int rowState) {
            this.rowState = rowState;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public boolean getSelectedState() {
            return selectedState;
        }

        /**
         * Changes only this object's flag and leaves other entries as they are, so keeping one
         * type selected at a time is up to the caller.
         */
        public void setSelectedState(boolean selectedState) {
            this.selectedState = selectedState;
        }
    }
}
