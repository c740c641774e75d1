/*
 * Gives a button bubble as either an icon URL or a text title, each with an optional color.
 */
package ru.belnolor.common.domain.entity.action_button

sealed class ActionButtonUiBlockBubble {

    data class Icon(
        val url: String,
        val backgroundColor: Int?,
    ) : ActionButtonUiBlockBubble()

    data class Text(
        val title: String,
        val backgroundColor: Int?,
    ) : ActionButtonUiBlockBubble()
}
