/*
 * Hosts a review screen inside a bottom sheet. It reads start params from the fragment arguments
 * and passes them to a Koin-provided ReviewViewModel. User input (cancel, ride, torch, item taps,
 * back press, permission results) goes to view-model methods. The view model answers through three
 * LiveData streams: the full item list state, single rent-item updates, and one-off commands that
 * are routed to screen plugins for dialogs, errors, routing and permissions. Views are wired in
 * onPreRestore and observers are attached in onViewRestored, while the scroll listeners and drawer
 * lock are paired between onStart and onStop.
 */
package ru.belnolor.review.ui.review

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera_review.domain.entity.ReviewCameraType
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.recycler.PreCacheVerticalLinearLayoutManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.delegate.ProgressBarViewDelegate
import ru.belnolor.components.view.listeners.ContentEndScrollListener
import ru.belnolor.components.view.listeners.HeadScrollListener
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.review.R
import ru.belnolor.review.databinding.FragmentReviewBinding
import ru.belnolor.review.di.review.ReviewFeatureModule
import ru.belnolor.review.navigation.ReviewPath
import ru.belnolor.review.navigation.ReviewRouter
import ru.belnolor.review.navigation.params.ReviewStartParams
import ru.belnolor.review.presentation.review.ReviewRentViewState
import ru.belnolor.review.presentation.review.ReviewViewCommand
import ru.belnolor.review.presentation.review.ReviewViewModel
import ru.belnolor.review.presentation.review.ReviewViewState
import ru.belnolor.review.ui.review.adapter.ReviewAdapter
import ru.belnolor.review.ui.review.decorator.ReviewDecorator
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.dimenFloat
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.hasCameraFlash
import ru.belnolor.util.android.extensions.setInvisible
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.extensions.orFalse

