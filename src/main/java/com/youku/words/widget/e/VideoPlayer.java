/*
 * Plays a URI through MediaPlayer onto a SurfaceView and implements PlayerControl for
 * MediaController. A new player is built in openVideo, which runs when a URI is set and again when
 * the surface is created; the player is released when the surface is destroyed, so playback lasts
 * only as long as the surface. Two fields steer it: playState is where the MediaPlayer is,
 * targetState is where callers asked it to be, and the Internal listener classes update both and
 * forward events to client listeners kept in package fields. Commands given before preparation are
 * remembered in targetState and seekPendingMs and applied once the player is prepared.
 */
package com.youku.words.widget.e;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.Map;

public class VideoPlayer implements SurfaceHolder.Callback, PlayerControl {
    static final String TAG = VideoPlayer.class.getSimpleName();

    /**
     * The MediaPlayer's actual stage; targetState below is the stage callers asked for, acted on
     * once preparation or the surface allows.
     */
    int playState = STATE_IDLE;
    int targetState = STATE_IDLE;

    private Uri sourceUri;
    MediaPlayer mediaPlayer;
    /**
     * Cached duration; -1 means unknown, set on each open and whenever getDuration runs outside a
     * playback state.
     */
    private long durationMs;
    int bufferPercent;
    /**
     * A seek asked for before the player could take it, applied in onPrepared or surfaceChanged; 0
     * means none, so a request to seek to 0 is not stored.
     */
    long seekPendingMs;
    int videoWidth;
    int videoHeight;
    /**
     * Last size from surfaceChanged, compared with the video size to decide where playback starts.
     */
    int surfaceWidth;
    int surfaceHeight;
    MediaController mediaController;
    View bufferingView;
    private SurfaceHolder surfaceHolder = null;
    private Map<String, String> headers;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    MediaPlayer.OnInfoListener onInfoListener;
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    /**
     * These listeners are set on each new MediaPlayer in openVideo; they keep the state fields
     * current before calling the client listeners.
     */
    private MediaPlayer.OnCompletionListener internalCompletionListener =
            new InternalCompletionListener(this);

    private MediaPlayer.OnErrorListener internalErrorListener =
            new InternalErrorListener(this);

    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener =
            new InternalBufferingListener(this);

    private MediaPlayer.OnInfoListener internalInfoListener =
            new InternalInfoListener(this);

    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener =
            new InternalSeekCompleteListener(this);

    private MediaPlayer.OnPreparedListener internalPreparedListener =
            new InternalPreparedListener(this);
    private SurfaceView surfaceView;
    private Context context;

