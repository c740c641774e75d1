/*
 * One package name chip, selected or not, whose item id is the package id.
 */
package ru.belnolor.packages.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

typealias PackageNameId = String

data class PackageNameUiData(val id: PackageNameId, val name: String, val isSelected: Boolean) : UiData {
    override val itemId get() = id
}
