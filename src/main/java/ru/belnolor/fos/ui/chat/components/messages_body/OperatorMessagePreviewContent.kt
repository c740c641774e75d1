/*
 * Renders an operator message by casting the passed content to Text and showing that text through
 * TextMessageBody.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.runtime.Composable
import ru.belnolor.fos.presentation.chat.MessageContent
import ru.belnolor.fos.presentation.chat.MessageUiData

internal class OperatorMessagePreviewContent {
    lateinit var message: MessageUiData

    @Composable
    fun renderOperatorMessage(content: MessageContent) {
        // Content other than Text throws ClassCastException.
        TextMessageBody((content as MessageContent.Text).text)
    }
}
