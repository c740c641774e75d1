/*
 * Renders an image message preview by handing its images to PhotoMessageBody at wrap-content
 * width, keeping PhotoMessageBody's default no-op click handler.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.belnolor.fos.presentation.chat.MessageContent

internal class MediaMessageBodyPreviewContent(val images: MessageContent.Images) {
    @Composable
    fun render() {
        PhotoMessageBody(
            images = images,
            modifier = Modifier.wrapContentWidth(),
        )
    }
}