class ReviewFragment : SingleSheetFragment(
    sheetLayoutId = R.layout.fragment_review,
    statusBarIconsStrategy = SingleSheetFragment.StatusBarIconsStrategy.WhiteIfWasWhite,
) {

    /**
     * Binds against the review_root view inside the sheet layout rather than the fragment's root
     * view.
     */
    private val viewBinding by viewBinding(FragmentReviewBinding::bind, R.id.review_root)
    /**
     * The view model is built with the start params via parametersOf, so it receives null when the
     * arguments hold none.
     */
    private val viewModel by viewModel<ReviewViewModel> {
        parametersOf(startParams)
    }
    /**
     * The TypeQualifier on ReviewCameraType picks one specific CameraUploader binding out of the
     * Koin graph.
     */
    private val cameraUploader: CameraUploader by inject(TypeQualifier(ReviewCameraType::class))

    /**
     * Lazy so the arguments are read on first use, after create() has stored them.
     */
    private val startParams by lazy { readStartParams() }
    /**
     * Resolved on the first scroll callback, when the fragment is attached and its resources are
     * available.
     */
    private val defaultElevation by lazy { readElevationDimen() }

    /**
     * Flattens the bottom container at the end of the content and raises it otherwise; see
     * updateElevation.
     */
    private val contentEndScrollListener = ContentEndScrollListener { isBottom ->
        updateElevation(isBottom)
    }

    /**
     * The adapter, layout manager, listener and pool are created once and reused when the view is
     * restored again.
     */
    private val reviewAdapter by lazy { createReviewAdapter() }
    private val layoutManager by lazy { createLayoutManager() }
    private val headScrollListener by lazy { createHeadScrollListener() }
    private val recycledViewPool by lazy { createRecycledViewPool() }

    private val contentInsetManager by lazy { createContentInsetManager() }

    private val sheetDialogPlugin by lazy { createSheetDialogPlugin() }
    private val titledDialogPlugin by lazy { createTitledDialogPlugin() }
    private val errorPlugin by lazy { createErrorPlugin() }
    private val routerPlugin by lazy { createRouterPlugin() }
    private val permissionsPlugin by lazy { createPermissionsPlugin() }

    /**
     * Function references let the module look up the owner and footer container id when it needs
     * them, not while the fragment is being constructed.
     */
    override val screenModules: List<Module> = listOf(
        ReviewFeatureModule.createModule(::fragmentOwner, ::containerId)
    )

    /**
     * The getter builds a new list on every read, but each entry is the same lazily created plugin
     * instance.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(
            sheetDialogPlugin, errorPlugin, titledDialogPlugin, routerPlugin, permissionsPlugin
        )

    /**
     * The view model starts its work only once the sheet is shown, not when the view is created.
     */
    override fun onShown() {
        super.onShown()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        // The flag is set before super.onPreRestore(), and missing params count as not animated
        // through orFalse().
        setAnimatedShow(startParams?.isAnimated.orFalse())
        super.onPreRestore()
        // Only the bottom inset is applied, to bottomContainer, which is the view
        // contentContainer() supplies.
        contentInsetManager.applyInsets(top = false, bottom = true)
        with(footerContainer) {
            elevation = dimenFloat(R.dimen.review_footer_elevation)
            clipToOutline = true
        }
        // Runs on every view restore, before any state is observed.
        cameraUploader.initialize()

        // Tied to the view lifecycle, so the callback goes away with the view. The handler returns
        // true, so the back press is always consumed.
        activity?.handleBackPress(viewLifecycleOwner) {
            onBackPressed()
        }
        with(viewBinding) {
            actionsView.setOnCancelClickListener { onCancelClicked() }
            actionsView.setOnRideClickListener { onRideClicked() }
            // recycleChildrenOnDetach (set in createLayoutManager) returns child views to this
            // shared pool when the RecyclerView detaches.
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setAdapter(reviewAdapter)
            recyclerView.setRecycledViewPool(recycledViewPool)
            recyclerView.addItemDecoration(ReviewDecorator(requireContext()))
            recyclerView.disableItemAnimations()
            torchButton.setOnClickListener { onTorchClicked() }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // All three observers use viewLifecycleOwner, so they are removed with the view. The
        // CollapseSheet command detaches the first two early.
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::observeViewState)
        viewModel.rentViewState.observeNotNull(viewLifecycleOwner, ::observeRentState)
        viewModel.commandLiveEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onStart() {
        super.onStart()
        (activity as? DrawerOwner)?.setLocked(true)
        with(viewBinding.recyclerView) {
            // Added in onStart and removed in onStop, so a restart never registers the same
            // listener twice.
            addOnScrollListener(headScrollListener)
            addOnScrollListener(contentEndScrollListener)
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as? DrawerOwner)?.setLocked(false)
        with(viewBinding.recyclerView) {
            removeOnScrollListener(headScrollListener)
            removeOnScrollListener(contentEndScrollListener)
        }
    }

    /**
     * Dismissing does not hide the sheet here. The view model decides, and the sheet is hidden
     * only when a CollapseSheet command arrives.
     */
    override fun dismissSheet() {
        viewModel.exitScreenEvent()
    }

    override fun collapseToPeek() {
        super.collapseToPeek()
        // Collapsing to the peek height also locks the sheet. CollapseSheet unlocks it again
        // before hiding.
        setSheetLocked(true)
    }

    private fun onDialogDismissed() {
        // Passed as the sheet dialog's dismissAction, so closing that dialog clears the view
        // model's upload wait.
        viewModel.clearWaitingForUploadEvent()
    }

    private fun onBackPressed(): Boolean {
        viewModel.onCloseApp()
        return true
    }

    private fun onTorchClicked() {
        viewModel.toggleTorchEvent()
    }

    private fun onRideClicked() {
        viewModel.retryStartRideEvent()
    }

    private fun onCancelClicked() {
        // Cancel does not leave the screen directly; the view model answers with a
        // ShowTitledDialog command.
        viewModel.showTitledDialog()
    }

    private fun onPermissionResult(permissionData: PermissionData) {
        viewModel.onPermissionResultEvent(permissionData)
    }

    private fun updateElevation(isBottom: Boolean) {
        // Example: at the end of the list isBottom is true and elevation becomes 0F. Anywhere else
        // it becomes the review_bottom_elevation pixel size.
        viewBinding.bottomContainer.elevation = if (isBottom) 0F else defaultElevation
    }

    /**
     * Supplies the id of footerContainer to the feature module.
     */
    private fun containerId() = footerContainer.id

    private fun fragmentOwner(): Fragment = this

    private fun applyTorchIcon(isTorchEnabled: Boolean) {
        val icon = if (isTorchEnabled) R.drawable.ic_torch_on_24dp else R.drawable.ic_torch_off_24dp
        viewBinding.torchButton.setImageResource(icon)
    }

    private fun observeRentState(viewState: ReviewRentViewState) {
        // Rent updates change a single adapter item instead of resubmitting the whole list.
        reviewAdapter.updateItem(viewState.uiState)
    }

    private fun observeViewState(viewState: ReviewViewState) {
        // The full list is resubmitted on every state, and isCompleted drives the bottom container
        // and the placeholder together.
        reviewAdapter.submitItems(viewState.uiStates)
        viewBinding.bottomContainer.setVisible(viewState.isCompleted)
        viewBinding.actionsPlaceholder.setInvisible(viewState.isCompleted)
        // The torch button also depends on a camera flash being present and on the feature toggle
        viewBinding.torchButton.setVisible(
            viewState.isCompleted &&
                    requireContext().hasCameraFlash() &&
                    Release.v9_10_0.isEnabled
        )
    }

    private fun handleCommand(viewCommand: ReviewViewCommand) {
        when (viewCommand) {
            is ReviewViewCommand.HideDialog -> {
                // All three dialog commands go to the same sheet plugin, so UpdateDialog changes
                // the items of the dialog opened by ShowDialog.
                sheetDialogPlugin.dismissDialog()
            }
            is ReviewViewCommand.UpdateDialog -> {
                sheetDialogPlugin.setItems(viewCommand.data)
            }
            is ReviewViewCommand.ShowDialog -> {
                sheetDialogPlugin.showItems(
                    viewCommand.data,
                    viewCommand.onClick,
                    dismissAction = { onDialogDismissed() }
                )
            }
            is ReviewViewCommand.ShowError -> {
                errorPlugin.showError(
                    uiError = viewCommand.data,
                    onActionClick = viewCommand.onClick,
                    dismissAction = viewCommand.onDismiss
                )
            }
            is ReviewViewCommand.ShowTitledDialog -> {
                titledDialogPlugin.showDialog(viewCommand.data, viewCommand.onClick)
            }
            is ReviewViewCommand.CollapseSheet -> {
                // Stops list and rent updates from redrawing while the sheet hides. Commands stay
                // observed, and the sheet is unlocked before hideSheet().
                viewModel.viewState.removeObservers(viewLifecycleOwner)
                viewModel.rentViewState.removeObservers(viewLifecycleOwner)
                setSheetLocked(false)
                hideSheet()
            }
            is ReviewViewCommand.UpdateTorchIcon -> {
                // The icon follows the view model's torch state rather than the click itself.
                applyTorchIcon(viewCommand.on)
            }
            is ReviewViewCommand.RequestPermission -> {
                permissionsPlugin.requestPermission(viewCommand.permission)
            }
        }
    }

    private fun createHeadScrollListener(): HeadScrollListener {
        return HeadScrollListener(layoutManager)
    }

    private fun createSheetDialogPlugin(): DialogScreenPlugin {
        // Only the sheet-style dialog gets a ProgressBarViewDelegate. The titled dialog uses the
        // plugin defaults.
        return DialogScreenPlugin(::sheetDialogContext, DialogStyle.Sheet, listOf(ProgressBarViewDelegate()))
    }

    /**
     * The context providers return nullable context, so a plugin asking after detach gets null
     * instead of an exception.
     */
    private fun sheetDialogContext(): Context? = context

    private fun createTitledDialogPlugin(): DialogScreenPlugin {
        return DialogScreenPlugin(::titledDialogContext, DialogStyle.Titled)
    }

    private fun titledDialogContext(): Context? = context

    private fun createRecycledViewPool(): RecyclerView.RecycledViewPool {
        return RecyclerView.RecycledViewPool()
    }

    private fun createReviewAdapter(): ReviewAdapter {
        // Item taps go straight to the view model. Creating the adapter also forces the view model
        // to be created.
        return ReviewAdapter(viewModel::onItemClickEvent)
    }

    private fun createLayoutManager(): PreCacheVerticalLinearLayoutManager {
        return PreCacheVerticalLinearLayoutManager(requireContext()).apply {
            recycleChildrenOnDetach = true
        }
    }

    /**
     * Returns null when the arguments carry no ReviewStartParams.
     */
    private fun readStartParams(): ReviewStartParams? = getParams()

    private fun readElevationDimen(): Float {
        return getFragmentDimenPixelSize(R.dimen.review_bottom_elevation).toFloat()
    }

    private fun createPermissionsPlugin(): PermissionsScreenPlugin {
        // Permission results come back through onPermissionResult to the view model.
        return PermissionsScreenPlugin(::permissionsActivity, this,
            get<PermissionsChecker>(), ::onPermissionResult)
    }

    /**
     * Uses requireActivity(), so it throws if the plugin asks while the fragment is detached.
     */
    private fun permissionsActivity(): Activity = requireActivity()

    private fun createErrorPlugin(): ErrorScreenPlugin = ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = ::errorContext,
    )

    private fun createRouterPlugin() =
        RouterScreenPlugin(
            pathDispatcher = ::pathDispatcher,
            consumer = ::router
        )

    /**
     * The dispatcher and router are resolved from Koin each time the router plugin calls these
     * references.
     */
    private fun pathDispatcher(): PathDispatcher<ReviewPath> = get<PathDispatcher<ReviewPath>>(TypeQualifier(ReviewPath::class))

    private fun router(): Router<ReviewPath> = get<ReviewRouter>()

    private fun createContentInsetManager() = ContentInsetManager(::contentContainer)

    private fun contentContainer(): ViewGroup = viewBinding.bottomContainer

    private fun errorContext(): Context? = context

    companion object {

        /**
         * Stores the params as arguments, which readStartParams later reads back through
         * getParams().
         */
        fun create(params: ReviewStartParams): Fragment = ReviewFragment().apply {
            arguments = paramsToBundle(params)
        }
    }
}
