// Stand-in for a media player's codec list: declarations only; only never-constructed branches of merged classes use it.
package codec

import android.media.MediaCodecInfo

interface CodecListProvider {
    fun secureDecodersExplicit(): Boolean
    fun isFormatSupported(mime: String?, codecCapabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun supportsSecureAvc(feature: String?, mime: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun getCodecCount(): Int
    fun getCodecInfoAt(index: Int): MediaCodecInfo
}
