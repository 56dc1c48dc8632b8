/*
 * Holds one input string, stored and returned as given, without trimming or checks.
 */
package com.obrevo.guest.entity;

/**
 * 搜索报修内容搜索记录
 */

public class SearchRepariContentHistoryEntity {

    private String inputContent;

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }
}
