/*
 * Wraps a citizenship with its click data. itemId is just the id string, so toggling isSelected
 * leaves it unchanged.
 */
package ru.belnolor.registration.presentation.citizenship.data

import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class CitizenshipUiData(
    val data: CitizenshipData,
    val clickData: ClickData,
) : UiData {
    override val itemId: Any
        get() = data.id
}
