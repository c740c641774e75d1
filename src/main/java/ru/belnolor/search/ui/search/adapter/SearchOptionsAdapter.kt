/*
 * Builds a recycler adapter that draws option rows and setup rows through two delegates, and both
 * pass row taps to the same onItemClick.
 */
package ru.belnolor.search.ui.search.adapter

import ru.belnolor.search.ui.search.view.SearchOptionViewDelegate
import ru.belnolor.search.ui.search.view.SearchSetupViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

internal class SearchOptionsAdapter(
    onItemClick: (String) -> Unit,
    onSetupClick: (String) -> Unit,
) : RecyclerAdapterDelegated(
    SearchOptionViewDelegate(onItemClick),
    SearchSetupViewDelegate(onItemClick, onSetupClick)
)
