/*
 * Holds the SDK context, location provider, style and sources shared by every map. attach forwards
 * them, together with per-call options, to DGisMapView.setup.
 */
package ru.belnolor.deli_dgis

import androidx.lifecycle.Lifecycle
import java.util.Locale
import ru.belnolor.deli_dgis.data.DGisRenderMode
import ru.belnolor.deli_dgis.data.DGisSource
import ru.belnolor.deli_location_provider.DeliLocationProvider
import ru.alneria.sdk.Context
import ru.alneria.sdk.File

class DGisMapViewInitializer(
    private val dGisContext: Context,
    private val deliLocationProvider: DeliLocationProvider,
    private val style: File,
    private val sources: List<DGisSource>
) {
    /**
     * By default the map and logo are clickable, the location check is on, and texture rendering
     * is used. Only the locale's language code is passed on, so a Locale for ru_RU becomes "ru".
     */
    fun attach(
        mapView: DGisMapView,
        lifecycle: Lifecycle,
        locale: Locale,
        isClickable: Boolean = true,
        isLogoClickable: Boolean = true,
        isMyLocationCheckEnabled: Boolean = true,
        renderMode: DGisRenderMode = DGisRenderMode.Texture,
        onMapReady: (DGisMapHelper) -> Unit,
    ) {
        mapView.setup(
            lifecycle = lifecycle,
            dGisContext = dGisContext,
            deliLocationProvider = deliLocationProvider,
            style = style,
            locales = listOf(locale.language),
            sources = sources,
            isClickable = isClickable,
            isLogoClickable = isLogoClickable,
            isMyLocationCheckEnabled = isMyLocationCheckEnabled,
            renderMode = renderMode,
            onMapReady = onMapReady,
        )
    }
}
