// Stand-in for the Easemob/Hyphenate helpdesk SDK's MediaManager (com.hyphenate.helpdesk.easeui.recorder), which no registry serves: plays a voice file
// with android.media.MediaPlayer.
package com.hyphenate.helpdesk.easeui.recorder;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaManager {

    private static MediaPlayer player;

    public static synchronized void playSound(Context context, String path, MediaPlayer.OnCompletionListener listener) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(listener);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
