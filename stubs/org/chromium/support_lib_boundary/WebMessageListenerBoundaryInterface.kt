// Stand-in for androidx.webkit's boundary interface (not on the class path): declarations only; only never-constructed branches of merged classes use it.
package org.chromium.support_lib_boundary

import android.net.Uri
import android.webkit.WebView
import java.lang.reflect.InvocationHandler

interface WebMessageListenerBoundaryInterface {
    fun getSupportedFeatures(): Array<String>

    fun onPostMessage(
        view: WebView?,
        messageObject: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxyBoundaryInterface: InvocationHandler?,
    )
}
