/*
 * Hosts the helpdesk screens in one activity. It installs the feature's DI module, bound to this
 * activity and a container id, and registers a router plugin as its only screen plugin. On first
 * creation it sends the coordinator to the write path when start params came with the intent, or
 * to the root path otherwise. Callers build the launch intent with createIntent, which stores the
 * optional params in it.
 */
package ru.belnolor.helpdesk.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.di.HelpdeskFeatureModule
import ru.belnolor.helpdesk.navigation.HelpdeskPath
import ru.belnolor.helpdesk.navigation.HelpdeskRouter
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

class HelpdeskHostActivity : DeliBaseActivity(R.layout.a) {

    private val coordinator: Coordinator<HelpdeskPath> by inject(TypeQualifier(HelpdeskPath::class))

    /**
     * The lambdas defer lookup, so the path dispatcher and router are taken from Koin only when
     * the plugin invokes them, not when the activity is constructed.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<HelpdeskPath>>(TypeQualifier(HelpdeskPath::class)) },
            consumer = { get<HelpdeskRouter>() }
        )
    }

    override val screenModules = listOf(
        HelpdeskFeatureModule.createModule(
            activityProvider = { this@HelpdeskHostActivity },
            containerIdProvider = { R.id.g }
        )
    )

    override val screenPlugins get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        val params = getParamsFromActivity<HelpdeskWriteStartParams>()
        // Example: params present leads to HelpdeskPath.Write(params, false), while params absent
        // leads to HelpdeskPath.Root.
        coordinator.navigate(params?.let { HelpdeskPath.Write(it, false) } ?: HelpdeskPath.Root)
    }

    companion object {

        /**
         * params defaults to null, and an intent built without them makes the activity open the
         * root path.
         */
        fun createIntent(
            context: Context,
            params: HelpdeskWriteStartParams? = null
        ): Intent = Intent(context, HelpdeskHostActivity::class.java).putParams(params)

    }

}
