package com.obrevo.guest.entity;

/** A patrol point row sorted by the pinyin initial of its name. */
public class SortModel {

    private String name;
    /** Upper-case initial, or "@" / "#" which PinyinComparator puts first / last. */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
