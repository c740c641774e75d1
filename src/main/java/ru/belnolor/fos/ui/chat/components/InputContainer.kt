/*
 * Builds the chat's bottom input bar, which holds a menu icon, a message text field and a send
 * button inside a rounded surface row. All user input leaves through the single onAction callback
 * as ChatAction values. The bar only renders what InputContainerState holds, so typed text appears
 * only after the caller updates that state. The send button fades in and out as state.isNotBlank
 * changes.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.presentation.chat.InputContainerState
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.resources.R

/**
 * Stateless entry point: the caller owns InputContainerState and must feed each MessageChanged
 * result back as a new state, or typing appears to do nothing.
 */
@Composable
internal fun InputContainer(
    state: InputContainerState,
    modifier: Modifier = Modifier,
    onAction: (ChatAction) -> Unit,
) {
    // The 20dp padding is applied before the inset modifiers, so the navigation bar and keyboard
    // heights are added on top of it. The bottom stays at 0dp so the bar sits directly on those
    // insets.
    Box(
        modifier = modifier
            .background(color = AppTheme.color.background)
            .padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 0.dp,
            )
            .navigationBarsPadding()
            .imePadding(), // Обеспечиваем адаптацию при появлении клавиатуры
        contentAlignment = Alignment.TopStart,
    ) {
        // The surface colour and medium shape are drawn before the 16dp horizontal padding, so the
        // rounded background also covers that padding.
        Row(
            modifier = Modifier
                .background(
                    color = AppTheme.color.surface,
                    shape = AppTheme.shape.medium,
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon is clipped before it is made clickable, so the ripple stays inside the 4dp
            // rounded corners of the 24dp icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_chat_menu),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp)) // Скругление углов
                    .size(24.dp)
                    .clickable {
                        onAction(ChatAction.OpenMenu)
                    },
                tint = AppTheme.color.onSurface,
            )

            // weight(1f) gives the field whatever width is left after the 24dp icon, the 8dp
            // spacer and, while it is shown, the 32dp send button. When the button hides, the
            // field widens.
            MessageInputField(
                state = state,
                modifier = Modifier
                    .weight(1f)
                    .background(color = AppTheme.color.surface),
                onValueChange = { newValue -> onAction(ChatAction.MessageChanged(newValue)) },
            )

            // This gap stays in place even while the send button is hidden.
            Spacer(modifier = Modifier.width(8.dp))

            // This is the RowScope overload, so the button's fade runs inside the row's layout.
            AnimatedVisibility(
                visible = state.isNotBlank,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // clickable comes before background and padding, so the whole 32dp square is
                // tappable. 32dp minus 8dp padding on each side leaves 16dp for the icon.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clickable { onAction(ChatAction.SendMessage) }
                        .background(
                            color = AppTheme.color.primary,
                            shape = AppTheme.shape.small,
                        )
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The icon is tinted with the background colour so it stands out on the
                    // primary fill.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chat_send),
                        modifier = Modifier
                            .size(16.dp),
                        contentDescription = null,
                        tint = AppTheme.color.background,
                    )
                }
            }
        }
    }
}

// Вынесенный компонент поля ввода сообщения
@Composable
private fun MessageInputField(
    state: InputContainerState,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    // A controlled field: it shows state.value and only forwards edits. maxLines = 3 lets it grow
    // to three lines before scrolling. The transparent indicators hide the underline.
    TextField(
        value = state.value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = AppTheme.typography.bodyLarge,
        placeholder = inputContainerPlaceholder,
        maxLines = 3,
        colors = TextFieldDefaults.colors().copy(
            focusedTextColor = AppTheme.color.textPrimary,
            focusedContainerColor = AppTheme.color.surface,
            unfocusedContainerColor = AppTheme.color.surface,
            cursorColor = AppTheme.color.accent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}
