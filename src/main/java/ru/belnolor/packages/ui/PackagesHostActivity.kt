/*
 * Hosts the packages feature. It supplies its dependency module and a router plugin to
 * DeliBaseActivity through overridden properties, and places PackagesFragment into the packages
 * container. The module and the fragment both use R.id.packages_container, so the two must keep
 * the same id.
 */
package ru.belnolor.packages.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.get
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.packages.R
import ru.belnolor.packages.di.PackagesFeatureModule
import ru.belnolor.packages.navigation.PackagesPath
import ru.belnolor.packages.navigation.PackagesRouter
import ru.belnolor.util.android.extensions.replaceFragment

internal class PackagesHostActivity : DeliBaseActivity(R.layout.activity_packages_host) {

    /**
     * Built lazily on the first read of screenPlugins. The dispatcher and router are passed as
     * function references, so the Koin lookups run only when the plugin calls them.
     */
    private val routerPlugin by lazy { createRouterPlugin() }

    /**
     * Must stay declared above screenModules, because Kotlin initialises properties in order;
     * moved below, it would leave screenModules null.
     */
    private val featurePlugins = listOf(
        PackagesFeatureModule.createModule({ this }, { R.id.packages_container }, )
    )

    override val screenModules = featurePlugins

    override val screenPlugins get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        supportFragmentManager.replaceFragment(
            containerId = R.id.packages_container,
            fragment = PackagesFragment.newInstance()
        )
    }

    private fun createRouterPlugin() = RouterScreenPlugin(::resolvePathDispatcher, ::resolveRouter)

    private fun resolvePathDispatcher(): PathDispatcher<PackagesPath> {
        return get(qualifier = TypeQualifier(PackagesPath::class))
    }

    private fun resolveRouter(): Router<PackagesPath> {
        // The binding is fetched as PackagesRouter and returned as Router<PackagesPath>, so
        // PackagesRouter must stay a subtype of that router.
        return get<PackagesRouter>()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PackagesHostActivity::class.java)
        }
    }
}
