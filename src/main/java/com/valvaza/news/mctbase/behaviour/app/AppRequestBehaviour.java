/*
 * Carries one network request and its response (URL, method, parameters, request time and id,
 * response flag and response time) in a record with service name server_response. Besides plain
 * getters and setters, a static map keyed by URL lets code store a record with putAppBehaviour and
 * later fetch that same object with getAppBehaviour.
 */
package com.valvaza.news.mctbase.behaviour.app;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 服务器回应
 */
public class AppRequestBehaviour extends BaseBehaviour {
    private String gps_area;
    private String params;
    private String request_method;//post,get
    private String request_time;
    private String request_uuid;
    private String response_flag;
    private long response_time;
    private String url;

    /**
     * Shared by all instances and keyed by URL. A second record stored with the same URL replaces
     * the first, a URL never stored makes getAppBehaviour return null, and this class never
     * removes entries.
     */
    private static Map<String,AppRequestBehaviour> appRequestBehaviourMap=new HashMap<>();
    public static AppRequestBehaviour getAppBehaviour(String url){
        return appRequestBehaviourMap.get(url);
    }
    public static void putAppBehaviour(AppRequestBehaviour appBehaviour){
        // The key is read once, when the record is stored, so changing the record's URL afterwards
        // does not move it in the map.
        appRequestBehaviourMap.put(appBehaviour.getUrl(),appBehaviour);
    }

    public String getGps_area() {
        // Returns the inherited getMapAddress result, not the gps_area field, so a value given to
        // setGps_area is not read back here.
        return getMapAddress();
    }

    public String getParams() {
        return params;
    }

    public String getRequest_method() {
        return request_method;
    }

    public String getRequest_time() {
        return request_time;
    }

    public String getRequest_uuid() {
        return request_uuid;
    }

    public String getResponse_flag() {
        return response_flag;
    }

    public long getResponse_time() {
        return response_time;
    }

    public String getUrl() {
        return url;
    }

    public void setGps_area(String gps_area) {
        this.gps_area = gps_area;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRequest_method(String request_method) {
        this.request_method = request_method;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public void setRequest_uuid(String request_uuid) {
        this.request_uuid = request_uuid;
    }

    public void setResponse_flag(String response_flag) {
        this.response_flag = response_flag;
    }

    public void setResponse_time(long response_time) {
        this.response_time = response_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    @Override
    public String getServiceName() {
        return "server_response";
    }
}
