package com.youku.words.widget.e;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the controls view VISIBLE when the show animation ends, matching HideAnimationListener,
 * which sets it GONE when the hide animation ends.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final MediaController controller;

    ShowAnimationListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.controlsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
