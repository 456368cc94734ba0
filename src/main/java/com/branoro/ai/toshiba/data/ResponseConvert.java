/*
 * Builds RxJava Func1 mappers that turn a JSON response string into a typed object or a typed list
 * with fastjson, for use in a map step of an Rx chain. A parse failure is rethrown as
 * MSmartHttpException with code -1 and the parser's message, so it reaches the subscriber's
 * onError instead of yielding a value.
 */
package com.branoro.ai.toshiba.data;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.util.HelperLog;

import java.util.List;

import rx.functions.Func1;

public class ResponseConvert {

    public static <F> Func1<? super String, ? extends F> convert(final Class<F> clazz) {
        return new Func1<String, F>() {
            @Override
            public F call(String s) {
                try {
                    // The raw body is logged with the target class name before parsing, so a
                    // payload that fails can be matched to the type it was meant for.
                    HelperLog.i("", s + "\n clazzName====" + clazz.getSimpleName());
                    return JSON.parseObject(s, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    HelperLog.i("", s + "\n clazzName====" + e.getMessage());
                    throw new MSmartHttpException(-1, e.getMessage());
                }
            }
        };
    }

    public static <F> Func1<String, List<F>> convertArray(final Class<F> clazz) {
        return new Func1<String, List<F>>() {
            @Override
            public List<F> call(String s) {
                try {
                    return JSON.parseArray(s, clazz);
                } catch (Exception e) {
                    throw new MSmartHttpException(-1, e.getMessage());
                }
            }
        };
    }
}
