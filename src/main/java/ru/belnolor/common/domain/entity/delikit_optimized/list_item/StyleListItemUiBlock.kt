/*
 * The two item styles: Main and Invert.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.list_item

sealed interface StyleListItemUiBlock {
    data object Main : StyleListItemUiBlock
    data object Invert : StyleListItemUiBlock
}
