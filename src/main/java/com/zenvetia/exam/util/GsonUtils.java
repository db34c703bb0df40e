/*
 * Parses JSON text into a typed List with a Gson configured for the "yyyy-MM-dd HH:mm:ss" date
 * pattern, returning null instead of throwing when the text is empty or null, the token is null,
 * or the JSON does not parse. Failures are only logged at debug level under the class's simple
 * name, so callers must check for null.
 */
package com.zenvetia.exam.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @description gson解析工具类
 */
public class GsonUtils {

    private static final String TAG = GsonUtils.class.getSimpleName();

    /**
     * 将json字符串转换为List
     *
     * @param jsonData   josn字符串
     * @param arrayToken list
     * @return List<T>  list
     */
    public static <T> List<T> fromJsonList(String jsonData, TypeToken<List<T>> arrayToken) {
        List<T> list = null;
        try {
            if (!TextUtils.isEmpty(jsonData) && arrayToken != null) {
                //设置日期格式
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                // A JSON literal null also yields null here, not an empty list.
                list = gson.fromJson(jsonData, arrayToken.getType());
            }
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "jsonToList: " + "JsonSyntaxException error");
        } catch (JsonParseException e) {
            Log.d(TAG, "jsonToList: " + "JsonParseException error");
        }
        return list;
    }

}
