package com.youku.words.widget.e;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

/**
 * Runs when prepareAsync finishes. Playback starts here unless it is left to surfaceChanged.
 */
class InternalPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayer videoPlayer;

    InternalPreparedListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(VideoPlayer.TAG, "shan-->onPrepared");
        // The state must be PREPARED before seekTo and start below, because both check
        // isInPlaybackState.
        videoPlayer.playState = VideoPlayer.STATE_PREPARED;
        videoPlayer.targetState = VideoPlayer.STATE_PLAYING;
        if (videoPlayer.onPreparedListener != null) {
            videoPlayer.onPreparedListener.onPrepared(videoPlayer.mediaPlayer);
        }
        if (videoPlayer.mediaController != null) {
            videoPlayer.mediaController.setEnabled(true);
        }
        videoPlayer.videoWidth = mp.getVideoWidth();
        videoPlayer.videoHeight = mp.getVideoHeight();

        // seekTo now succeeds and clears seekPendingMs. The local copy keeps the value for the
        // paused-controls check.
        long seekToPosition = videoPlayer.seekPendingMs;
        if (seekToPosition != 0) {
            videoPlayer.seekTo(seekToPosition);
        }
        // A zero width or height means the size is not known yet, for example audio only or not
        // reported.
        if (videoPlayer.videoWidth != 0 && videoPlayer.videoHeight != 0) {
            if (videoPlayer.surfaceWidth == videoPlayer.videoWidth &&
                    videoPlayer.surfaceHeight == videoPlayer.videoHeight) {
                // We didn't actually change the size (it was already at the size
                // we need), so we won't get a "surface changed" callback, so
                // start the video here instead of in the callback.
                if (videoPlayer.targetState == VideoPlayer.STATE_PLAYING) {
                    videoPlayer.start();
                    if (videoPlayer.mediaController != null) {
                        videoPlayer.mediaController.show();
                    }
                } else if (!videoPlayer.isPlaying() &&
                        (seekToPosition != 0 || videoPlayer.getCurrentPosition() > 0)) {
                    if (videoPlayer.mediaController != null) {
                        // Show the media controls when we're paused into a video and make 'em stick.
                        videoPlayer.mediaController.showWithTimeout(0);
                    }
                }
            } else {
                // The surface size differs from the video size. Playback starts anyway and the
                // buffering indicator is cleared.
                videoPlayer.start();
                if (videoPlayer.bufferingView != null) {
                    videoPlayer.bufferingView.setVisibility(View.GONE);
                }
                if (videoPlayer.mediaController != null) {
                    videoPlayer.mediaController.show();
                }
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (videoPlayer.targetState == VideoPlayer.STATE_PLAYING) {
                videoPlayer.start();
            } else {
                videoPlayer.start();
                if (videoPlayer.bufferingView != null) {
                    videoPlayer.bufferingView.setVisibility(View.GONE);
                }
                if (videoPlayer.mediaController != null) {
                    videoPlayer.mediaController.show();
                }
            }
        }
    }
}
