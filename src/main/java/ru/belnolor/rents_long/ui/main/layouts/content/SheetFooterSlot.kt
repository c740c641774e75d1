/*
 * Lazy-list item that hands the sheet's faqList to FaqBlock; it reports no actions and exposes
 * data publicly.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.belnolor.rents_long.presentation.main.data.SheetContentUiData

internal class SheetFooterSlot(
    val data: SheetContentUiData
){

    @Composable
    fun LazyItemScope.renderSheetFooter() {
        FaqBlock(
            data = data.faqList
        )
    }
}
