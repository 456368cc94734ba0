package com.branoro.iot.msmart;

import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 无返回数据的回调接口
 */
public interface MSCallback {

    /**
     * 执行成功
     */
    void onComplete();

    /**
     * 执行失败
     *
     * @param errMsg 错误信息
     */
    void onError(MSErrorMessage errMsg);
}
