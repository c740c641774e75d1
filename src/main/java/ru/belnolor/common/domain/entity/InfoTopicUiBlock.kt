/*
 * Title and description block; the title also serves as its id.
 */
package ru.belnolor.common.domain.entity

data class InfoTopicUiBlock(
    val title: String,
    val description: String,
) : UiBlock(title)
