/*
 * Draws one tab's chats as a lazy column of cards. Each card shows the chat's number and date on
 * the first row, then the preview text with an unread badge on the second. Tapping a card sends
 * OpenChat with its id to the caller's handler; the list keeps no state of its own.
 */
package ru.belnolor.fos.ui.chat_list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.presentation.chat_list.ChatUiData
import ru.belnolor.fos.ui.chat_list.ChatListScreenAction

/** The chats of one tab; a click opens the chat. */
@Composable
internal fun ChatList(chatList: List<ChatUiData>, modifier: Modifier = Modifier, onAction: (UiAction) -> Unit) {
    // Vertical padding of 20 dp sits inside the scrolling area, with 12 dp between cards.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Cards are keyed by chat id, so Compose keeps each card's state with its chat when the
        // list changes order; ids must be unique in chatList, or LazyColumn throws.
        items(chatList, key = { it.id }) { chat ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.color.surface, AppTheme.shape.card)
                    .clickable { onAction(ChatListScreenAction.OpenChat(chat.id)) }
                    .padding(16.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The number takes all the width left over, so the date keeps its natural
                    // width at the end of the row.
                    Text(chat.orderNumber, Modifier.weight(1f), AppTheme.color.textPrimary, style = AppTheme.typography.titleMedium)
                    Text(chat.date, color = AppTheme.color.textSecondary, style = AppTheme.typography.caption)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The preview is cut to two lines with an ellipsis and likewise takes the
                    // width left beside the badge.
                    Text(
                        chat.text,
                        Modifier.weight(1f),
                        AppTheme.color.textSecondary,
                        style = AppTheme.typography.secondary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The badge shows only for a positive count: 3 draws a badge reading "3",
                    // while 0 or a negative value draws nothing.
                    if (chat.messageCount > 0) {
                        Text(
                            chat.messageCount.toString(),
                            Modifier.background(AppTheme.color.accent, AppTheme.shape.circle).padding(horizontal = 8.dp),
                            AppTheme.color.onAccent,
                            style = AppTheme.typography.caption,
                        )
                    }
                }
            }
        }
    }
}
