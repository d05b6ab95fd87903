// Stand-in for androidx.webkit's web message listener: declarations only; only never-constructed branches of merged classes use it.
package webmessage

import android.net.Uri
import android.webkit.WebView

interface WebMessageHandler {
    fun onPostMessage(view: WebView?, message: WebMessageData, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: Any?)
}
