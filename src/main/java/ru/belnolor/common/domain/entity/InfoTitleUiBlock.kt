/*
 * Block with a single title, which is also passed on as its id.
 */
package ru.belnolor.common.domain.entity

data class InfoTitleUiBlock(
    val title: String,
) : UiBlock(title)
