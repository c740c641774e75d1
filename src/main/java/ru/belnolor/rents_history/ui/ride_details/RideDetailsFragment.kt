/*
 * Renders the ride details screen: a scrolling list of items, a bar of action buttons, a page
 * header and a blocking loader, and sends user clicks to the view model. Views are wired in
 * onPreRestore, the view model is started in onFirstRestore, and its state and one-off commands
 * are collected in onViewRestored. Each state is drawn by onStateUpdated, and each command opens
 * an error sheet, a toast, a file share or a route preview. The layout manager, actions view,
 * handler and decorator belong to the fragment rather than to one view, so onDestroyView detaches
 * them for the next view to reuse.
 */
package ru.belnolor.rents_history.ui.ride_details

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.ShareScreenPlugin
import ru.belnolor.components.recycler.ContentElevationDecorator
import ru.belnolor.components.recycler.ScrollControlLinearLayoutManager
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.FragmentRideDetailsBinding
import ru.belnolor.rents_history.presentation.ride_details.RideDetailsViewCommand
import ru.belnolor.rents_history.presentation.ride_details.RideDetailsViewModel
import ru.belnolor.rents_history.presentation.ride_details.RideDetailsViewState
import ru.belnolor.rents_history.ui.ride_details.adapter.RideDetailsAdapter
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams
import ru.belnolor.ride_route_ui.data.interactor.RoutePreviewGenerator
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.coroutine.ignoreFlowErrors

internal class RideDetailsFragment : BaseFragment(R.layout.fragment_ride_details) {

    // The view model is also registered as an observer of the fragment's lifecycle
    private val viewModel: RideDetailsViewModel by lazy {
        // The view model's parameters are read from the fragment arguments, which createFragment
        // fills from RideDetailsStartParams.
        val model: RideDetailsViewModel by viewModel {
            parametersOf(getParamsFromFragment())
        }
        model.also { lifecycle.addObserver(it) }
    }

    private val viewBinding: FragmentRideDetailsBinding by viewBinding(FragmentRideDetailsBinding::bind)

    /**
     * Created once per fragment and reused by every view. Item clicks and preview parameter
     * changes go straight to the view model.
     */
    private val dataAdapter by lazy {
        RideDetailsAdapter(viewModel::onClick) { parameters ->
            viewModel.onPreviewParametersChanged(parameters)
        }
    }

    /**
     * A RecyclerView rejects a layout manager that is still attached to another one, which is why
     * onDestroyView sets it to null.
     */
    private val layoutManager by lazy { ScrollControlLinearLayoutManager(requireContext()) }

