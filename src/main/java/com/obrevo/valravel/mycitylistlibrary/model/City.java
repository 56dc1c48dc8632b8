/*
 * Plain value holder for one city row. The four-argument constructor fills name, pinyin, section
 * and code, while the long constructor fills the administrative fields and leaves code null. Only
 * name, pinyin, section and code have getters, so the other fields are set once through the
 * constructor and cannot be read from outside the class.
 */
package com.obrevo.valravel.mycitylistlibrary.model;

/**
 * 城市: 名称、拼音、所在分组 (字母、热门城市、定位城市) 与编码, 以及行政区划的详细信息
 */
public class City {
    private String name;
    private String pinyin;
    /**
     * 分组名, 例如 "A"、"热门城市"、"定位城市"
     */
    private String section;
    /**
     * Protected rather than private, so subclasses can assign it directly; the long constructor
     * never sets it.
     */
    protected String code;

    private String provinceName;
    private String provinceCode;
    private String cityLevel;
    private int sourceId;
    private int level;
    private int hasCounty;
    private String remark;
    private Object isSort;
    private Object nameJson;
    private Object index;
    private String pinyinFirst;

    public City() {
    }

    /**
     * Leaves every administrative field at its default: null for the object fields, 0 for the int
     * fields.
     */
    public City(String name, String pinyin, String section, String code) {
        this.name = name;
        this.pinyin = pinyin;
        this.section = section;
        this.code = code;
    }

    public City(String name, String pinyin, String section, String provinceName, String provinceCode,
                String cityLevel, int sourceId, int level, int hasCounty, String remark, Object isSort,
                Object nameJson, Object index, String pinyinFirst) {
        this.name = name;
        this.pinyin = pinyin;
        this.section = section;
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
        this.cityLevel = cityLevel;
        this.sourceId = sourceId;
        this.level = level;
        this.hasCounty = hasCounty;
        this.remark = remark;
        this.isSort = isSort;
        this.nameJson = nameJson;
        this.index = index;
        this.pinyinFirst = pinyinFirst;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSection() {
        return section;
    }

    public String getCode() {
        return code;
    }
}
