/*
 * The three item sizes: Big, Medium and Small.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.list_item

sealed interface SizeListItemUiBlock {
    data object Big : SizeListItemUiBlock
    data object Medium : SizeListItemUiBlock
    data object Small : SizeListItemUiBlock
}
