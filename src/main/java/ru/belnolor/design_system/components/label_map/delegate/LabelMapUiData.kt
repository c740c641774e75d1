/*
 * Row model for a recycler list that carries one LabelMapData, an id and padding, which defaults
 * to zero padding.
 */
package ru.belnolor.design_system.components.label_map.delegate

import ru.belnolor.design_system.components.label_map.LabelMapData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

internal data class LabelMapUiData(
    val id: String,
    val labelMapData: LabelMapData,
    val padding: ComponentPadding = ComponentPadding.zero
) : UiData
