package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A DeliKit action drawn in the SmokyLegacy style; identity comes from the wrapped action.
 */
data class DelikitActionSmokyLegacyUiData(
    val deliAction: DeliKitActionUiData,
) : UiData by deliAction
