/*
 * Receives a WeChat Pay result in a short-lived activity. onCreate and onNewIntent pass the
 * incoming intent to the SDK, which calls onResp. onResp turns a pay response into a
 * PayResultEvent on the default EventBus and closes the activity; any other response just closes
 * it.
 */
package com.valvaza.newslite.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvaza.news.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat hands back the result of a WeChat Pay request (it calls [package].wxapi.WXPayEntryActivity);
 * the result goes to the web page that started the payment as a PayResultEvent: 0 paid,
 * -1 cancelled, 1 failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives 0, ERR_USER_CANCEL gives -1, and every other code gives 1. resp.errStr
            // travels with the code unchanged.
            int code = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? -1 : 1;
            EventBus.getDefault().post(new PayResultEvent(code, resp.errStr));
        }
        // Runs for every response, so the activity never stays on screen after a response.
        finish();
    }
}
