/*
 * Shows a chat message as plain Material 3 text in the theme's bodyMedium style.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.belnolor.design_system.compose.theme.AppTheme

@Composable
fun TextMessageBody(text: String) {
    Text(
        text = text,
        style = AppTheme.typography.bodyMedium,
    )
}
