/*
 * A bound service that relays payment results. A client registers its reply Messenger with
 * MSG_REGISTER, and each later MSG_SEND carrying an MpayResponse under KEY_RESPONSE is forwarded
 * to that client as MSG_RESPONSE. Every bind gets the same Messenger, backed by one
 * MessageHandler.
 */
package com.norredor.mpay.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.norredor.mpay.bean.MpayResponse;

public class MpayService extends Service {

    /**
     * Static and shared by all bindings, so each MSG_REGISTER replaces the earlier client, and
     * only the latest one receives results.
     */
    private static Messenger clientMessenger;
    private Messenger serviceMessenger = new Messenger(new MessageHandler());

    private static class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MpayConstants.MSG_REGISTER:
                    clientMessenger = msg.replyTo;
                    break;
                case MpayConstants.MSG_SEND:
                    try {
                        Message message = Message.obtain();
                        message.what = MpayConstants.MSG_RESPONSE;
                        Bundle bundle = msg.getData();
                        // The class loader must be set before unparcelling; otherwise the bundle
                        // cannot resolve MpayResponse when the data came from another process.
                        bundle.setClassLoader(MpayResponse.class.getClassLoader());
                        MpayResponse mpayResponse = bundle.getParcelable(MpayConstants.KEY_RESPONSE);
                        message.obj = mpayResponse;
                        // Needs an earlier MSG_REGISTER to have set the client; a RemoteException
                        // from a dead client is only logged.
                        clientMessenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed while started;
        // results still flow only through the bound messenger.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }
}
