package com.youku.words.widget.e;

/**
 * Playback operations the controller needs; VideoPlayer implements them with times in
 * milliseconds.
 */
public interface PlayerControl {
    void start();

    void seekTo(long durationMs);

    void pause();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    int getBufferPercentage();
}
