package ru.belnolor.ride_route_ui.presentation.common.data

/** Where a trip's route preview stands: loading the route, drawing its picture, or failed. */
sealed class MapRouteUiState {
    object LoadingData : MapRouteUiState()
    object LoadedData : MapRouteUiState()
    object PreviewGenerating : MapRouteUiState()
    object PreviewGenerated : MapRouteUiState()
    object Error : MapRouteUiState()
}
