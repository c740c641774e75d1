/*
 * Hosts the rents history feature and turns RentsHistoryStartParams taken from intents into
 * RentsHistoryPath values that it hands to a coordinator resolved from the activity's Koin scope.
 * The first navigation passes addToStack = false, and params that arrive later through onNewIntent
 * pass true. The activity also supplies the feature module with itself and a container id, and it
 * registers a router plugin whose dispatcher and router come from the same Koin scope.
 */
package ru.belnolor.rents_history.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.qualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.getParamsFromIntent
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.di.RentsHistoryFeatureModule
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.navigation.RentsHistoryRouter
import ru.belnolor.rents_history_api.navigation.RentsHistoryStartParams

internal class RentsHistoryHostActivity : DeliHostActivity() {

    /**
     * Resolved on first use with the RentsHistoryPath qualifier, which is the same qualifier
     * createPathDispatcher uses for its lookup.
     */
    private val coordinator: Coordinator<RentsHistoryPath> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(qualifier<RentsHistoryPath>())
    }

    private val routerScreenPlugin by lazy { createRouterScreenPlugin() }

    /**
     * Building this list forces the lazy plugin. createRouterScreenPlugin passes only function
     * references, so the Koin lookups run when the plugin calls them, not at this point.
     */
    override val screenPlugins = listOf(routerScreenPlugin)

    /**
     * The module receives function references instead of values, so the activity and container id
     * are read only when the module calls them.
     */
    override val screenModules =
        listOf(
            RentsHistoryFeatureModule.createFeatureModule(
                activityProvider = ::asFragmentActivity,
                containerIdProvider = ::getContainerId,
            ),
        )

    override fun onInitialCreate() {
        super.onInitialCreate()
        // The initial destination is not stacked: RideInfo and PaymentDetails get addToStack =
        // false.
        withParams<RentsHistoryStartParams> { navigateWithoutStack(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without start params is ignored; otherwise the destination is pushed onto the
        // stack.
        intent.getParamsFromIntent<RentsHistoryStartParams>()
            ?.let { navigate(it, addToStack = true) }
    }

    private fun navigateWithoutStack(params: RentsHistoryStartParams) = navigate(params, addToStack = false)

    private fun navigate(
        params: RentsHistoryStartParams,
        addToStack: Boolean,
    ) {
        // RideDetails maps to RideInfo and PaymentDetails maps to PaymentDetails, and both carry
        // the destination's own params. Any other destination falls through to Root, which
        // receives the whole params object and no addToStack flag.
        val path =
            when (val startDestination = params.startDestination) {
                is RentsHistoryStartParams.Destination.RideDetails ->
                    RentsHistoryPath.RideInfo(
                        params = startDestination.params,
                        addToStack = addToStack,
                    )
                is RentsHistoryStartParams.Destination.PaymentDetails ->
                    RentsHistoryPath.PaymentDetails(
                        params = startDestination.params,
                        addToStack = addToStack,
                    )
                else -> RentsHistoryPath.Root(params)
            }

        coordinator.navigate(path)
    }

    private fun createRouterScreenPlugin() =
        RouterScreenPlugin(
            pathDispatcher = ::createPathDispatcher,
            consumer = ::createRouter,
        )

    private fun createPathDispatcher(): PathDispatcher<RentsHistoryPath> = getKoinScope().get(qualifier<RentsHistoryPath>())

    private fun createRouter(): Router<RentsHistoryPath> = getKoinScope().get<RentsHistoryRouter>()

    private fun asFragmentActivity(): FragmentActivity = this

    private fun getContainerId(): Int = R.id.h

    companion object {
        /**
         * Pairs with onInitialCreate and onNewIntent, which read back the params written here with
         * putParams.
         */
        fun newIntent(
            context: Context,
            params: RentsHistoryStartParams,
        ): Intent =
            Intent(context, RentsHistoryHostActivity::class.java)
                .putParams(params)
    }
}
