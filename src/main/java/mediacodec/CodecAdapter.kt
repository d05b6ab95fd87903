/*
 * Shorter names for ExoPlayer's MediaCodecAdapter, its factory, and the configuration a factory
 * uses to create one.
 */
package mediacodec

typealias CodecAdapter = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
typealias CodecAdapterFactory = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory
typealias CodecConfiguration = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration
