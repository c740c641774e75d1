package spay.checkout

/**
 * Host of the pay-in-parts web page: [urlHandler] (the page's view model) tells
 * [UrlOverrideWebViewClient] which link the page keeps from loading, the one to share.
 */
open class WebViewHost {
    @JvmField
    var urlHandler: ShareMatcher? = null
}