    /**
     * Defers adapter submissions to the main looper. onDestroyView clears any still queued, so
     * none run after the view is gone.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val actionsView by lazy {
        ListActionsView(requireContext())
    }

    private val recyclerInsetManager by lazy {
        ContentInsetManager { viewBinding.recyclerView }
    }

    private val actionsInsetManager by lazy {
        ContentInsetManager { viewBinding.actionsContainer }
    }

    private val routePreviewGenerator: RoutePreviewGenerator by inject()

    private val shareScreenPlugin = ShareScreenPlugin { context }

    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(
            contextProvider = { context },
            onDismiss = { viewModel.onErrorBack() },
            style = DialogStyle.Sheet
        )
    }

    private val toastScreenPlugin by lazy {
        ToastNotificationScreenPlugin { ToastNotification.Builder(activity) }
    }

    /**
     * Building this list reads the lazy plugins, so they are created with the fragment. Their
     * context, activity and view model are reached only through lambdas, when a plugin is used.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(
        shareScreenPlugin,
        errorScreenPlugin,
        toastScreenPlugin
    )

    override fun onViewRestored() {
        super.onViewRestored()
        // Both flows are bound to the view's lifecycle, so collection stops with each view and
        // starts again for the next one.
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner, ::onStateUpdated)
        viewModel.commands.collectWithLifecycle(viewLifecycleOwner, ::onViewCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Only bottom insets are applied, so the list and the actions bar clear the bottom system
        // bar while the header keeps the top.
        recyclerInsetManager.applyInsets(top = false, bottom = true)
        actionsInsetManager.applyInsets(top = false, bottom = true)

        viewBinding.recyclerView.run {
            layoutManager = this@RideDetailsFragment.layoutManager
            adapter = dataAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            // The decorator is removed again in onDestroyView, so an old view does not keep a
            // reference to it.
            addItemDecoration(elevationDecorator)
            disableItemAnimations()
        }
        actionsView.setOnActionClickListener { data -> viewModel.onClick(data) }
        viewBinding.pageHeader.run {
            setLeftChipClickListener { viewModel.onBackClick() }
            // The cache directory path is passed so the view model can show the file or download
            // it there.
            setRightChipClickListener { viewModel.showFileOrDownload(context.cacheDir.absolutePath) }
        }
        viewBinding.actionsContainer.run {
            // The shared actions view may have only one parent. Clearing the container first
            // leaves it holding just that view.
            removeAllViews()
            addView(actionsView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
        viewBinding.recyclerView.removeItemDecoration(elevationDecorator)
        // The shared layout manager and actions view are detached so the next view can take them.
        viewBinding.recyclerView.layoutManager = null
        viewBinding.actionsContainer.removeAllViews()
    }

    private val elevationDecorator by lazy {
        ContentElevationDecorator(
            elevation = getFragmentDimenPixelSize(R.dimen.content_elevation),
            container = { viewBinding.actionsContainer }
        )
    }

    private fun onStateUpdated(state: RideDetailsViewState) {
        // Only the list update is queued. Scroll, buttons, header and loader are applied at once.
        // With several fast states, the queued submissions run in order and the last one wins.
        mainHandler.post {
            dataAdapter.submitItems(state.uiItems)
        }

        layoutManager.setScrollEnabled(state.isEnabledScrollable)
        actionsView.submitItems(state.buttonsUiData)
        // An empty button list hides the whole actions container.
        viewBinding.actionsContainer.setVisible(state.buttonsUiData.isNotEmpty())

        with(viewBinding) {
            pageHeader.setData(state.pageHeaderData)
            lockLoader.setVisible(state.isEnabledLockLoader)
        }
    }

    private fun onViewCommand(command: RideDetailsViewCommand) {
        when (command) {
            is RideDetailsViewCommand.ShowError -> errorScreenPlugin.showError(uiError = command.error, onActionClick = command.onRetry)
            is RideDetailsViewCommand.GenerateRoutePreview -> {
                // The preview is drawn into the container under the view's lifecycle. Each result
                // is passed to onPreviewGenerated and errors are dropped. The flow is launched in
                // the fragment's lifecycleScope, not the view's.
                routePreviewGenerator.generate(
                    tag = RideDetailsFragment::class.java.name,
                    routes = listOf(command.route),
                    view = viewBinding.routePreviewContainer,
                    lifecycle = viewLifecycleOwner.lifecycle
                )
                    .onEach(viewModel::onPreviewGenerated)
                    .ignoreFlowErrors()
                    .launchIn(lifecycleScope)
            }
            is RideDetailsViewCommand.ShowToast -> toastScreenPlugin.show(command.message, null)
            is RideDetailsViewCommand.ShowFileShare -> shareFile(command.file)
        }
    }

    private fun shareFile(file: File) {
        // If sharing fails, the error sheet offers a retry that calls shareFile again with the
        // same file.
        shareScreenPlugin.share(file) { error ->
            viewModel.showError(error) { shareFile(file) }
        }
    }

    companion object {

        /**
         * The params go into the arguments bundle, which survives fragment recreation and is read
         * back when the view model is built.
         */
        fun createFragment(params: RideDetailsStartParams): Fragment {
            return RideDetailsFragment().apply {
                arguments = paramsToBundle(params)
            }
        }
    }
}
