package com.branoro.iot.apnetworksdk.config.task.asyn;

/**
 * 异步任务结果: code 0 is success.
 */
public class AsyncTaskResult<Result> {

    public static final int SUCCESS = 0;

    private int code;
    private String message;
    private Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
