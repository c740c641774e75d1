/*
 * State of the details screen: the rows the adapter shows.
 */
package ru.belnolor.packages.presentation.state

import ru.belnolor.util.android.utils.recycler.UiData

data class PackageDetailsViewState(val uiData: List<UiData>)
