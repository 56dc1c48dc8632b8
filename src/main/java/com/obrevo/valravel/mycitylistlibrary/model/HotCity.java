package com.obrevo.valravel.mycitylistlibrary.model;

/** 热门城市 */

public class HotCity extends City{

    /**
     * Every HotCity gets the fixed group label 热门城市 as the third constructor argument, so the
     * caller cannot choose it.
     */
    public HotCity(String name, String pinyin, String code) {
        super(name, pinyin, "热门城市", code);
    }

    public HotCity(String name, String pinyin, String code, String provinceName, String provinceCode,
                   String cityLevel, int sourceId, int level, int hasCounty, String remark, Object isSort, Object nameJson, Object index, String pinyinFirst) {
        // Takes the same full field set as City, with the group label again fixed to 热门城市 in the
        // third position. City's full constructor takes no code, so it is set here.
        super(name, pinyin, "热门城市", provinceName, provinceCode, cityLevel, sourceId, level, hasCounty, remark, isSort, nameJson, index, pinyinFirst);
        this.code = code;
    }

    /**
     * Leaves all fields at City's no-argument defaults.
     */
    public HotCity() {
    }
}
