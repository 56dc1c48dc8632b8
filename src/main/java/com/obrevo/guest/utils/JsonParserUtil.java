package com.obrevo.guest.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析工具 (fastjson, as HttpCenter). Keys bind to the beans' setters, so GsonFormat-style
 * beans read their keys as written (isIsNew/setIsNew reads "isNew"). Parse errors are thrown to
 * the caller, which catches them.
 */
public class JsonParserUtil {

    public static <T> T getSingleBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getBeanList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String getJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
