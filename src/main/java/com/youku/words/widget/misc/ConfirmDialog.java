/*
 * Shows a two-button confirmation dialog sized to a share of the screen and forwards button clicks
 * to an optional DialogInterface.OnClickListener as BUTTON_POSITIVE or BUTTON_NEGATIVE. The views
 * are built once in the constructor, and show, setMessage and dismiss only act on them. Neither
 * button closes the dialog here, so closing is left to the listener or the caller.
 */
package com.youku.words.widget.misc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.youku.words.R;
import com.zj.support.util.SystemUtils;

public class ConfirmDialog implements View.OnClickListener {
    private Dialog dialog;
    private Button positiveButton;
    private Button negativeButton;
    private TextView messageView;
    private DialogInterface.OnClickListener listener;

    public ConfirmDialog(Context context) {
        initViews(context);
    }

    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        this(context);
        this.listener = listener;
    }

    private void initViews(Context context) {
        // The layout must contain the ids text, ok and cancel; a missing ok or cancel makes
        // setOnClickListener throw a NullPointerException.
        dialog = new Dialog(context, R.style.WordsDialog);
        dialog.setContentView(R.layout.activity_dialog_confirm);
        messageView = (TextView) dialog.findViewById(R.id.text);

        positiveButton = (Button) dialog.findViewById(R.id.ok);
        negativeButton = (Button) dialog.findViewById(R.id.cancel);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        resizeDialog(context);
    }

    /**
     * Sets the window to 65% of screen width and 60% of screen height; a 1080x1920 screen gives
     * 702x1152.
     */
    private void resizeDialog(Context context) {
        int height = SystemUtils.getScreenHeight(context);
        int width = SystemUtils.getScreenWidth(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (height * 0.6);
        params.width = (int) (width * 0.65);
        window.setAttributes(params);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, as with the one-argument constructor, clicks do nothing.
        if (null == listener) {
            return;
        }

        switch (v.getId()) {
            case R.id.ok:
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                break;
            case R.id.cancel:
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                break;
        }
    }
}
