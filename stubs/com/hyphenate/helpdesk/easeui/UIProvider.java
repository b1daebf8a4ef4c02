// Stand-in for the Easemob/Hyphenate helpdesk SDK's UIProvider (com.hyphenate.helpdesk.easeui), which no registry serves: keeps the profile provider.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private UserProfileProvider userProfileProvider;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * Only kept in this stub; the SDK's chat rows call it to show nick and avatar.
     */
    public void setUserProfileProvider(UserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public interface UserProfileProvider {

        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView userNickView);
    }
}
