/*
 * Generic envelope for a server reply: a numeric state, several error and message strings and a
 * typed result payload, all set through setters and read back unchanged.
 */
package com.valvaza.news.mctbase;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4205437360403638252L;

    private int state;
    private String error_infor;
    private String error_msg;
    private T result;
    private String error_code;
    private String client_msg;

    public String getClient_msg() {
        return client_msg;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_infor() {
        return error_infor;
    }

    public String getError_msg() {
        return error_msg;
    }

    public T getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    /**
     * Only state 1 counts as success; a bean whose state was never set keeps the int default 0 and
     * reports failure.
     */
    public boolean isSuccess() {
        return getState() == 1;
    }

    public void setClient_msg(String client_msg) {
        this.client_msg = client_msg;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_infor(String error_infor) {
        this.error_infor = error_infor;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "state=" + state +
                ", error_infor='" + error_infor + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", result=" + result +
                ", error_code='" + error_code + '\'' +
                ", client_msg='" + client_msg + '\'' +
                '}';
    }
}
