/*
 * Maps org.json objects onto plain result classes by reflection, and copies such objects into an
 * Android Bundle. The object parser matches each declared field to the JSON key of the same name.
 * It recurses into nested objects and arrays and converts scalars from their text by the field's
 * type. Nested results may be non-static inner classes, so each recursive call passes the object
 * being filled as the outer instance for the next level.
 */
package com.branoro.iot.sdk.common.network.response;

import android.os.Bundle;
import android.os.Parcelable;

import com.branoro.iot.sdk.utils.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParse {

  public static final String TAG = "JsonParse";

  /**
   * Builds a new instance of classType and fills its declared fields from json; inherited fields
   * are not visited, and keys without a matching field are ignored. bindObj is used only when
   * classType is an inner class whose outer class is exactly bindObj's class.
   */
  public static <T> T parse(JSONObject json, Class<T> classType, T bindObj) throws Exception {
    T dataObj;

    // A '$' in the binary name marks a nested class, for example
    // ApplianceSNApExistsResult$Container, and the text before the last '$' names the outer class.
    int index = classType.getName().lastIndexOf("$");
    if (index != -1) {//是内部类
      Constructor[] constructors = classType.getDeclaredConstructors();
      // The first declared constructor is expected to take just the enclosing instance, which
      // holds for a non-static inner class with no declared constructors.
      Constructor constructor = constructors[0];
      constructor.setAccessible(true);

      String outClassName = classType.getName().substring(0, index);//外部类名称

      Object outClassObj;
      // With no matching outer object, such as on a top-level call with null, a throwaway outer
      // instance is made through its no-argument constructor.
      if (bindObj == null || !bindObj.getClass().getName().equals(outClassName)) {
        Class<T> outClass = (Class<T>) Class.forName(outClassName);
        outClassObj = outClass.newInstance();
      } else {
        outClassObj = bindObj;
      }

      dataObj = (T) constructor.newInstance(outClassObj);
    } else {// 不是内部类
      dataObj = classType.newInstance();
    }

    Field[] fields = classType.getDeclaredFields();


    for (Field field : fields) {
      String name = field.getName();
      Class classType_ = field.getType();
      Type genericType = field.getGenericType();

      Type[] params = null;
      Class classType1 = null;

      // For a field such as List<Container>, the single type argument Container becomes the
      // element class for the array branch.
      if (genericType instanceof ParameterizedType) {
        params = ((ParameterizedType) genericType).getActualTypeArguments();
        if (params != null && params.length == 1) {
          classType1 = (Class<T>) params[0];
        }
      }

      // Absent keys and JSON nulls leave the field at its default value, null or zero.
      if (json.has(name) && !json.isNull(name)) {//如果jsonObj中存在此key的值才赋值
        Object valueObj = null;

        // The value's JSON type decides its kind: a JSON object, a JSON array, or anything else,
        // which is a scalar read from its text.
        Object raw = json.get(name);
        String value = raw.toString();

        // 当前对象作为嵌套内部类的外部类实例
        if (raw instanceof JSONObject) {
          // dataObj is passed on so that an inner-class field value gets the object being filled
          // as its outer instance.
          valueObj = parse(json.getJSONObject(name), classType_, dataObj);
        } else if (raw instanceof JSONArray) {
          valueObj = parse(json.getJSONArray(name), classType1, dataObj);
        } else {
          // Scalars are converted from their text, so the JSON number 32 fills a String field as
          // "32" and "12" fills an int field as 12; text that does not parse, such as "1.5" for an
          // int, throws NumberFormatException out of parse.
          if (classType_ == String.class) {
            valueObj = value;
          } else if (classType_ == int.class || classType_ == Integer.class) {
            valueObj = Integer.parseInt(value);
          } else if (classType_ == float.class || classType_ == Float.class) {
            valueObj = Float.parseFloat(value);
          } else if (classType_ == double.class || classType_ == Double.class) {
            valueObj = Double.parseDouble(value);
          } else if (classType_ == boolean.class || classType_ == Boolean.class) {
            valueObj = Boolean.parseBoolean(value);
          } else if (classType_ == long.class || classType_ == Long.class) {
            valueObj = Long.parseLong(value);
          } else if (classType_ == BigDecimal.class) {
            valueObj = new BigDecimal(value);
          } else if (classType_ == BigInteger.class) {
            valueObj = new BigInteger(value);
          } else {
            LogUtils.e(TAG, "no support classType : " + classType_);
          }
        }

        if (valueObj != null) {
          field.setAccessible(true);
          field.set(dataObj, valueObj);
        }
      }
    }


    return dataObj;
  }

  /**
   * Parses each element as a JSON object of classType; a null or empty array returns null, not an
   * empty list, so the matching field stays unset.
   */
  public static <T> List<T> parse(JSONArray array, Class<T> classType, T bindObj) throws Exception {
    List<T> list = null;
    if (array != null && array.length() > 0) {
      list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        T obj = parse(array.getJSONObject(i), classType, bindObj);
        if (obj != null) {
          list.add(obj);
        }
      }
    }

    return list;
  }

  /**
   * Copies each declared field of obj into a Bundle under the field's name, choosing the put
   * method by the value's runtime type; null values and unsupported types are logged and skipped,
   * and a null obj returns null.
   */
  public static <T> Bundle getBundleFromObj(T obj){
    Bundle bundle = null;
    if(obj!=null){
      try{
        bundle = new Bundle();

        Class classType = obj.getClass();
        Field[] fields = classType.getDeclaredFields();
        for (Field field : fields) {
          field.setAccessible(true);

          String key = field.getName();
          Object value = field.get(obj);

          if(value instanceof  String){
            bundle.putString(key,value.toString());
          }else if(value instanceof  Integer){
            bundle.putInt(key, Integer.parseInt(value.toString()));
          }else if(value instanceof  Float){
            bundle.putFloat(key, Float.parseFloat(value.toString()));
          }else if(value instanceof  Double){
            bundle.putDouble(key, Double.parseDouble(value.toString()));
          }else if(value instanceof  Boolean){
            bundle.putBoolean(key, Boolean.parseBoolean(value.toString()));
          }else if(value instanceof  Long){
            bundle.putLong(key, Long.parseLong(value.toString()));
          }else if(value instanceof  Serializable){
            bundle.putSerializable(key, (Serializable) value);
          }else if(value instanceof  Parcelable){
            bundle.putParcelable(key, (Parcelable) value);
          }else {
            LogUtils.e(TAG, "no support classType : " + value);
          }
        }
      }catch (IllegalAccessException e){
        e.printStackTrace();
      }
    }

    return bundle;
  }
}
