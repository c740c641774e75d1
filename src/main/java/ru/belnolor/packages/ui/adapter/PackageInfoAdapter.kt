/*
 * List adapter for the info block: title, value and section rows, the smoky legacy action, plus
 * the delegates spread in from createDelikitDelegates. The one click callback goes to the action
 * delegate and is passed to createDelikitDelegates as well, so clicks end up in a single handler.
 */
package ru.belnolor.packages.ui.adapter

import ru.belnolor.components.view.adapter.createDelikitDelegates
import ru.belnolor.components.view.delegate.DelikitActionSmokyLegacyViewDelegate
import ru.belnolor.packages.ui.view.PackageSectionTitleViewDelegate
import ru.belnolor.packages.ui.view.PackageTitleViewDelegate
import ru.belnolor.packages.ui.view.PackageValueViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageInfoAdapter(onClick: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    PackageTitleViewDelegate(),
    PackageValueViewDelegate(),
    PackageSectionTitleViewDelegate(),
    DelikitActionSmokyLegacyViewDelegate(onClick),
    *createDelikitDelegates(onClick),
) {
    /**
     * Forwards to submitItems; the list must hold only types these delegates render.
     */
    fun submitList(items: List<UiData>) = submitItems(items)
}
