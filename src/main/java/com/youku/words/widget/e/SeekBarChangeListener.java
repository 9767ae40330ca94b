/*
 * Turns seek bar drags into seeks on the controller's player. Starting a drag sets seeking, holds
 * the controls up for an hour and stops the progress loop; releasing clears seeking, restores a
 * five-second hide and restarts the loop one second later.
 */
package com.youku.words.widget.e;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.zj.support.util.DateUtils;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MediaController controller;

    SeekBarChangeListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean changed) {
        // Skips changes the code makes itself, such as updateProgress moving the thumb.
        if (!changed) {
            return;
        }
        long duration = controller.duration;
        // Example: progress 250 on a 200000 ms video gives 200000 * 250 / 1000 = 50000 ms.
        long newPosition = (duration * progress) / 1000L;
        String time = DateUtils.formatDuration(newPosition);
        if (controller.seekWhileDragging) {
            controller.playerControl.seekTo(newPosition);
        }
        if (controller.seekTimeText != null) {
            controller.seekTimeText.setText(time);
        }
        if (controller.positionText != null) {
            controller.positionText.setText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        controller.seeking = true;
        controller.showWithTimeout(3600000);
        controller.uiHandler.removeMessages(2);
        if (controller.seekWhileDragging) {
            // Mutes music during the drag so the rapid seeks are silent; release unmutes the
            // stream in either mode.
            controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        if (controller.seekTimeText != null) {
            controller.seekTimeText.setText("");
            controller.seekTimeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // In this mode nothing has seeked during the drag, so the release position is applied once
        // here.
        if (!controller.seekWhileDragging) {
            long newposition =
                    (controller.duration * bar.getProgress()) / 1000L;
            controller.playerControl.seekTo(newposition);
        }
        if (controller.seekTimeText != null){
            controller.seekTimeText.setText("");
            controller.seekTimeText.setVisibility(View.GONE);
        }
        controller.showWithTimeout(5000);
        // Drops the refresh that showWithTimeout just queued, so the next update comes one second
        // later instead of at once.
        controller.uiHandler.removeMessages(2);
        controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // Cleared before the delayed refresh fires, since updateProgress does nothing while
        // seeking is true.
        controller.seeking = false;
        controller.uiHandler.sendEmptyMessageDelayed(2, 1000);
    }
}
