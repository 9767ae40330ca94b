/*
 * Tests the homework-photo flow. A shadowed camera returns a prepared JPEG, AddWorksActivity crops
 * it to the finder's framing rectangle and saves it under external storage, and the result screen
 * sends it. The homework list then gains a row that moves from dealing to done. openCamera must
 * run first: it passes the first-use help screen, drives the preview surface callbacks, and only
 * then builds the photo from the finder's laid-out geometry. The photo is twice the preview size,
 * so the crop test can check that exactly the framed part was kept. The last test calls the
 * request sender's cropImage directly.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.model.WorkPics;
import com.youku.words.model.Works;
import com.youku.words.view.WordsFinderView;
import com.zj.support.widget.refresh.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AddWorksActivityTest.PhotoCamera.class)
public class AddWorksActivityTest {
	/** The device's camera: Robolectric's, whose shutter hands over the photo set here. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		/**
		 * Set by openCamera before each shot; it is static because Robolectric creates the shadow
		 * instance, so the test reaches it through the class.
		 */
		static byte[] photo;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Only the JPEG callback is called, and at once, with the prepared bytes; the shutter
			// and raw callbacks are never invoked.
			jpeg.onPictureTaken(photo, null);
		}
	}

	/**
	 * Storage is mounted because the saved crop is expected under the external storage directory's
	 * Words/images folder.
	 */
	@Before
	public void setUp() {
		AppTestSupport.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A photo twice the preview's size, red inside the framing rectangle and blue outside. */
	private static byte[] photo(WordsFinderView finder) {
		// Every coordinate is doubled. A framing rectangle from 100,200 to 500,400 in a 600 by 800
		// preview becomes 200,400 to 1000,800 in a 1200 by 1600 photo, so red fills exactly the
		// scaled frame.
		Rect r = finder.getFramingRect();
		Bitmap bitmap = Bitmap.createBitmap(finder.getWidth() * 2, finder.getHeight() * 2, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(r.left * 2, r.top * 2, r.right * 2, r.bottom * 2);
		canvas.drawColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 95 softens the colour edges slightly, which is why the crop test samples
		// one pixel inside each corner and uses colour thresholds rather than exact values.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** The add screen: help first on first use, then the camera preview. */
	private static AddWorksActivity openCamera(Intent intent) {
		AddWorksActivity add = Robolectric.buildActivity(AddWorksActivity.class, intent).setup().get();
		// The help screen is expected with operator 1; skipping it and delivering RESULT_CANCELED
		// brings the add screen back to its camera.
		Intent help = shadowOf(add).getNextStartedActivity();
		assertEquals(FunctionHelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("operator", 0));
		Robolectric.buildActivity(FunctionHelpActivity.class, help).setup().get().onClickSkip(null);
		shadowOf(add).receiveResult(help, Activity.RESULT_CANCELED, null);
		SurfaceView preview = add.findViewById(R.id.previewView);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric provides no real surface, so each registered callback is driven by hand with
		// the view's own size.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, preview.getWidth(), preview.getHeight());
		}
		// Built only after the surface callbacks, so the finder has its laid-out size and framing
		// rectangle.
		PhotoCamera.photo = photo((WordsFinderView) add.findViewById(R.id.finder));
		return add;
	}

	/** Takes the photo; returns the result screen's intent. */
	private static Intent takePhoto(AddWorksActivity add) {
		// The shadowed takePicture answers at once, but cropping and saving finish later, so the
		// helper waits until the result screen's intent appears.
		add.onClickTakePhoto(null);
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		return shadowOf(add).getNextStartedActivity();
	}

	@Test
	public void photoIsSentAndItsRowShowsDone() throws Exception {
		// Logs in as the second seed user, so the homework list shown is that user's.
		loginSeedUser("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onClickHomework(null);
		// Idling the main looper lets the homework fragment attach before its view is read.
		shadowOf(Looper.getMainLooper()).idle();
		View homework = main.getSupportFragmentManager().findFragmentById(R.id.frm_show_area).getView();
		homework.findViewById(R.id.addWorks).performClick();
		Intent addIntent = shadowOf(main).getNextStartedActivity();
		AddWorksActivity add = openCamera(addIntent);
		Intent shown = takePhoto(add);
		// The url extra carries the local path of the saved crop.
		String path = shown.getStringExtra("url");
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/Words/images/"));

		AddWorksResultActivity result = Robolectric.buildActivity(AddWorksResultActivity.class, shown).setup().get();
		result.findViewById(R.id.tvBtnRight).performClick();
		// Results are relayed by hand, from the result screen to the add screen and then from the
		// add screen to main, as the platform would chain them.
		shadowOf(add).receiveResult(shown, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
		assertTrue(add.isFinishing());
		shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

		ListView list = (ListView) ((PullToRefreshListView) homework.findViewById(R.id.lv)).getRefreshableView();
		// The new row comes first, after any headers, with the local path as its original image.
		// It shows the dealing status until the server reports it done, and after that the local
		// file is gone.
		assertEquals(path, ((Works) list.getItemAtPosition(list.getHeaderViewsCount())).getOri_img());
		assertEquals(main.getString(R.string.text_status_dealing), status(list));
		waitFor(() -> main.getString(R.string.text_status_ok).equals(status(list)));
		assertFalse(new File(path).exists());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent album = shadowOf(main).getNextStartedActivity();
		WorkPics pics = ((Works) list.getItemAtPosition(list.getHeaderViewsCount())).getBehav_all_img();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		// Tapping a done row opens the album with the processed image first and the original
		// second.
		assertEquals(Arrays.asList(pics.getDeal(), pics.getInit()), album.getStringArrayListExtra("urls"));
	}

	/** The status text of the list's first row. */
	private static String status(ListView list) {
		// Builds a fresh row from the adapter on each call, so the status text reflects the
		// current data rather than an earlier view.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.status)).getText().toString();
	}

	@Test
	public void cropIsTheFramedPartOfThePicture() throws Exception {
		AddWorksActivity add = openCamera(new Intent());
		WordsFinderView finder = add.findViewById(R.id.finder);
		byte[] jpeg = Files.readAllBytes(Paths.get(takePhoto(add).getStringExtra("url")));
		Bitmap crop = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		Rect r = finder.getFramingRect();
		// The crop is twice the framing rectangle on each side, matching the doubled photo, and
		// its near-corner pixels are red, so no blue from outside the frame was kept.
		assertEquals(r.width() * 2, crop.getWidth());
		assertEquals(r.height() * 2, crop.getHeight());
		for (int[] p : new int[][] { { 1, 1 }, { crop.getWidth() - 2, crop.getHeight() - 2 } })
			assertTrue(Color.red(crop.getPixel(p[0], p[1])) > 200 && Color.blue(crop.getPixel(p[0], p[1])) < 60);
	}

	/** A crop of the whole picture, and a crop over 3000 px wide starting near the left edge, are saved. */
	@Test
	public void wholeAndWideEdgeCropsAreSaved() throws Exception {
		// Each pair gives the crop's left edge and the picture's width. 0 and 200 crops a whole
		// 200 px picture, and 50 and 3200 crops 3150 px starting 50 px in; the top is 0 and the
		// height 40 in both.
		for (int[] crop : new int[][] { { 0, 200 }, { 50, 3200 } }) {
			Bitmap picture = Bitmap.createBitmap(crop[1], 40, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.RED);
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
			String path = File.createTempFile("crop", ".jpg").getPath();
			String[] saved = new String[1];
			AppTestSupport.app().getRequestSender().cropImage(jpeg.toByteArray(), path, crop[0], 0,
					crop[1] - crop[0], 40, result -> saved[0] = result);
			// The callback receives the saved path, which must equal the requested one.
			waitFor(() -> saved[0] != null);
			assertEquals(path, saved[0]);
		}
	}
}
