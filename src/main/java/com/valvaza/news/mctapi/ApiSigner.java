/*
 * Builds request signatures by turning a parameter map, or a JSON object, into a key-sorted query
 * string. That string gets a value from TaUtils, the caller's uuid and a bucket of ApiSession's
 * server time appended, and is then MD5-hashed and upper-cased. createValidateTokenFromJson parses
 * the JSON and hands the map to createValidateToken. buildSignedUrl returns the same pre-hash
 * string without hashing it, so md5Upper of its result equals the token while both calls fall in
 * the same time bucket.
 */
package com.valvaza.news.mctapi;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctutils.HashUtils;
import com.valvaza.news.mctutils.JsonUtils;
import com.valvaza.news.mctutils.TaUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ApiSigner {
    private static final List<String> API_ARRAY = Arrays.asList(
            "/shop/order/create_order",
            "/shop/order/prepay",
            "/shop/order/balance_pay_valid",
            "/shop/wallet/cashPwd/SMS_code",
            "/shop/wallet/withdraw/apply",
            "/campaign/red_packet/grab_red_packet",
            "/mission/box/open",
            "/mission/info_read",
            "/mission/comment_like",
            "/mission/dynamics_like",
            "/mission/sign_in",
            "/mission/complete_turntable_mission",
            "/home/login",
            "/home/third_party_login",
            "/home/register",
            "/user/bind_mobile",
            "/home/get_verify_code"
    );

    /**
     * Sorts entries by key in case-sensitive String order so the output never depends on map
     * iteration order. Null or empty keys are skipped and null values are written as empty
     * strings. Values are optionally URL-encoded as UTF-8 and keys optionally lower-cased, then
     * pairs are joined with '&'. Example: {b=2, a=null} gives "a=&b=2". Any exception, including a
     * null key hit while sorting, yields "".
     */
    private static String buildQuery(Map<String, Object> parameters, boolean urlEncode, boolean lowerCase){
        try {
            List<Map.Entry<String, Object>> paramEntryLs = new ArrayList<>(parameters.entrySet());
            Collections.sort(paramEntryLs, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            StringBuilder StrBuilder = new StringBuilder();
            for (Map.Entry entry : paramEntryLs) {
                if(!TextUtils.isEmpty((String)entry.getKey())){
                    String key = (String) entry.getKey();
                    String val = "";
                    if (entry.getValue() != null) {
                        val = entry.getValue().toString();
                    }
                    if(urlEncode){
                        val = URLEncoder.encode(val,"utf-8");
                    }
                    if(lowerCase){
                        StrBuilder.append(key.toLowerCase() + "=" +val);
                    }else {
                        StrBuilder.append(key + "=" +val);
                    }
                    StrBuilder.append("&");
                }
            }
            String param = StrBuilder.toString();
            // Drops the '&' added after the last pair; an empty map, or one holding only empty
            // keys, returns "".
            return !param.isEmpty() ? param.substring(0, param.length() - 1) : param;
        }catch (Exception e){
            return "";
        }
    }

    //构建加密token
    public static String createValidateTokenFromJson(String basePath, String json, String uuid){
        return createValidateToken(basePath, JsonUtils.fromJson(json, Map.class), uuid);
    }

    public static String createValidateToken(String basePath, Map<String, Object> parameters, String uuid) {
        // The query is appended directly after basePath with no separator. Integer division by
        // 15000 gives every server time in one 15000-wide window the same value (30000 to 44999
        // all give 2), so the token stays constant inside that window.
        StringBuilder reqAndKey = new StringBuilder(basePath + buildQuery(parameters, false, false)).append("&key=")
                .append(TaUtils.getNativeValue()).append("&uuid=").append(uuid)
                .append("&timeStamp=").append((ApiSession.getServerTime() / 15000L));
        // Outside release builds the whole pre-hash string goes to the log.
        if (!ValvazaApplication.Companion.getInstance().getRelease()) {
            KLog.v("getUrlValidateToken", reqAndKey.toString());
        }
        return HashUtils.md5(reqAndKey.toString()).toUpperCase();
    }

    public static String buildSignedUrl(String basePath, Map<String, Object> parameters, String uuid) {
        StringBuilder reqAndKey = new StringBuilder(basePath + buildQuery(parameters, false, false)).append("&key=")
                .append(TaUtils.getNativeValue()).append("&uuid=").append(uuid)
                .append("&timeStamp=").append((ApiSession.getServerTime() / 15000L));
        return reqAndKey.toString();
    }
    /**
     * {md5加密}
     */
    public static String md5Upper(String paramString){
        return HashUtils.md5(paramString).toUpperCase();
    }
}
