/*
 * Holds one rent-info list item: its id, the data shown by the view, optional label click data and
 * padding that defaults to zero.
 */
package ru.belnolor.design_system.components.rent_info.delegate

import ru.belnolor.design_system.components.rent_info.RentInfoData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class RentInfoUiData(
    val id: String,
    val rentInfoData: RentInfoData,
    val labelClickData: ClickData? = null,
    val padding: ComponentPadding = ComponentPadding.zero
) : UiData
