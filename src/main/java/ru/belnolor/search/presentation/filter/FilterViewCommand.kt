/*
 * One-shot commands for the filter screen: close it, switch to a page index, or show a dialog of
 * items with a click callback.
 */
package ru.belnolor.search.presentation.filter

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal sealed class FilterViewCommand {

    object Close : FilterViewCommand()

    data class SelectPage(
        val index: Int
    ) : FilterViewCommand()

    data class ShowDialog(
        val uiData: List<UiData>,
        val clickAction: (ClickData) -> Unit
    ) : FilterViewCommand()
}
