package com.youku.words.widget.e;

import android.view.View;

/**
 * Toggles playback on a play/pause click, then shows the controls for five more seconds so they
 * stay up after the tap.
 */
class PlayPauseClickListener implements View.OnClickListener {
    final MediaController controller;

    PlayPauseClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.togglePlayback();
        controller.showWithTimeout(5000);
    }
}
