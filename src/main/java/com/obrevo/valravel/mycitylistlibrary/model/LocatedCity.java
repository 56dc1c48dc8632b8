/*
 * City built with the group label 定位城市 plus a name, pinyin and code.
 */
package com.obrevo.valravel.mycitylistlibrary.model;

/** 定位城市 */

public class LocatedCity extends City{

    public LocatedCity(String name, String pinyin, String code) {
        super(name, pinyin, "定位城市", code);
    }

}
