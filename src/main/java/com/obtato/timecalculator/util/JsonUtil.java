/*
 * Json2Entity turns a JSONObject into a UTF-8 byte body typed application/json for the HTTP
 * client, and toBean fills an existing object's fields from same-named JSON keys.
 */
package com.obtato.timecalculator.util;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {


    public static HttpEntity Json2Entity(JSONObject dataJson) {
        //生成HttpEntity，内容为UTF-8编码
        ByteArrayEntity entity =
                new ByteArrayEntity(dataJson.toString().getBytes(StandardCharsets.UTF_8));
        //设置HttpEntity的Content-Type为application/json
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        return entity;
    }

    public static Object toBean(JSONObject json, Object bean)
            throws IllegalAccessException, JSONException {
        //获取Class类
        Class<?> cls = bean.getClass();
        //获取该对象的所有属性并遍历
        Field[] fields = cls.getDeclaredFields();
        // Only fields declared on the bean's own class are filled, private ones included; a field
        // without a matching key makes json.get throw JSONException, and a wrong-typed value makes
        // field.set throw IllegalArgumentException, leaving earlier fields already set.
        for (Field field : fields) {
            field.setAccessible(true);//设置当前属性可访问
            //根据属性的名字获取json中对应的值
            Object value = json.get(field.getName());
            //将值赋给对应的属性
            field.set(bean, value);
        }
        return bean;
    }
}
