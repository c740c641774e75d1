package ru.belnolor.packages.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/** A line of the package info: an empty value or secondary value is hidden. */
data class PackageValueUiData(val title: String, val value: String, val secondaryValue: String = "") : UiData
