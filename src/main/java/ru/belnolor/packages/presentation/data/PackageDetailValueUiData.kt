/*
 * A title and value row of the package details list.
 */
package ru.belnolor.packages.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class PackageDetailValueUiData(val title: String, val value: String) : UiData
