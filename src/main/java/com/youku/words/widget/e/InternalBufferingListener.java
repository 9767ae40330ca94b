/*
 * Stores each buffering percentage on the VideoPlayer, where getBufferPercentage reads it for the
 * seek bar's secondary progress, then forwards the event to the client listener if one is set.
 */
package com.youku.words.widget.e;

import android.media.MediaPlayer;
import android.util.Log;

class InternalBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer videoPlayer;

    InternalBufferingListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d(VideoPlayer.TAG, "shan-->onBufferingUpdate" + percent);
        videoPlayer.bufferPercent = percent;
        if (videoPlayer.onBufferingUpdateListener != null) {
            videoPlayer.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }
}
