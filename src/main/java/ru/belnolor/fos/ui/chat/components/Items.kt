/*
 * Composables that draw single rows of a chat list: a centered date label, a message bubble, a
 * block of selectable options and a centered system notice. MessageItem passes a slot lambda to
 * MessageComplexItem, and the lambda picks a body composable from the kind of MessageContent it
 * receives. All user interaction in these rows goes through one onAction callback as a ChatAction
 * value.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.presentation.chat.MessageContent
import ru.belnolor.fos.presentation.chat.MessageUiData
import ru.belnolor.fos.presentation.chat.SelectableOptionsMessageUiData
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.fos.ui.chat.components.messages_body.FileMessageBody
import ru.belnolor.fos.ui.chat.components.messages_body.PhotoMessageBody
import ru.belnolor.fos.ui.chat.components.messages_body.RichTextMessageBody
import ru.belnolor.fos.ui.chat.components.messages_body.TextMessageBody

@Composable
fun DateItem(
    modifier: Modifier = Modifier,
    text: String,
) {
    Box(
        modifier = modifier,
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = AppTheme.color.dateText,
            style = AppTheme.typography.h12
        )
    }
}

@Composable
fun MessageItem(
    data: MessageUiData,
    modifier: Modifier = Modifier,
    onAction: (ChatAction) -> Unit
) {
    // The same onAction is given as onResend. Link clicks become OpenLink, and photo clicks become
    // ClickPhoto with the message id and the clicked value. SystemMessage and any other content
    // kind render UnsupportedMessageType.
    MessageComplexItem(
        data = data,
        onResend = onAction,
        modifier = modifier,
    ) { content ->
        when (content) {
            is MessageContent.Text -> TextMessageBody(text = content.text)
            is MessageContent.RichText -> RichTextMessageBody(
                markdown = content.markup,
                onLinkClick = { onAction(ChatAction.OpenLink(it)) }
            )
            is MessageContent.Images -> PhotoMessageBody(
                images = content,
                onClick = { onAction(ChatAction.ClickPhoto(data.id, it)) }
            )
            is MessageContent.File -> FileMessageBody(file = content, messageId = data.id, onAction = onAction)
            is MessageContent.SystemMessage, -> UnsupportedMessageType()
            else -> UnsupportedMessageType()
        }
    }
}

@Composable
fun SingleActionItem(
    modifier: Modifier = Modifier,
    data: SelectableOptionsMessageUiData,
    onAction: (ChatAction) -> Unit
) {
    Box(
        modifier = modifier,
    ) {
        // When data.isClickable is false, onOptionClick is null, so the options are shown without
        // a click handler. TopEnd pins the block to the top-right corner of the row.
        SelectableOptionsMessage(
            data = data,
            modifier = Modifier.align(Alignment.TopEnd),
            onOptionClick = if (data.isClickable) onAction else null
        )
    }
}

@Composable
fun SystemNotificationItem(
    modifier: Modifier = Modifier,
    text: String,
) {
    Box(
        modifier = modifier,
    ) {
        // Unlike DateItem, this text sets TextAlign.Center, so each line of a wrapped notice is
        // centered, not only the text block.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = AppTheme.color.notificationText,
            style = AppTheme.typography.h12,
            textAlign = TextAlign.Center,
        )
    }
}
