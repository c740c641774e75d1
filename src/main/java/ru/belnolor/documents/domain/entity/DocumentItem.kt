/*
 * One document entry with three texts and an optional UiBlockAction that may be null.
 */
package ru.belnolor.documents.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

data class DocumentItem(
    val title: String,
    val subtitle: String,
    val secondaryTitle: String,
    val action: UiBlockAction?,
)
