/*
 * Applies a stored visibility to a view when an animation ends, so a fade-out can end with the
 * view hidden or a fade-in with it shown; start and repeat events are ignored.
 */
package com.youku.words.widget.misc;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

@SuppressLint("WrongConstant")
public class VisibilityAnimationListener implements Animation.AnimationListener {
	private View view;
	/**
	 * The -1 default is always replaced by the constructor's argument.
	 */
	private int visibility = -1;

	public VisibilityAnimationListener(View view, int visibility) {
		if (null == view) {
			throw new IllegalArgumentException("View cannot be null");
		}

		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only at the end, so the view keeps its old visibility while the animation plays.
		view.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
