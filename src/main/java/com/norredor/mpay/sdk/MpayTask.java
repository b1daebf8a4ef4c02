/*
 * Runs one payment from start to finish. pay() adds currency, version and timestamp, signs the
 * parameters with the merchant key, and posts them on a background task to the order gateway. The
 * gateway reply picks the route from payType. MPAY launches the separate Mpay app, binding
 * MpayService first so its result comes back by Messenger, or falls back to the H5 page. ALIPAY
 * calls the Alipay SDK by reflection, and H5 opens MpayH5Activity. Every outcome reaches the
 * caller's IMpayListener, either directly or through ResponseHandler. The instance, listener,
 * payType and in-progress flag are static and shared process-wide; release() unbinds the service.
 */
package com.norredor.mpay.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norredor.mpay.util.LogUtil;
import com.norredor.mpay.util.ParamUtil;
import com.norredor.mpay.bean.H5Parameter;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayParameter;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.bean.WeChatParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MpayTask {

    /**
     * Weak so the singleton does not keep the activity alive; once it is cleared, getInstance
     * builds a new instance.
     */
    private WeakReference<Activity> activityRef;

    /**
     * A strong copy taken from activityRef in pay(). The start methods and the service connection
     * use it, and release() clears it.
     */
    private Activity activity;

    /**
     * True from onServiceConnected until onServiceDisconnected or release(). It decides whether
     * startPay launches the pay app directly or binds first.
     */
    private boolean bound;

    /**
     * Built by startPay and launched from onServiceConnected once the bind completes.
     */
    private Intent payIntent;

    /**
     * Receives results from MpayService, MpayH5Activity and the Alipay thread. Its Handler binds
     * to the Looper of the thread that builds this task, so getInstance must run on a Looper
     * thread.
     */
    private Messenger replyMessenger;

    private Messenger serviceMessenger;

    /**
     * Saved by startPay so that a failed register can fall back to the H5 page with the same order
     * data.
     */
    private MpayParameter payParameter;

    /**
     * Static so the static PayRequestTask can read the route the caller chose when the gateway
     * replies.
     */
    private static String payType;

    private static IMpayListener listener;

    /**
     * Set in onPreExecute and cleared in handleResult or onCancelled. While it is true, pay()
     * starts no new request.
     */
    private static boolean inProgress = false;

    /**
     * Volatile so the double-checked creation in getInstance never publishes a partly built
     * instance.
     */
    private static volatile MpayTask instance = null;

    private MpayTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        replyMessenger = new Messenger(new ResponseHandler(activity));
    }

    /**
     * The fragment must be attached, or getActivity() returns null and both the reference and the
     * handler get no activity.
     */
    private MpayTask(Fragment fragment) {
        this.activityRef = new WeakReference<>(fragment.getActivity());
        replyMessenger = new Messenger(new ResponseHandler(fragment.getActivity()));
    }

    /**
     * The pay app is launched only once MpayService is bound, so the relay is running when the pay
     * app sends its result. replyMessenger is then registered as the client that results are
     * forwarded to.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            bound = true;
            activity.startActivity(payIntent);
            Message msg = Message.obtain();
            msg.what = MpayConstants.MSG_REGISTER;
            msg.replyTo = replyMessenger;
            try {
                if (bound) serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // If the register message cannot be sent, the order is reopened as an H5 page from
                // the parameter that startPay saved.
                H5Parameter parameter = new H5Parameter(payParameter);
                startH5Activity(parameter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, the next startPay binds again before launching.
            serviceMessenger = null;
            bound = false;
        }
    };

    /**
     * Turns the Alipay result map into single-quoted JSON-like text that org.json accepts; for
     * example {a=1, b=x} becomes {'a':'1','b':'x'}, in the map's iteration order. Every value is
     * cast to String. A null or empty map yields the text null.
     */
    private String buildParamString(Map map) {
        if (map != null && !map.isEmpty()) {
            Iterator iter = map.keySet().iterator();
            String recs = "{";
            while (iter.hasNext()) {
                Object key = iter.next();
                String value = (String) map.get(key);
                recs += "'" + key + "'" + ":" + "'" + value + "',";
            }
            // Drops the trailing comma left by the last entry before the closing brace.
            recs = recs.substring(0, recs.length() - 1) + "}";

            return recs;
        }
        return "null";
    }

    /**
     * Passes every MpayResponse sent to replyMessenger to the static listener, whatever msg.what
     * is (MSG_RESPONSE, MSG_H5_RESULT or MSG_ALIPAY_RESULT), on the handler's thread.
     */
    private static class ResponseHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public ResponseHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every sender in the SDK puts an MpayResponse in obj; a message carrying anything
            // else would fail this cast.
            MpayResponse mpayResponse = (MpayResponse) msg.obj;
            LogUtil.debug(mpayResponse.toString());
            listener.onMpayResponse(mpayResponse);
        }
    }

    /**
     * onPreExecute checks connectivity, doInBackground posts the signed map to gatewayUrl, and
     * onPostExecute parses the reply. For a successful reply it starts the route for payType on
     * the static instance.
     */
    private static class PayRequestTask extends AsyncTask {

        /**
         * Holds exactly one of body or exception, depending on which constructor ran; handleResult
         * tells them apart by checking whether body is null.
         */
        class RequestResult {
            private String body;
            private Exception exception;

            private RequestResult(Exception e) {
                this.exception = e;
            }

            private RequestResult(String body) {
                this.body = body;
            }
        }

        private WeakReference<Activity> activityRef;

        private static final String gatewayUrl = MpayConstants.createOrderUrl;

        public PayRequestTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            // Set before the network check so that a second pay() is ignored; if the task is
            // cancelled below, onCancelled clears it again.
            inProgress = true;
            Activity act = activityRef.get();
            ConnectivityManager connMgr = (ConnectivityManager)
                    act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                // Cancelling here still lets doInBackground run, but request() sees isCancelled()
                // and skips the post. AsyncTask then calls onCancelled instead of onPostExecute,
                // so the listener hears only this failure.
                cancel(true);
                MpayResponse mpayResponse = new MpayResponse();
                mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                mpayResponse.setMsgInfo("network not connectivity");
                listener.onMpayResponse(mpayResponse);
            }
        }

        /**
         * Reads the whole stream as UTF-8. maxReadSize limits each read, not the total, so a
         * 1200-char body with maxReadSize 500 is read as 500, 500 and 200 chars.
         */
        private String readStream(InputStream stream, int maxReadSize) throws IOException {
            InputStreamReader reader = null;
            reader = new InputStreamReader(stream, "utf-8");
            char[] rawBuffer = new char[maxReadSize];
            int readSize;
            StringBuffer buffer = new StringBuffer();
            while (((readSize = reader.read(rawBuffer)) != -1)) {
                buffer.append(new String(rawBuffer, 0, readSize));
            }
            return buffer.toString();
        }

        /**
         * Sends paramMap form-encoded as the POST body and returns the full response text. Any
         * status other than 200 becomes an IOException, and the finally closes the stream and
         * disconnects on every path.
         */
        private String postRequest(Map paramMap) throws IOException {
            InputStream is = null;

            String result = null;
            URL url = new URL(gatewayUrl);
            HttpURLConnection conn = null;

            try {
                conn = (HttpURLConnection) url.openConnection();
                // 30-second connect and read timeouts; a timeout surfaces as an IOException and is
                // reported through RequestResult.
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setRequestMethod(MpayConstants.POST_METHOD);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                String paramStr = ParamUtil.toQueryString(paramMap);

                LogUtil.debug(gatewayUrl + "?" + paramStr);

                OutputStream dos = conn.getOutputStream();
                // getBytes() uses the platform default charset, which is UTF-8 on Android and so
                // matches the declared content type.
                dos.write(paramStr.getBytes());
                dos.flush();
                dos.close();
                conn.connect();
                // 获取HTTP响应状态码
                int responseCode = conn.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP error code: " + responseCode);
                }
                is = conn.getInputStream();
                //如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
                if (is != null) {
                    result = readStream(is, 500);
                }

            } finally {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        /**
         * Returns null when cancelled or given no map, the body on success, and the IOException
         * otherwise. A null body is turned into an IOException, so a non-null result always has
         * body or exception set.
         */
        protected RequestResult request(Map... paramMap) {
            RequestResult result = null;

            if (!isCancelled() && paramMap != null && paramMap.length > 0) {
                Map paramsMap = paramMap[0];
                try {
                    String body = postRequest(paramsMap);
                    if (body == null) {
                        throw new IOException("No response received.");
                    }
                    result = new RequestResult(body);
                } catch (IOException e) {
                    result = new RequestResult(e);
                }
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            inProgress = false;
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((RequestResult) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the Map array that pay() passes to execute(); only its first element is
            // used.
            return request((Map[]) params);
        }

        /**
         * Runs on the UI thread after the request. It clears inProgress, then either reports a
         * failure to the listener or starts the route for payType. On the success path nothing
         * reaches the listener here; the route's own result arrives later.
         */
        protected void handleResult(RequestResult r) {
            inProgress = false;
            MpayResponse mpayResponse = new MpayResponse();
            try {
                if (r != null) {
                    if (r.body == null) {
                        LogUtil.debug(r.exception.toString());
                        r.exception.printStackTrace();
                        mpayResponse = new MpayResponse();
                        mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                        mpayResponse.setMsgInfo(MpayConstants.INFO_EXCEPTION);
                        mpayResponse.setBody(r.exception.toString());
                        listener.onMpayResponse(mpayResponse);
                        return;
                    }

                    LogUtil.debug(r.body);
                    JSONObject jsonObject = new JSONObject(r.body);
                    // A reply without msgCd, or a success reply missing any body field read below,
                    // throws JSONException and is reported as INFO_EXCEPTION with the exception
                    // text as the body.
                    String msgCd = jsonObject.getString("msgCd");
                    mpayResponse.setMsgCode(msgCd);
                    // A substring test, so any code that contains 0000 counts as success, for
                    // example X0000.
                    if (msgCd.contains("0000")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        // params holds the route target: the page URL for MPAY and H5, and the
                        // order string passed to the Alipay SDK for ALIPAY.
                        String targetUrl = body.getString("params");

                        String orderNo = body.getString("orderNo");
                        //商品信息
                        String goodsDetail = body.getString("goodsDetail");
                        //商户名称
                        String mercName = body.getString("mercName");
                        //支付金额
                        String orderAmt = body.getString("orderAmt");

                        // pay() ensures payType is not null, which a switch on a String requires.
                        // A value with no matching case starts nothing and reports nothing to the
                        // listener.
                        switch (payType) {
                            case "MPAY":
                                MpayParameter parameter = new MpayParameter();
                                parameter.setOrderAmt(orderAmt);
                                parameter.setGoodsDetail(goodsDetail);
                                parameter.setMercName(mercName);
                                parameter.setOrderNo(orderNo);
                                parameter.setRemark("");
                                parameter.setH5Url(targetUrl);
                                // instance is the static singleton; its activity field was set by
                                // the pay() that started this task.
                                instance.startPay(parameter);
                                break;
                            case "WeChat":

                                break;
                            case "ALIPAY":
                                instance.startAlipay(targetUrl);
                                break;
                            case "H5":
                                H5Parameter h5Parameter = new H5Parameter();
                                h5Parameter.setOrderAmt(orderAmt);
                                h5Parameter.setGoodsDetail(goodsDetail);
                                h5Parameter.setMercName(mercName);
                                h5Parameter.setOrderNo(orderNo);
                                h5Parameter.setRemark("");
                                h5Parameter.setH5Url(targetUrl);
                                instance.startH5Activity(h5Parameter);
                                break;
                        }
                    } else {
                        mpayResponse = new MpayResponse();
                        mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                        // msgInfo must also be present; otherwise the JSONException path reports
                        // INFO_EXCEPTION instead.
                        String msgInfo = jsonObject.getString("msgInfo");
                        mpayResponse.setMsgInfo(msgInfo);
                        LogUtil.debug(msgInfo);
                        listener.onMpayResponse(mpayResponse);
                    }
                } else {
                    // Reached only when request() returned null without a cancel, which means no
                    // parameter map was passed.
                    mpayResponse = new MpayResponse();
                    mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                    mpayResponse.setMsgInfo(MpayConstants.INFO_EXCEPTION);
                    listener.onMpayResponse(mpayResponse);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mpayResponse = new MpayResponse();
                mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                mpayResponse.setMsgInfo(MpayConstants.INFO_EXCEPTION);
                mpayResponse.setBody(e.toString());
                listener.onMpayResponse(mpayResponse);
            }
        }
    }

    /**
     * Passes replyMessenger along with the order so MpayH5Activity can send its result straight
     * back to ResponseHandler.
     */
    private void startH5Activity(H5Parameter parameter) {
        Intent intent = new Intent(activity, MpayH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("h5Parameter", parameter);
        bundle.putParcelable("messenger", replyMessenger);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Launches the Mpay app's MpaySdkActivity if an activity matches that component; otherwise it
     * opens the same order in MpayH5Activity. The first time, it binds MpayService in the host
     * package and leaves the launch to onServiceConnected.
     */
    private void startPay(MpayParameter parameter) {
        String packageName = activity.getPackageName();
        // The host package name travels inside the parameter; MpayService is bound in that same
        // package below.
        parameter.setPackageName(packageName);
        payParameter = parameter;

        payIntent = new Intent();
        ComponentName comp = new ComponentName("com.norredor.mpay", "com.norredor.mpay.activity.MpaySdkActivity");
        payIntent.setComponent(comp);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MpayConstants.KEY_PARAMETER, parameter);
        payIntent.putExtras(bundle);
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager pm = activity.getPackageManager();
        // An empty list, meaning no installed activity matches the component, selects the H5
        // fallback.
        List<ResolveInfo> infos = pm.queryIntentActivities(payIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (infos.size() > 0) {
            if (bound) {
                activity.startActivity(payIntent);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.norredor.mpaysdk.ACTION_BIND");
                intent.setComponent(new ComponentName(packageName, "com.norredor.mpay.sdk.MpayService"));
                // BIND_AUTO_CREATE creates MpayService if needed; payIntent is launched from
                // onServiceConnected.
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            H5Parameter h5Parameter = new H5Parameter(parameter);
            startH5Activity(h5Parameter);
        }
    }

    private void startWeChatPay(WeChatParameter parameter) {

    }

    /**
     * Calls the Alipay SDK's payV2 on a new thread so the caller's thread is not held while it
     * runs. The result map is converted to JSON text; a resultStatus equal to ALIPAY_SUCCESS maps
     * to CODE_SUCCESS, and anything else maps to CODE_FAIL. The response goes through
     * replyMessenger, so the listener is called on the handler's thread.
     */
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Calls the Alipay SDK's payV2 through reflection
                    Class<?> aClass = Class.forName("com.alipay.sdk.app.PayTask");
                    Constructor<?> constructor = aClass.getConstructor(Activity.class);
                    Method payV2 = aClass.getDeclaredMethod("payV2", String.class, boolean.class);
                    Object instance = constructor.newInstance(activity);
                    Map<String, String> result = (Map<String, String>) payV2.invoke(instance, orderInfo, true);
                    String jsonStr = buildParamString(result);
                    LogUtil.debug("jsonStr: " + jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String resultStatus = jsonObject.getString("resultStatus");
                    MpayResponse mpayResponse = new MpayResponse();
                    if (MpayConstants.ALIPAY_SUCCESS.equalsIgnoreCase(resultStatus)) {
                        mpayResponse.setMsgCode(MpayConstants.CODE_SUCCESS);
                        mpayResponse.setMsgInfo(MpayConstants.INFO_SUCCESS);
                    } else {
                        mpayResponse.setMsgCode(MpayConstants.CODE_FAIL);
                        mpayResponse.setMsgInfo(MpayConstants.INFO_FAIL);
                    }
                    mpayResponse.setBody(jsonStr);

                    Message msg = Message.obtain();
                    msg.obj = mpayResponse;
                    msg.what = MpayConstants.MSG_ALIPAY_RESULT;
                    replyMessenger.send(msg);
                } catch (RemoteException e) {
                    // Every failure below, including a missing SDK or a result without
                    // resultStatus, is only logged and sends no response to the listener.
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * If the activity the singleton was built for has been collected, a fresh instance replaces
     * it. An instance whose activity is still alive is returned unchanged even when a different
     * activity is passed.
     */
    public static MpayTask getInstance(Activity activity) {
        if (instance == null) {
            synchronized (MpayTask.class) {
                if (instance == null) {
                    instance = new MpayTask(activity);
                }
            }
        }

        if (instance.activityRef.get() == null) {
            instance = new MpayTask(activity);
        }
        return instance;
    }

    public static String getVersoin() {
        return "1.0.6";
    }

    /**
     * Throws RuntimeException for a missing parameter map, listener, payType or live activity. It
     * then adds ccy, version and timestamp, sorts the map, signs it, and starts the gateway
     * request.
     */
    public void pay(MPayRequest mPayRequest) {
        Map<String, String> paramMap = mPayRequest.getParameter();
        if (paramMap == null) {
            throw new RuntimeException("Parameter can not be null");
        }

        listener = mPayRequest.getListener();
        if (listener == null) {
            throw new RuntimeException("MpayListener can not be null");
        }

        payType = paramMap.get("payType");
        if (payType == null) {
            throw new RuntimeException("PaymentType can not be null");
        }

        activity = activityRef.get();
        if (activity == null) {
            throw new RuntimeException("Context can not be null");
        }
        paramMap.put("ccy", "USD");
        paramMap.put("version", "1.0.6");
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        paramMap.put("timestamp", simpleDateFormat.format(new Date()));

        Map<String, String> sordMap = ParamUtil.sortMap(paramMap);
        // mercKey is taken out before signing, so it is passed to sign() as the key and is not
        // among the posted fields. signType and sign are added after signing, so the signature
        // does not cover them.
        String mercKey = sordMap.remove("mercKey");
        String sign = ParamUtil.sign(sordMap, mercKey);
        sordMap.put("signType", "MD5");
        sordMap.put("sign", sign);

        // A call made while the gateway request is still running is dropped silently. inProgress
        // does not cover the later app, H5 or Alipay stage.
        if (!inProgress) {
            new PayRequestTask(activity).execute(new Map[]{sordMap});
        }
    }

    /**
     * Acts only while the service is bound: it unbinds and clears the activity and listener. When
     * nothing is bound, the listener stays set.
     */
    public void release() {
        if (!bound) return;
        bound = false;
        activity.unbindService(serviceConnection);
        activity = null;
        listener = null;
    }
}
