/*
 * A section row; the mappers put the package description in it.
 */
package ru.belnolor.packages.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class PackageSectionTitleUiData(val title: String) : UiData