    /**
     * Only ERROR, IDLE and PREPARING mark the player as unable to take commands; see
     * isInPlaybackState.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;
    static final int STATE_SURFACE_READY = 6;
    static final int STATE_HAS_RESUMED = 7;
    static final int STATE_RELEASED = 8;

    /**
     * Resets and frees the current player and returns to IDLE. openVideo passes false so a pending
     * play request survives reopening; surfaceDestroyed passes true to clear it.
     */
    private void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * Registers for surface callbacks, so surfaceCreated opens the video once a URI is set.
     */
    public VideoPlayer(Context context, SurfaceView surfaceView) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (surfaceView == null) {
            throw new IllegalArgumentException("SurfaceView is null");
        }
        this.context = context;
        this.surfaceView = surfaceView;
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // Older platforms need the push-buffer type for MediaPlayer video on a SurfaceView; newer
        // ones set it themselves.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Needs both a URI and a live surface and does nothing without them; setVideoURIWithHeaders
     * and surfaceCreated both call it, and whichever comes second opens the video.
     */
    private void openVideo() {
        if (sourceUri == null || surfaceHolder == null) {
            return;
        }
        releasePlayer(false);

        try {
            // Reset per video so getDuration and getBufferPercentage do not report the previous
            // source.
            durationMs = -1;
            bufferPercent = 0;
            mediaPlayer = new MediaPlayer();
            
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);

            mediaPlayer.setDataSource(context, sourceUri, headers);

            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Returns at once; InternalPreparedListener finishes setup and starts playback when
            // preparation ends.
            mediaPlayer.prepareAsync();
            playState = STATE_PREPARING;
            // PREPARING is not a playback state, so the controller is bound but disabled here
            // until onPrepared enables it.
            attachMediaController();
        } catch (IOException ex) {
            Log.e(TAG, "shan-->Unable to open content: " + sourceUri + " error: " + ex.getMessage());
            playState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Sends open failures down the same error path as player errors, so the controller
            // hides and the client error listener hears of it.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, "shan-->Unable to open content: " + sourceUri + " error: " + ex.getMessage());
            playState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    /**
     * Does nothing until both a player and a controller exist, which is why both openVideo and
     * setMediaController call it.
     */
    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setPlayer(this);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * Outside a playback state it only records the request in targetState for onPrepared or
     * surfaceChanged to act on.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            playState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void seekTo(long milliseconds) {
        if (isInPlaybackState()) {
            // MediaPlayer.seekTo takes an int number of milliseconds.
            mediaPlayer.seekTo((int) milliseconds);
            seekPendingMs = 0;
        } else {
            // Held until the player is prepared; a later call replaces an earlier one.
            seekPendingMs = milliseconds;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setVideoURI(Uri uri) {
        setVideoURIWithHeaders(uri, null);
    }

    /**
     * Headers go to MediaPlayer.setDataSource with the URI; any seek pending from the previous
     * video is dropped before opening.
     */
    public void setVideoURIWithHeaders(Uri uri, Map<String, String> headers) {
        sourceUri = uri;
        this.headers = headers;
        seekPendingMs = 0;
        openVideo();
        // Asks the surface view to lay out and redraw for the new source.
        surfaceView.requestLayout();
        surfaceView.invalidate();
    }

    /**
     * Hides the previous view before replacing it, since only the current one is shown and hidden
     * by the listeners.
     */
    public void setBufferingView(View bufferingView) {
        if (this.bufferingView != null) {
            this.bufferingView.setVisibility(View.GONE);
        }
        this.bufferingView = bufferingView;
    }

    /**
     * Hides the old controller first; the new one is bound to this player at once if a player
     * exists.
     */
    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Only a player that is really playing is paused and moved to PAUSED; targetState becomes
     * PAUSED either way, which keeps surfaceChanged from starting playback.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Asks MediaPlayer once and caches a positive answer; outside a playback state, e.g. while
     * PREPARING, it resets the cache and returns -1.
     */
    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            if (durationMs > 0) {
                return this.durationMs;
            }
            this.durationMs = mediaPlayer.getDuration();
            return this.durationMs;
        }
        this.durationMs = -1;
        return this.durationMs;
    }

    @Override
    public long getCurrentPosition() {
        // Outside a playback state the position is reported as 0.
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Returns the last value InternalBufferingListener stored, or 0 when there is no player.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    /**
     * Reopens the video only when playState is RELEASED; with no surface and playState
     * SURFACE_READY it just sets targetState to HAS_RESUMED for surfaceCreated to check.
     */
    public void resume() {
        if (surfaceHolder == null && playState == STATE_SURFACE_READY) {
            targetState = STATE_HAS_RESUMED;
        } else if (playState == STATE_RELEASED) {
            openVideo();
        }
    }

    /**
     * With a player present, every state other than ERROR, IDLE and PREPARING counts, e.g.
     * PREPARED, PAUSED or PLAYBACK_COMPLETED.
     */
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                playState != STATE_ERROR &&
                playState != STATE_IDLE &&
                playState != STATE_PREPARING);
    }

    /**
     * Stops and frees the player and clears both states; it calls stop where releasePlayer calls
     * reset. A later setVideoURI or surfaceCreated builds a fresh player.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Records the surface size and starts playback only if a player exists, the target is PLAYING
     * and the surface matches the video, e.g. a 1280x720 surface for a 1280x720 video.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "shan-->surfaceChanged()");
        surfaceWidth = width;
        surfaceHeight = height;
        boolean isValidState = (targetState == STATE_PLAYING);
        boolean hasValidSize = (videoWidth == width && videoHeight == height);
        if (mediaPlayer != null && isValidState && hasValidSize) {
            // Applies a seek queued before preparation ahead of starting.
            if (seekPendingMs != 0) {
                seekTo(seekPendingMs);
            }
            start();
            if (mediaController != null) {
                // Hiding first makes show run its full show animation again rather than only
                // refreshing the timer.
                if (mediaController.isShowing())
                    mediaController.hide();
                mediaController.show();
            }
        }
    }

    /**
     * Drops the holder and releases the player together with its target state; surfaceCreated
     * later reopens from sourceUri, and the playback position is not kept.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "shan-->surfaceDestroyed()");
        surfaceHolder = null;
        if (mediaController != null) mediaController.hide();
        releasePlayer(true);
    }

    /**
     * Reattaches an existing player only in the resumed case (SURFACE_READY with target
     * HAS_RESUMED); otherwise it opens the video afresh, which does nothing while no URI is set.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "shan-->surfaceCreated()");
        surfaceHolder = holder;
        if (mediaPlayer != null &&
                playState == STATE_SURFACE_READY &&
                targetState == STATE_HAS_RESUMED) {
            mediaPlayer.setDisplay(surfaceHolder);
            resume();
        } else {
            openVideo();
        }
    }
}
