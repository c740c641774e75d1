package ru.belnolor.deli_components.dialog.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Rows of a [ru.belnolor.deli_components.dialog.DeliBaseDialog]: its title, its description and its
 * buttons; a button reports its [ButtonActive.action] or [ButtonPassive.action] when tapped.
 */
sealed class DialogUiData : UiData {

    data class Title(val text: CharSequence) : DialogUiData()

    data class Description(val text: CharSequence) : DialogUiData()

    data class ButtonActive(val text: CharSequence, val action: String?) : DialogUiData()

    data class ButtonPassive(val text: CharSequence, val action: String?) : DialogUiData()
}
