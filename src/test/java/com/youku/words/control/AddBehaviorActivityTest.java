/*
 * Drives the add-behaviour screen against the test server. A picture is chosen through the popup
 * menu on the photo grid, and the result is fed back by hand with Robolectric. The tests then
 * check what became of the picture files and what the server stored. setUp starts the server and
 * marks external storage as mounted before each test. pickFromMenu opens a menu entry and returns
 * the intent it started, and photo writes a large PNG wherever the screen expects a picture.
 */
package com.youku.words.control;

import static com.youku.words.AppTestSupport.loginSeedUser;
import static com.youku.words.AppTestSupport.post;
import static com.youku.words.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.youku.words.AppTestSupport;
import com.youku.words.R;
import com.youku.words.model.WishPic;
import com.zj.support.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBehaviorActivityTest {

	/**
	 * Storage is marked mounted before each test because the camera test writes its photo to the
	 * file path carried in the camera intent's output extra.
	 */
	@Before
	public void setUp() {
		AppTestSupport.server();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the picture menu from the grid's add cell and picks its entry at index. */
	private static Intent pickFromMenu(AddBehaviorActivity add, int index) {
		((GridView) add.findViewById(R.id.gridPhotos)).performItemClick(null, 0, 0);
		((ViewGroup) shadowOf(add.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(index)
				.performClick();
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call returns
		// the activity started by the chosen entry, or null if nothing was started.
		return shadowOf(add).getNextStartedActivity();
	}

	/**
	 * Writes a 2000 by 1500 PNG into the given file and returns that file; the first test later
	 * checks that the copy the screen keeps is shrunk to fit the screen.
	 */
	private static File photo(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void postingTextWithAPicture() throws Exception {
		loginSeedUser();
		AddBehaviorActivity add = Robolectric.buildActivity(AddBehaviorActivity.class).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.gridPhotos);
		// Entry 1 acts as the camera, and its intent carries the output Uri where the photo is
		// written before the OK result is delivered.
		Intent camera = pickFromMenu(add, 1);
		File photo = photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		// The grid holds the add cell plus the picked picture, so a count of 2 means the picture
		// has been handled; waitFor polls because that finishes later.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		File picture = new File(((WishPic) grid.getAdapter().getItem(1)).getLocalPath());
		BitmapFactory.Options size = new BitmapFactory.Options();
		// A bounds-only decode reads the stored picture's size without loading its pixels.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picture.getPath(), size);
		int width = SystemUtils.getScreenWidth(add);
		// The kept copy must fit a box as wide as the screen and four thirds as tall; for a 1080
		// px wide screen that box is 1080 by 1440. The camera file itself must be gone, leaving
		// only the copy.
		assertTrue(size.outWidth <= width && size.outHeight <= width * 4 / 3);
		assertFalse(photo.exists());

		((EditText) add.findViewById(R.id.etContent)).setText("今天练了一页字");
		add.findViewById(R.id.tvBtnRight).performClick();
		// Posting finishes the screen with RESULT_OK and deletes the local copy. The newest
		// behaviour then fetched with user_from=2 carries the typed text, type 1 and a .jpg image.
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertFalse(picture.exists());
		JSONObject newest = post("get_user_behaviour", "pre_page=1&user_from=2", null, null).getJSONObject("data")
				.getJSONArray("behav_list").getJSONObject(0);
		assertEquals("今天练了一页字", newest.getString("behav_desc"));
		assertEquals(1, newest.getInt("behav_type"));
		assertTrue(newest.getString("behav_img").endsWith(".jpg"));
	}

	@Test
	public void anOverlayPhotoBecomesThePictureAndBackDiscardsIt() throws Exception {
		AddBehaviorActivity add = Robolectric.buildActivity(AddBehaviorActivity.class).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.gridPhotos);
		// Entry 2 opens OverlayPhotoActivity, which hands back a file path in the imagePath extra
		// rather than writing to a camera output.
		Intent overlay = pickFromMenu(add, 2);
		assertEquals(OverlayPhotoActivity.class.getName(), overlay.getComponent().getClassName());
		File saved = photo(new File(add.getCacheDir(), "overlay.png"));
		shadowOf(add).receiveResult(overlay, Activity.RESULT_OK, new Intent().putExtra("imagePath", saved.getPath()));
		waitFor(() -> grid.getAdapter().getCount() == 2);
		File picture = new File(((WishPic) grid.getAdapter().getItem(1)).getLocalPath());
		// The screen keeps its own copy, so both the returned file and the grid's file exist.
		assertTrue(saved.exists() && picture.exists());

		// Back first asks for confirmation. Confirming finishes the screen and deletes its copy,
		// while the overlay's file stays.
		add.onBackPressed();
		assertFalse(add.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(add.isFinishing());
		assertFalse(picture.exists());
		assertTrue(saved.exists());
	}
}
