/*
 * Holds a point-objects reply: a code, a message and a list of object rows. Each row carries the
 * object's name, standard, check method and score, the ids linking it to its common object and
 * community point, a three-state qualified flag and a local tick. Only the row type is
 * Serializable, so single rows, not the whole reply, can travel in an Intent.
 */
package com.obrevo.guest.rongketong.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of patrolPlan/queryPatrolPlanPointObject: objects and standards at a point. A new empty
 * instance is also posted on EventBus to reload the objects.
 */
public class PatrolObjectEntity {

    private int code;
    private String message;
    private List<DataBean> data;

    /**
     * The explicit no-argument constructor leaves every field at its default: code 0, and message
     * and data null. An instance built for the reload event therefore carries no rows.
     */
    public PatrolObjectEntity() {
    }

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

    /** Passed to PatrolGuidanceDescribeActivity as a Serializable extra. */
    public static class DataBean implements Serializable {

        private int id;
        private String objectName;
        private String content;
        private String standardNo;
        private String dictSubjectName;
        private String dictTypeName;
        private String checkMethod;
        /**
         * Kept as a string, not a number; nothing here parses it.
         */
        private String score;
        /** 1 qualified, 0 not, null not checked yet. */
        private Integer isQualified;
        /**
         * Both link ids are primitive ints, so a missing value reads 0.
         */
        private int commonPointObjectId;
        private int communityPointId;
        /** Local tick state; not part of the reply. */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStandardNo() {
            return standardNo;
        }

        public void setStandardNo(String standardNo) {
            this.standardNo = standardNo;
        }

        public String getDictSubjectName() {
            return dictSubjectName;
        }

        public void setDictSubjectName(String dictSubjectName) {
            this.dictSubjectName = dictSubjectName;
        }

        public String getDictTypeName() {
            return dictTypeName;
        }

        public void setDictTypeName(String dictTypeName) {
            this.dictTypeName = dictTypeName;
        }

        public String getCheckMethod() {
            return checkMethod;
        }

        public void setCheckMethod(String checkMethod) {
            this.checkMethod = checkMethod;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public Integer getIsQualified() {
            return isQualified;
        }

        public void setIsQualified(Integer isQualified) {
            this.isQualified = isQualified;
        }

        public int getCommonPointObjectId() {
            return commonPointObjectId;
        }

        public void setCommonPointObjectId(int commonPointObjectId) {
            this.commonPointObjectId = commonPointObjectId;
        }

        public int getCommunityPointId() {
            return communityPointId;
        }

        public void setCommunityPointId(int communityPointId) {
            this.communityPointId = communityPointId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
