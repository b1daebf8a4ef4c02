/*
 * Runs a Facebook login with the public_profile permission and, on success, fetches the user's
 * profile through a Graph "me" request. It hands the id, name, picture URL and a numeric sex code
 * to the callback. Each step's outcome is also logged through EventLogger. Results arrive only
 * after the activity forwards its activity result to the given CallbackManager, and the profile
 * request runs asynchronously, so the callback fires later and not on the calling path. A
 * cancellation is logged but never reaches the callback.
 */
package com.valvaza.news.share.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginUtil {

    public interface FacebookLoginCallback {
        void onUserInfo(String uid, String userName, String figureurl, int sex, int type);

        /** Login error; calls onError by default, so either name may be implemented. */
        default void onError2(FacebookException error) {
            onError(error);
        }

        default void onError(FacebookException error) {
        }
    }

    /**
     * Builds the "me" request with an explicit field list and runs it asynchronously; the callback
     * is invoked only when a JSON object comes back.
     */
    private static void fetchUserInfo(AccessToken accessToken, final FacebookLoginCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        int sex = 0;
                        if (object != null) {
                            String uid = object.optString("id");
                            String userName = object.optString("name");
                            String gender = object.optString("gender");
                            String email = object.optString("email");
                            // Gender maps to sex 1 for male, 2 for female and 0 for anything else,
                            // including a missing field, because optString returns an empty string
                            // in that case.
                            if (gender.equals("male")) {
                                sex = 1;
                            } else if (gender.equals("female")) {
                                sex = 2;
                            }
                            // The picture URL is read from the nested path picture.data.url in the
                            // response.
                            String picture = object.optJSONObject("picture").optJSONObject("data").optString("url");
                            String locale = object.optString("locale");
                            callback.onUserInfo(uid, userName, picture, sex, 5);
                        } else {
                            // When no object comes back, any response error is logged and the
                            // callback gets no call.
                            if (response.getError() != null) {
                                EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                                        "FacebookLoginUtil.getLoginInfo", response.getError().getErrorMessage()));
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void loginWithFacebook(Activity act, CallbackManager callbackManager, final FacebookLoginCallback callback) {
        // The callback is registered right after the login is launched, and always before a result
        // can be delivered, because results only arrive through callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(act, Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), true,
                            "FacebookLoginUtil.loginForFacebook", "Facebook登录成功"));
                    // A successful login yields only a token; the profile fetch supplies the
                    // fields that onUserInfo needs.
                    AccessToken accessToken = loginResult.getAccessToken();
                    fetchUserInfo(accessToken, callback);
                }

                @Override
                public void onCancel() {
                    Log.d("TAG", "onCancel");
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                            "FacebookLoginUtil.loginForFacebook", "onCancel"));
                }

                @Override
                public void onError(FacebookException error) {
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                            "FacebookLoginUtil.loginForFacebook", error.getMessage()));
                    callback.onError2(error);
                }
            });
    }
}
