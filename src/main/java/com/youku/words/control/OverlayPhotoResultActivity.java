/*
 * Composes an overlay photo from a foreground image placed over a background picture, and lets the
 * user recolor, save, upload and share the result. initPageId reads the foreground and background
 * paths and an operator code from the intent. The operator decides how the background is loaded
 * and whether its file is deleted on cleanup. The saved image is captured from the capture area of
 * the on-screen layout and written to a new file under external storage. Saving to the album and
 * uploading share this path through onResult, with the saving flag telling the two apart. A
 * successful upload shares to at most one chosen platform, notifies the dynamic store and finishes
 * with the image path as the result.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.youku.words.Callback;
import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.model.Dynamic;
import com.youku.words.widget.color.ColorPickerDialog;
import com.youku.words.widget.color.ColorSelectListener;
import com.youku.words.widget.misc.AnimationHelper;
import com.youku.words.widget.misc.ConfirmDialog;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.FileUtils;
import com.zj.support.util.StorageUtils;
import com.zj.support.util.SystemUtils;
import com.youku.words.view.ZoomImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OverlayPhotoResultActivity extends BaseActivity implements DialogInterface.OnClickListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, Callback, ColorSelectListener {

    private final static String TAG = OverlayPhotoResultActivity.class.getSimpleName();

    /**
     * Package-private, so other code in this package can reach it, like the other fields declared
     * without an access modifier.
     */
    String foregroundPath;
    private String backgroundPath;

    private TextView titleView;
    TextView saveButton;
    private TextView statusView;
    private ImageView backgroundView;
    ZoomImageView photoView;
    private FrameLayout captureContainer;

    private RelativeLayout colorBar;
    RelativeLayout toolbar;
    private RelativeLayout captureArea;
    private CheckBox wechatCheck, wechatMomentsCheck;

    /**
     * The foreground bitmap shown in photoView. centerImage reads its size, and onColorSelected
     * replaces it with a recolored copy.
     */
    Bitmap bitmap;

    private ConfirmDialog exitDialog;
    LoadingDialog progress;
    private AnimationHelper popupHelper;

    private Dynamic dynamic;
    /**
     * Defaults to 3, the same default initPageId uses when the intent has no "operator" extra.
     */
    private int operator = 3;
    /**
     * The color currently used in the foreground. Recoloring replaces exactly this color, so it
     * must track every change.
     */
    private int fgColor = Color.BLACK;
    /**
     * Empty until the first save. onResult sets it, and later saves and uploads reuse it while the
     * file still exists.
     */
    private String imagePath = "";

    private boolean saving = false;
    private boolean saved = false;

    /**
     * Renders the whole container into its drawing cache and cuts out the cropping view's
     * rectangle. The cropping view's left and top are relative to its own parent. The crop is
     * taken before the cache is destroyed, because the cache bitmap is what it is cut from.
     */
    private Bitmap captureBitmap(View contentView, View croppingView) {
        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache();
        Bitmap bmp = contentView.getDrawingCache();
        bmp = Bitmap.createBitmap(bmp, croppingView.getLeft(), croppingView.getTop(), croppingView.getWidth(),
                croppingView.getHeight());
        contentView.destroyDrawingCache();
        return bmp;
    }

    /**
     * Local foreground paths are decoded and centered at once. Remote ones go to PhotoLoadListener
     * with code 1, and this method does not wait for them. The background thumbnail is set in both
     * cases, and any exception is only printed.
     */
    void showImage(String imagePath, Bitmap backgroundThumbnail) {
        try {
            if (SystemUtils.isLocalPath(imagePath)) {
                bitmap = BitmapUtils.decodeFile(imagePath);
                photoView.setImageBitmap(bitmap);
                centerImage();
            } else {
                getCoreApp().getImageLoader().loadImage(imagePath, new PhotoLoadListener(this, 1));
            }
            // 设置背景图片
            backgroundView.setImageBitmap(backgroundThumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 3 deletes the background file on every cleanup. The foreground file is deleted only
     * when foregroundFlush is true, which finishWithImage passes and the cancel path does not.
     */
    private void cleanupTempFiles(boolean foregroundFlush) {
        if (3 == operator) {
            FileUtils.deleteFile(backgroundPath);
        }

        if (foregroundFlush && null != foregroundPath) {
            FileUtils.deleteFile(foregroundPath);
        }
    }

    /**
     * Sends the file at imagePath to the behaviour endpoint with two form fields and headers built
     * from the current cookies. This activity is passed as the listener.
     */
    private void createBehaviour(String imagePath) {
        Map<String, String> requestDatas = new HashMap<String, String>();
        requestDatas.put("behav_desc", "Android许愿");
        requestDatas.put("behav_type", "1");
        String url = "http://api.example/api/app/write/create_behaviour";
        getCoreApp().getImageLoader().upload(url, requestDatas,
                getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), imagePath, this, null);
    }

    /**
     * Shifts the image so it sits centered on the screen. On a 1080x1920 screen with a 600x800
     * bitmap, offX=(1080-600)/2=240 and offY=(1920-800)/2-100=460. A bitmap larger than the screen
     * gives negative offsets. Integer division drops the half pixel when the difference is odd.
     */
    final void centerImage() {
        try {
            Matrix matrix = photoView.getSelfMatrix();
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // 获取图片距离中心的偏移量
            int offX = (SystemUtils.getScreenWidth(this) - width) / 2, offY = (SystemUtils.getScreenHeight(this) - height) / 2;
            offY -= 100;
            // 向上移动了100px
            matrix.postTranslate(offX, offY);
            photoView.setImageMatrix(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the foreground temp file, and the background file for operator 3, then returns the
     * image path under the "imagePath" extra.
     */
    private void finishWithImage(String imagePath) {
        cleanupTempFiles(true);

        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Creates the images folder under external storage when it is missing and names the file by
     * timestamp with a .jpg extension. Each call gives a new name.
     */
    private String newImagePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(StorageUtils.getExternalStoragePath()).append("/Words/images");
        File directory = new File(sb.toString());
        if (!directory.exists()) directory.mkdirs();
        sb.append("/").append(FileUtils.generateTimestampName()).append(".jpg");
        return sb.toString();
    }

    /**
     * Shares the file at imagePath, so a save must have set it before this runs.
     */
    private void shareToPlatform(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.share_to_friends));
        sp.setShareType(2);
        sp.setImagePath(imagePath);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(sp);
    }

    private void showColorPicker() {
        // The dialog starts at white and calls back onColorSelected.
        ColorPickerDialog dialog = new ColorPickerDialog(this, Color.WHITE, this);
        dialog.show();
    }

    /**
     * Makes the save button unclickable and gray, and shows the bottom toolbar.
     */
    final void showBottomBar() {
        saveButton.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.color_gray));
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_overlayphoto_result);
        titleView = (TextView) findViewById(R.id.text_title);
        saveButton = (TextView) findViewById(R.id.btn_right);
        statusView = (TextView) findViewById(R.id.text_status);
        photoView = (ZoomImageView) findViewById(R.id.image_photo);
        backgroundView = (ImageView) findViewById(R.id.imgae_background);
        captureContainer = (FrameLayout) findViewById(R.id.layout_container);

        toolbar = (RelativeLayout) findViewById(R.id.bottom_bar);
        wechatCheck = (CheckBox) findViewById(R.id.check_wechat);
        wechatMomentsCheck = (CheckBox) findViewById(R.id.check_wechat_circle);

        TextView titleText = (TextView) toolbar.findViewById(R.id.txt);
        titleText.setText(getString(R.string.save));
        colorBar = (RelativeLayout) findViewById(R.id.color_bar);
        captureArea = (RelativeLayout) findViewById(R.id.capture_area);

        titleView.setText(getString(R.string.result));
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(R.string.save_album));

        photoView.setOnClickListener(this);

        wechatCheck.setOnCheckedChangeListener(this);
        wechatMomentsCheck.setOnCheckedChangeListener(this);
    }

    public void onClickBottomBar(View view) {
        // 不处理点击
    }

    public void onClickSaveAlbum(View view) {
        // The saved flag stops a second album write. The saving flag makes onResult treat the
        // callback as an album save instead of a pre-upload save, and onResult clears it.
        if (!saved) {
            if (null != progress) progress.show();

            saving = true;
            String path = imagePath;
            // Reuses the earlier file when it still exists, so repeated saves write to the same
            // path instead of creating new files.
            if (TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
                path = newImagePath();
            }
            // This local bitmap shadows the field, so the foreground bitmap is left untouched.
            Bitmap bitmap = captureBitmap(captureContainer, captureArea);
            getCoreApp().getRequestSender().saveBitmap(this, bitmap, path, this, true);
        }
    }

    public void onClickRightBtn(View view) {
        // Without a ready app state, only a hint toast is shown, and nothing is saved or uploaded.
        if (!isAppReady()) {
            showToast(getString(R.string.account_hint));
            return;
        }
        if (progress != null) progress.show();
        if (TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
            Bitmap bitmap = captureBitmap(captureContainer, captureArea);
            // Saves first when there is no file yet or it is gone. onResult then uploads, as long
            // as no album save in progress has set saving.
            getCoreApp().getRequestSender().saveBitmap(this, bitmap, newImagePath(), this, false);
        } else {
            createBehaviour(imagePath);
        }
    }

    public void onClickRetry(View view) {
        int width = SystemUtils.getScreenWidth(this);
        // Requests a 3:4 area from the screen width; a width of 1080 gives a height of 1440.
        int height = width * 4 / 3;
        getCoreApp().getImageLoader().loadImage(backgroundPath, new PhotoLoadListener(this, 2),
                width, height);
        // progress is created in initPageId and is not null-checked here.
        progress.show();
    }

    public void onClickColor(View view) {
        showColorPicker();
    }

    @Override
    protected void initPageId() {
        super.initPageId();
        // Initialized before any share can be triggered from handleResponse.
        ShareSDK.initSDK(this);
        progress = new LoadingDialog(this);
        exitDialog = new ConfirmDialog(this, this);
        exitDialog.setMessage(getString(R.string.exit));
        Intent intent = getIntent();
        foregroundPath = intent.getStringExtra("foreground");
        backgroundPath = intent.getStringExtra("background");
        fgColor = intent.getIntExtra("fgColor", Color.BLACK);
        // The operator picks how the background is obtained. Values other than 1, 2 and 3 load no
        // image.
        operator = intent.getIntExtra("operator", 3);
        Log.d(TAG, "alex-->" + foregroundPath + " background = " + backgroundPath);
        switch (operator) {
        // Operator 1 decodes the local background scaled to screen width by 4/3 of that width.
        case 1:
            int width = SystemUtils.getScreenWidth(this);
            int height = width * 4 / 3;
            Bitmap thumbnail = BitmapUtils.decodeFileScaled(backgroundPath, width, height);
            showImage(foregroundPath, thumbnail);
            break;
        case 2:
            // Operator 2 loads the background through the image loader with listener code 2, and
            // progress stays on screen until the load ends.
            progress.show();
            width = SystemUtils.getScreenWidth(this);
            height = width * 4 / 3;
            getCoreApp().getImageLoader().loadImage(backgroundPath, new PhotoLoadListener(this, 2),
                    width, height);
            break;
        case 3:
            // Operator 3 decodes the background file at full size. This same file is deleted on
            // cleanup.
            thumbnail = BitmapUtils.decodeFile(backgroundPath);
            showImage(foregroundPath, thumbnail);
            break;
        }
    }

    @Override
    public void onResult(String filePath) {
        // Recorded on both paths, so later album saves and uploads reuse this file.
        imagePath = filePath;
        if (saving) {
            saving = false;
            if (null != statusView) statusView.setText(getString(R.string.saved_to_album));
            saved = true;
            if (progress != null) progress.dismiss();
            showToast(getString(R.string.save_album_success));
        } else {
            // Reached after the save in onClickRightBtn, and uploads the file just written.
            createBehaviour(imagePath);
        }
    }

    @Override
    protected boolean isBackEnabled() {
        // Every back press opens the exit confirmation and reports false.
        exitDialog.show();
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.check_wechat:
            // Checking one share box unchecks the other, so at most one stays checked. Unchecking
            // leaves the other box as it is.
            if (isChecked) wechatMomentsCheck.setChecked(false);
            break;
        case R.id.check_wechat_circle:
            if (isChecked) wechatCheck.setChecked(false);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Cancelling keeps the foreground file, because false is passed. It still deletes the
        // background for operator 3.
        case DialogInterface.BUTTON_POSITIVE:
            exitDialog.dismiss();
            cleanupTempFiles(false);
            setResult(Activity.RESULT_CANCELED);
            finish();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            exitDialog.dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    public void handleResponse(ApiResponse response) {
        super.handleResponse(response);
        // The progress dialog is dismissed before the outcome is shown, whether the upload
        // succeeded or failed.
        if (progress != null) progress.dismiss();
        com.youku.words.response.ApiResponse resp = new com.youku.words.response.ApiResponse(response.body);
        if (resp.isSuccess()) {
            showToast(getString(R.string.save_success));
            // Because the boxes are exclusive, at most one share runs.
            if (wechatMomentsCheck.isChecked()) shareToPlatform(WechatMoments.NAME);
            if (wechatCheck.isChecked()) shareToPlatform(Wechat.NAME);
            // 解析
            dynamic = resp.getObject(Dynamic.class);
            if (null != dynamic) dynamic.setBehav_type(1);
            // The store is notified even when parsing gave no Dynamic.
            getCoreApp().getDynamicStore().notifyDynamic(dynamic);
            // Closes the screen and deletes the temp files, returning the uploaded image's path.
            finishWithImage(imagePath);
        } else {
            // On failure the screen stays open, so the user can try again.
            showToast(getString(R.string.save_failed));
        }
    }

    @Override
    public void handleError(ApiResponse response) {
        super.handleError(response);
        if (progress != null) progress.dismiss();
        showToast(getString(R.string.save_failed));
    }

    @Override
    public void onClick(View v) {
        // Created on first tap and reused afterwards.
        if (null == popupHelper) popupHelper = new AnimationHelper(this);
        // Each tap on the photo toggles the color bar with the matching slide animation.
        if (View.VISIBLE == colorBar.getVisibility()) {
            popupHelper.animate(colorBar, R.anim.hide_bottom_out, View.GONE);
        } else {
            popupHelper.animate(colorBar, R.anim.show_bottom_in, View.VISIBLE);
        }
    }

    @Override
    public void onColorSelected(int color) {
        try {
            Bitmap recolored;
            // Both branches replace the pixels of the current fgColor with the chosen color.
            // Picking red after black, then white, swaps black to red and then red to white.
            if (Color.WHITE == color) {
                recolored = BitmapUtils.replaceColor(bitmap, fgColor, Color.WHITE);
                fgColor = Color.WHITE;
            } else {
                recolored = BitmapUtils.replaceColor(bitmap, fgColor, color);
                fgColor = color;
            }
            // The old bitmap is recycled only after the recolored copy exists. If replaceColor
            // throws, the old bitmap and fgColor stay as they were.
            bitmap.recycle();
            bitmap = null;
            bitmap = recolored;
            photoView.setImageBitmap(recolored);
        } catch (Exception e) {
            Log.e(TAG, "alex-->onColorSelected: "+e.getMessage());
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "alex-->onColorSelected()-" + "OutOfMemoryError: "+e.getMessage());
        }
    }
}
