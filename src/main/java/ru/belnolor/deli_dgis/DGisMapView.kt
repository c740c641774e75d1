/*
 * A FrameLayout that inflates its own layout and, when setup is called, builds the SDK MapView
 * from the given style, locales and render mode. It puts that view in the container and ties it to
 * the host lifecycle. Once the SDK delivers the map, it hands the caller a DGisMapHelper. Until
 * that asynchronous callback fires, no helper exists.
 */
package ru.belnolor.deli_dgis

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.deli_dgis.data.DGisRenderMode
import ru.belnolor.deli_dgis.data.DGisSource
import ru.belnolor.deli_dgis.databinding.ViewMapDgisBinding
import ru.belnolor.deli_location_provider.DeliLocationProvider
import ru.belnolor.util.android.extensions.openLink
import ru.alneria.sdk.File
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapRenderMode
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.platform.Locale
import ru.alneria.sdk.platform.PlatformGlobal

class DGisMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewMapDgisBinding::bind)

    init {
        // Attaches the layout to this view. The viewBinding delegate then binds it on first access
        // of mapContainer.
        inflate(context, R.layout.view_map_dgis, this)
    }

    fun setup(
        lifecycle: Lifecycle,
        dGisContext: ru.alneria.sdk.Context,
        deliLocationProvider: DeliLocationProvider,
        style: File?,
        locales: List<String>?,
        sources: List<DGisSource>,
        isClickable: Boolean,
        isLogoClickable: Boolean,
        isMyLocationCheckEnabled: Boolean,
        renderMode: DGisRenderMode,
        onMapReady: (DGisMapHelper) -> Unit
    ) {
        // A null list skips the override entirely. Strings for which makeLocale returns null are
        // dropped, so for example listOf("ru") gives one locale. A list where every string is
        // dropped still overrides with an empty list.
        locales?.mapNotNull { Locale.makeLocale(it) }?.let { newLocales ->
            PlatformGlobal.getLocaleManager(dGisContext).overrideLocales(newLocales)
        }
        val mapOptions = MapOptions().apply {
            style?.let { setStyleFile(it) }
            val mapRenderMode = when (renderMode) {
                DGisRenderMode.Texture -> MapRenderMode.TEXTURE
                DGisRenderMode.Surface -> MapRenderMode.SURFACE
            }
            setRenderMode(mapRenderMode)
        }
        val dGisMapView = MapView(context, mapOptions).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.dgis_map_background))
        }
        // The map view is passed as the observer, so it receives the host lifecycle's events from
        // here on.
        lifecycle.addObserver(dGisMapView)
        viewBinding.mapContainer.addView(dGisMapView)
        // The SDK routes link opens through this opener. When isLogoClickable is false the uri is
        // ignored, and the lambda still returns Unit explicitly.
        dGisMapView.setUriOpener { uri: String ->
            if (isLogoClickable) {
                dGisMapView.context.openLink(uri)
            }
            Unit
        }
        // onMapCreated runs only when the SDK supplies the map, so onMapReady is called after
        // setup has already returned.
        dGisMapView.getMapAsync { map: Map ->
            onMapCreated(
                map = map,
                isClickable = isClickable,
                isMyLocationCheckEnabled = isMyLocationCheckEnabled,
                onMapReady = onMapReady,
                dGisContext = dGisContext,
                view = dGisMapView,
                sources = sources,
                lifecycle = lifecycle,
                deliLocationProvider = deliLocationProvider
            )
        }
    }

    private fun onMapCreated(
        map: Map,
        isClickable: Boolean,
        isMyLocationCheckEnabled: Boolean,
        onMapReady: (DGisMapHelper) -> Unit,
        dGisContext: ru.alneria.sdk.Context,
        view: MapView,
        sources: List<DGisSource>,
        lifecycle: Lifecycle,
        deliLocationProvider: DeliLocationProvider
    ) {
        // Interactivity is only ever switched off here. A clickable map keeps the map's own
        // setting.
        if (!isClickable) {
            map.isInteractive = false
        }

        // The helper receives the same context, sources, lifecycle and location provider that were
        // given to setup.
        onMapReady(
            DGisMapHelper(
                context = dGisContext,
                map = map,
                mapView = view,
                sources = sources,
                lifecycle = lifecycle,
                locationProvider = deliLocationProvider,
                isMyLocationCheckEnabled = isMyLocationCheckEnabled
            )
        )
    }
}
