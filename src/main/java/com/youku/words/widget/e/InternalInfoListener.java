/*
 * Reacts to player info events. A client info listener, when set, replaces the built-in handling;
 * otherwise buffering start pauses the player and shows the buffering view, and buffering end
 * restarts playback and hides that view.
 */
package com.youku.words.widget.e;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class InternalInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayer videoPlayer;

    InternalInfoListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(VideoPlayer.TAG, "shan-->what = " + what + "extra = " + extra);
        if (videoPlayer.onInfoListener != null) {
            videoPlayer.onInfoListener.onInfo(mp, what, extra);
        } else if (videoPlayer.mediaPlayer != null) {
            // These calls go to MediaPlayer directly, so playState and targetState are left
            // unchanged.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                videoPlayer.mediaPlayer.pause();
                if (videoPlayer.bufferingView != null) {
                    videoPlayer.bufferingView.setVisibility(View.VISIBLE);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                videoPlayer.mediaPlayer.start();
                if (videoPlayer.bufferingView != null) {
                    videoPlayer.bufferingView.setVisibility(View.GONE);
                }
            }
        }
        // Reports every event as handled.
        return true;
    }
}
