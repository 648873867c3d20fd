/*
 * Splits network responses into success and failure for subclasses. onnext reads a result code
 * from each item with extractCode, and code 0 counts as success by default. Thrown errors are
 * sorted by type into onFailure with a code and message, or into onException. getErrorMessage maps
 * codes to text, and a subclass can override it through getCustomMessage.
 */
package com.valletro.zalrivo.common.base.rxjava;

import com.valletro.zalrivo.common.rpc.NetworkErrorException;
import com.valletro.zalrivo.common.utils.LogInfo;

import io.reactivex.disposables.CompositeDisposable;

public abstract class SimpleNetObserver<T> extends SimpleObserver<T> {

    public SimpleNetObserver() {
        super();
    }

    public SimpleNetObserver(CompositeDisposable rxDisposable) {
        super(rxDisposable);
    }

    @Override
    public final void onnext(T data) {

        int code = extractCode(data);
        // onResult is only called on the failure path, never together with onSuccess.
        if (isSuccessCode(code)) {
            onSuccess(data);
        } else {
            LogInfo.log("code  = " + code + "message = " + getErrorMessage(code));
            String message = getErrorMessage(code);
            // onFailure runs before onResult, and both get the same message.
            onFailure(code,message);
            onResult(data, code, message);
        }
    }


    public void onResult(T data, int code, String message) {
    }

    @Override
    public void onThrowable(Throwable e) {
        // Server-side errors carry their own code and message, so getErrorMessage is not used
        // here.
        if (e instanceof RMiLinkException) {
            RMiLinkException exception = (RMiLinkException) e;
            LogInfo.log("RMiLinkException code  = " + exception.code + "message = " + exception.message);
            onFailure(exception.code, exception.message);
            onResult(null, exception.code, exception.message);
        } else if (e instanceof NetworkErrorException) {
            // A network error is reported as code -1, which gets the network message unless
            // getCustomMessage overrides it.
            onFailure(-1, getErrorMessage(-1));
            onResult(null, -1, getErrorMessage(-1));
        } else {
            onException(e);
        }
    }

    public abstract int extractCode(T t);

    public abstract void onFailure(int code, String message);

    public abstract void onException(Throwable e);

    public abstract void onSuccess(T data);

    public boolean isSuccessCode(int code) {
        return code == 0;
    }


    /**
     * 获取统一的错误信息
     */
    public final String getErrorMessage(int code) {


        // Any non-null value from a subclass wins over the fixed table below.
        String message = getCustomMessage(code);

        if (message != null) {
            return message;
        }
        
        if (code == -1) {
            message = "网络可能有点问题～\\n请检查你的网络";
        }
        else if (code == 4006) {
            message = "提交过于频繁，请稍后再试";
        }
        else if (code == 1) {
            message = "请求失败";
        } else if (code == 1001) {
            message = "系统错误";
        } else if (code == 7001) {
            message = "文字包含敏感词";
        } else if (code == 4052) {
            message = "操作过快，可以慢点~";
        } else {
            // Codes not listed above, such as 500, get this generic message.
            message = "数据获取失败";
        }
        return message;
    }

    public String getCustomMessage(int code) {
        return null;
    }

}
