// Stand-in for Cobub UMS analytics' MyMessage (com.wbtech.ums), which no registry serves: the outcome of a request.
package com.wbtech.ums;

public class MyMessage {

    private final String msg;

    public MyMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
