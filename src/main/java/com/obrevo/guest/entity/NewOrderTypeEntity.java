/*
 * Holds report types grouped under four source keys; each key holds its own list of entries, and
 * each entry has an id and a type name. The four entry classes have the same two fields but are
 * separate types. A list of one kind cannot be assigned to another, so code that treats every
 * source alike must handle each list on its own. Any of the four lists is null when its key was
 * never set.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of worktask/getWorktaskTypeBySource: report types grouped by source. The keys are upper
 * case (SOURCE_XJ patrol, SOURCE_ZJ self-check, SOURCE_EQUIP equipment patrol, SOURCE_EQUIP_WB
 * equipment maintenance), so the fields carry the keys' exact names.
 */
public class NewOrderTypeEntity {

    private int code;
    /**
     * Null when never set; check it before reading any source list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The accessor names copy these upper-case field names exactly (getSOURCE_XJ and so on),
         * so rename a field and its getter and setter together.
         */
        private List<SOURCEXJBean> SOURCE_XJ;
        private List<SOURCEZJBean> SOURCE_ZJ;
        private List<SOURCEEQUIPBean> SOURCE_EQUIP;
        private List<SOURCEEQUIPWBBean> SOURCE_EQUIP_WB;

        public List<SOURCEXJBean> getSOURCE_XJ() {
            return SOURCE_XJ;
        }

        public void setSOURCE_XJ(List<SOURCEXJBean> SOURCE_XJ) {
            this.SOURCE_XJ = SOURCE_XJ;
        }

        public List<SOURCEZJBean> getSOURCE_ZJ() {
            return SOURCE_ZJ;
        }

        public void setSOURCE_ZJ(List<SOURCEZJBean> SOURCE_ZJ) {
            this.SOURCE_ZJ = SOURCE_ZJ;
        }

        public List<SOURCEEQUIPBean> getSOURCE_EQUIP() {
            return SOURCE_EQUIP;
        }

        public void setSOURCE_EQUIP(List<SOURCEEQUIPBean> SOURCE_EQUIP) {
            this.SOURCE_EQUIP = SOURCE_EQUIP;
        }

        public List<SOURCEEQUIPWBBean> getSOURCE_EQUIP_WB() {
            return SOURCE_EQUIP_WB;
        }

        public void setSOURCE_EQUIP_WB(List<SOURCEEQUIPWBBean> SOURCE_EQUIP_WB) {
            this.SOURCE_EQUIP_WB = SOURCE_EQUIP_WB;
        }

        /**
         * Patrol entry; it has the same id and typeName shape as the other three entry classes.
         */
        public static class SOURCEXJBean {

            /**
             * Reads 0 when unset, so an id of 0 can also mean the key was missing.
             */
            private int id;
            private String typeName;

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
        }

        /**
         * Self-check entry; same shape as the patrol entry, but a separate type.
         */
        public static class SOURCEZJBean {

            private int id;
            private String typeName;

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
        }

        /**
         * Equipment patrol entry; same fields, separate type.
         */
        public static class SOURCEEQUIPBean {

            private int id;
            private String typeName;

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
        }

        /**
         * Equipment maintenance entry; the last of the four, with the same id and typeName pair.
         */
        public static class SOURCEEQUIPWBBean {

            private int id;
            private String typeName;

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
        }
    }
}
