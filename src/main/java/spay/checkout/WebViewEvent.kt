package spay.checkout

/** What the pay-in-parts web page reports to [WebViewViewModel]. */
sealed class WebViewEvent {
    data object TouchBack : WebViewEvent()
    data object TouchShare : WebViewEvent()
    data object Appeared : WebViewEvent()
    data object Disappeared : WebViewEvent()
}
