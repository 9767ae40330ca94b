/*
 * Drives the legacy android.hardware.Camera. openCamera opens the default camera onto a
 * SurfaceHolder and, on the first open, picks the preview size closest to the screen;
 * startPreview, stopPreview and release keep the previewing and released flags that guard later
 * calls. Autofocus runs through a Handler built on this object: a failed focus retries at once,
 * scheduleAutoFocus(true) retries after three seconds, and autoFocusWithTimeout passes
 * FocusCallback the handler, R.id.focus_with_timeout and 3000. handleMessage answers that id by
 * calling autoFocusWithTimeout again while previewing.
 */
package com.youku.words.widget.misc;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.youku.words.R;
import com.youku.words.widget.camera.FocusCallback;
import com.zj.support.util.SystemUtils;

import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class CameraHelper implements Camera.AutoFocusCallback, Handler.Callback {
    private static final String TAG = CameraHelper.class.getSimpleName();

    /**
     * Splits the comma-separated size list that the camera parameters report.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    private Camera camera;
    private Context context;
    private Handler handler;
    private Point cameraResolution;
    private Point screenResolution;
    private boolean previewing = false;
    /**
     * Set by release and cleared by openCamera; startPreview refuses to run while it is true.
     */
    private boolean released = false;
    /**
     * Sizes are computed on the first open only, so later opens reuse cameraResolution; the flag
     * is cleared before initResolutions runs, so a throw there means the sizes are never retried.
     */
    private boolean resolutionPending = true;

    private final FocusCallback autoFocusCallback = new FocusCallback();

    public CameraHelper(Context context) {
        this.handler = new Handler(this);
        this.context = context;
    }

    /**
     * Reads "preview-size-values", falling back to "preview-size-value", and picks the closest
     * entry. If neither key exists or no entry parses, it uses the screen size rounded down to a
     * multiple of 8, e.g. 1080x1917 becomes 1080x1912.
     */
    private static Point choosePreviewSize(Camera.Parameters parameters, Point screenResolution) {
        Point previewSize = null;
        String previewSizeValueString = parameters.get("preview-size-values");

        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }

        if (previewSizeValueString != null) {
            Log.d(TAG, "preview-size-values parameter: " + previewSizeValueString);
            previewSize = findBestPreviewSize(previewSizeValueString, screenResolution);
        }

        if (previewSize == null) {
            previewSize = new Point(screenResolution.x >> 3 << 3, screenResolution.y >> 3 << 3);
        }

        return previewSize;
    }

    /**
     * Scores each "WxH" entry by the sum of absolute differences from the screen size, keeps the
     * lowest and stops early on an exact match. For a 720x1280 screen, "1280x720" scores
     * 560+560=1120 while "640x480" scores 80+800=880, so 640x480 wins.
     */
    private static Point findBestPreviewSize(CharSequence previewSizesString, Point screenResolution) {
        int bestX = 0;
        int bestY = 0;
        int diff = Integer.MAX_VALUE;

        String[] previewSizeStrings = COMMA_PATTERN.split(previewSizesString);
        for (String previewSizeString : previewSizeStrings) {
            previewSizeString = previewSizeString.trim();
            int dimPosition = previewSizeString.indexOf('x');

            // Entries without an 'x', or with parts that are not numbers, are logged and skipped.
            if (dimPosition < 0) {
                Log.w(TAG, "Bad preview-size: " + previewSizeString);
                continue;
            }

            int newX;
            int newY;
            try {
                newX = Integer.parseInt(previewSizeString.substring(0, dimPosition));
                newY = Integer.parseInt(previewSizeString.substring(dimPosition + 1));
            } catch (NumberFormatException nfe) {
                Log.w(TAG, "Bad preview-size: " + previewSizeString);
                continue;
            }

            int newDiff = Math.abs(newX - screenResolution.x) + Math.abs(newY - screenResolution.y);
            if (newDiff == 0) {
                bestX = newX;
                bestY = newY;
                break;
            } else if (newDiff < diff) {
                bestX = newX;
                bestY = newY;
                diff = newDiff;
            }
        }

        // Null when nothing parsed to positive sizes, which makes choosePreviewSize fall back to
        // the rounded screen size.
        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }
        return null;
    }

    private void initResolutions(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        screenResolution = new Point(SystemUtils.getScreenWidth(context), SystemUtils.getScreenHeight(context));
        cameraResolution = choosePreviewSize(parameters, screenResolution);
        Log.d(TAG, "Screen resolution: " + screenResolution + " mCameraResolution :" + cameraResolution);
    }

    /**
     * Stops the preview first so previewing is false, then frees the camera; with no camera it
     * only clears previewing.
     */
    public void release() {
        stopPreview();
        if (camera != null) {
            released = true;
            camera.release();
            camera = null;
        }
    }

    public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback, Camera.PictureCallback jpegCallback) {
        if (camera != null) {
            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    /**
     * Uses cameraResolution as both preview and picture size, so initResolutions must have run
     * first; exceptions inside the try are logged with the resolution, not thrown.
     */
    public void applyCameraSize(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            parameters.setPictureSize(cameraResolution.x, cameraResolution.y);
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.e(TAG, "shan-->" + e.getMessage() + " x = " + cameraResolution.x + " y = " + cameraResolution.y);
        }
    }

    public void openCamera(SurfaceHolder surfaceHolder) {
        // Defaults to a 90-degree display rotation.
        openCamera(surfaceHolder, 90);
    }

    public void openCamera(SurfaceHolder surfaceHolder, int cameraDisplayOrientation) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            released = false;
            if (cameraDisplayOrientation != 0) {
                camera.setDisplayOrientation(cameraDisplayOrientation);
            }
            if (resolutionPending) {
                resolutionPending = false;
                initResolutions(camera);
            }
            // Sizes are applied only when the rotation is 0; with any other rotation the camera
            // keeps its own preview and picture sizes.
            if (cameraDisplayOrientation == 0) {
                applyCameraSize(camera);
            }
        } catch (Exception e) {
            // Failures, such as Camera.open throwing when the camera is busy, are only printed,
            // not passed to the caller.
            e.printStackTrace();
        }
    }

    /**
     * With followUp true it posts message 1, which handleMessage turns into an autofocus three
     * seconds later; otherwise it focuses at once if previewing. onAutoFocus passes false here on
     * failure, so a failing focus retries right away.
     */
    public void scheduleAutoFocus(boolean followUp) {
        if (followUp) {
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            try {
                if (isPreviewing()) {
                    camera.autoFocus(this);
                }
            } catch (Exception ex) {
            }
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
        // Cleared even without a camera so the flag never claims a running preview.
        setPreviewing(false);
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public void startPreview() {
        // Skips when already previewing or after release, so repeated calls do not restart the
        // preview.
        if (camera != null && !isPreviewing() && !isReleased()) {
            camera.startPreview();
            setPreviewing(true);
        }
    }

    public void setTorch(boolean newSetting) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (newSetting) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
        }
    }

    public void autoFocusWithTimeout() {
        if (handler != null && isPreviewing()) {
            autoFocusCallback.setHandler(handler, R.id.focus_with_timeout, 3000);
            camera.autoFocus(autoFocusCallback);
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Message 1 is the delayed follow-up from scheduleAutoFocus. Returning false lets the
     * Handler's own handleMessage also run, which does nothing for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    if (isPreviewing()) {
                        camera.autoFocus(this);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.focus_with_timeout:
                if (isPreviewing()) {
                    autoFocusWithTimeout();
                }
                break;
        }
        return false;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!success) {
            scheduleAutoFocus(false);
        }
    }

    /**
     * Null until the first openCamera computes the sizes.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }
}
