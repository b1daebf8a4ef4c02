/*
 * Pairs the string parameters of a request with the IMpayListener that receives its MpayResponse;
 * both start null.
 */
package com.norredor.mpay.bean;

import com.norredor.mpay.sdk.IMpayListener;

import java.util.Map;

public class MPayRequest {

    /**
     * The setter stores the caller's map itself, so later changes to it show here.
     */
    private Map<String, String> parameter;

    private IMpayListener listener;

    public Map<String, String> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }

    public IMpayListener getListener() {
        return listener;
    }

    public void setListener(IMpayListener listener) {
        this.listener = listener;
    }
}
