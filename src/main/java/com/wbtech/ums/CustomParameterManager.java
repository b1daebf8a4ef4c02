/*
 * Fetches the app's custom parameters from the server and saves each returned key and value
 * through SharedPrefUtil. It does nothing unless the network is available and on Wi-Fi.
 */
package com.wbtech.ums;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomParameterManager {

	Context context;
	
	public CustomParameterManager(Context context){
		this.context=context;
	}
	
	public void getParameters() {
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("appKey", AppInfo.getAppKey(context));
			if(CommonUtil.isNetworkAvailable(context) && CommonUtil.isNetworkTypeWifi(context)){//有wifi
				MyMessage message = NetworkUtil.Post(context,
						UmsConstants.BASE_URL+"/getAllparameters", requestJson.toString());
				try {
					CobubLog.d("UMSAgent", CustomParameterManager.class,
							message.getMsg());
					// Unparseable text or a missing "reply" object throws JSONException, which is
					// caught below. Pairs saved before a failure inside the loop remain.
					JSONObject jsonObject = new JSONObject(message.getMsg());
					JSONObject reply = jsonObject.getJSONObject("reply");
					// Without a "parameters" array nothing is stored.
					if (reply.has("parameters")) {
						JSONArray keyAndValues = reply.getJSONArray("parameters");
						for (int i = 0; i < keyAndValues.length(); i++) {
							JSONObject item = keyAndValues.getJSONObject(i);
							SharedPrefUtil sharedPrefUtil=new SharedPrefUtil(context);
							sharedPrefUtil.setValue(item.getString("key"), item.getString("value"));
						}
					}
				} catch (JSONException e) {
					CobubLog.e("UMSAgent", e);
				}
			}
		} catch (JSONException e) {
			CobubLog.e("UMSAgent", e);
		}
	}
	
}
