/*
 * Builds a list adapter for action buttons and tariff preview items. Only the button delegate
 * receives the click callback.
 */
package ru.belnolor.car.ui.info.adapter

import ru.belnolor.car.ui.info.view.CarTariffsPreviewFakeViewDelegate
import ru.belnolor.components.view.delegate.action_button.ActionButtonViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class CarTariffsPreviewAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    ActionButtonViewDelegate(clickAction),
    CarTariffsPreviewFakeViewDelegate()
)
