/*
 * Shows the subscriptions root screen, drawing its top bar, item list, action buttons and progress
 * and lock overlays from the view model's state. State from stateLiveData goes through
 * renderState, and commands from commandFlow go through handleCommand to the error or toast
 * plugin. Item clicks, action-button clicks and toast actions all go to viewModel.onItemClick. The
 * back press and the top bar's right chip both go to viewModel.onBackPressed. The screen's Koin
 * module and its router, error and toast plugins reach BaseFragment through screenModules and
 * screenPlugins.
 */
package ru.belnolor.account_subscriptions.ui.root

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.TypeQualifier
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.account_subscriptions.R
import ru.belnolor.account_subscriptions.databinding.FragmentHostSubscriptionsBinding
import ru.belnolor.account_subscriptions.di.SubscriptionsFeatureModule
import ru.belnolor.account_subscriptions.navigation.SubscriptionsPath
import ru.belnolor.account_subscriptions.navigation.SubscriptionsRouter
import ru.belnolor.account_subscriptions.presentation.root.SubscriptionsRootViewCommand
import ru.belnolor.account_subscriptions.presentation.root.SubscriptionsRootViewModel
import ru.belnolor.account_subscriptions.presentation.root.SubscriptionsRootViewState
import ru.belnolor.account_subscriptions.ui.root.adapter.SubscriptionsRootAdapter
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.extensions.applyDefaults
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible

class SubscriptionsRootFragment : BaseFragment(R.layout.b) {

    /**
     * The bound reference viewModel::onItemClick reads viewModel when the adapter is built, so
     * creating the adapter also resolves the view model.
     */
    val dataAdapter: SubscriptionsRootAdapter by lazy {
        SubscriptionsRootAdapter(viewModel::onItemClick)
    }

    // Koin view model stored in this fragment and registered as an observer of its lifecycle
    @OptIn(KoinInternalApi::class)
    private val viewModel: SubscriptionsRootViewModel by lazy {
        // Because the property is lazy, the view model is resolved on first access, and the
        // lifecycle observer is added once per fragment instance.
        resolveViewModel(
            SubscriptionsRootViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        ).also { lifecycle.addObserver(it) }
    }

    private val viewBinding: FragmentHostSubscriptionsBinding by viewBinding(FragmentHostSubscriptionsBinding::bind)

    private val errorScreenPlugin: ErrorScreenPlugin by lazy {
        // The provider reads context on each call, so it yields null whenever the fragment is
        // detached.
        ErrorScreenPlugin(contextProvider = { context }, style = DialogStyle.Sheet)
    }

    private val toastScreenPlugin: ToastNotificationScreenPlugin by lazy {
        // activity is read when the factory runs, not when the plugin is created.
        ToastNotificationScreenPlugin(toastNotificationBuilderFactory = { ToastNotification.Builder(activity) })
    }

    /**
     * The fragment keeps this view rather than the binding, so the same view is reused when the
     * fragment's view is recreated; requireContext throws if it is first read while the fragment
     * is detached.
     */
    private val listActionsView: ListActionsView by lazy { ListActionsView(requireContext()) }

    private val topInsetManager by lazy {
        // The lambda reads viewBinding only when padding is applied, so the manager can exist
        // before any view does.
        ContentInsetManager(viewToPadding = { viewBinding.actionsContainer })
    }

    private val bottomInsetManager by lazy {
        ContentInsetManager(viewToPadding = { viewBinding.recyclerVw })
    }

    private val routerScreenPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher =
            { get<PathDispatcher<SubscriptionsPath>>(TypeQualifier(SubscriptionsPath::class)) },
            consumer =
            { get<SubscriptionsRouter>() },
        )
    }

    private val modules = listOf(
        SubscriptionsFeatureModule.createModule {
            // This sits inside the lambda because the list is built at construction, before
            // attachment, when requireActivity would throw.
            this.requireActivity()
        }
    )

    /**
     * Reading the three lazy plugins here creates them when the fragment is constructed; their
     * lambdas still put off the context, activity and Koin lookups.
     */
    private val plugins = listOf(
        routerScreenPlugin,
        errorScreenPlugin,
        toastScreenPlugin,
    )

    /**
     * Both getters return the same list on every read.
     */
    override val screenModules get() = modules

    override val screenPlugins get() = plugins

    override fun onViewRestored() {
        super.onViewRestored()
        // Both subscriptions are bound to viewLifecycleOwner, so they follow the view's lifecycle
        // rather than the fragment's.
        viewModel.stateLiveData.observeNotNull(
            viewLifecycleOwner,
            ::renderState
        )
        viewModel.commandFlow.collectWithLifecycle(
            viewLifecycleOwner,
            collector = ::handleCommand,
        )
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        setupRecycler()
        setupActions()
        setupListeners()
    }

    private fun setupRecycler() = with(viewBinding) {
        bottomInsetManager.applyInsets(false, true)
        recyclerVw.layoutManager = LinearLayoutManager(requireContext())
        // dataAdapter outlives the view, so a recreated RecyclerView gets the same adapter.
        recyclerVw.adapter = dataAdapter
        recyclerVw.overScrollMode = View.OVER_SCROLL_NEVER

        recyclerVw.applyDefaults()
    }

    private fun setupActions() = with(viewBinding) {
        topInsetManager.applyInsets(false, true)
        listActionsView.setOnActionClickListener { data -> viewModel.onItemClick(data) }

        // A View can have only one parent, and addView throws if it still has one; listActionsView
        // outlives the binding, so it is detached from its earlier container before it is added to
        // the current one.
        actionsContainer.removeAllViews()
        (listActionsView.parent as? ViewGroup)?.removeView(listActionsView)
        actionsContainer.addView(listActionsView)
    }

    private fun setupListeners() {
        // If activity is null, no back handler is registered.
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onBackPressed()
            true
        }

        viewBinding.customTopBar.setRightChipClickListener {
            viewModel.onBackPressed()
        }
    }

    private fun renderState(state: SubscriptionsRootViewState) =
        with(viewBinding) {
            customTopBar.setData(state.pageHeaderData)
            dataAdapter.submitItems(state.uiItems)
            listActionsView.submitItems(
                items = state.buttonsUiData
            )
            actionsContainer.setVisible(state.buttonsUiData.isNotEmpty())
            progressView.setVisible(state.isDataLoading)

            screenLockView.setVisible(state.isScreenLocked)
        }

    private fun handleCommand(command: SubscriptionsRootViewCommand) =
        when (command) {
            is SubscriptionsRootViewCommand.ShowError ->
                errorScreenPlugin.showError(
                    uiError = command.uiError,
                    onActionOkClick = command.onActionOkClick,
                    dismissAction = command.dismissAction,
                )

            is SubscriptionsRootViewCommand.ShowToast ->
                toastScreenPlugin.showToast(
                    uiData = command.data,
                ) { data -> viewModel.onItemClick(data) }
        }

    companion object {
        fun createFragment(): Fragment =
            SubscriptionsRootFragment()
    }
}
