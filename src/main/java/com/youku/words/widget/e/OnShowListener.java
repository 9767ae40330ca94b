package com.youku.words.widget.e;

/**
 * Callback run by MediaController when hidden controls are shown again.
 */
public interface OnShowListener {
    void onControlsShown();
}
