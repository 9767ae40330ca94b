/*
 * Lets the user crop an image given by a Uri, then either uploads the cropped part as a PNG or
 * hands the source bitmap to CropSaveTask. onCreate checks the Intent, reads crop settings through
 * parseOptions, loads a downsampled bitmap with loadBitmap and gives it to CropImageView.
 * onClickSave turns the selected rectangle into PNG bytes with cropToPng and posts them as a
 * multipart upload, with this activity as the callback. The outcome arrives in handleResponse or
 * handleError, which close the loading dialog and show a toast.
 */
package com.youku.words.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youku.words.R;
import com.youku.words.control.base.BaseActivity;
import com.youku.words.widget.crop.CropImageView;
import com.youku.words.widget.misc.LoadingDialog;
import com.zj.support.net.api.ApiResponse;
import com.zj.support.util.BitmapUtils;

import org.apache.http.entity.mime.content.ByteArrayBody;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CropImageActivity extends BaseActivity {

    static final String TAG = CropImageActivity.class.getSimpleName();

    CropImageView cropView;

    /**
     * Source image taken from the Intent data. Together with outputUri from
     * MediaStore.EXTRA_OUTPUT it must be present, or the activity cancels.
     */
    private Uri inputUri = null;
    Uri outputUri = null;
    private CropOptions cropOptions;
    
    /**
     * Owned by this activity: it is decoded once in onCreate, used by both cropToPng and
     * onClickDone, and recycled in onDestroy.
     */
    private Bitmap srcBitmap;
    
    private LoadingDialog loadingDialog;

    /**
     * 1、从Intent中解析初始化CropOptions参数
     */
    private CropOptions parseOptions(final Intent intent) {

        final CropOptions opts = new CropOptions();

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each pair is applied only when both of its keys are present. A lone aspectX, for
            // example, is ignored and the CropOptions default stays.
            if (extras.containsKey("aspectX") && extras.containsKey("aspectY")) {
                opts.aspectX = extras.getInt("aspectX");
                opts.aspectY = extras.getInt("aspectY");
            }

            if (extras.containsKey("outputX") && extras.containsKey("outputY")) {
                opts.fixedWidth = extras.getInt("outputX");
                opts.fixedHeight = extras.getInt("outputY");
            }

            if (extras.containsKey("maxOutputX") && extras.containsKey("maxOutputY")) {
                opts.maxWidth = extras.getInt("maxOutputX");
                opts.maxHeight = extras.getInt("maxOutputY");
            }
            
            if(extras.containsKey("isClearWhitePiexl")){
            	opts.clearWhitePixel = extras.getBoolean("isClearWhitePiexl");
            }
        }

        return opts;
    }

    /**
     * 资源关闭
     */
    protected static void closeQuietly(final Closeable closeable) {
        // Close errors of any kind are swallowed, so cleanup in a finally block cannot replace the
        // real outcome.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final Throwable t) {
            // Do nothing
        }
    }

    /**
     * Crop 图片，返回PNG字节
     */
    private byte[] cropToPng() {
        final Rect cropRect = cropView.getRect();
        byte[] tempBytes = null;
        final Bitmap srcBitmap = this.srcBitmap;
        ByteArrayOutputStream pngBaos = null;
        try {
            // The view draws the bitmap centred, so crop coordinates are shifted by half the size
            // difference. For example, with a view 1080 wide and a bitmap 800 wide the offset is
            // 140, so a crop whose left edge is 200 starts at bitmap x 60.
            final Bitmap cropedBitmap = Bitmap.createBitmap(
                    srcBitmap,
                    cropRect.left - (cropView.getWidth() - srcBitmap.getWidth()) / 2,
                    cropRect.top - (cropView.getHeight() - srcBitmap.getHeight()) / 2,
                    cropRect.width(),
                    cropRect.height()
                    );

            // crop to png bytes
            pngBaos = new ByteArrayOutputStream();// 字节数组输出流
            cropedBitmap.compress(Bitmap.CompressFormat.PNG, 100, pngBaos);
            // clear croped bitmap, unless it is the source itself (a crop of the whole image)
            if (cropedBitmap != srcBitmap) cropedBitmap.recycle();
            System.gc();
            tempBytes = pngBaos.toByteArray();
        } catch (final Exception e) {
            Log.e(TAG, "shan-->cropImage :" + e.getMessage());
        } finally {
            closeQuietly(pngBaos);
        }

        return tempBytes;
    }

    /**
     * 1、将读取流中的字节，解码为Bitmap
     */
    protected Bitmap loadBitmap(final Uri uri) {
        int sampleSize = 1;
        try {
            InputStream is = getContentResolver().openInputStream(uri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. The stream is then reopened because this
            // pass has consumed it.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(is, null, options);
            is.close();

            // The sample size is the power of two nearest, on a log scale, to the shrink needed.
            // For a 5000-pixel side, 2048/5000 is about 0.41, and log base 0.5 of that is about
            // 1.29, which rounds to 1. The sample size is therefore 2 and the result is 2500
            // pixels. A 2500-pixel side rounds to 0 and is kept at full size.
            if (options.outHeight > 2048 || options.outWidth > 2048) {
                final int value = Math.max(options.outHeight, options.outWidth);
                double newSize = 2048.0 / value;
                int logBasedSize = (int) Math.round(Math.log(newSize) / Math.log(0.5));
                sampleSize = (int) Math.pow(2, logBasedSize);
            } 

            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            is = getContentResolver().openInputStream(uri);
            final Bitmap decodedBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            return decodedBitmap;
        } catch (final FileNotFoundException e) {
        } catch (final IOException e) {
        }

        // Reached when the Uri cannot be opened or read; onCreate then cancels.
        return null;
    }
    
    /**
     * 1、Response回调
     */
    @Override
    public void handleResponse(ApiResponse response) {
    	super.handleResponse(response);
    	if (loadingDialog != null) loadingDialog.dismiss();
    	// A null response closes the dialog without a toast. Otherwise the body is parsed by the
    	// app's own ApiResponse to choose the message.
    	if (response != null) {
    		com.youku.words.response.ApiResponse apiResp = new com.youku.words.response.ApiResponse(response.body);
    		if (apiResp.isSuccess()) {
    			showToast(getString(R.string.font_save_success));
    		} else {
    			showToast(getString(R.string.font_save_failure));
    		}
    	}
    }
    
    /**
     * 2、Response回调失败
     */
    @Override
    public void handleError(ApiResponse response) {
    	super.handleError(response);
    	if (loadingDialog != null) loadingDialog.dismiss();
    	showToast(getString(R.string.font_save_failure));
    }

    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickDone(View v) {
    	new CropSaveTask(this).execute(srcBitmap);
    }

    public void onClickSave(View v) {
        if (!isAppReady()) {
            showToast(getString(R.string.v2_main_network_hint));
            return;
        }

        // The dialog is created once and reused by later saves. It is shown only after the crop
        // succeeds, so a null result returns early with no dialog to dismiss.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.save_png));
        }
        byte[] pngBytes = this.cropToPng();
        if (pngBytes == null) {
            showToast(getString(R.string.font_save_failure));
            return;
        }
        loadingDialog.show();
        
        Map<String, ByteArrayBody> pngParams = new HashMap<String, ByteArrayBody>();
        pngParams.put("font_image", new ByteArrayBody(pngBytes, "image/png", "android_temp.png"));
        Map<String, String> stringParams = new HashMap<String, String>();
        stringParams.put("font_name", "android_font_name");
        // Because this activity is passed as the callback, the reply is routed to handleResponse
        // or handleError.
        getCoreApp().getImageLoader().postMultipart(
                "http://words.example/api/app/write/save_user_font",
                stringParams,
                getCoreApp().getUserAgentProvider().getHeaders(getCoreApp().getCookies()), pngParams,
                CropImageActivity.this, null);
    }

    /**
     * Create
     */
    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title and fullscreen settings come before setContentView, because Android
        // requires window features to be requested before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop_image);

        cropView = (CropImageView) findViewById(R.id.crop_view);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();

        // Without extras, a data Uri and an output Uri there is nothing to crop, so the caller
        // receives RESULT_CANCELED.
        if (extras == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        inputUri = intent.getData();
        outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);

        if (inputUri == null || outputUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        cropOptions = parseOptions(intent);
        // When clearWhitePixel is set, the loaded bitmap is passed through
        // BitmapUtils.recolorDarkPixels with black before it is displayed.
        if(cropOptions.clearWhitePixel)
        	srcBitmap = BitmapUtils.recolorDarkPixels(loadBitmap(inputUri), Color.BLACK);
        else
        	srcBitmap = loadBitmap(inputUri);
        if (srcBitmap != null) {
            cropView.setImage(srcBitmap, cropOptions);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Destroy
     */
    @Override
    protected void onDestroy() {
        if (srcBitmap != null) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
        cropView.release();
        super.onDestroy();
    }
}
