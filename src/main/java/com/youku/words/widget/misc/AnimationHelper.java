/*
 * Loads an animation resource and plays it on a view, attaching a VisibilityAnimationListener so
 * the view takes the given visibility once the animation ends.
 */
package com.youku.words.widget.misc;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
    private Context context;

    public AnimationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void animate(View view, int animationResId, int visibility) {
        // Any failure, such as an unknown resource id, is swallowed, so the view is neither
        // animated nor given the new visibility.
        try {
            Animation animation = AnimationUtils.loadAnimation(context, animationResId);
            animation.setAnimationListener(new VisibilityAnimationListener(view, visibility));
            view.startAnimation(animation);
        } catch (Exception ex) {
            // do nothing
        }
    }
}
