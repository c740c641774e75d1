package ru.belnolor.deeplink.domain.data.entity

/**
 * How a link reached the app: the app's own scheme ([Single]) or an https universal link.
 */
sealed class DeliDeeplinkType {
    object Single : DeliDeeplinkType()
    object Universal : DeliDeeplinkType()
}
