package com.ixneren.readerapi.entity;

/**
 * Base of the beans a request turns its reply into. ApiRequest and BodyRequest create the bean
 * through its no-arg constructor and hand the reply to parseJson. A code of 0 means success.
 */
public abstract class BaseBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public abstract Object parseJson(String string);
}
