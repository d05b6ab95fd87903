/*
 * Registers a JavaScript message listener on a WebView through the support-library boundary
 * interface. It checks that the feature is available, gets the WebView's provider boundary object,
 * wraps the caller's listener in a TaggedWrapper inside a ListenerAdapter, and hands the object
 * name and origin rules to that boundary object.
 */
package web.compat;

import app.bridge.TaggedWrapper;
import app.bridge.WebViewFeature;
import app.bridge.WebViewProviderFactory;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

import adapter.ListenerAdapter;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewHelper {

    public static final int DEFAULT_TYPE = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    public static void addWebMessageListener(WebView webview,
            String jsObjectName,
            Set<String> allowedOriginRules,
            MessageListener listener){
        // The support check comes first, so an unsupported WebView throws before any provider
        // object is created or the listener is wrapped.
        if (!WebViewFeature.MESSAGE_LISTENER.isSupported()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        WebViewProviderBoundaryInterface boundaryInterface =
                WebViewProviderFactory.INSTANCE.createWebView(webview);
        final TaggedWrapper taggedWrapper = new TaggedWrapper(0, false);
        taggedWrapper.listener = listener;
        // The origin set is copied into an array at this call, so later changes to the set do not
        // affect the registration.
        boundaryInterface.addWebMessageListener(jsObjectName,
                        allowedOriginRules.toArray(new String[0]),
                        new ListenerAdapter(taggedWrapper, 0));

    }


}
