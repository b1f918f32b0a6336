/*
 * Every response body extends this, so subclasses only add their own fields. Both values are kept
 * as strings and stay null until parsed.
 */
package com.norretor.gardenbee.entity.base;

/**
 * Base type of every response body: "result" is "0" on success, another code on a refusal,
 * with the server's message in "msg".
 */
public class InBody {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
