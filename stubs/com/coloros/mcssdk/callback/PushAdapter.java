// Stand-in for the OPPO push client's PushAdapter (com.coloros.mcssdk.callback), which no registry serves.
package com.coloros.mcssdk.callback;

public abstract class PushAdapter {

    public void onRegister(int code, String registerId) {
    }
}
