/*
 * Handles player errors, including open failures that openVideo sends here, by moving both states
 * to STATE_ERROR, hiding the controller and offering the error to the client listener.
 */
package com.youku.words.widget.e;

import android.media.MediaPlayer;
import android.util.Log;

class InternalErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayer videoPlayer;

    InternalErrorListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(VideoPlayer.TAG, "shan-->onError() " + " framework_err=" + framework_err
                + " impl_err=" + impl_err);
        videoPlayer.playState = VideoPlayer.STATE_ERROR;
        videoPlayer.targetState = VideoPlayer.STATE_ERROR;
        if (videoPlayer.mediaController != null) {
            videoPlayer.mediaController.hide();
        }
        /* If an error handler has been supplied, use it and finish. */
        if (videoPlayer.onErrorListener != null) {
            if (videoPlayer.onErrorListener.onError(videoPlayer.mediaPlayer, framework_err, impl_err)) {
                return true;
            }
        }
        // Returns true whatever the client answers, so MediaPlayer counts the error as handled and
        // does not go on to call the completion listener.
        return true;
    }
}
