/*
 * RxJava subscriber base that turns errors into toasts or log lines by exception type, then passes
 * them to onPostError. Each branch first offers the exception to an overridable handle method, and
 * a true result suppresses the default toast or log. Completion is ignored, so subclasses need
 * only onNext and the hooks they care about.
 */
package com.branoro.ai.toshiba.base;

import com.branoro.ai.toshiba.constant.ErrorCodeImpl;
import com.branoro.ai.toshiba.data.exception.MSmartEmptyDataException;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.exception.MSmartInternalException;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.common.smart.MSmartErrorCode;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> implements MSmartErrorCode {

    /***
     * 错误处理类
     * <p>
     * 主要区分为两块
     * mz 自定义错误类
     * 普通处理错误类
     *
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof MSmartHttpException) {

            //自定义错误类处理
            MSmartHttpException mzHttpException = (MSmartHttpException) e;
            if (!handleMzHttpException(mzHttpException)) {
                //这两个错误码不弹Toast，也不回调onPostError
                if (ErrorCodeImpl.getErrorCode(e) == 3406
                    || ErrorCodeImpl.getErrorCode(e) == 3408) {
                    return;
                }
                ToastUtil.showToast(ErrorCodeImpl.getMessage(e));
            }
        } else if (e instanceof MSmartInternalException) {
            MSmartInternalException mMaInternalException = (MSmartInternalException) e;
            if (!handleMzInternalException(mMaInternalException)) {
                ToastUtil.showToast(mMaInternalException.getErrorMsg());
            }
        } else if (e instanceof MSmartEmptyDataException) {
            MSmartEmptyDataException mMaEmptyDataException = (MSmartEmptyDataException) e;
            // Empty-data errors have no default action, and the handler's return value is ignored.
            handleMzEmptyDataException(mMaEmptyDataException);
        } else {
            HelperLog.e(e.getMessage());
            // Other exceptions are always logged once without a tag, then logged again under the
            // BaseSubscriber tag if no override claims them.
            if (!handleOtherException(e)) {
                HelperLog.e("BaseSubscriber", e.getMessage());
            }
        }
        onPostError(e);
    }

    /**
     * Empty hook that runs after the type-specific handling for every error except the two
     * suppressed HTTP codes.
     */
    public void onPostError(Throwable e) {

    }


    public boolean handleMzHttpException(MSmartHttpException mmallHttpException) {
        return false;
    }

    public boolean handleMzInternalException(MSmartInternalException mmallInternalException) {
        return false;
    }

    public boolean handleMzEmptyDataException(MSmartEmptyDataException mMaEmptyDataException) {
        return false;
    }

    public boolean handleOtherException(Throwable e) {
        return false;

    }



    @Override
    public void onCompleted() {
    }

}
