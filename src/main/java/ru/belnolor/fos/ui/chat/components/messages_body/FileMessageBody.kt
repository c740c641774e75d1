/*
 * Draws a message's file as a row with a status icon, the file name and its extension. The row is
 * clickable only while the file is in Preview status, and a click sends LoadFile with the message
 * id to the caller's handler.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.presentation.chat.MessageContent
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.resources.R

/** A file of a message: tapping a file not yet on the device downloads it. */
@Composable
internal fun FileMessageBody(file: MessageContent.File, messageId: String, onAction: (ChatAction) -> Unit) {
    // Clicks are off in Loading and Loaded status, so a tap during or after the download sends no
    // second LoadFile.
    Row(
        modifier = Modifier.clickable(enabled = file.status == MessageContent.File.Status.Preview) {
            // Sends the message id, not the file name, to identify what to load.
            onAction(ChatAction.LoadFile(messageId))
        },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Loading replaces the icon with a spinner of the same 24 dp, so the text beside it does
        // not shift.
        if (file.status == MessageContent.File.Status.Loading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Icon(painterResource(R.drawable.ic_file), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        // Name above, extension below in the secondary color.
        Column {
            Text(file.name, style = AppTheme.typography.body, color = AppTheme.color.text)
            Text(file.extension, style = AppTheme.typography.caption, color = AppTheme.color.textSecondary)
        }
    }
}
