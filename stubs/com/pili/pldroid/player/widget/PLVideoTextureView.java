// Stand-in for PLDroidPlayer's PLVideoTextureView (com.pili.pldroid.player.widget), which no registry serves. The player's video
// decoder is not available here: start() puts the player in the ERROR state and reports it to the
// PLOnErrorListener; nothing plays, so the position and duration stay 0.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout {

    /** The error code reported when playback is asked for: no decoder is there. */
    public static final int ERROR_CODE_PLAYER_NOT_AVAILABLE = -1;

    private PlayerState state = PlayerState.IDLE;
    private PLOnErrorListener errorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        state = PlayerState.IDLE;
    }

    public void start() {
        state = PlayerState.ERROR;
        if (errorListener != null) {
            errorListener.onError(ERROR_CODE_PLAYER_NOT_AVAILABLE);
        }
    }

    public void pause() {
    }

    public void seekTo(long position) {
    }

    public void stopPlayback() {
        state = PlayerState.IDLE;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean canPause() {
        return false;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public TextureView getTextureView() {
        return null;
    }

    public void setVolume(float left, float right) {
    }

    /**
     * Ignores the options, which the library's player applies to playback.
     */
    public void setAVOptions(AVOptions options) {
    }

    public void setCoverView(View view) {
    }

    public void setBufferingIndicator(View view) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    /**
     * Captures nothing and never calls the image listener, where the library delivers the frame.
     */
    public void captureImage(long delayMs) {
    }

    /**
     * Only the error listener is kept; the other listeners are dropped and never called, where the
     * library's player calls each one on its event.
     */
    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }
}
