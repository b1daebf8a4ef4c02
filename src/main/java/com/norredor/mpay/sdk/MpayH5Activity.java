/*
 * Hosts a WebView that shows the H5 payment page and reports the page's outcome back to MpayTask
 * through the Messenger passed in the intent. onCreate reads the H5Parameter and reply Messenger
 * from the extras, then loads the page URL with appType appended. The page reports results by
 * calling JavaScript prompt(), which PromptChromeClient turns into an MpayResponse tagged
 * MSG_H5_RESULT before closing the activity. Pressing back with no page history sends a cancel
 * result instead. onDestroy tears the WebView down.
 */
package com.norredor.mpay.sdk;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norredor.mpay.bean.H5Parameter;
import com.norredor.mpay.bean.MpayResponse;

import org.json.JSONObject;

public class MpayH5Activity extends AppCompatActivity{

    private WebView webView;

    private Messenger replyMessenger;

    /**
     * Always reports a cancel, using CODE_FAIL and INFO_CANCEL whatever body is given, and passes
     * the raw body through. Finish runs on a worker thread after a 500 ms wait. Both callers also
     * call finish() right away, so the activity is normally already closing.
     */
    private void sendResultAndFinish(String body) throws RemoteException {
        MpayResponse mpayResponse = new MpayResponse();
        mpayResponse.setBody(body);
        mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
        mpayResponse.setMsgInfo(MpayConstants.INFO_CANCEL);

        Message msg = Message.obtain();
        msg.obj = mpayResponse;
        msg.what = MpayConstants.MSG_H5_RESULT;
        // Throws RemoteException when the receiving side is gone; the exception goes to the caller
        // and no result is delivered.
        replyMessenger.send(msg);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }

            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the extras keys h5Parameter and messenger, which MpayTask.startH5Activity sets.
        // With no extras at all, getExtras() returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        H5Parameter parameter = bundle.getParcelable("h5Parameter");
        replyMessenger = bundle.getParcelable("messenger");

        webView = new WebView(getApplicationContext());
        webView.setWebChromeClient(new PromptChromeClient());
        webView.setWebViewClient(new PageWebClient());
        setContentView(webView);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().setAcceptCookie(true);

        // The URL must already carry a query string, because the suffix starts with '&'. For
        // example, a URL ending in ?id=1 is loaded as ?id=1&appType=android.
        String url = parameter.getH5Url() + "&appType=android";
        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent, blanked, stopped, stripped of JavaScript and
        // cleared before destroy(). The field is then nulled so this cleanup runs only once.
        if(webView!=null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
    }

    /**
     * Keeps every navigation inside this WebView: each URL is logged and loaded here, and
     * returning true stops the system from handling it elsewhere.
     */
    public class PageWebClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("MpayTask",url);
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * prompt() is the bridge from the page. message must be JSON with an action field, and
     * defaultValue carries the result JSON.
     */
    public class PromptChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String action = jsonObject.getString("action");
                // For callBack, defaultValue must be JSON with a msgCd field. A msgCd of SUCCESS
                // in any letter case maps to CODE_SUCCESS/INFO_SUCCESS; any other value maps to
                // CODE_FAIL/INFO_FAIL. The raw defaultValue becomes the body either way.
                if("callBack".equalsIgnoreCase(action)){
                    JSONObject msgJson = new JSONObject(defaultValue);
                    String msgCd = msgJson.getString("msgCd");
                    MpayResponse mpayResponse = new MpayResponse();
                    mpayResponse.setBody(defaultValue);
                    if("SUCCESS".equalsIgnoreCase(msgCd)){
                        mpayResponse.setMsgCode(MpayConstants.CODE_SUCCESS);
                        mpayResponse.setMsgInfo(MpayConstants.INFO_SUCCESS);
                    }else{
                        mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                        mpayResponse.setMsgInfo(MpayConstants.INFO_FAIL);
                    }

                    // Uses the same send-then-delayed-finish steps as sendResultAndFinish, but
                    // with the success or fail code chosen above.
                    Message msg = Message.obtain();
                    msg.obj = mpayResponse;
                    msg.what = MpayConstants.MSG_H5_RESULT;
                    replyMessenger.send(msg);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                finish();
                            }

                        }
                    }).start();
                }else{
                    // Any action other than callBack is reported as a cancel, with defaultValue as
                    // the body.
                    sendResultAndFinish(defaultValue);
                }
            } catch (Exception e) {
                // Malformed JSON, a missing action or msgCd field, or a failed send is only
                // logged, so no result reaches the caller; the finally still closes the activity.
                e.printStackTrace();
            }finally {
                finish();
            }
            // Returning true tells the WebView the prompt was handled, so no prompt dialog is
            // shown.
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the page history. Only on the first page does it report a cancel
            // with body {"msgCd":"close"} and close the activity.
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            }else {
                try {
                    sendResultAndFinish("{\"msgCd\":\"close\"}");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }finally {
                    finish();
                }
            }
            // Back is always consumed here; all other keys get default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
