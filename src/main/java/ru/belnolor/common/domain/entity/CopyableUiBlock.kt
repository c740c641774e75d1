/*
 * Data block that holds a title, a subtitle and a separate value string.
 */
package ru.belnolor.common.domain.entity

data class CopyableUiBlock(
    val title: String,
    val subtitle: String,
    val value: String,
) : UiBlock()
