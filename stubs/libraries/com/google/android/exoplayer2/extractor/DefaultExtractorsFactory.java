/*
 * Stand-in for ExoPlayer (old 2.8 API), which no registry serves at this API; written from the
 * app's calls. It decodes and plays nothing.
 */
package com.google.android.exoplayer2.extractor;

/**
 * The default set of extractors.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
