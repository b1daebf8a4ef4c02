/*
 * Connects the app to the Hyphenate helpdesk chat SDK. initChat configures ChatClient with an app
 * key and tenant ID, starts the UI layer, and installs a profile provider that fills nickname and
 * avatar views in chat rows. The key, tenant, app ID and IM ID getters each pick one of two
 * constant strings by the current language ID, so the values follow the language in effect at call
 * time. logoutChatSession and resetChatSession log out and then switch ChatClient to the current
 * language's key and tenant. buildVisitorInfo gathers visitor details from stored preferences and
 * UserSession.
 */
package com.valvaza.news.online.helpdesk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

public class HelpdeskManager {
    /**
     * Acts only when the SDK reports an earlier login. The key and tenant switch happens only in
     * onSuccess, so a failed logout keeps the previous key and tenant.
     */
    public static void logoutChatSession() {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().logout(true, new Callback() {
                @Override
                public void onSuccess() {
                    try {
                        // The getters are read when the callback runs, so a language change made
                        // before logout completes is the one applied.
                        ChatClient.getInstance().changeAppKey(HelpdeskManager.getAppKey());
                        ChatClient.getInstance().changeTenantId(HelpdeskManager.getTenantId());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }

                // Logout errors and progress are ignored, and no switch or retry follows an error.
                @Override
                public void onError(int code, String error) {}

                @Override
                public void onProgress(int progress, String status) {}
            });
        }
    }

    /**
     * Unlike logoutChatSession, this also switches when nobody was logged in. It ends with the
     * current-language key and tenant either after a successful logout or directly.
     */
    public static void resetChatSession() {
        try {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().logout(true, new Callback() {
                    @Override
                    public void onSuccess() {
                        try {
                            ChatClient.getInstance().changeAppKey(HelpdeskManager.getAppKey());
                            ChatClient.getInstance().changeTenantId(HelpdeskManager.getTenantId());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String error) {}

                    @Override
                    public void onProgress(int progress, String status) {}
                });
            } else {
                // With no session to end, the switch is done synchronously without waiting for a
                // callback.
                ChatClient.getInstance().changeAppKey(getAppKey());
                ChatClient.getInstance().changeTenantId(getTenantId());
            }
        } catch (HyphenateException e) {
            // This catch covers only the direct switch, because exceptions from the logout path
            // are caught inside the callback, which runs later.
            e.printStackTrace();
        }
    }

    /**
     * 获取APPKEY
     */
    public static String getAppKey() {
        // Language ID 1 gets its own value, and every other ID, including unknown ones, falls back
        // to the default. The three getters below use the same two-way split.
        if(LanguageUtils.getLanguageId() == 1)
            return "YOUR_APP_KEY_LANG_1";
        else
            return "YOUR_APP_KEY_DEFAULT";
    }
    public static String getAppId() {
        if(LanguageUtils.getLanguageId() == 1)
            return "YOUR_APP_ID_LANG_1";
        else
            return "YOUR_APP_ID_DEFAULT";
    }
    public static String getImId() {
        if(LanguageUtils.getLanguageId() == 1)
            return "YOUR_IM_ID_LANG_1";
        else
            return "YOUR_IM_ID_DEFAULT";
    }
    /**
     * 获取租户ID
     */
    public static String getTenantId() {
        if(LanguageUtils.getLanguageId() == 1)
            return "YOUR_TENANT_ID_LANG_1";
        return "YOUR_TENANT_ID_DEFAULT";
    }

    /**
     * build visitor info
     */
    public static VisitorInfo buildVisitorInfo(Context context) {
        // A stored preference name takes priority, and a null or empty value falls back to the
        // session member value, which is used as is.
        String memberName = PreferenceUtils.getUserString(context, "onlineMemberName");
        if (memberName == null || memberName.equals("")) {
            memberName = UserSession.getMember();
        }

        // Session values are read at call time, so the result reflects the session as it is when
        // this is called.
        return new VisitorInfo()
                .nickName(UserSession.getNickname())//昵称
                .name(memberName)//用户姓名
                .phone(UserSession.getMobile())//电话
                .description(UserSession.getIntroduction());//备注
    }

    /**
     * Initialize the HelpDesk SDK.
     *
     * SDK初始化
     */
    public static void initChat(Context context, String appKey, String tenantId) {
        // The app key and tenant must be set on the options before init, since init takes them
        // from this object.
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey(appKey);
        options.setTenantId(tenantId);
        options.showAgentInputState();
        options.showVisitorWaitCount();
        options.showMessagePredict();
        // Initialize the HelpDesk SDK with this option.
        boolean success = ChatClient.getInstance().init(context, options);


        // If core init fails, the UI layer and the profile provider are never set up.
        if (!success) {
            return;
        }
        //Initialize the HelpDesk UI SDK.
        //初始化环信UI库
        UIProvider.getInstance().init(context);
        setupUserProfile(context);
    }

    /**
     * set user's nickname and avatar
     * 设置用户头像昵称
     */
    private static void setupUserProfile(Context context) {
        // Called for each chat row that needs a nickname and avatar. Received messages show the
        // agent's details carried in the message, and sent messages show the current user's head
        // image.
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo toAgentInfo = MessageHelper.getAgentInfo(message);
                    if (usernickView != null) {
                        // The sender ID is set first as a fallback, and it is overwritten only
                        // when the agent nickname is non-empty.
                        usernickView.setText(message.from());
                        if (toAgentInfo != null && !TextUtils.isEmpty(toAgentInfo.getNickname())) {
                            usernickView.setText(toAgentInfo.getNickname());
                        }
                    }
                    if (userAvatarView != null) {
                        // Missing agent info and an empty avatar both end with the official
                        // placeholder icon.
                        if (toAgentInfo != null && !TextUtils.isEmpty(toAgentInfo.getAvatar())) {
                            String avatar = toAgentInfo.getAvatar();
                            if (!TextUtils.isEmpty(avatar)) {
                                if (!avatar.startsWith("http")) {
                                    avatar = "http:" + avatar;
                                }
                                // Glide shows the placeholder while loading, caches on disk with
                                // strategy ALL, and crops the avatar to a circle.
                                Glide.with(context)
                                        .load(avatar)
                                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_user_leave_msg_official)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .circleCrop())
                                        .into(userAvatarView);
                            } else {
                                userAvatarView.setImageResource(R.mipmap.icon_user_leave_msg_official);
                            }
                        } else {
                            userAvatarView.setImageResource(R.mipmap.icon_user_leave_msg_official);
                        }
                    }
                } else {
                    if (userAvatarView != null) {
                        // For sent messages, the user's own head image is circle-cropped with a
                        // default head placeholder, and the nickname view is left untouched in
                        // this branch.
                        RequestOptions options = RequestOptions.circleCropTransform()
                                .placeholder(R.drawable.ic_default_user_head);
                        ImageLoadUtils.loadWithOptions(context, UserSession.getHeadImg(), userAvatarView, options);
                    }
                }
            }
        });
    }
}
