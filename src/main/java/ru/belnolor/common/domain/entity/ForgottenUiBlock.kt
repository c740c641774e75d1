/*
 * Block that holds a title, a wasSent flag and a serialized navigation payload.
 */
package ru.belnolor.common.domain.entity

import ru.belnolor.core.navigation.SerializedField

data class ForgottenUiBlock(
    val title: String,
    val wasSent: Boolean,
    val navigationPayload: SerializedField
) : UiBlock()
