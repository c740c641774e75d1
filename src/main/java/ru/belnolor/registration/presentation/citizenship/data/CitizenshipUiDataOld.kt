/*
 * The same wrapper for the Int-keyed legacy choice. Its itemId is an Int, so it never equals a new
 * row's string id.
 */
package ru.belnolor.registration.presentation.citizenship.data

import ru.belnolor.registration.domain.entity.CitizenshipDataOld
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class CitizenshipUiDataOld(
    val data: CitizenshipDataOld,
    val clickData: ClickData,
) : UiData {
    override val itemId: Any
        get() = data.id
}
