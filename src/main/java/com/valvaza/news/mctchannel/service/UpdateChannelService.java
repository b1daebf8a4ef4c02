/*
 * Sends the user's channel arrangement to the news API from an IntentService. A normal intent
 * builds a JSON sort list from the LitePal channel records of the current language. That list is
 * posted at once, or stored in user preferences under a key ending in the language id when
 * offline. An intent with the network_reconnecting extra instead reads three cached payloads and
 * posts them one after another, each response handler starting the next upload. Each per-language
 * upload sets the static ApiSession.deviceId to a language code and restores it from LanguageUtils
 * when the chain ends or fails.
 */
package com.valvaza.news.mctchannel.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctchannel.bean.UpdateChannelEntity;
import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * Handles the network request for channel update logic.
 */
public class UpdateChannelService extends IntentService {
    
    /**
     * Filled by buildChannelJson with the current language's "my" channels in database order;
     * their indexes become the uploaded sort values.
     */
    private List<ChannelRecord> channelRecords;
    
    public UpdateChannelService() {
        super("UpdateChannelService");
    }
    
    // Builds the channel sort JSON for the current language.
    private String buildChannelJson() {
        // Records of every language are loaded; the loop below filters them by language id.
        List<ChannelRecord> db_objects = LitePal.findAll(ChannelRecord.class);
        channelRecords = new ArrayList<>();
        
        // With no records the caller gets "", which onHandleIntent then posts or caches as is.
        if (db_objects.isEmpty()) {
            return "";
        }
        List<ChannelRecord> otherChannel = new ArrayList<>();
        for (int i = 0; i < db_objects.size(); i++) {
            ChannelRecord channel = db_objects.get(i);
            
            // Only channels of the current language.
            if (channel.getLanCode() != LanguageUtils.getLanguageId())
                continue;
            if (channel.isMy()) {
                channelRecords.add(channel);
            } else {
                otherChannel.add(channel);
            }
        }
        // "My" channels get flag 1 and their index in channelRecords as sort, with fixed channels
        // counted but not sent: for my channels [fixed A, B, C], B goes out with "1" and C with
        // "2".
        List<UpdateChannelEntity.UpdateChannelsBean> list = new ArrayList<>();
        for (int i = 0; i < channelRecords.size(); i++) {
            if (channelRecords.get(i).getIs_fixed() == 0) {
                list.add(new UpdateChannelEntity.UpdateChannelsBean(channelRecords.get(i).getChannleId(), 1, String.valueOf(i)));
            }
        }
        // Channels outside the user's list follow with flag 0 and their stored sort value as a
        // string.
        for (int i = 0; i < otherChannel.size(); i++) {
            list.add(new UpdateChannelEntity.UpdateChannelsBean(otherChannel.get(i).getChannleId(), 0, otherChannel.get(i).getSort() + ""));
        }
        // A language with no matching records still yields an entity with an empty list, not "".
        return new Gson().toJson(new UpdateChannelEntity(list));
    }
    
    // Send channel update request in order.
    private void dispatchUpload(String zhHansChannels, String kmKhChannels, String enUsChannels) {
        if (!TextUtils.isEmpty(zhHansChannels)) {
            uploadZhHansChannels(zhHansChannels, kmKhChannels, enUsChannels);
        }
        else if (!TextUtils.isEmpty(kmKhChannels)) {
            uploadKmKhChannels(kmKhChannels, enUsChannels);
        }
        else if (!TextUtils.isEmpty(enUsChannels)) {
            uploadEnUsChannels(enUsChannels);
        }
    }
    
