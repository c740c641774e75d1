/*
 * Shows package names in a recycler through one view delegate that passes the clicked item's id to
 * onItemClick.
 */
package ru.belnolor.packages.ui.adapter

import ru.belnolor.packages.presentation.data.PackageNameId
import ru.belnolor.packages.ui.view.PackageNameViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageNamesAdapter(onItemClick: (PackageNameId) -> Unit) :
    RecyclerAdapterDelegated(PackageNameViewDelegate(onItemClick)) {

    /**
     * Hands the list to the delegated base adapter unchanged.
     */
    fun submitList(items: List<UiData>) = submitItems(items)
}
