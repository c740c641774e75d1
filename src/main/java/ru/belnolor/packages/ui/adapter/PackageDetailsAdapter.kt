/*
 * List adapter for the details screen: it renders title, title and value, and section rows through
 * their delegates, and submitList just forwards to submitItems.
 */
package ru.belnolor.packages.ui.adapter

import ru.belnolor.packages.ui.view.PackageDetailValueViewDelegate
import ru.belnolor.packages.ui.view.PackageSectionTitleViewDelegate
import ru.belnolor.packages.ui.view.PackageTitleViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageDetailsAdapter : RecyclerAdapterDelegated(
    PackageTitleViewDelegate(),
    PackageDetailValueViewDelegate(),
    PackageSectionTitleViewDelegate(),
) {
    fun submitList(items: List<UiData>) = submitItems(items)
}
