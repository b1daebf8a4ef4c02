/*
 * Shared constants for the payment SDK. They hold the message codes that tag Messenger traffic
 * between MpayTask, MpayService and MpayH5Activity, the bundle keys, the result codes and info
 * strings put into MpayResponse, and the gateway endpoint the order request posts to.
 */
package com.norredor.mpay.sdk;

public class MpayConstants {

    /**
     * PayRequestTask copies this once into its static gatewayUrl when that class initialises, so
     * reassigning it after the first pay() no longer changes where requests go.
     */
    public static String createOrderUrl = "https://merchant.example/upg/v2/createAppOrder";

    public static final String POST_METHOD = "POST";

    public static final int MSG_RESPONSE = 110;

    public static final int MSG_REGISTER = 111;

    public static final int MSG_SEND = 112;

    public static final int MSG_H5_RESULT = 113;

    public static final int MSG_ALIPAY_RESULT = 114;

    public static final String KEY_RESPONSE = "response";

    public static final String KEY_PARAMETER = "parameter";

    public static String CODE_SUCCESS = "msdk0000";

    public static String CODE_FAIL = "msdk0001";

    public static String ALIPAY_SUCCESS = "9000";

    public static String INFO_SUCCESS = "success";

    public static String INFO_FAIL = "fail";

    public static String INFO_CANCEL = "cancel";

    public static String INFO_EXCEPTION = "exception";

}
