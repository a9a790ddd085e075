/*
 * Stand-in for ExoPlayer (old 2.8 API), which no registry serves at this API; written from the
 * app's calls. It decodes and plays nothing.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * A choice of tracks; the factory is handed to a track selector.
 */
public interface TrackSelection {

    interface Factory {
    }
}
