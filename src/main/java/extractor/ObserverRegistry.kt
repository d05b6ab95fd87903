/*
 * ObserverRegistry names ExoPlayer's TrackOutput, the receiver of one track's format and samples.
 */
package extractor

typealias ObserverRegistry = com.google.android.exoplayer2.extractor.TrackOutput
