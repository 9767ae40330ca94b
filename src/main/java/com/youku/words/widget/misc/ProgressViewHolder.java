/*
 * Switches a loading area between a progress state, with bar and message shown and error hidden,
 * and an error state that does the reverse; it also shows or hides the whole container. Views
 * passed in are used as given, and missing ones are looked up in the container by R.id.message,
 * R.id.progress and R.id.error. The show and hide helpers skip any view that is still absent.
 */
package com.youku.words.widget.misc;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.words.R;

public class ProgressViewHolder {
    private View container;
    private TextView messageView;
    private ProgressBar progressBar;
    private View errorView;

    public ProgressViewHolder(Context context, View container) {
        this(context, container, null, null);
    }

    public ProgressViewHolder(Context context, View container,
                              TextView messageView, ProgressBar progressBar) {
        // The container is required because every lookup and visibility change goes through it.
        if (null == container) {
            throw new IllegalArgumentException("Progress's view is null");
        }

        this.container = container;
        this.messageView = messageView;
        this.progressBar = progressBar;
        findViews(context);
    }

    private void findViews(Context context) {
        if (null == messageView) {
            messageView = (TextView) container.findViewById(R.id.message);
        }
        if (null == progressBar) {
            progressBar = (ProgressBar) container.findViewById(R.id.progress);
        }

        // No constructor sets errorView, so this lookup always runs.
        if (null == errorView) {
            errorView = container.findViewById(R.id.error);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden views take no layout space.
            view.setVisibility(View.GONE);
        }
    }


    public void show() {
        if (container.getVisibility() != View.VISIBLE) {
            showView(container);
        }
    }

    public void hide() {
        if (View.GONE != container.getVisibility()) {
            hideView(container);
        }
    }

    public void showError() {
        showView(errorView);
        hideView(progressBar);
        hideView(messageView);
    }

    public void showLoading() {
        showView(progressBar);
        showView(messageView);
        hideView(errorView);
    }
}
