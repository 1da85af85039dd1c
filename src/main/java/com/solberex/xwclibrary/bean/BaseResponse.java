/*
 * Reply envelope of status code, message and typed payload; BaseApi treats code 200 as success and
 * any other code as an error.
 */
package com.solberex.xwclibrary.bean;

public class BaseResponse<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
