/*
 * Shows the paged rides history list inside a parent tabs fragment, passing list events to the
 * view model and rendering its state and one-off commands. onPreRestore creates the layout manager
 * and wires the recycler, onViewRestored subscribes to state and commands for the view's lifetime,
 * and onFirstRestore asks the view model to initialise. renderState reads the lateinit
 * layoutManager, so onPreRestore must have run before any state arrives. Route preview commands
 * start a generator whose results flow back into the view model.
 */
package ru.belnolor.rents_history.ui.rides

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.recycler.ScrollControlLinearLayoutManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsScreenPlugin
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.FragmentRidesBinding
import ru.belnolor.rents_history.presentation.rides.RidesViewCommand
import ru.belnolor.rents_history.presentation.rides.RidesViewModel
import ru.belnolor.rents_history.presentation.rides.RidesViewState
import ru.belnolor.rents_history.ui.rides.adapter.RidesAdapter
import ru.belnolor.rents_history.ui.root.RentsHistoryRootFragment
import ru.belnolor.ride_route_ui.data.interactor.RoutePreviewGenerator
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.disableChangeAnimations
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.coroutine.ignoreFlowErrors

/**
 * Rides history list screen.
 */
internal class RidesFragment : BaseFragment(R.layout.fragment_rides) {

    private val viewBinding by viewBinding(FragmentRidesBinding::bind)

    // The view model also observes the fragment lifecycle.
    private val viewModel: RidesViewModel by lazy {
        // Because this is lazy, the view model is registered as a lifecycle observer only once per
        // fragment instance, on first access.
        viewModel<RidesViewModel>().value.also { lifecycle.addObserver(it) }
    }
    private val routePreviewGenerator by inject<RoutePreviewGenerator>()

    /**
     * The cast fails if this fragment is hosted under any other parent.
     */
    private val rootFragment: RentsHistoryRootFragment by lazy { parentFragment as RentsHistoryRootFragment }
    /**
     * Built once per fragment instance and reattached to each newly created recycler view.
     * Building it also resolves the view model.
     */
    private val dataAdapter by lazy { createDataAdapter() }
    /**
     * Replaced in every onPreRestore, because a layout manager cannot be shared between recycler
     * views.
     */
    private lateinit var layoutManager: ScrollControlLinearLayoutManager
    /**
     * Queues list submissions from renderState. onDestroyView clears this queue.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val toastNotificationPlugin: ToastNotificationScreenPlugin by lazy {
        ToastNotificationScreenPlugin { ToastNotification.Builder(activity) }
    }

    private val pageHeaderTabsPlugin: PageHeaderTabsScreenPlugin by lazy {
        // Both lambdas are evaluated only when the plugin calls them, so the root tabs and the
        // recycler need not exist when the plugin is created.
        PageHeaderTabsScreenPlugin({ rootFragment.pageHeaderTabs }, { viewBinding.recyclerView })
    }

    private val errorScreenPlugin: ErrorScreenPlugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context },
        )
    }

    /**
     * Building this list at construction resolves all three lazy plugins at once. Their context
     * and view lambdas still run later.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(
        errorScreenPlugin,
        pageHeaderTabsPlugin,
        toastNotificationPlugin,
    )

    /**
     * Each list event is forwarded to the view model, so paging and preview requests are handled
     * there, not in the adapter.
     */
    private fun createDataAdapter() = RidesAdapter(
        onItemClick = viewModel::onItemClick,
        onScrolledToEnd = viewModel::onLoadNextPage,
        onMapPreviewRequested = { viewModel.onPreviewParametersLoaded(it) },
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any submissions still queued so that none run after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both subscriptions are bound to the view lifecycle, so they are set up again for each
        // restored view.
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        layoutManager = ScrollControlLinearLayoutManager(requireContext())
        viewBinding.recyclerView.apply {
            layoutManager = this@RidesFragment.layoutManager
            adapter = this@RidesFragment.dataAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            disableChangeAnimations()
            // Lets the list scroll under the bottom system bar while its last items stay
            // reachable.
            setSystemBarsInsetsListener { applyBottomInset(this, it) }
        }
    }

    private fun renderState(state: RidesViewState) {
        // The submission runs on a later main-loop pass, after the scroll flag and loader
        // visibility below are already applied. Posts from one handler keep their order, so item
        // lists are submitted in the order received.
        mainHandler.post { submitData(state) }
        layoutManager.setScrollEnabled(state.scrollable)
        viewBinding.progress.setVisible(state.lockLoader)
    }

    private fun submitData(state: RidesViewState) {
        dataAdapter.submitItems(state.uiItems)
    }

    private fun handleCommand(command: RidesViewCommand) {
        when (command) {
            is RidesViewCommand.ShowError -> errorScreenPlugin.showError(command.error, command.onRetry)
            is RidesViewCommand.ShowToast -> toastNotificationPlugin.show(command.message, null)
            is RidesViewCommand.OpenLink -> requireContext().openLink(command.url)
            is RidesViewCommand.GenerateRoutePreviews -> routePreviewGenerator.generate(
                tag = RidesFragment::class.java.name,
                routes = command.items,
                view = viewBinding.routePreviewMapView,
                lifecycle = viewLifecycleOwner.lifecycle,
            ).onEach(viewModel::onRoutePreviewResult).ignoreFlowErrors().launchIn(lifecycleScope)
        }
    }

    private fun applyBottomInset(view: RecyclerView, insets: Insets) {
        // Only the bottom padding is replaced. The existing left, top and right padding are kept.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
    }

    companion object {
        fun newInstance(): Fragment = RidesFragment()
    }
}
