/*
 * Carries a repair category as two strings and an int status, all plain fields with getters and
 * setters. The strings start null and status starts at 0 until a setter runs.
 */
package com.obrevo.guest.entity;

public class RepairTypeEntity {
    /**
     * 分类
     */
   private String classfiy;

    /**
     * 子分类
     */
   private String subClass;

    /**
     * 状态
     */
   private int status;

    public String getClassfiy() {
        return classfiy;
    }

    public void setClassfiy(String classfiy) {
        this.classfiy = classfiy;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
