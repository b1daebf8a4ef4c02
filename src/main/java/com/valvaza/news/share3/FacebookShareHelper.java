/*
 * Shares a ShareRequestBean through the Facebook SDK. shareViaFacebook first sends a plain-text
 * send intent aimed at the package named here, and shows a ShareDialog if starting that intent
 * throws. shareViaMessenger builds a generic template with one URL button and shows it through
 * MessageDialog when it can be shown. Otherwise it falls back to a text intent, and then to an
 * error toast.
 */
package com.valvaza.news.share3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class FacebookShareHelper {

    /**
     * facebook分享，优先跳转到facebook应用，失败时弹出分享对话框
     */
    public static void shareViaFacebook(Activity activity, ShareRequestBean shareRequestBean){

        // An empty link falls back to the fixed portal URL and an empty title to the share_text
        // string; both values feed the intent text and the dialog fallback.
        ShareLinkContent  mShareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(TextUtils.isEmpty(shareRequestBean.getLink()) ? "https://news-portal.example" : shareRequestBean.getLink()))
                .setQuote(TextUtils.isEmpty(shareRequestBean.getTitle()) ? AppUtils.getString2(R.string.share_text) : shareRequestBean.getTitle())
                .build();
        try {
            Intent facebookIntent = new Intent();
            facebookIntent.setAction(Intent.ACTION_SEND);
            // Quote and URL are joined with no separator between them.
            facebookIntent.putExtra(Intent.EXTRA_TEXT, mShareLinkContent.getQuote() + mShareLinkContent.getContentUrl());
            facebookIntent.setType("text/plain");
            facebookIntent.setPackage("com.facebook.katana");
            activity.startActivity(facebookIntent);
        } catch (Exception e) {
            ShareDialog dialog = new ShareDialog(activity);
            dialog.show(mShareLinkContent);
        }
    }

    public static void shareViaMessenger(Activity activity, ShareRequestBean shareRequestBean){
        // The button uses the same link fallback as shareViaFacebook.
        ShareMessengerURLActionButton button = new ShareMessengerURLActionButton.Builder()
                .setTitle(AppUtils.getString2(R.string.share_link_desc))
                .setUrl(Uri.parse(TextUtils.isEmpty(shareRequestBean.getLink()) ? "https://news-portal.example" : shareRequestBean.getLink()))
                .build();

        ShareMessengerGenericTemplateElement element = new ShareMessengerGenericTemplateElement.Builder()
                .setTitle(TextUtils.isEmpty(shareRequestBean.getTitle()) ? AppUtils.getString2(R.string.share_text) : shareRequestBean.getTitle())
                .setImageUrl(shareRequestBean.getImageUrl() == null ? null : Uri.parse(shareRequestBean.getImageUrl()))
                .setButton(button)
                .build();

        ShareMessengerGenericTemplateContent content = new ShareMessengerGenericTemplateContent.Builder()
                .setPageId(AppUtils.getString2(R.string.facebook_app_id))
                .setGenericTemplateElement(element)
                .build();

        MessageDialog dialog = new MessageDialog(activity);
        // canShow checks whether this content can be shown; if not, the raw link from the bean,
        // with no fallback, is sent as text.
        if (dialog.canShow(content)) {
            MessageDialog.show(activity, content);
        } else {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareRequestBean.getLink());
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.facebook.orca");
                activity.startActivity(shareIntent);
            } catch (Exception e) {
                AppUtils.showToastRes(R.string.share_error);
            }
        }
    }
}
