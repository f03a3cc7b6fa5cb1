/*
 * Plain envelope with bean accessors for a JSON mapper; isSuccess is its only logic.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * The server's response envelope as the MVP services read it; the same JSON as the Kotlin
 * model.base.BaseDataResponse: code (0 on success), error and result.
 */
public class BaseResponseEntity<T> {

    /**
     * An int, so a body without a code leaves it at 0 unless the mapper sets it, and isSuccess
     * then returns true.
     */
    private int code;
    private String error;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Null when the body has no "result".
     */
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
