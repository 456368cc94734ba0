package com.branoro.iot.msmart;

import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 带返回数据的回调接口
 */
public interface MSDataCallback<T> {

    /**
     * 执行成功
     *
     * @param data 携带的业务数据
     */
    void onComplete(T data);

    /**
     * 执行失败
     *
     * @param errMsg 错误信息
     */
    void onError(MSErrorMessage errMsg);
}
