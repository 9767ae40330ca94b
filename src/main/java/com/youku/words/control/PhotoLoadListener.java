/*
 * Handles Volley image loads for the overlay result screen, in one of two modes fixed at
 * construction. In mode 1 the bitmap is stored on the activity, shown in the photo view and
 * centred. In mode 2 the progress dialog is closed, and the toolbar is hidden with the save button
 * re-enabled if the toolbar was showing; the bitmap is then handed on with the foreground path.
 */
package com.youku.words.control;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class PhotoLoadListener implements ImageListener
{
    final OverlayPhotoResultActivity activity;
    // 1: load the photo for display, 2: load the image for the foreground
    private int requestType = -1;

    public PhotoLoadListener(OverlayPhotoResultActivity activity, int requestType)
    {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // A failed load in mode 1 changes nothing; in mode 2 the dialog is closed and the bottom
        // bar shown again so the screen does not stay waiting.
        if (2 == requestType)
        {
            if (activity.progress != null)
            {
                activity.progress.dismiss();
            }
            activity.showBottomBar();
        }
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate)
    {
        Bitmap bitmap = response.getBitmap();
        // Volley's ImageLoader can call onResponse with no bitmap yet, as in its immediate call
        // before a network load finishes, so a null bitmap is skipped and the real one comes in a
        // later call.
        if (bitmap == null)
            return;
        
        if (1 == requestType)
        {
            activity.bitmap = bitmap;
            activity.photoView.setImageBitmap(activity.bitmap);
            activity.centerImage();
        }
        else if (2 == requestType)
        {
            if (activity.progress != null)
                activity.progress.dismiss();
            
            if (activity.toolbar.getVisibility() == View.VISIBLE)
            {
                int color = activity.getResources().getColor(2131296263);
                activity.saveButton.setTextColor(color);
                activity.saveButton.setClickable(true);
                activity.toolbar.setVisibility(View.GONE);
            }
            
            activity.showImage(activity.foregroundPath, bitmap);
        }
    }
}
