/*
 * Runs the whole foreground-photo flow with native graphics and a shadowed camera: shoot, crop,
 * confirm, compose, then publish. Each hop is driven by hand. started() waits for the next intent
 * and checks its target, the test builds that activity from the intent, and receiveResult feeds
 * its result code and intent back to the caller. A listener on the dynamic store and the
 * Platform.SHARED list record what publishing produced. The final checks follow one image path
 * through the result screen, the share and the camera screen's own result.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.app;
import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.server;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;

import com.youku.words.R;
import com.youku.words.model.Dynamic;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OverlayPhotoActivityTest.ShotCamera.class)
public class OverlayPhotoActivityTest {
	/** The device's camera, whose every shot is a landscape JPEG of a dark stroke on paper. */
	@Implements(Camera.class)
	public static class ShotCamera extends ShadowCamera {
		/**
		 * Replaces the real capture with a synthetic frame: a 640x480 light-grey bitmap with a
		 * dark 240x240 square from (200,120) to (440,360). The frame is compressed to JPEG at
		 * quality 90 and passed only to the jpeg callback; the shutter and raw callbacks are never
		 * called.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpeg) {
			Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			shot.eraseColor(Color.rgb(230, 230, 230));
			Paint ink = new Paint();
			ink.setColor(Color.rgb(30, 30, 30));
			new Canvas(shot).drawRect(200, 120, 440, 360, ink);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), null);
		}
	}

	@Before
	public void setUp() {
		server();
		// Reports external storage as mounted, so the screens write under
		// getExternalStorageDirectory(), which the path checks below expect.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Peeks first so the wait itself does not consume the intent. It then takes the intent,
	 * asserts its component and returns it so the caller can build the next screen.
	 */
	private static Intent started(Activity activity, Class<?> screen) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Shot, crop, second shot as background, then publish: a wish is posted, heard and shared. */
	@Test
	public void foregroundShotIsCroppedOverlaidAndPublished() throws Exception {
		loginSeedUser();
		// A one-slot array lets the lambda store the last dynamic the store announces.
		Dynamic[] heard = new Dynamic[1];
		app().getDynamicStore().addListener(dynamic -> heard[0] = dynamic);
		OverlayPhotoActivity camera = Robolectric.buildActivity(OverlayPhotoActivity.class).setup().get();
		// Calls surfaceCreated directly, as the surface callback would, so the activity has its
		// preview surface before the take button is clicked.
		camera.surfaceCreated(((SurfaceView) camera.findViewById(R.id.sv_camera_surface)).getHolder());

		camera.findViewById(R.id.tv_camera_take).performClick();
		Intent cropping = started(camera, CropImageActivity.class);
		// The shot is saved as the crop input, directly under Words/temp in external storage.
		File foreground = new File(cropping.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Words/temp"), foreground.getParentFile());
		assertTrue(cropping.getBooleanExtra("isClearWhitePiexl", false));
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
		// Draws the crop view once into an offscreen bitmap of its own size, so its drawing has
		// run before Done is pressed.
		crop.cropView.draw(new Canvas(Bitmap.createBitmap(crop.cropView.getWidth(), crop.cropView.getHeight(),
				Bitmap.Config.ARGB_8888)));
		crop.onClickDone(null);
		waitFor(crop::isFinishing);
		// Robolectric does not return results by itself, so the crop screen's code and intent are
		// passed back to the camera screen here.
		shadowOf(camera).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_camera_confirm).getVisibility());

		camera.findViewById(R.id.tv_camera_confirm).performClick();
		Intent overlay = started(camera, OverlayPhotoResultActivity.class);
		// Confirming opens the result screen with operator 3 and the cropped file's path as the
		// foreground extra.
		assertEquals(3, overlay.getIntExtra("operator", 0));
		assertEquals(foreground.getPath(), overlay.getStringExtra("foreground"));
		OverlayPhotoResultActivity result = Robolectric.buildActivity(OverlayPhotoResultActivity.class, overlay)
				.setup().get();
		((CheckBox) result.findViewById(R.id.check_wechat)).setChecked(true);
		// With the WeChat box checked, the right button both publishes and shares.
		result.onClickRightBtn(null);
		waitFor(result::isFinishing);

		String image = shadowOf(result).getResultIntent().getStringExtra("imagePath");
		assertTrue(new File(image).isFile());
		// The temporary foreground file is gone after publishing, while the composed image
		// remains.
		assertFalse(foreground.exists());
		assertEquals(1, heard[0].getBehav_type());
		// The last entry of Platform.SHARED is the share this test just made.
		Platform.ShareParams shared = Platform.SHARED.get(Platform.SHARED.size() - 1);
		assertEquals(Wechat.NAME, shared.getPlatform());
		assertEquals(image, shared.getImagePath());
		// Handing the result screen's OK intent back makes the camera screen finish with the same
		// imagePath as its own result.
		shadowOf(camera).receiveResult(overlay, Activity.RESULT_OK, shadowOf(result).getResultIntent());
		assertTrue(camera.isFinishing());
		assertEquals(image, shadowOf(camera).getResultIntent().getStringExtra("imagePath"));
	}
}
