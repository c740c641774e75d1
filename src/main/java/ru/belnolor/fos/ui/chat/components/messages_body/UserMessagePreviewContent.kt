/*
 * Renders a user message preview as plain text taken from the stored message's Text content.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.runtime.Composable
import ru.belnolor.fos.presentation.chat.MessageContent
import ru.belnolor.fos.presentation.chat.MessageUiData

internal class UserMessagePreviewContent {
    /**
     * Must be assigned before rendering, or reading it throws.
     */
    lateinit var message: MessageUiData

    @Composable
    fun renderUserMessage(content: MessageContent) {
        TextMessageBody((message.content as MessageContent.Text).text)
    }
}
