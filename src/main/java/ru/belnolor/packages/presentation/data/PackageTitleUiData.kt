/*
 * Heading row holding the package name in both the info and details lists.
 */
package ru.belnolor.packages.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class PackageTitleUiData(val title: String) : UiData
