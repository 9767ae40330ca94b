/*
 * Shows a single picture in full screen, from a local path or a URL, with an optional description.
 * In show-only mode, a tap closes the screen. Otherwise, a tap toggles a toolbar whose right
 * button either opens OverlayPhotoResultActivity with this picture as background, for operator 2,
 * or asks for confirmation and returns the launching intent. Remote pictures are first requested
 * through the photo view at the thumbnail size, then loaded again through the app's image loader.
 * When that second load succeeds, onResponse replaces the picture. An OK result from the result
 * screen is passed back to this screen's caller.
 */
package com.youku.words.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.widget.misc.ConfirmDialog;
import com.zj.support.util.BitmapUtils;
import com.zj.support.util.SystemUtils;
import com.zj.support.widget.PhotoView;
import com.zj.support.widget.photoview.OnPhotoTapListener;

public class SinglePicShowActivity extends BaseActivity implements DialogInterface.OnClickListener, ImageListener,
        OnPhotoTapListener {

    private ConfirmDialog confirmDialog;

    /**
     * Defaults to true, the same default used when the intent lacks the "onlyShow" extra.
     */
    private boolean onlyShow = true;
    private String url = "", desc = "";
    /**
     * Read from the intent only in show-only mode. Otherwise both stay 0 for the first remote
     * request.
     */
    private int thumbWidth = 0, thumbHeight = 0;

    private RelativeLayout toolbar;
    private TextView rightButton;
    private TextView descView;
    private ProgressBar progressBar;
    private PhotoView photoView;

    private String foregroundPath;
    /**
     * Only 2 selects the replace action. Any other value uses the confirm dialog.
     */
    private int operator = 1;

    /**
     * Request code 1 is the only one onActivityResult forwards.
     */
    private void startResultActivity(String backgroundPath) {
        Intent intent = new Intent(this, OverlayPhotoResultActivity.class);
        intent.putExtra("background", backgroundPath);
        intent.putExtra("foreground", foregroundPath);
        intent.putExtra("operator", 2);
        startActivityForResult(intent, 1);
    }

    /**
     * Visibility changes at once, and the slide animation plays over the view.
     */
    private void showView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    private void showProgress() {
        if (null != progressBar) progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (null != progressBar) progressBar.setVisibility(View.GONE);
    }

    private boolean isToolbarVisible() {
        return (View.VISIBLE == toolbar.getVisibility());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_singlepic_show);
        toolbar = (RelativeLayout) findViewById(R.id.layout_toolbar);
        rightButton = (TextView) findViewById(R.id.btn_right);

        photoView = (PhotoView) findViewById(R.id.photo_view);
        descView = (TextView) findViewById(R.id.txt_desc);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        photoView.setOnPhotoTapListener(this);
        photoView.setDefaultImageResId(R.drawable.icon_default_static);
        photoView.setErrorImageResId(R.drawable.icon_default_static);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Only in the toolbar mode does a tap toggle the toolbar. Show-only mode closes the screen
        // instead.
        if (onlyShow) {
            finish();
        } else {
            if (isToolbarVisible()) {
                hideView(toolbar);
            } else {
                showView(toolbar);
            }
        }
    }

    @Override
    protected void initPageId() {
        super.initPageId();
        Intent intent = getIntent();
        onlyShow = intent.getBooleanExtra("onlyShow", true);
        url = intent.getStringExtra("url");
        desc = intent.getStringExtra("desc");

        if (onlyShow) {
            toolbar.setVisibility(View.GONE);
            thumbWidth = intent.getIntExtra("thumbWidth", 0);
            thumbHeight = intent.getIntExtra("thumbHeight", 0);
        } else {
            operator = intent.getIntExtra("operator", 1);
            toolbar.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            // confirmDialog is created only in this non-replace branch. It stays null for operator
            // 2 and in show-only mode.
            if (2 == operator) {
                rightButton.setText(getString(R.string.title_replace));
                foregroundPath = intent.getStringExtra("foreground");
            } else {
                rightButton.setText(getString(R.string.uploading_this_photo));
                confirmDialog = new ConfirmDialog(this, this);
                confirmDialog.setMessage(getString(R.string.confirm_to_share_this_photo));
            }
        }

        if (SystemUtils.isLocalPath(url)) {
            photoView.setImageBitmap(BitmapUtils.decodeFile(url));
        } else {
            // The photo view loads at the thumbnail size. The size is then reset to 0 so any later
            // request it makes is unconstrained, and the loader fetches the picture again for
            // onResponse.
            photoView.setRequestSize(thumbWidth, thumbHeight);
            photoView.setImageUrl(url);
            showProgress();

            photoView.setRequestSize(0, 0);
            getCoreApp().getImageLoader().loadImage(url, this);
        }
        // A missing or empty description hides the text view.
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is forwarded, and this screen then closes.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            confirmDialog.dismiss();
            // Returns the launching intent as the result data, so the caller gets back its own
            // extras, such as the URL.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            confirmDialog.dismiss();
            break;
        default:
            break;
        }
    }

    public void onClickRightBtn(View view) {
        if (2 == operator) {
            // The null check covers show-only mode, where no dialog exists.
            startResultActivity(url);
        } else if (null != confirmDialog) confirmDialog.show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgress();
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        hideProgress();
        Bitmap bitmap = response.getBitmap();
        // A response without a bitmap leaves the picture already shown in place. The progress bar
        // is hidden in either case.
        if (null != bitmap) {
            photoView.setImageBitmap(bitmap);
        }
    }

}
