/*
 * Hosts the zones map and plays out the view model. State redraws the zone polygons and pins.
 * Commands move the map, open the hint or error sheets, or finish the activity. The params read
 * from the intent choose the map's start area and are passed to the view model. All wiring happens
 * in onCreate before onInit, and zone pin taps reach the view model by id.
 */
package ru.belnolor.geo_zones.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.toolbar.DeliToolbar
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.geo_zones.R
import ru.belnolor.geo_zones.di.GeoZonesFeatureModule
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.geo_zones.presentation.GeoZonesViewCommand
import ru.belnolor.geo_zones.presentation.GeoZonesViewModel
import ru.belnolor.geo_zones.presentation.GeoZonesViewState
import ru.belnolor.map_new.domain.commands.MoveMapCommand
import ru.belnolor.map_new.domain.commands.ShowMarkersCommand
import ru.belnolor.map_new.domain.commands.ShowPolygonsCommand
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.map_new.ui.DeliMapWidget
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The paid zones on a map; a tapped pin opens its hint in a sheet.
 */
class GeoZonesActivity : DeliBaseActivity(R.layout.activity_geo_zones) {

    /**
     * Loaded with this screen, so the view model definition is there when the injected view model
     * is first read.
     */
    override val screenModules = listOf(GeoZonesFeatureModule.createModule())

    /**
     * Throws if the activity was started without params, for example not through createIntent.
     */
    private val params by lazy { requireNotNull(getParamsFromActivity<GeoZonesStartParams>()) }
    /**
     * Resolved on first read with params as the definition parameter; the first read is in
     * onCreate.
     */
    private val viewModel: GeoZonesViewModel by inject { parametersOf(params) }
    private val zonesMapper: GeoZonesMapper by inject()

    private val errorPlugin = ErrorScreenPlugin { this }
    private val hintPlugin = DialogScreenPlugin(contextProvider = { this }, style = DialogStyle.Sheet)
    override val screenPlugins get() = listOf<ScreenPlugin>(errorPlugin, hintPlugin)

    private lateinit var mapWidget: DeliMapWidget
    /**
     * The last zone sent as polygons. Comparing by equality resends the polygons only when the
     * zone data changes.
     */
    private var drawnZone: GeoZone? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller's two corners become the start area; without them the map opens on the
        // current region.
        val initialLocation = params.area
            ?.let { DeliMapStartParams.InitialLocation.CustomArea(listOf(it.from, it.to).map { p -> p.toDGisCoordinates() }) }
            ?: DeliMapStartParams.InitialLocation.CurrentRegion
        mapWidget = DeliMapWidget(this, params = DeliMapStartParams(initialLocation = initialLocation))
        ActivityCompat.requireViewById<ViewGroup>(this, R.id.geo_zones_map_container).addView(mapWidget)
        // Only zone pin markers react; other map objects are ignored.
        mapWidget.setOnMapObjectClickListener { mapObject ->
            if (mapObject is ClickableMapObject.Marker.ZonePin) viewModel.onPinClick(mapObject.id)
        }
        ActivityCompat.requireViewById<DeliToolbar>(this, R.id.geo_zones_toolbar).setOnLeftIconClickListener { viewModel.onCloseClick() }
        lifecycle.addObserver(viewModel)
        // Both observers are attached before onInit, so state and commands it posts reach this
        // screen.
        viewModel.viewState.observe(this, ::render)
        viewModel.commands.observe(this, ::handleCommand)
        viewModel.onInit()
    }

    private fun render(state: GeoZonesViewState) {
        ActivityCompat.requireViewById<DeliToolbar>(this, R.id.geo_zones_toolbar).setTitle(state.title)
        // Until the zones load, only the title is rendered.
        val zone = state.zone ?: return
        // A pin tap copies the state with the same zone, so only the markers are redrawn. For
        // example, tapping p2 resends markers with p2 selected but leaves the polygons.
        val zoneChanged = zone != drawnZone
        drawnZone = zone
        // drawnZone is set before the coroutine starts, so a second quick render with the same
        // zone does not send the polygons again.
        lifecycleScope.launch {
            if (zoneChanged) {
                val data = zonesMapper.mapGeoZone(zone)
                mapWidget.sendCommand(ShowPolygonsCommand(data.id, data.polygonsData))
            }
            // Markers are rebuilt on every render, so the selected pin follows selectedPinId.
            val markers = zonesMapper.toPolygonMarkers(zone, selectedMarkerId = state.selectedPinId)
            mapWidget.sendCommand(ShowMarkersCommand(MarkerId.ZONE_PIN, markers))
        }
    }

    private fun handleCommand(command: GeoZonesViewCommand) {
        when (command) {
            is GeoZonesViewCommand.ShowArea ->
                mapWidget.sendCommand(MoveMapCommand(command.points.map { it.toDGisCoordinates() }))
            is GeoZonesViewCommand.ShowHint -> hintPlugin.showItems(command.items)
            is GeoZonesViewCommand.ShowError -> errorPlugin.showError(command.uiError, command.onActionClick)
            // Reached from the toolbar's left icon and from the error's cancel action.
            GeoZonesViewCommand.Close -> finish()
        }
    }

    companion object {
        /**
         * The params put here are what the lazy params read back with getParamsFromActivity.
         */
        fun createIntent(context: Context, params: GeoZonesStartParams): Intent =
            Intent(context, GeoZonesActivity::class.java).putParams(params)
    }
}
