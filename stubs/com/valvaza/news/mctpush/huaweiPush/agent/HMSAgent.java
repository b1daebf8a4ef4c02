// Stand-in for Huawei's HMS Agent (the vendor's push agent sources that the app keeps under
// mctpush.huaweiPush.agent), which no registry serves. Huawei Mobile Services are not available
// here: connecting and asking for a push token both report HMSAgent.AgentResultCode.HMS_NOT_AVAILABLE.
package com.valvaza.news.mctpush.huaweiPush.agent;

import android.app.Activity;
import android.app.Application;

import com.valvaza.news.mctpush.huaweiPush.agent.common.handler.ConnectHandler;
import com.valvaza.news.mctpush.huaweiPush.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMS_NOT_AVAILABLE = -1000;
    }

    public static boolean init(Application application) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) handler.onConnect(AgentResultCode.HMS_NOT_AVAILABLE);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) handler.onResult(AgentResultCode.HMS_NOT_AVAILABLE);
        }
    }
}
