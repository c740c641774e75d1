/*
 * Shows a fixed, non-localized placeholder line, taking no parameters.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun UnsupportedMessageType() {
    Text(text = "Message type is not yet supported")
}
