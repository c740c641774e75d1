/*
 * Lists the header, loader and parameters view delegates for a module list adapter; clickAction
 * goes to the header and parameters delegates and to the adapter itself.
 */
package ru.belnolor.car.ui.preview.adapter

import ru.belnolor.car.ui.common.view.CarHeaderViewDelegate
import ru.belnolor.car.ui.info.view.CarParametersViewDelegate
import ru.belnolor.car.ui.preview.view.CarPreviewLoaderViewDelegate
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.ClickData

class CarPreviewDataAdapter(
    clickAction: (ClickData) -> Unit
) : ModulesAdapter(
    listOf(
        CarHeaderViewDelegate(clickAction),
        CarPreviewLoaderViewDelegate(),
        CarParametersViewDelegate(clickAction)
    ), clickAction
)
