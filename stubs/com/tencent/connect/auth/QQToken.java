// Stand-in for the Tencent QQ open SDK's QQToken (com.tencent.connect.auth), which no registry serves.
package com.tencent.connect.auth;

public class QQToken {

    private String openId;
    private String accessToken;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Drops expiresIn; the SDK keeps the expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
