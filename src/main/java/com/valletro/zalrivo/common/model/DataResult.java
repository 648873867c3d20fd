/*
 * A generic result holder carrying a success flag, an optional payload, an error message and a
 * return code, built through static factories or the constructors. Only failed(int, String) and
 * the four-argument constructor set retCode; every other path keeps its default of -2.
 */
package com.valletro.zalrivo.common.model;

public class DataResult<T> {
    private T data;
    private String errorMessage;
    /**
     * Stays -2 unless a return code is passed in explicitly.
     */
    private int retCode = -2;
    private boolean isSucceed;

    /**
     * Failure with no payload; retCode stays -2.
     */
    public static <T> DataResult<T> failed(String errorMessage) {
        return new DataResult<>(false, null, errorMessage);
    }

    public static <T> DataResult<T> success(T data) {
        return new DataResult<>(true, data, null);
    }

    public DataResult(boolean isSucceed, T data, String errorMessage) {
        this.isSucceed = isSucceed;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return this.data;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public boolean isSucceed() {
        return this.isSucceed;
    }

    public static <T> DataResult<T> failed(int retCode, String errorMessage) {
        return new DataResult<>(false, null, retCode, errorMessage);
    }

    /**
     * A failure that still carries a payload; isSucceed is false and retCode stays -2.
     */
    public static <T> DataResult<T> failed(T data, String errorMessage) {
        return new DataResult<>(false, data, errorMessage);
    }

    public DataResult(boolean isSucceed, T data, int retCode, String errorMessage) {
        this.data = data;
        this.isSucceed = isSucceed;
        this.retCode = retCode;
        this.errorMessage = errorMessage;
    }
}
