/*
 * Runs the zones screen from onInit. Analytics and the seen-mark go out first. Then the paid zones
 * load on the IO dispatcher and are stored in viewState, after which the map area and the zone
 * hint are sent as one-shot commands. A pin tap looks the pin up in the loaded zone, marks it
 * selected in the state and shows its hint. A load error becomes a ShowError whose retry reloads
 * and whose cancel closes the screen.
 */
package ru.belnolor.geo_zones.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.onCancelAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.HintUiDataMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.geo_zones.R
import ru.belnolor.geo_zones.data.analytics.AnalyticsSender
import ru.belnolor.geo_zones.domain.PaidZoneStatusViewer
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

/**
 * The paid zones screen: loads the paid zones, marks them seen, opens the map on the asked zone
 * (or the caller's area) and shows the hint of the zones or of a tapped pin.
 */
internal class GeoZonesViewModel(
    private val initParams: GeoZonesStartParams,
    private val interactor: GeoZonesInteractor,
    private val paidZoneStatusViewer: PaidZoneStatusViewer,
    private val stringMapper: ResourceManager,
    private val hintDataMapper: HintUiDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val analyticsSender: AnalyticsSender,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts with only the title, so the toolbar can render before the zones load.
     */
    val viewState = MutableLiveData(GeoZonesViewState(title = stringMapper.getString(R.string.geo_zones_title)))
    val commands: SingleLiveEvent<GeoZonesViewCommand> = createSingleLiveEvent()

    override fun onInit() {
        super.onInit()
        analyticsSender.sendPaidZonesEvent(initParams.type)
        // showStatus runs in the interactor's own coroutine, so the zones load here does not wait
        // for the view to be recorded.
        paidZoneStatusViewer.showStatus()
        loadZones()
    }

    fun onCloseClick() {
        commands.value = GeoZonesViewCommand.Close
    }

    fun onPinClick(pinId: String) {
        // Taps before the zones load, or for ids not among the zone's pins, return here without
        // analytics, selection or hint.
        val pin = viewState.value?.zone?.pins?.firstOrNull { it.id == pinId } ?: return
        analyticsSender.sendPinEvents(pin)
        viewState.value = viewState.value?.copy(selectedPinId = pinId)
        showHint(pin.hintBlocks)
    }

    private fun loadZones() {
        viewModelScope.launchWithDefaults(
            block = {
                val zone = withContext(dispatchersProvider.ioDispatcher) {
                    interactor.loadZones(GeoZoneType.Paid, allowCache = true)
                }
                viewState.value = viewState.value?.copy(zone = zone)
                zone?.let { showArea(it) }
                zone?.hint?.let { showHint(it) }
            },
            onError = {
                commands.value = GeoZonesViewCommand.ShowError(errorMapper.mapError(it, isCancelable = true)) { id ->
                    id.onRetryAction(::loadZones)
                    // Retry calls loadZones again, so a second failure shows a new error in the
                    // same way.
                    id.onCancelAction { commands.value = GeoZonesViewCommand.Close }
                }
            },
        )
    }

    /**
     * A single asked zone wins over the caller's area; an unknown zone id falls back to it.
     */
    private fun showArea(zone: GeoZone) {
        // This is null for PaidZones, so no area id matches and the lookup falls through to the
        // next choice.
        val zoneId = (initParams.type as? GeoZonesStartParams.Type.PaidZone)?.id
        // Example: PaidZone("a") with an area "a" in the zone uses a's outline. PaidZones with a
        // caller area uses its two corners. With neither, every area's outline is joined, so the
        // whole zone fits.
        val points = zone.data.firstOrNull { it.id == zoneId }?.outline
            ?: initParams.area?.let { listOf(it.from, it.to) }
            ?: zone.data.flatMap { it.outline }
        // An empty result, such as a zone with no areas, sends no move, and the map stays where it
        // opened.
        if (points.isNotEmpty()) commands.value = GeoZonesViewCommand.ShowArea(points)
    }

    private fun showHint(blocks: List<Any>) {
        // Entries that are not UiBlock are dropped. If none remain, no sheet is sent, so an empty
        // hint never opens.
        val items = hintDataMapper.toUiData(blocks.filterIsInstance<UiBlock>())
        if (blocks.any { it is UiBlock }) commands.value = GeoZonesViewCommand.ShowHint(items)
    }
}
