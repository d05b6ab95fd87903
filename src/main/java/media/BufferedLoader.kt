/*
 * BufferedLoader names ExoPlayer's SequenceableLoader, a loader that continues loading when asked.
 */
package media

typealias BufferedLoader = com.google.android.exoplayer2.source.SequenceableLoader
