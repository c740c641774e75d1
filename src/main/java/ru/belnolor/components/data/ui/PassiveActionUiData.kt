/*
 * Titled list item whose itemId returns its id property unchanged.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class PassiveActionUiData(
    val id: String = "",
    val title: String
) : UiData {

    override val itemId get() = id
}
