/*
 * Completes hiding: hide() only starts the hide animation, and this listener sets controlsView to
 * GONE when that animation ends, so the controls stay hidden afterwards.
 */
package com.youku.words.widget.e;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final MediaController controller;

    HideAnimationListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.controlsView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
