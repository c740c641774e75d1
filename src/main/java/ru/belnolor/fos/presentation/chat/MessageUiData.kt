/*
 * Describes one chat message bubble and derives its look from authorship and group position. Own
 * messages get the own background colour and top-end alignment. Others get the other background
 * colour and top-start alignment.
 */
package ru.belnolor.fos.presentation.chat

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.theme.Shape

@Stable
data class MessageUiData(
    override val id: String,
    val content: MessageContent,
    val author: MessageAuthor,
    val additionalData: MessageAdditionalData,
    val isLastInGroup: Boolean,
    val isFirstInGroup: Boolean,
) : ChatItemUiData(id) {

    /**
     * Composable because it reads colours from AppTheme.
     */
    @Composable
    fun backgroundColor(): Color = when {
        isOwnMessage() -> AppTheme.color.ownMessageBackground()
        else -> AppTheme.color.otherMessageBackground()
    }

    fun getAlignment(): Alignment = when {
        isOwnMessage() -> Alignment.TopEnd
        else -> Alignment.TopStart
    }

    // The last bubble of a group gets a sharper bottom corner on its author's side.
    fun getShape(): RoundedCornerShape = when {
        // For example, another author's last bubble keeps shapeVariant2's corners except for a 4
        // dp bottom-start corner. Bubbles that are not last in a group keep shapeVariant2
        // unchanged.
        isLastInGroup && !isOwnMessage() -> Shape.shapeVariant2.copy(
            bottomStart = CornerSize(4.dp)
        )
        isLastInGroup && isOwnMessage() -> Shape.shapeVariant2.copy(
            bottomEnd = CornerSize(4.dp)
        )
        else -> Shape.shapeVariant2
    }
}
