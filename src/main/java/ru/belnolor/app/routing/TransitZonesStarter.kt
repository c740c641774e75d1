/*
 * Lets the car info feature open transit zone selection: the given params go into
 * TransitZoneSelectActivity's intent, which the context then starts.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.car.navigation.info.starter.TransitZonesFromCarInfoStarter
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams
import ru.belnolor.transit.ui.TransitZoneSelectActivity

class TransitZonesStarter : TransitZonesFromCarInfoStarter {

    override fun startTransitZones(context: Context, params: TransitZoneSelectStartParams) {
        context.startActivity(TransitZoneSelectActivity.newIntent(context, params))
    }

}
