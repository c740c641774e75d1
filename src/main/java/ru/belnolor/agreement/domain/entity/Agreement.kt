package ru.belnolor.agreement.domain.entity

import java.io.Serializable

/**
 * The agreement to sign: [previewHtml] lists the changes shown before a new version, [url] is the
 * document itself, and signing sends [signId].
 */
data class Agreement(
    val id: String,
    val url: String,
    val changeLog: String,
    val documentTitle: String,
    val changesTitle: String,
    val sendEvent: Boolean,
) : Serializable {
    val signId: String get() = id
    val previewHtml: String get() = changeLog
    val agreementText: String get() = documentTitle
    val previewText: String get() = changesTitle
    val isNewAccount: Boolean get() = sendEvent
}
