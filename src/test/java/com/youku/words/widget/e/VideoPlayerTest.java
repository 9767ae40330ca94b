/*
 * Drives VideoPlayer and MediaController on a view inflated from the words_video layout, using
 * Robolectric's ShadowMediaPlayer. addMediaInfo registers each URL with a 3000 ms length and a 100
 * ms preparation delay, so advancing the main looper moves playback forward. Playback starts once
 * both a source and a surface exist, whichever comes first. The first test also taps the surface
 * to show the controls, pauses and resumes with the play button, and runs to the end of the clip.
 */
package com.youku.words.widget.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.youku.words.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	private static void idle(long ms) {
		// Advancing the main looper also advances the fake player's clock, so playback position,
		// preparation and completion all move with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and time act as a tap, not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void playsOnceTheSurfaceIsReadyPausesFromTheControlsAndReportsCompletion() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.words_video);
		SurfaceView surface = activity.findViewById(R.id.surface_view);
		MediaController controller = new MediaController(activity, activity.findViewById(R.id.content_root));
		VideoPlayer player = new VideoPlayer(activity, surface);
		player.setMediaController(controller);
		boolean[] completed = new boolean[1];
		player.setOnCompletionListener(mp -> completed[0] = true);
		surface.setOnTouchListener(controller);

		String url = "http://127.0.0.1:1/files/video/1.mp4";
		// Registers the URL with a 3000 ms length and a 100 ms preparation delay; without this the
		// fake player has nothing to prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 100));
		player.setVideoPath(url);
		assertFalse(player.isPlaying());
		// The surface callback is called by hand, and 100 ms of idling covers the preparation
		// delay before playback starts.
		player.surfaceCreated(surface.getHolder());
		idle(100);
		assertTrue(player.isPlaying());

		View controls = activity.findViewById(R.id.video_controller_controls);
		// The controller is the surface's touch listener, so a tap shows the controls.
		tap(surface);
		assertTrue(controller.isShowing());
		assertEquals(View.VISIBLE, controls.getVisibility());
		idle(1000);
		// After one second of playback the position label shows 00:01.
		assertEquals("00:01", ((TextView) activity.findViewById(R.id.video_controller_position)).getText().toString());

		activity.findViewById(R.id.video_controller_play).performClick();
		assertFalse(player.isPlaying());
		long position = player.getCurrentPosition();
		idle(1000);
		// While paused the position stays the same over a full second.
		assertEquals(position, player.getCurrentPosition());
		activity.findViewById(R.id.video_controller_play).performClick();
		assertTrue(player.isPlaying());

		// Three more seconds run past the end of the 3000 ms clip, so the completion listener
		// fires and the controls hide.
		idle(3000);
		assertTrue(completed[0]);
		assertFalse(controller.isShowing());
		assertFalse(player.isPlaying());
	}

	/** A source set once the surface already exists plays too. */
	@Test
	public void playsASourceSetAfterTheSurfaceExists() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.words_video);
		SurfaceView surface = activity.findViewById(R.id.surface_view);
		VideoPlayer player = new VideoPlayer(activity, surface);
		// Reversed order: the surface exists before the path is set, and playback still starts
		// after preparation.
		player.surfaceCreated(surface.getHolder());
		String url = "http://127.0.0.1:1/files/video/2.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 100));
		player.setVideoPath(url);
		idle(100);
		assertTrue(player.isPlaying());
	}
}
