// Stand-in for the vivo push client's UPSNotificationMessage (com.vivo.push.model), which no registry serves.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    private String title;
    private String content;
    private Map<String, String> params = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
