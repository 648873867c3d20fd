/*
 * Outcome of a task: a success flag, optional data, a numeric code and a message. The factories
 * fill these fields, and the failed and error methods and getErrorMessage only forward to them.
 * Unless a code is passed, it stays -2; for example failure("x") gives success false, data null,
 * code -2 and message "x".
 */
package com.valletro.zalrivo.common.base.viewmodel;

/**
 * 通用任务执行结果
 *
 */
public class DataResult<T> {
    public T data;
    public int code;
    /**
     * Always overwritten by both constructors.
     */
    public boolean success = false;
    public String message;

    public DataResult(boolean success, T data, String message) {
        this.code = -2;
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public DataResult(boolean success, T data, int code, String message) {
        // Immediately replaced by the code argument, so the code passed in is the one kept.
        this.code = -2;
        this.data = data;
        this.code = code;
        this.success = success;
        this.message = message;
    }

    public static <T> DataResult<T> success(T data) {
        // A success has no message and keeps code -2, so callers check isSuccess rather than the
        // code.
        return new DataResult<>(true, data, null);
    }

    public static <T> DataResult<T> failure(String message) {
        return new DataResult<>(false, null, message);
    }

    public static <T> DataResult<T> failureWithCode(int code, String message) {
        return new DataResult<>(false, null, code, message);
    }

    public static <T> DataResult<T> failureWithData(T data, String message) {
        // Failure that still carries data, for callers that need a partial result.
        return new DataResult<>(false, data, message);
    }

    public final T getData() {
        return data;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final String getMessage() {
        return message;
    }

    public final int getCode() {
        return code;
    }

    /** The names many callers use for failure and failureWithCode, and for the message. */
    public static <T> DataResult<T> failed(String message) {
        return failure(message);
    }

    public static <T> DataResult<T> failed(int code, String message) {
        return failureWithCode(code, message);
    }

    public static <T> DataResult<T> error(String message) {
        return failure(message);
    }

    public static <T> DataResult<T> error(int code, String message) {
        return failureWithCode(code, message);
    }

    public final String getErrorMessage() {
        return message;
    }
}
