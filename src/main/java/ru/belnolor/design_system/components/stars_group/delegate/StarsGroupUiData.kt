/*
 * List item that wraps StarsGroupData with padding. itemId returns id, and isEnabled reads the
 * inner enabled flag.
 */
package ru.belnolor.design_system.components.stars_group.delegate

import ru.belnolor.design_system.components.stars_group.StarsGroupData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class StarsGroupUiData(
    val id: String,
    val starsGroupData: StarsGroupData,
    val padding: ComponentPadding
) : UiData {

    override val itemId: Any get() = id

    val isEnabled: Boolean
        get() = starsGroupData.enabled
}
