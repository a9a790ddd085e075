/*
 * Stand-in for ExoPlayer (old 2.8 API), which no registry serves at this API; written from the
 * app's calls. It decodes and plays nothing.
 */
package com.google.android.exoplayer2;

/**
 * A media player: its play-when-ready flag, playback state, repeat mode and position, and the
 * listeners told of state changes.
 */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_READY = 3;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void seekTo(long positionMs);

    long getCurrentPosition();

    /** Back to STATE_IDLE; the media source is dropped. */
    void stop();

    void release();
}
