package com.kj.box.bean;

/**
 * Envelope of every server reply: {"code": int, "msg": String, "data": T}; code 0 means success.
 */
public class BaseData<T> {

    private int code;
    private String msg;
    private T data;

    /**
     * Looks at code only, so a success says nothing about whether data is null.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
