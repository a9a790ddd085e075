/*
 * Stand-in for ExoPlayer (old 2.8 API), which no registry serves at this API; written from the
 * app's calls. It decodes and plays nothing.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Track selection that adapts to the measured bandwidth.
 */
public class AdaptiveTrackSelection implements TrackSelection {

    public static class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
