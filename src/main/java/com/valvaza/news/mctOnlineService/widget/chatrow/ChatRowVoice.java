/*
 * Renders a voice message row in the chat list and plays its clip when the bubble is tapped.
 * onInflateView picks the layout by direction, findViews grabs the length label and unread dot,
 * and onSetUpView sizes the bubble from the clip length and shows the unread and download states.
 * A tap goes through onBubbleClick, which plays a local file, starts a background download and
 * refreshes the list, or shows a wait toast. Playback state is shared across rows through the
 * MessageAdapter's currentPlayView and animView fields, so starting one clip resets the previous
 * row's icon and tapping the playing row again stops it.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.valvaza.newslite.R;

import java.io.File;

/**
 * 聊天语音row
 */
public class ChatRowVoice extends ChatRowFile {

    private TextView tvLength;
    private ImageView ivUnreadVoice;
    /**
     * Bubble width bounds copied from a MessageAdapter; with any other adapter both stay 0.
     */
    private int minItemWidth;
    private int maxItemWidth;

    public ChatRowVoice(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        if(adapter instanceof MessageAdapter){
            minItemWidth= ((MessageAdapter) adapter).mMinItemWidth;
            maxItemWidth= ((MessageAdapter) adapter).mMaxItemWidth;
        }

    }

    /**
     * Toggles playback for bubble v. The tag stored on animView records whether that row is a sent
     * message (true), so the previous row's static icon can be restored in the right direction
     * first. If v is already playing, the sound is released and the method returns; otherwise v
     * becomes the current view, its animated icon starts and the completion listener puts back the
     * static icon.
     */
    private  void startVoicePlayback(final View v, String voicePath, final boolean needUpdateIcon){
        // play voice, and animation
        if (((MessageAdapter) chatAdapter).animView != null) {
            // The tag set on the previous row's animView selects its sent or received static icon.
            if((Boolean)((MessageAdapter) chatAdapter).animView.getTag()){
                ((MessageAdapter) chatAdapter).animView.setBackgroundResource(R.drawable.hd_chatto_voice_playing);
            }else{
                ((MessageAdapter) chatAdapter).animView.setBackgroundResource(R.drawable.hd_chatfrom_voice_playing);
            }
            ((MessageAdapter) chatAdapter).animView = null;
        }
        // Same bubble tapped while playing: stop instead of restarting.
        if (((MessageAdapter) chatAdapter).currentPlayView != null && ((MessageAdapter) chatAdapter).currentPlayView == v) {
            MediaManager.release();
            ((MessageAdapter) chatAdapter).currentPlayView = null;
            return;
        }

        ((MessageAdapter) chatAdapter).currentPlayView = v;

        ((MessageAdapter) chatAdapter).animView = v.findViewById(R.id.id_recorder_anim);
        ((MessageAdapter) chatAdapter).animView.setTag(needUpdateIcon);

        if(needUpdateIcon){
            ((MessageAdapter) chatAdapter).animView.setBackgroundResource(R.drawable.hd_voice_to_icon);
        } else{
            ((MessageAdapter) chatAdapter).animView.setBackgroundResource(R.drawable.hd_voice_from_icon);
            // Only the first play of an unread received clip hides the dot and reports it as
            // listened to the chat manager.
            if(!message.isListened()){
                ivUnreadVoice.setVisibility(View.GONE);
                ChatClient.getInstance().chatManager().setMessageListened(message);
            }
        }
        // The background set just above must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((MessageAdapter) chatAdapter).animView.getBackground();

        animationDrawable.start();
        MediaManager.playSound(getContext(), voicePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                ((MessageAdapter) chatAdapter).currentPlayView = null;
                // needUpdateIcon is captured from the call, so the static icon matches the
                // direction of the row that started this clip.
                if(needUpdateIcon){
                    ((MessageAdapter) chatAdapter).animView.setBackgroundResource(R.drawable.hd_chatto_voice_playing);
                } else{
                    ((MessageAdapter) chatAdapter).animView.setBackgroundResource(R.drawable.hd_chatfrom_voice_playing);
                }
            }
        });
    }

    @Override
    protected void onBubbleClick() {

        // play voice
        final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) this.message.body();
        // Sent clips are played straight from their local path with no existence check.
        if (this.message.direct() == Message.Direct.SEND) {
            startVoicePlayback(this.bubbleLayout, voiceBody.getLocalUrl(),true);
        } else{
            // A received clip plays if its file is already on disk; otherwise a download starts
            // unless one is already downloading or pending, in which case only a toast is shown,
            // so repeated taps never start a second download.
            if(new File(voiceBody.getLocalUrl()).exists()){
                startVoicePlayback(this.bubbleLayout, voiceBody.getLocalUrl(),false);
            } else if(voiceBody.downloadStatus() != EMFileMessageBody.EMDownloadStatus.DOWNLOADING &&
                    voiceBody.downloadStatus() != EMFileMessageBody.EMDownloadStatus.PENDING){
                // downloadAttachment runs off the main thread; onPostExecute runs back on it and
                // refreshes the list so this row rebinds with the new download status. The clip is
                // not played here; a later tap finds the file and plays it.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        ChatClient.getInstance().chatManager().downloadAttachment(message);
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        if(chatAdapter instanceof MessageAdapter){
                            ((MessageAdapter)chatAdapter).refresh();
                        }  else{
                            chatAdapter.notifyDataSetChanged();
                        }
                    }

                }.execute();
            } else{
                Toast.makeText(context, R.string.is_down_please_wait, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void findViews() {
        tvLength = (TextView) findViewById(R.id.tv_length);
        ivUnreadVoice = (ImageView) findViewById(R.id.iv_unread_voice);
    }

    @Override
    protected void onInflateView() {
        // findViews looks up the same ids in whichever layout is inflated here.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_voice
                : R.layout.hd_row_sent_voice, this);
    }


    @Override
    protected void onSetUpView() {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) this.message.body();
        int len = voiceBody.getLength();
        // A length of 12 shows as 12"; zero or less hides the label.
        if (len > 0) {
            tvLength.setText(voiceBody.getLength() + "\"");
            tvLength.setVisibility(View.VISIBLE);
        } else {
            tvLength.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = this.bubbleLayout.getLayoutParams();
        // Float division keeps fractions: with maxItemWidth 540 and len 30, 540/180*30 = 90, so
        // width is minItemWidth + 90; any len of 180 or more caps the extra at 540.
        params.width = (int) (minItemWidth + Math.min(maxItemWidth / 180f * len, maxItemWidth));


        if (this.message.direct() == Message.Direct.RECEIVE) {
            if (this.message.isListened()) {
                // hide the unread icon
                ivUnreadVoice.setVisibility(View.GONE);
            } else {
                ivUnreadVoice.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "it is receive msg");
            // The progress view stays visible only while the attachment is downloading or queued.
            if(voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    voiceBody.downloadStatus() ==EMFileMessageBody.EMDownloadStatus.PENDING){
                progressView.setVisibility(View.VISIBLE);
                showProgress();
            }  else{
                progressView.setVisibility(View.GONE);
            }

        } else {
            // deal with send message
            updateStatus();

        }
    }

    @Override
    protected void onViewUpdate() {
        super.onViewUpdate();
    }

}
