package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.geo_zones.ui.GeoZonesActivity

class GeoZonesStarterImpl : GeoZonesStarter {

    /**
     * Opens the paid zones screen with the caller's params unchanged.
     */
    override fun start(context: Context, params: GeoZonesStartParams) {
        context.startActivity(GeoZonesActivity.createIntent(context, params))
    }

}
