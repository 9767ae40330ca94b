/*
 * At the end of playback, sets both states to completed, hides the controller and forwards the
 * event to the client listener.
 */
package com.youku.words.widget.e;

import android.media.MediaPlayer;
import android.util.Log;

class InternalCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayer videoPlayer;

    InternalCompletionListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(VideoPlayer.TAG, "shan-->onCompletion ");
        // Changing targetState as well keeps surfaceChanged from restarting playback, since it
        // only starts when the target is PLAYING.
        videoPlayer.playState = VideoPlayer.STATE_PLAYBACK_COMPLETED;
        videoPlayer.targetState = VideoPlayer.STATE_PLAYBACK_COMPLETED;
        if (videoPlayer.mediaController != null) {
            videoPlayer.mediaController.hide();
        }
        if (videoPlayer.onCompletionListener != null) {
            videoPlayer.onCompletionListener.onCompletion(videoPlayer.mediaPlayer);
        }
    }
}
