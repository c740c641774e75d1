/*
 * Renders one chat message as a bubble with a footer line beneath it. MessageComplexItem passes
 * the caller's bodyContent to ChatMessageBody, which places it in a padded, coloured and shaped
 * column. That column is handed to MessageContainer, which caps its width, aligns it for the
 * message's side and appends the time and status footer. Every value comes from MessageUiData, and
 * the footer's error icon sends a ResendMessage carrying the message id back to the caller.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.presentation.chat.MessageAdditionalData
import ru.belnolor.fos.presentation.chat.MessageAuthor
import ru.belnolor.fos.presentation.chat.MessageContent
import ru.belnolor.fos.presentation.chat.MessageStatus
import ru.belnolor.fos.presentation.chat.MessageUiData
import ru.belnolor.fos.presentation.chat.isOwnMessage
import ru.belnolor.fos.ui.chat.ChatAction

@Composable
fun MessageComplexItem(
    data: MessageUiData,
    onResend: (ChatAction.ResendMessage) -> Unit,
    modifier: Modifier = Modifier,
    bodyContent: @Composable (MessageContent) -> Unit
) {
    MessageContainer(
        data = data,
        onResend = onResend,
        modifier = modifier,
        body = {
            ChatMessageBody(
                content = data.content,
                author = data.author.takeIf { data.isFirstInGroup },
                modifier = Modifier.background(
                    color = data.backgroundColor(),
                    shape = data.getShape()
                ),
                bodyContent = bodyContent
            )
        }
    )
}

@Composable
private fun MessageContainer(
    data: MessageUiData,
    onResend: (ChatAction.ResendMessage) -> Unit,
    modifier: Modifier = Modifier,
    body: @Composable ColumnScope.() -> Unit
) {
    Box(
        modifier = modifier
    ) {
        val context = LocalContext.current
        // A message takes at most 75% of the screen width.
        val maxWidth = remember {
            val displayMetrics = context.resources.displayMetrics
            // widthPixels is in pixels, and dividing by density converts it to dp. For example,
            // 1080px at density 3.0 gives 1080 * 0.75 / 3 = 270dp.
            val maxWidthInDp = displayMetrics.widthPixels * 0.75 / displayMetrics.density
            maxWidthInDp.dp
        }

        // The column wraps to its widest child up to maxWidth. Alignment.End pushes narrower
        // children to the end edge unless they set their own align, as the footer does.
        Column(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .align(data.getAlignment()),
            horizontalAlignment = Alignment.End
        ) {
            body()

            Spacer(modifier = Modifier.height(6.dp))

            // The footer sits at the end for the user's own messages and at the start otherwise.
            // wrapContentWidth keeps it only as wide as its text and icon.
            MessageAdditionalInfo(
                data = data.additionalData,
                modifier = Modifier
                    .align(if (data.isOwnMessage()) Alignment.End else Alignment.Start)
                    .wrapContentWidth(),
                onClick = { onResend(ChatAction.ResendMessage(data.id)) }
            )
        }
    }
}

@Composable
private fun ChatMessageBody(
    content: MessageContent,
    author: MessageAuthor?,
    modifier: Modifier = Modifier,
    bodyContent: @Composable (MessageContent) -> Unit
) {
    Column(
        modifier = modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (author != null) {
            AuthorHeader(author)
        }

        // This 2dp gap is added even when there is no header, so the body always starts slightly
        // below the padding.
        Spacer(modifier = Modifier.height(2.dp))

        bodyContent(content)
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun AuthorHeader(author: MessageAuthor) {
    // Only Agent and User draw a header; any other author type falls to the empty else branch and
    // shows nothing.
    when (author) {
        is MessageAuthor.Agent -> {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image is decorative, so it has no content description. The rounded
                // surfaceVariant background fills the 22dp square whenever the image itself draws
                // nothing there.
                GlideImage(
                    model = author.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp)
                        .background(
                            color = AppTheme.color.surfaceVariant,
                            shape = RoundedCornerShape(4.dp)
                        )
                )

                Text(
                    text = author.name,
                    color = AppTheme.color.textPrimary,
                    style = AppTheme.typography.titleSmall
                )
            }
        }

        is MessageAuthor.User -> {
            Text(
                text = author.name,
                color = AppTheme.color.textPrimary,
                style = AppTheme.typography.titleSmall
            )
        }

        else -> {}
    }
}

@Composable
private fun MessageAdditionalInfo(
    data: MessageAdditionalData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer sits inside the let, so a message without a time has no leading 6dp gap
        // before its status.
        data.time?.let { text ->
            Text(
                text = text,
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.width(6.dp))
        }

        // Only Error and Uploading draw anything; all other statuses leave the footer with just
        // the time, if present.
        when (val status = data.status) {
            is MessageStatus.Error -> {
                Text(
                    text = status.errorText,
                    color = AppTheme.color.error,
                    style = AppTheme.typography.bodySmall
                )

                // The error text is always shown, but the tappable resend icon appears only when
                // the status carries an icon resource.
                status.icon?.let { iconRes ->
                    Box(
                        modifier = Modifier.padding(
                            start = 6.dp,
                            bottom = 6.dp
                        )
                    ) {
                        // clickable comes after size, so the tap target matches the 24dp icon. The
                        // surrounding padding separates it from the text and lifts it 6dp from the
                        // bottom.
                        Icon(
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.Center)
                                .clickable(onClick = onClick),
                            painter = painterResource(iconRes),
                            contentDescription = "Error",
                            tint = AppTheme.color.error
                        )
                    }
                }
            }

            is MessageStatus.Uploading -> {
                // The spinner is fixed at 16dp with a 2dp stroke, so it fits beside the small time
                // text.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp
                )
            }

            else -> {}
        }
    }
}
