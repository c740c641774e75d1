package ru.belnolor.agreement.domain.entity

import java.io.Serializable

/**
 * The agreement to sign: [previewHtml] lists the changes shown before a new version, [url] is the
 * document itself, and signing sends [signId].
 */
data class Agreement(
    val signId: String,
    val url: String,
    val previewHtml: String,
    val agreementText: String,
    val previewText: String,
    val isNewAccount: Boolean,
) : Serializable
