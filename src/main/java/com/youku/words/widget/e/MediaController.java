/*
 * Drives an on-screen control bar inside a given view: a play/pause button, a seek bar scaled 0 to
 * 1000, position and duration labels, and show and hide animations. It reads and commands playback
 * only through the PlayerControl given to setPlayer, and shares its package-visible fields with
 * ControllerHandler, SeekBarChangeListener and the two animation listeners. Showing posts message
 * 2 to refresh progress about once a second and message 1 to hide after a timeout; hiding cancels
 * the refresh. setPlayer has to come before the controls are shown or tapped, because the button
 * refresh and togglePlayback ask the player for its state.
 */
package com.youku.words.widget.e;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youku.words.R;
import com.zj.support.util.DateUtils;

public class MediaController implements View.OnTouchListener {
    /**
     * Set by setPlayer; updateProgress returns 0 while it is null.
     */
    PlayerControl playerControl;
    private Activity activity;
    private View rootView;
    View controlsView;
    private ImageButton playPauseButton;
    private SeekBar seekBar;
    private TextView durationText;
    TextView positionText;
    private TextView titleText;
    private String title;
    /**
     * Last duration read by updateProgress; SeekBarChangeListener maps progress 0 to 1000 onto it,
     * so it stays 0 until the first progress update.
     */
    long duration;
    /**
     * True while the user drags the seek bar; updateProgress then does nothing, so the thumb is
     * not pulled back under the finger.
     */
    boolean seeking;
    boolean showing = false;
    /**
     * When true, each drag step seeks at once with the music stream muted; when false, only the
     * release seeks.
     */
    boolean seekWhileDragging = true;
    TextView seekTimeText;
    private ImageView rewindIcon, forwardIcon;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private View hintView;
    private float touchDownRawY;
    private float touchDownRawX;
    /**
     * Touch-down coordinates truncated to int, which ACTION_UP compares against touchSlop.
     */
    private int touchDownX;
    private int touchDownY;
    private OnShowListener showListener;
    private OnHideListener hideListener;

    AudioManager audioManager;
    private int maxVolume;
    private float volumeStep = 1f / 100;

    private int volumeLevel = 0;
    /**
     * Carries message 1 (hide) and message 2 (progress refresh) to ControllerHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new ControllerHandler(this);
    private View.OnClickListener playPauseClickListener = new PlayPauseClickListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);
    /**
     * Pixels a touch may move on each axis between down and up and still count as a tap.
     */
    private int touchSlop = 30;
    /**
     * Set back to true after every ACTION_UP, so each new gesture starts as a tap.
     */
    private boolean isTap = true;
    private Animation hideAnimation;
    private Animation showAnimation;

