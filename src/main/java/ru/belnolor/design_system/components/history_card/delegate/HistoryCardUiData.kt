/*
 * Describes one history card row for a recycler list: the card content, optional click payloads
 * for its tap targets, and outer padding, keyed by id.
 */
package ru.belnolor.design_system.components.history_card.delegate

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.design_system.components.history_card.HistoryCardData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

@StabilityInferred(parameters = 0)
data class HistoryCardUiData(
    val id: String,
    val historyCardData: HistoryCardData,
    val rideDetailsClickData: ClickData? = null,
    val errorClickData: ClickData? = null,
    val penaltyClickData: ClickData? = null,
    val buttonClickData: ClickData? = null,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {
    /**
     * Exposes id unchanged as the list item key that UiData requires.
     */
    override val itemId: String = id
}
