/*
 * A process-wide mutable slot for a configurator that stays null until something assigns it.
 */
package ru.belnolor.deli_webview.domain

object DeliWebViewConfig {
    var configurator: DeliWebViewConfigurator? = null
}
