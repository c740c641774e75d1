package ru.belnolor.rents_history.ui.rides.adapter

import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.design_system.components.history_card.delegate.HistoryCardViewDelegate
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.rents_history.ui.view.LoadPagingViewDelegate
import ru.belnolor.rents_history.ui.view.LoadStubViewDelegate
import ru.belnolor.rents_history.ui.view.LoadingErrorViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Trips list: trip cards (each reporting its preview size through onMapPreviewRequested), the
 * list stubs and the paging row, which calls onScrolledToEnd.
 */
internal class RidesAdapter(
    onItemClick: (ClickData) -> Unit,
    onScrolledToEnd: () -> Unit,
    onMapPreviewRequested: (MapPreviewImageParameters) -> Unit,
) : ModulesAdapter(
    delegates = listOf(
        HistoryCardViewDelegate(onItemClick) { card -> card.imageParameters?.let(onMapPreviewRequested) },
        LoadStubViewDelegate(),
        LoadPagingViewDelegate(onItemClick, onScrolledToEnd),
        LoadingErrorViewDelegate(onItemClick),
    ),
    clickAction = onItemClick,
)
