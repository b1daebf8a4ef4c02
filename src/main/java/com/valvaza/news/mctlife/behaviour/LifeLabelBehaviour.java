/*
 * Sends a label event to a named service, with a payload built from a JSON string that the caller
 * supplies.
 */
package com.valvaza.news.mctlife.behaviour;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.socks.library.KLog;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;
import com.wbtech.ums.UmsAgent;

public class LifeLabelBehaviour extends BaseBehaviour {
    /**
     * Returns null and is left out of the JSON output, because the service name arrives as a
     * parameter instead.
     */
    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return null;
    }

    public void postLifeLabelBehaviour(Context context, String serviceName, String otherJsonStr) {
        // If otherJsonStr cannot be parsed, the error is logged and the raw string is sent
        // unchanged.
        JSONObject otherJson = null;
        try {
            otherJson = JSON.parseObject(otherJsonStr);
        } catch (Exception e) {
            KLog.e(e);
        }

        if (otherJson == null) {
            if (PostNowServiNameList.contains(serviceName)) {
                UmsAgent.onEvent(context, serviceName, otherJsonStr, "", true);
            } else {
                UmsAgent.onEvent(context, serviceName, otherJsonStr, "", false);
            }
        } else {
            try {
                // Merges the parsed keys over this object's serialized fields, so a caller key
                // replaces a field of the same name. The last onEvent argument is true only for
                // service names in PostNowServiNameList.
                JSONObject javaObj = (JSONObject) JSON.toJSON(this);
                for (String key : otherJson.keySet()) {
                    javaObj.put(key, otherJson.get(key));
                }
                if (PostNowServiNameList.contains(serviceName)) {
                    UmsAgent.onEvent(context, serviceName, javaObj.toJSONString(), "", true);
                } else {
                    UmsAgent.onEvent(context, serviceName, javaObj.toJSONString(), "", false);
                }
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }
}
