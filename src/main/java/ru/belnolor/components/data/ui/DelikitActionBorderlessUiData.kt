package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A DeliKit action drawn in the Borderless style; identity comes from the wrapped action.
 */
data class DelikitActionBorderlessUiData(
    val deliKitActionUiData: DeliKitActionUiData,
) : UiData by deliKitActionUiData
