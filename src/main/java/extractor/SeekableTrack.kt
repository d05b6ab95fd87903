/*
 * SeekableTrack names ExoPlayer's SeekMap, which maps media times to seekable byte positions.
 */
package extractor

typealias SeekableTrack = com.google.android.exoplayer2.extractor.SeekMap
