// Stand-in for the HMS Agent's connect callback (see HMSAgent): called with the result code.
package com.valvaza.news.mctpush.huaweiPush.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
