/*
 * Hosts the logout screen: it shows a progress indicator while the view model reports loading, and
 * it turns view model commands into error screens. Koin modules and two screen plugins are handed
 * to the base activity through overrides, and the plugins are built lazily on first use. onCreate
 * subscribes to state and commands and only then starts the view model. The router plugin resolves
 * its dispatcher and router from Koin through lambdas rather than when it is constructed.
 */
package ru.belnolor.logout.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.logout.R
import ru.belnolor.logout.databinding.ActivityLogoutBinding
import ru.belnolor.logout.di.LogoutFeatureModule
import ru.belnolor.logout.navigation.LogoutPath
import ru.belnolor.logout.navigation.LogoutRouter
import ru.belnolor.logout.presentation.LogoutViewCommand
import ru.belnolor.logout.presentation.LogoutViewModel
import ru.belnolor.logout.presentation.LogoutViewState
import ru.belnolor.util.android.extensions.showProgress
import ru.belnolor.util.android.plugins.ScreenPlugin

class LogoutActivity : DeliBaseActivity(R.layout.activity_logout) {

    override val screenModules: List<Module>
        get() = modules

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(errorScreenPlugin, routerScreenPlugin)

    private val viewBinding: ActivityLogoutBinding by viewBinding(ActivityLogoutBinding::bind)

    private val viewModel: LogoutViewModel by viewModel()

    private val errorScreenPlugin: ErrorScreenPlugin by lazy { createErrorScreenPlugin() }

    private val routerScreenPlugin: RouterScreenPlugin<LogoutPath> by lazy { createRouterScreenPlugin() }

    /**
     * Built once per activity instance, and the screenModules getter returns this same list on
     * every read.
     */
    private val modules: List<Module> = listOf(LogoutFeatureModule.module)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are registered before onInit, so whatever the view model emits while
        // initialising reaches renderState and handleCommand.
        viewModel.state.observeNotNull(this) { renderState(it) }
        viewModel.commandEvent.observeNotNull(this) { handleCommand(it) }
        viewModel.onInit()
    }

    private fun createErrorScreenPlugin(): ErrorScreenPlugin {
        return ErrorScreenPlugin { this as Context }
    }

    private fun createRouterScreenPlugin(): RouterScreenPlugin<LogoutPath> {
        // Passed as lambdas, so the Koin lookups for the dispatcher and the router happen when the
        // plugin calls them, not when the plugin is created.
        return RouterScreenPlugin({ createPathDispatcher() }, { createRouter() })
    }

    private fun createPathDispatcher(): PathDispatcher<LogoutPath> {
        // The TypeQualifier on LogoutPath selects the dispatcher binding registered for this path
        // type.
        return get<PathDispatcher<LogoutPath>>(TypeQualifier(LogoutPath::class))
    }

    private fun createRouter(): Router<LogoutPath> {
        return get<LogoutRouter>()
    }

    private fun renderState(state: LogoutViewState) {
        viewBinding.progress.showProgress(state.isLoading)
    }

    private fun handleCommand(command: LogoutViewCommand) {
        when (command) {
            is LogoutViewCommand.ShowError ->
                errorScreenPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LogoutActivity::class.java)
        }
    }
}
