// Stand-in for the HMS Agent's push-token callback (see HMSAgent): called with the result code.
package com.valvaza.news.mctpush.huaweiPush.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
