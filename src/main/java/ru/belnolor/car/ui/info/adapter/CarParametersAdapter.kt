/*
 * Builds a list adapter for spacer items and car parameter rows, and passes parameter clicks to
 * onClickAction.
 */
package ru.belnolor.car.ui.info.adapter

import ru.belnolor.car.ui.info.view.CarParamViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class CarParametersAdapter(
    onClickAction: (ClickData) -> Unit
) : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    CarParamViewDelegate(onClickAction)
)
