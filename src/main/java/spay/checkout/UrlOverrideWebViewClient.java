/*
 * WebViewClient that lets the host's ShareMatcher decide, for each navigation, whether the WebView
 * should skip loading a URL. Both overloads read handler.urlHandler at call time and return its
 * matchesShareLink answer; true tells the WebView not to load the page.
 */
package spay.checkout;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {

    public final WebViewHost handler;

    public UrlOverrideWebViewClient(WebViewHost outer) {
        handler = outer;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        ShareMatcher urlHandler = handler.urlHandler;
        return (urlHandler == null ? null : urlHandler).matchesShareLink(url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String urlString;
        ShareMatcher urlHandler = handler.urlHandler;
        if (urlHandler == null) {
            urlHandler = null;
        }

        // This overload takes the URL from the request; a null request or a null URI gives
        // matchesShareLink a null string.
        if (request != null) {
            Uri uri = request.getUrl();


            if (uri != null) {
                urlString = uri.toString();
            } else {
                urlString = null;
            }
        } else {
            urlString = null;
        }


        return urlHandler.matchesShareLink(urlString);

    }
}
