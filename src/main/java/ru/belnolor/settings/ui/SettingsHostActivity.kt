/*
 * Hosts the settings feature screens inside one activity layout. It builds the feature module for
 * the settings container and a router plugin, and hands them to the base activity through
 * screenModules and screenPlugins. The router plugin reads its path dispatcher and SettingsRouter
 * from the activity's Koin scope. On the first creation, the activity reads the
 * SettingsStartParams passed in its intent. It maps the requested flow to a start path and
 * navigates the coordinator there.
 */
package ru.belnolor.settings.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.settings.R
import ru.belnolor.settings.di.SettingsFeatureModule
import ru.belnolor.settings.navigation.SettingsPath
import ru.belnolor.settings.navigation.SettingsRouter
import ru.belnolor.settings.navigation.params.SettingsStartParams

internal class SettingsHostActivity : DeliBaseActivity(R.layout.activity_settings_host) {

    /**
     * Qualified by the SettingsPath type, so it resolves the coordinator bound for settings paths.
     */
    private val coordinator: Coordinator<SettingsPath> by inject(TypeQualifier(SettingsPath::class))

    @OptIn(KoinInternalApi::class)
    private val routerPlugin by lazy {
        // Built lazily, and its lambdas call getKoinScope only when the plugin invokes them, not
        // when the activity is constructed.
        RouterScreenPlugin(
            pathDispatcher = { getKoinScope().get(TypeQualifier(SettingsPath::class)) },
            consumer = { getKoinScope().get<SettingsRouter>() },
        )
    }

    /**
     * The activity and container id are passed as lambdas, so the module reads them only when it
     * invokes them.
     */
    private val plugins = listOf(
        SettingsFeatureModule.settingsModule(
            activity = { this },
            containerId = { R.id.settings_container },
        ),
    )

    override val screenModules get() = plugins

    override val screenPlugins get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams<SettingsStartParams> {
            // Notifications and Documents open their screens directly, without a back-stack
            // entry.
            val path = when (it.flow) {
                is SettingsStartParams.Flow.Settings -> SettingsPath.Root
                is SettingsStartParams.Flow.Notifications -> SettingsPath.Subscriptions(
                    addToStack = false,
                )
                is SettingsStartParams.Flow.Documents -> SettingsPath.Documents(
                    addToStack = false,
                )
            }
            // Root is used for the general settings flow, while the other two flows jump straight
            // to their screen.
            coordinator.navigate(path)
        }
    }

    companion object {

        /**
         * putParams stores the params in the intent, and withParams in onInitialCreate reads them
         * back.
         */
        fun newIntent(
            context: Context,
            params: SettingsStartParams,
        ) = Intent(context, SettingsHostActivity::class.java).putParams(params)
    }
}
