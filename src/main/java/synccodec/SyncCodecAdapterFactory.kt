/*
 * Names ExoPlayer's synchronous MediaCodec adapter factory SyncCodecAdapterFactory in this
 * package.
 */
package synccodec

typealias SyncCodecAdapterFactory = com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter.Factory
