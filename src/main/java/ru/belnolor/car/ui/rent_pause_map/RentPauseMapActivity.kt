/*
 * Hosts the rent-pause map flow. It adds its own feature module and a router plugin, and in
 * onCreate it reads RentPauseMapStartParams and sends the coordinator to the Map path with them.
 * createIntent stores the same params type that withParams reads here. The coordinator, dispatcher
 * and router all come from Koin, with the first two keyed by the RentPauseMapPath qualifier.
 */
package ru.belnolor.car.ui.rent_pause_map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import ru.belnolor.car.di.rent_pause_map.RentPauseMapFeatureModule
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapPath
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapRouter
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapStartParams
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity

class RentPauseMapActivity : DeliHostActivity() {

    /**
     * Resolved by inject on first use, which is the navigate call in onCreate.
     */
    private val coordinator: Coordinator<RentPauseMapPath> by inject(named<RentPauseMapPath>())

    /**
     * The lambdas defer the dispatcher and router lookups until the plugin calls them, rather than
     * doing them while the activity is constructed.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<RentPauseMapPath>>(named<RentPauseMapPath>()) },
            { get<RentPauseMapRouter>() }
        )
    }

    override val screenPlugins = listOf(routerPlugin)

    override val screenModules = listOf(
        RentPauseMapFeatureModule.createModule { this }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withParams { params: RentPauseMapStartParams ->
            navigateToMap(params)
        }
    }

    private fun navigateToMap(params: RentPauseMapStartParams) {
        coordinator.navigate(RentPauseMapPath.Map(params))
    }

    companion object {
        fun createIntent(context: Context, params: RentPauseMapStartParams) =
            Intent(context, RentPauseMapActivity::class.java).putParams(params)
    }
}
