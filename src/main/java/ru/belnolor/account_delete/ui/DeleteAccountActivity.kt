/*
 * Hosts the screen by registering a feature DI module bound to this activity, installing error,
 * dialog and router plugins, and connecting the view model to them. In onCreate, the first access
 * to the lazy view model creates it, registers it as a lifecycle observer and initializes it. In
 * onResume, the activity subscribes to the view model's command stream and routes each command to
 * the matching plugin. The plugins are lazy, but screenPlugins reads them in its initializer, so
 * all three exist once construction finishes.
 */
package ru.belnolor.account_delete.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.account_delete.di.DeleteAccountFeatureModule
import ru.belnolor.account_delete.navigation.DeleteAccountPath
import ru.belnolor.account_delete.navigation.DeleteAccountRouter
import ru.belnolor.account_delete.presentation.DeleteAccountViewCommand
import ru.belnolor.account_delete.presentation.DeleteAccountViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.util.android.plugins.ScreenPlugin

class DeleteAccountActivity : DeliHostActivity() {

    /**
     * These delegates must be declared above screenPlugins. Property initializers run in
     * declaration order, so reading a delegate before its own initializer has run would fail.
     */
    private val dialogPlugin by lazy { createDialogPlugin() }
    private val errorPlugin by lazy { createErrorPlugin() }
    private val routerPlugin by lazy { createRouterPlugin() }

    /**
     * The factory receives a lambda that returns this activity, so the module gets the activity on
     * demand rather than as a stored value.
     */
    override val screenModules: List<Module> = listOf(
        DeleteAccountFeatureModule.createModule { this },
    )

    /**
     * Reading the three lazy properties here creates every plugin during construction, in the
     * order error, dialog, router.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(errorPlugin, dialogPlugin, routerPlugin)

    // The view model is registered as an observer of the activity lifecycle
    private val viewModel: DeleteAccountViewModel by lazy {
        // Calling .value resolves Koin's viewModel delegate at once. Because this lazy block runs
        // a single time, the lifecycle observer is added only once.
        val model = viewModel<DeleteAccountViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to viewModel happens here, after super.onCreate has returned, so
        // creating the model and registering the observer both follow the base class setup.
        viewModel.onInit()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the handler is registered again each time, with this
        // activity as the lifecycle owner.
        viewModel.commandEvent.observeNotNull(this, ::handleViewCommand)
    }

    /**
     * The when covers ShowError, ShowDialog and HideDialog. The first two pass their callbacks
     * straight to the plugins without changing them.
     */
    private fun handleViewCommand(command: DeleteAccountViewCommand) {
        when (command) {
            is DeleteAccountViewCommand.ShowError -> {
                errorPlugin.showError(command.uiError, onActionClick = command.onActionClick)
            }
            is DeleteAccountViewCommand.ShowDialog -> {
                dialogPlugin.showDialog(
                    data = command.data,
                    clickAction = command.clickAction,
                    dismissAction = command.dismissAction,
                )
            }
            DeleteAccountViewCommand.HideDialog -> {
                dialogPlugin.dismissDialog()
            }
        }
    }

    private fun createErrorPlugin(): ErrorScreenPlugin {
        // The provider returns the activity when it is invoked, so the plugin holds a lambda
        // rather than the context itself.
        return ErrorScreenPlugin(contextProvider = { this })
    }

    private fun createDialogPlugin(): DialogScreenPlugin {
        return DialogScreenPlugin(
            contextProvider = { this },
            style = DialogStyle.Titled,
        )
    }

    /**
     * Both lambdas call Koin's get only when invoked. The dispatcher lookup uses a TypeQualifier
     * for DeleteAccountPath, so it resolves only if the dispatcher was registered under that
     * qualifier.
     */
    private fun createRouterPlugin(): RouterScreenPlugin<DeleteAccountPath> {
        return RouterScreenPlugin(
            pathDispatcher = {
                get<PathDispatcher<DeleteAccountPath>>(
                    TypeQualifier(DeleteAccountPath::class),
                )
            },
            consumer = {
                get<DeleteAccountRouter>()
            },
        )
    }

    companion object {

        /**
         * Returns an explicit intent that targets this activity and carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DeleteAccountActivity::class.java)
        }
    }
}