    /**
     * Requires an Activity because the audio service and drawables are looked up through it; the
     * view is kept as rootView and searched for the control widgets.
     */
    public MediaController(Context context, View controlView) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be a Activity");
        }
        if (controlView == null) {
            throw new IllegalArgumentException("Root view is null");
        }
        rootView = controlView;
        initAudioAnimations((Activity) context);
        bindViews(rootView);
    }

    /**
     * Every widget may be missing except controlsView, which show and hide use without a check.
     */
    private void bindViews(View rootView) {
        playPauseButton = (ImageButton) rootView.findViewById(R.id.video_controller_play);
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseClickListener);
        }
        seekBar = (SeekBar) rootView.findViewById(R.id.video_controller_seek);
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                seekBar.setOnSeekBarChangeListener(seekBarListener);
            }
            // A max of 1000 lets updateProgress and the seek listener work in thousandths of the
            // duration.
            seekBar.setMax(1000);
        }
        durationText = (TextView) rootView.findViewById(R.id.video_controller_duration);
        positionText = (TextView) rootView.findViewById(R.id.video_controller_position);
        titleText = (TextView) rootView.findViewById(R.id.video_controller_title);
        if (titleText != null) {
            titleText.setText(title);
        }
        controlsView = rootView.findViewById(R.id.video_controller_controls);
        seekTimeText = (TextView)rootView.findViewById(R.id.video_seek_time);
        hintView = rootView.findViewById(R.id.video_controller_hints);
        forwardIcon = (ImageView)rootView.findViewById(R.id.fast_forward);
        rewindIcon = (ImageView)rootView.findViewById(R.id.fast_rewind);
    }

    /**
     * Keeps the activity, reads the music stream's maximum volume and loads four animations; only
     * the hide and show animations get listeners, which set the final visibility of controlsView.
     */
    private boolean initAudioAnimations(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        hideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.ssdk_oks_slide_out_to_bottom);
        fadeInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.ssdk_oks_fade_in);
        showAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.ssdk_oks_slide_in_from_bottom);
        fadeOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.ssdk_oks_fade_out);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        return true;
    }

    /**
     * Returns the position in ms so ControllerHandler can time the next tick, or 0 while there is
     * no player or a drag is under way.
     */
    final long updateProgress() {
        if (playerControl == null || seeking) {
            return 0;
        }
        long position = playerControl.getCurrentPosition();
        long duration = playerControl.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = playerControl.getBufferPercentage();
            // Buffer percent 0 to 100 times 10 fits the 0 to 1000 scale, e.g. 45 gives 450.
            seekBar.setSecondaryProgress(percent * 10);
        }

        // Cached for SeekBarChangeListener, which turns drag progress back into milliseconds.
        this.duration = duration;
        if (durationText != null) {
            durationText.setText(DateUtils.formatDuration(this.duration));
        }
        if (positionText != null) {
            positionText.setText(DateUtils.formatDuration(position));
        }
        return position;
    }

    /**
     * Shows the pause image while playing and the play image otherwise, looking each drawable up
     * by name at run time.
     */
    final void updatePlayPauseButton() {
        if (playPauseButton == null) {
            return;
        }
        if (playerControl.isPlaying()) {
            playPauseButton.setImageResource(
                    activity.getResources().getIdentifier("mediacontroller_pause", "drawable", activity.getPackageName()));
        } else {
            playPauseButton.setImageResource(
                    activity.getResources().getIdentifier("mediacontroller_play", "drawable", activity.getPackageName()));
        }
    }

    /**
     * Flips between playing and paused through PlayerControl, then updates the button image to
     * match.
     */
    final void togglePlayback() {
        if (playerControl.isPlaying()) {
            playerControl.pause();
        } else {
            playerControl.start();
        }
        updatePlayPauseButton();
    }

    public void show() {
        showWithTimeout(5000);
    }

    /**
     * A timeout of 0 keeps the controls up until hide(), dropping a pending auto-hide. Any other
     * value replaces it, so repeated calls extend the visible time rather than stacking timers.
     */
    public void showWithTimeout(int timeout) {
        // The show animation and show listener run only on a change from hidden to shown; later
        // calls just refresh and rearm the timer.
        if (!showing) {
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
            controlsView.startAnimation(showAnimation);
            controlsView.setVisibility(View.VISIBLE);
            showing = true;
            if (showListener != null) {
                showListener.onControlsShown();
            }
        }
        updatePlayPauseButton();
        // Asks for a progress refresh now; ControllerHandler posts it again while the controls
        // show.
        uiHandler.sendEmptyMessage(2);
        uiHandler.removeMessages(1);
        // For example show() passes 5000, so the bar hides five seconds after the last call.
        if (timeout != 0) {
            Message msg = uiHandler.obtainMessage(1);
            uiHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * The player must be non-null when a play/pause button is bound, since the image refresh asks
     * it whether it is playing.
     */
    public void setPlayer(PlayerControl player) {
        playerControl = player;
        updatePlayPauseButton();
    }

    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Stops the refresh loop and starts the hide animation; controlsView goes GONE only when
     * HideAnimationListener sees the animation end. A queued auto-hide stays in the handler and
     * finds the controls already hidden.
     */
    public void hide() {
        if (showing) {
            uiHandler.removeMessages(2);
            controlsView.startAnimation(hideAnimation);
            showing = false;
            if (hideListener != null) {
                hideListener.onControlsHidden();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float pointerX = event.getX();
        float pointerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawX = pointerX;
                touchDownRawY = pointerY;
                touchDownX = (int) pointerX;
                touchDownY = (int) pointerY;
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(pointerX - touchDownX) > touchSlop) {
                    isTap = false;
                }
                if (Math.abs(pointerY - touchDownY) > touchSlop) {
                    isTap = false;
                }
                touchDownRawX = 0;
                touchDownRawY = 0;
                touchDownX = 0;
                if (isTap) {
                    if (isShowing()) {
                        hide();
                    } else {
                        show();
                    }
                } else {
                    if (hintView != null) {
                        hintView.setVisibility(View.GONE);
                    }
                }
                isTap = true;
                break;
            default:
                break;
        }
        return true;
    }
}
