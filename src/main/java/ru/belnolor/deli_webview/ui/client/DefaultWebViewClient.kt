package ru.belnolor.deli_webview.ui.client

/**
 * The client a DeliWebView uses when none is given: page events only, no interception.
 */
class DefaultWebViewClient : DeliWebViewClient()
