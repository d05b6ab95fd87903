// Stand-in for a media player's asynchronous codec adapter factory: declarations only; only never-constructed branches of merged classes use it.
package asynccodec

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter

open class AsyncCodecAdapterFactory(trackType: Int) : MediaCodecAdapter.Factory {
    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): MediaCodecAdapter =
        throw UnsupportedOperationException("stand-in: not run")
}
