/*
 * Runs the controller's delayed work: message 1 hides the controls, and message 2 refreshes
 * progress, then posts itself again while the controls show and no drag is under way.
 */
package com.youku.words.widget.e;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final MediaController controller;

    ControllerHandler(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case 1: // hide controller
                controller.hide();
                break;
            case 2: // update progress
                pos = controller.updateProgress();
                if (!controller.seeking && controller.showing) {
                    msg = obtainMessage(2);
                    // Lands the next tick on a whole second of playback, e.g. pos 2350 gives a 650
                    // ms delay.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    controller.updatePlayPauseButton();
                }
                break;
        }
    }
}
