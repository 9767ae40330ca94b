/*
 * Shows a loading dialog in the WordsDialog style, using either the default loading layout or a
 * layout and message view id given by the caller. setMessage does nothing when the id matches no
 * view, since findViewById then returns null.
 */
package com.youku.words.widget.misc;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.youku.words.R;

public class LoadingDialog {
	private Dialog dialog;
	private TextView messageView;

	public LoadingDialog(Context context) {
		this(context, R.layout.activity_dialog_loading, R.id.message);
	}

	public LoadingDialog(Context context, int layoutResID, int messageId) {
		dialog = new Dialog(context, R.style.WordsDialog);
		dialog.setContentView(layoutResID);
		messageView = (TextView) dialog.findViewById(messageId);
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
}
