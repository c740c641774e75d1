package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.runtime.Composable

/**
 * Holds one shared empty composable lambda instead of recreating it per use.
 */
internal object ComposableSingletonsPhotoMessageBodyKt {
    // Empty composable content used by PhotoMessageBody.
    val lambda1: @Composable () -> Unit = {}
}
