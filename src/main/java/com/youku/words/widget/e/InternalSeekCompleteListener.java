/*
 * Logs each finished seek and passes it to the client seek-complete listener, if one is set; it
 * changes no player state itself.
 */
package com.youku.words.widget.e;

import android.media.MediaPlayer;
import android.util.Log;

class InternalSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VideoPlayer videoPlayer;

    InternalSeekCompleteListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(VideoPlayer.TAG, "shan-->onSeekComplete");
        if (videoPlayer.onSeekCompleteListener != null) {
            videoPlayer.onSeekCompleteListener.onSeekComplete(mp);
        }
    }
}
