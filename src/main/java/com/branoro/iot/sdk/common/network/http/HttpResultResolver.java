package com.branoro.iot.sdk.common.network.http;

/**
 * http的返回结果的解析器
 *
 * @param <Result> 返回数据的类型
 */
public abstract class HttpResultResolver<Result> {

    /**
     * 返回数据的类型
     */
    protected final Class<Result> mResultClass;

    /**
     * 错误码
     */
    protected int errorCode;

    /**
     * 错误信息
     */
    protected String errorMsg;

    /**
     * 解析后，错误码
     */
    public int getErrorCode() {
        // Only meaningful after subclasses have parsed a response; before that it is zero.
        return errorCode;
    }

    /**
     * 解析后，错误信息
     */
    public String getErrorMsg() {
        // Null until a subclass assigns it during parsing.
        return errorMsg;
    }

    /**
     * @param mResultClass 返回数据的类型
     */
    public HttpResultResolver(Class<Result> mResultClass) {
        // Kept so subclasses can turn the response data into this type when parsing.
        this.mResultClass = mResultClass;
    }

    /**
     * 解析返回的数据
     *
     * @param dataStr 字符串数据
     * @throws Exception 错误解析
     */
    protected abstract Result resolverHttpRespData(String dataStr) throws Exception;

    /**
     * 判断返回是否成功
     *
     * @return true表示成功，否则失败
     */
    public abstract boolean isSuccess();
}
