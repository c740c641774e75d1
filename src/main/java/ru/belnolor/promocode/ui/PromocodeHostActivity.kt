/*
 * Hosts the promo code feature in one activity. It supplies a Koin module bound to itself and its
 * fragment container, and it adds a router plugin built from the scope's path dispatcher and
 * PromocodeRouter. On initial creation it navigates to the start destination carried in the
 * launching intent. The coordinator, dispatcher and router are resolved from the activity's Koin
 * scope, and the coordinator and dispatcher use the PromocodePath type qualifier.
 */
package ru.belnolor.promocode.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.promocode.R
import ru.belnolor.promocode.di.PromocodeFeatureModule
import ru.belnolor.promocode.presentation.router.PromocodePath
import ru.belnolor.promocode.presentation.router.PromocodeRouter
import java.io.Serializable

class PromocodeHostActivity : DeliHostActivity() {

    private val coordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<Coordinator<PromocodePath>>(TypeQualifier(PromocodePath::class))
    }

    private val routerPlugin by lazy {
        createRouterPlugin()
    }

    /**
     * Function references rather than values are passed, so the module reads the activity and
     * container id only when it calls them.
     */
    private val modules = listOf(
        PromocodeFeatureModule.createModule(
            parent = ::asFragmentActivity,
            containerId = ::getContainerId,
        )
    )

    override val screenModules: List<Module> get() = modules

    /**
     * Returns the same lazily created plugin instance on each access.
     */
    override val screenPlugins get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams<StartDestination> {
            navigateToStart(it)
        }
    }

    /**
     * Share maps to Root, and Activate maps to Activation(false). createIntent defaults to Share.
     */
    private fun navigateToStart(destination: StartDestination) {
        coordinator.navigate(
            when (destination) {
                is StartDestination.Share -> PromocodePath.Root
                is StartDestination.Activate -> PromocodePath.Activation(false)
            }
        )
    }

    private fun createRouterPlugin() = RouterScreenPlugin(::createPathDispatcher, ::createRouter)

    private fun createPathDispatcher(): PathDispatcher<PromocodePath> {
        return getKoinScope().get(qualifier = TypeQualifier(PromocodePath::class))
    }

    private fun createRouter(): Router<PromocodePath> {
        return getKoinScope().get<PromocodeRouter>()
    }

    private fun asFragmentActivity(): FragmentActivity = this

    private fun getContainerId(): Int = R.id.a

    companion object {

        fun createIntent(
            context: Context,
            startDestination: StartDestination = StartDestination.Share,
        ) = Intent(context, PromocodeHostActivity::class.java)
            .putParams(startDestination)

        /**
         * Serializable so it can be put into the intent through putParams and read back by
         * withParams.
         */
        sealed class StartDestination : Serializable {

            object Share : StartDestination()

            object Activate : StartDestination()

        }

    }

}
