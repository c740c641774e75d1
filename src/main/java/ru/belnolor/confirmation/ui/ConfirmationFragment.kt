/*
 * Hosts one confirmation flow's screen, where the toolbar, the block list and the accept button
 * all draw the state of a ConfirmationViewModel that Koin builds from the fragment's start params
 * through the flow's module. Views are found and wired in onPreRestore, the view model is
 * initialised in onFirstRestore, and state and one-off commands are observed in onViewRestored for
 * the view's lifetime. Each command goes to one of the screen plugins, which show dialogs, errors
 * and toasts, ask for permissions and route; user actions go back to the view model through its
 * on- methods.
 */
package ru.belnolor.confirmation.ui

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.di.ConfirmationFeatureModule
import ru.belnolor.confirmation.navigation.ConfirmationPath
import ru.belnolor.confirmation.navigation.ConfirmationRouter
import ru.belnolor.confirmation.navigation.params.ConfirmationStartParams
import ru.belnolor.confirmation.presentation.ConfirmationViewCommand
import ru.belnolor.confirmation.presentation.ConfirmationViewModel
import ru.belnolor.confirmation.presentation.ConfirmationViewState
import ru.belnolor.confirmation.ui.view.ConfirmationActionView
import ru.belnolor.confirmation.ui.view.ConfirmationLoaderViewDelegate
import ru.belnolor.confirmation.ui.view.PaymentMethodStubViewDelegate
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_ui_kit.toolbar.ToolbarView
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Base of the confirmation screens (booking, prolongation): toolbar, the confirmation's blocks and
 * the accept button. Each flow adds its own module, which provides the ConfirmationViewModel.
 */
abstract class ConfirmationFragment : BaseFragment(R.layout.fragment_confirmation) {

    /**
     * The start params go in as the Koin parameter, and the flow module's factory destructures
     * them as its own params type.
     */
    protected val viewModel: ConfirmationViewModel by lifecycleViewModel {
        parametersOf(getParams<ConfirmationStartParams>())
    }

    /**
     * Lazy, so the list is built once per fragment; the lambdas let the module read the fragment
     * and the container id when it needs them.
     */
    private val baseModules by lazy {
        listOf(
            ConfirmationFeatureModule.createModule(
                fragment = { this },
                containerId = { R.id.confirmation_container },
            )
        )
    }

    /** The modules of this screen; subclasses add their flow's module. */
    open val actions: List<Module>
        get() = baseModules

    /**
     * Subclasses may override either this or actions; by default both give the base module alone.
     */
    open fun getModules(): List<Module> = actions

    override val screenModules: List<Module>
        get() = getModules()

    private val errorPlugin by lazy {
        ErrorScreenPlugin(
            onDismiss = { viewModel.onErrorDismissed() },
            style = DialogStyle.Sheet,
            contextProvider = { context },
        )
    }
    /**
     * The context is handed over as a lambda rather than a value, so it is read only when the
     * plugin calls it.
     */
    private val dialogPlugin by lazy { DialogScreenPlugin({ context }, DialogStyle.Titled) }
    private val toastPlugin by lazy { ToastNotificationScreenPlugin({ ToastNotification.Builder(activity) }) }
    /**
     * PermissionsChecker is resolved when the plugin is first built, and every permission result
     * goes back to the view model.
     */
    private val permissionsPlugin by lazy {
        PermissionsScreenPlugin(
            activity = ::permissionsActivity,
            resultCaller = this,
            permissionsChecker = get<PermissionsChecker>(),
            onPermissionResult = { viewModel.onPermissionResult(it) },
        )
    }
    /**
     * The coordinator is looked up by the ConfirmationPath type qualifier, the same one the
     * booking module uses to resolve its view model's coordinator.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin<ConfirmationPath>(
            { get(TypeQualifier(ConfirmationPath::class)) },
            { get<ConfirmationRouter>() },
        )
    }
    private val plugins by lazy {
        listOf<ScreenPlugin>(errorPlugin, dialogPlugin, toastPlugin, permissionsPlugin, routerPlugin)
    }

    override val screenPlugins: List<ScreenPlugin>
        get() = plugins

    /**
     * Two delegates for the loader and the payment method stub are handed in, and every item click
     * goes to the view model.
     */
    private val adapter by lazy {
        ModulesAdapter(
            delegates = listOf(ConfirmationLoaderViewDelegate(), PaymentMethodStubViewDelegate()),
            clickAction = { viewModel.onClick(it) },
        )
    }

    private fun permissionsActivity(): Activity = requireActivity()

    /**
     * Throws when the id is not in this view, so a layout without one of the screen's ids fails at
     * once.
     */
    private fun <T : View> View.child(id: Int): T = ViewCompat.requireViewById(this, id)

    override fun onPreRestore() {
        super.onPreRestore()
        val root = requireView()
        root.child<RecyclerView>(R.id.confirmation_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@ConfirmationFragment.adapter
        }
        root.child<ToolbarView>(R.id.confirmation_toolbar)
            .setOnActionCloseClickListener { viewModel.onBackClicked() }
        root.child<ConfirmationActionView>(R.id.confirmation_action).apply {
            setOnClickListener { viewModel.onConfirm() }
            // Only a change of height is reported: moving from top 0, bottom 120 to top 40, bottom
            // 160 keeps 120 and sends nothing, while growing to bottom 180 sends 180.
            addOnLayoutChangeListener { view, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) viewModel.updateHeight(view.height)
            }
        }
        // The system back press goes to the same view model call as the toolbar close; with no
        // activity attached, nothing is registered.
        activity?.handleBackPress(viewLifecycleOwner) { viewModel.onBackClicked(); true }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Init runs only from the first restore, not from later ones.
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observations are tied to the view's lifecycle, so they stop when the view is
        // destroyed.
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::render)
        viewModel.events.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun render(state: ConfirmationViewState) {
        // A state that arrives with no view is dropped.
        val root = view ?: return
        root.child<ToolbarView>(R.id.confirmation_toolbar).bindToolbarData(state.toolbarData)
        root.child<ProgressBar>(R.id.confirmation_progress).setVisible(state.isToolbarProgressVisible)
        adapter.submitItems(state.items)
        root.child<ConfirmationActionView>(R.id.confirmation_action).apply {
            // A hidden action binds null, so the button gets no action data.
            bindData(state.actionData.action.takeIf { state.actionData.visible })
            isEnabled = state.isActionsEnabled
        }
    }

    private fun handleCommand(command: ConfirmationViewCommand) {
        // A null error action id is not passed on to the command's handler, and toasts are shown
        // with null as the plugin's second argument.
        when (command) {
            is ConfirmationViewCommand.ShowDialog -> dialogPlugin.showDialog(command.data, command.clickAction)
            is ConfirmationViewCommand.RequestPermission -> permissionsPlugin.requestPermission(command.permission)
            is ConfirmationViewCommand.ShowError -> errorPlugin.showError(
                uiError = command.uiError,
                onActionClick = { actionId -> actionId?.let(command.onActionClick) },
            )
            is ConfirmationViewCommand.ShowToast -> toastPlugin.show(command.data, null)
        }
    }
}
