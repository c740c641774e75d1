/*
 * Function object that maps any UiBlock to null, ignoring its argument.
 */
package ru.belnolor.components.dialog

import ru.belnolor.common.domain.entity.UiBlock

internal object UiBlocksDialogHelperShowNull: (UiBlock) -> Nothing?
{
    override fun invoke(block: UiBlock) = null
}
