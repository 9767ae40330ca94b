package com.youku.words.widget.e;

/**
 * Callback run by MediaController.hide when visible controls start to hide.
 */
public interface OnHideListener {
    void onControlsHidden();
}
