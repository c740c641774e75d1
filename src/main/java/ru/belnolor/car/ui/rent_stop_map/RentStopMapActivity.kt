/*
 * Hosts the rent-stop map flow. It adds its own feature module and a router plugin, and in
 * onCreate it reads RentStopMapStartParams and sends the coordinator to the Map path with them.
 * createIntent stores the same params type that withParams reads here. The coordinator, dispatcher
 * and router come from Koin, with the first two keyed by the RentStopMapPath qualifier.
 */
package ru.belnolor.car.ui.rent_stop_map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import ru.belnolor.car.di.rent_stop_map.RentStopMapFeatureModule
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapPath
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapRouter
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapStartParams
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity

class RentStopMapActivity : DeliHostActivity() {

    /**
     * Resolved by inject on first use, which is the navigate call in onCreate.
     */
    private val coordinator: Coordinator<RentStopMapPath> by inject(named<RentStopMapPath>())

    /**
     * The lambdas defer the dispatcher and router lookups until the plugin calls them, rather than
     * doing them while the activity is constructed.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<RentStopMapPath>>(named<RentStopMapPath>()) },
            { get<RentStopMapRouter>() }
        )
    }

    override val screenPlugins = listOf(routerPlugin)

    override val screenModules = listOf(
        RentStopMapFeatureModule.createModule { this }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withParams { params: RentStopMapStartParams ->
            navigateToMap(params)
        }
    }

    private fun navigateToMap(params: RentStopMapStartParams) {
        coordinator.navigate(RentStopMapPath.Map(params))
    }

    companion object {
        fun createIntent(context: Context, params: RentStopMapStartParams) =
            Intent(context, RentStopMapActivity::class.java).putParams(params)
    }
}
