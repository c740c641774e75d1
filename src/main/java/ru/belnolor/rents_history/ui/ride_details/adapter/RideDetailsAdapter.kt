package ru.belnolor.rents_history.ui.ride_details.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.design_system.components.map_preview.delegate.MapPreviewViewDelegate
import ru.belnolor.feedback_rate.ui.widget.FeedbackRateViewDelegate
import ru.belnolor.rents_history.ui.common.delegates.DetailsLoadStubViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Trip details list: the load stub, the route preview (which reports its size through
 * onMapPreviewRequested), the trip's labels, the rating card and the shared blocks.
 */
internal class RideDetailsAdapter(
    clickAction: (ClickData) -> Unit,
    onMapPreviewRequested: (MapPreviewImageParameters) -> Unit,
) : ModulesAdapter(
    delegates = listOf(
        DetailsLoadStubViewDelegate(),
        MapPreviewViewDelegate(clickAction, onMapPreviewRequested),
        RideDetailsLabelViewDelegate(),
        FeedbackRateViewDelegate(clickAction),
    ),
    clickAction = clickAction,
)
