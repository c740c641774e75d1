/*
 * Shows a chat as a reversed lazy list of messages, date headers, option prompts and system
 * notices, with a pagination loader and a floating new-messages button. Scrolling near the oldest
 * item asks for more history through onAction. ChatCommands and the new-messages button both
 * scroll to index 0, the newest item. Effects report which message is newest on screen so it can
 * be marked read, and pull the view down to new messages only when the user is already near the
 * bottom.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.belnolor.components.compose.rememberPaginationListState
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.compose.common.SingleCommandEffect
import ru.belnolor.design_system.compose.primary_button.PrimaryButton
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.fos.presentation.chat.ChatCommands
import ru.belnolor.fos.presentation.chat.ChatItemUiData
import ru.belnolor.fos.presentation.chat.DateUiData
import ru.belnolor.fos.presentation.chat.MessageUiData
import ru.belnolor.fos.presentation.chat.SelectableOptionsMessageUiData
import ru.belnolor.fos.presentation.chat.SystemNotificationMessageUiData
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.fos.R
import ru.belnolor.resources.R as ResourcesR

@Composable
fun ChatMessages(
    messages: List<ChatItemUiData>,
    commands: Flow<ChatCommands>,
    paginationState: PaginationIndicatorState,
    modifier: Modifier = Modifier,
    hasNewMessages: Boolean = false,
    onAction: (ChatAction) -> Unit
) {
    // The list state calls onLoadMore, which sends LoadMoreMessages; when that fires is up to
    // rememberPaginationListState.
    val listState = rememberPaginationListState(onLoadMore = {
        onAction.invoke(ChatAction.LoadMoreMessages)
    })
    val scope = rememberCoroutineScope()
    // Key of the first visible item; the list is laid out in reverse, so this is the newest visible message
    val currentMessageState by remember {
        derivedStateOf {
            // Wrapping in derivedStateOf means readers are notified only when the key changes, not
            // on every scroll frame, so the effect keyed on it restarts only for a new message.
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
        }
    }

    // Only ScrollToFirstMessage is handled and any other command is ignored; index 0 is the newest
    // message because the layout is reversed.
    SingleCommandEffect(commands) { chatCommands ->
        when (chatCommands) {
            is ChatCommands.ScrollToFirstMessage -> scope.launch {
                listState.animateScrollToItem(0)
            }
            else -> Unit
        }
    }

    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(20.dp),
            reverseLayout = true
        ) {
            items(
                count = messages.size,
                key = { messages[it].id }
            ) {
                val item = messages[it]
                // The modifier is remembered per item slot, and animateItem animates rows that
                // move when the list changes.
                val itemModifier = remember { Modifier.fillMaxWidth().animateItem() }
                when (item) {
                    is MessageUiData -> {
                        // A message gets a 16dp gap only when isLastInGroup is exactly true; false
                        // or null gives 0dp, so messages in one group sit together.
                        MessageItem(
                            data = item,
                            modifier = itemModifier.padding(
                                bottom = if (item.isLastInGroup == true) 16.dp else 0.dp
                            ),
                            onAction = onAction
                        )
                    }
                    is DateUiData -> {
                        DateItem(
                            modifier = itemModifier
                                .padding(bottom = 16.dp),
                            text = item.date
                        )
                    }
                    is SelectableOptionsMessageUiData -> {
                        SingleActionItem(
                            modifier = itemModifier
                                .padding(bottom = 16.dp),
                            data = item,
                            onAction = onAction
                        )
                    }
                    is SystemNotificationMessageUiData -> SystemNotificationItem(
                        modifier = itemModifier
                            .padding(bottom = 16.dp),
                        text = item.message,
                    )
                    else -> {}
                }
            }
            // Added after all messages, so the reversed layout shows the loader above the oldest
            // message.
            item {
                PaginationLoader(
                    paginationState,
                    onAction
                )
            }
        }

        // Drawn over the list in the Box, at the bottom centre.
        NewMessageButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
            visible = hasNewMessages,
            onClick = {
                scope.launch {
                    listState.animateScrollToItem(0)
                }
            }
        )
    }

    // Runs again each time the messages list changes, and scrolls to the newest item only if the
    // first visible index is 2 or lower. At index 5 the user is reading older history and is not
    // moved.
    LaunchedEffect(messages) {
        if (listState.firstVisibleItemIndex <= 2) {
            listState.animateScrollToItem(0)
        }
    }

    // Runs again whenever the newest visible key changes, sending the key as a string to be marked
    // read. The first visible index is reported every time, even when there is no key.
    LaunchedEffect(currentMessageState) {
        val messageKey = currentMessageState
        if (messageKey != null) {
            onAction(ChatAction.MarkMessageAsRead(messageKey.toString()))
        }
        onAction(ChatAction.UpdateFirstMessageIndex(listState.firstVisibleItemIndex))
    }
}

/**
 * Fades a compact button in and out with visible; the click just forwards to onClick.
 */
@Composable
private fun NewMessageButton(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        PrimaryButton(
            modifier = Modifier.wrapContentSize(),
            button = PrimaryButtonData.Content(
                style = PrimaryButtonStyle.compactStyle,
                title = ComponentText(stringResource(R.string.chat_new_messages)),
                icon = ComponentIcon.Image.Drawable(ResourcesR.drawable.ic_new_messages)
            ),
            onClick = { onClick() }
        )
    }
}