    /**
     * Posts a freshly built payload directly; unlike the per-language uploads it neither changes
     * ApiSession.deviceId nor clears a cached preference key.
     */
    private void uploadChannels(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        ApiClient.getInstance().getNewsApi()
                .updateChannel(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {
                               @Override
                               public void accept(BaseBean<String> bean) {
                                   // Only a state other than 1 produces feedback: the server's
                                   // client_msg, when present, is shown as a toast.
                                   if (bean.getState() != 1) {
                                       if (!TextUtils.isEmpty(bean.getClient_msg()))
                                           AppUtils.showToast((bean.getClient_msg()));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) {
                                   e.printStackTrace();//after request failed
                               }
                           }
                );
    }
    
    private void uploadKmKhChannels(String kmKhChannels, final String enUsChannels) {
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), kmKhChannels);
        Observable<BaseBean<String>> kmChannels = ApiClient.getInstance().getNewsApi()
                .updateChannel(body1);
        // Marks the shared session as km-KH; every handler path below assigns deviceId again.
        ApiSession.deviceId = "km-KH";
        kmChannels.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {
                               @Override
                               public void accept(BaseBean<String> bean) {
                                   // Success clears cache key _2 so a later reconnect does not
                                   // resend it; on rejection the cache stays but the chain still
                                   // moves on.
                                   if (bean.getState() == 1) {
                                       // refresh uploaded data and cache.
                                       PreferenceUtils.putUserString(AppUtils.getAppContext(), "channel_update_params_2", "");
                                   }
                                   else {
                                       if (!TextUtils.isEmpty(bean.getClient_msg())) AppUtils.showToast((bean.getClient_msg()));
                                   }
                                   // Continues with en-US when that payload is non-empty;
                                   // otherwise the chain ends and deviceId returns to the app's
                                   // language code.
                                   if (TextUtils.isEmpty(enUsChannels))
                                       ApiSession.deviceId = LanguageUtils.getLanguageCode();
                                   else uploadEnUsChannels(enUsChannels);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) {
                                   e.printStackTrace();//after request failed
                                   // An error ends the chain here, so a pending en-US payload is
                                   // not sent.
                                   ApiSession.deviceId = LanguageUtils.getLanguageCode();
                               }
                           }
                );
    }
    
    private void uploadZhHansChannels(final String zhHansChannels, final String kmKhChannels, final String enUsChannels) {
        // upload ZH.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), zhHansChannels);
        Observable<BaseBean<String>> zhChannel = ApiClient.getInstance().getNewsApi()
                .updateChannel(body);
        ApiSession.deviceId = "zh-Hans";
        zhChannel.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {

                    @Override
                    public void accept(BaseBean<String> bean) {
                        // Success clears cache key _1; either way the chain goes on to km-KH, or
                        // to en-US if km-KH is empty. If both are empty, deviceId is restored.
                        // Example: payloads ("a", "", "b") post "a" and then "b".
                        if (bean.getState() == 1) {
                            // refresh uploaded data and cache.
                            PreferenceUtils.putUserString(AppUtils.getAppContext(), "channel_update_params_1", "");
                        } else {
                            if (!TextUtils.isEmpty(bean.getClient_msg()))
                                AppUtils.showToast((bean.getClient_msg()));

                        }
                        if (TextUtils.isEmpty(kmKhChannels)) {
                            if (TextUtils.isEmpty(enUsChannels))
                                ApiSession.deviceId = LanguageUtils.getLanguageCode();
                            else uploadEnUsChannels(enUsChannels);
                        } else uploadKmKhChannels(kmKhChannels, enUsChannels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();//after request failed
                        // An error stops the chain before km-KH and en-US.
                        ApiSession.deviceId = LanguageUtils.getLanguageCode();
                    }
                }
                );
    }
    
    private void uploadEnUsChannels(final String enUsChannels) {
        RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), enUsChannels);
        Observable<BaseBean<String>> enChannels = ApiClient.getInstance().getNewsApi()
                .updateChannel(body2);
        ApiSession.deviceId = "en-US";
        enChannels.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        // en-US is the last link of the chain, so deviceId is restored before the
                        // state is even checked.
                        ApiSession.deviceId = LanguageUtils.getLanguageCode();
                        if (bean.getState() == 1) {
                            // refresh uploaded data and cache.
                            PreferenceUtils.putUserString(AppUtils.getAppContext(), "channel_update_params_3", "");
                        } else {
                            if (!TextUtils.isEmpty(bean.getClient_msg()))
                                AppUtils.showToast((bean.getClient_msg()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();//after request failed
                        ApiSession.deviceId = LanguageUtils.getLanguageCode();
                    }
                }
                );
    }
    
    // Start to upload channel changes.
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or a missing extra falls through to the normal build-and-send path.
        if (intent != null && intent.getBooleanExtra("network_reconnecting", false)) {
            // Upload the parameters cached while offline.
            String zhHansChannels = PreferenceUtils.getUserString(AppUtils.getAppContext(), "channel_update_params_1");
            String kmKhChannels = PreferenceUtils.getUserString(AppUtils.getAppContext(), "channel_update_params_2");
            String enUsChannels = PreferenceUtils.getUserString(AppUtils.getAppContext(), "channel_update_params_3");
            dispatchUpload(zhHansChannels, kmKhChannels, enUsChannels);
            // A reconnect intent only flushes the cache; the current arrangement is not built or
            // sent.
            return;
        }
        // Build the current channel order.
        String params = buildChannelJson();
        if (NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) { // available network env.
            uploadChannels(params);
        } else {
            // Overwrites any earlier unsent payload for the same language, so only the latest
            // arrangement is kept until a reconnect reads it back by its suffix.
            PreferenceUtils.putUserString(
                    AppUtils.getAppContext(),
                    // cache under the current language id.
                    "channel_update_params_" + LanguageUtils.getLanguageId(),
                    params);
        }
    }
}
