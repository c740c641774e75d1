/*
 * Shows rating details as a list inside a bottom sheet under a rating header. View model state
 * goes through renderState to the header, the sheet height and the adapter, while one-off commands
 * go through handleViewCommand to error dialogs, toasts and scrolling. onPreRestore wires the
 * recycler, the sheet behavior and its callback, the header listeners and a one-shot global layout
 * listener. onFirstRestore starts the view model, and onViewRestored subscribes to its flows. The
 * sheet height is recomputed from the root height, the two companion offsets, bottomInset and
 * isSheetExpanded whenever any of these may have changed.
 */
package ru.belnolor.profile_rating.ui.rating_details

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.ui.sheet.LockableBottomSheetBehavior
import ru.belnolor.core.ui.sheet.PeaksBottomSheetBehavior
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.FragmentRatingDetailsBinding
import ru.belnolor.profile_rating.navigation.params.RatingDetailsStartParams
import ru.belnolor.profile_rating.presentation.rating_details.RatingDetailsViewCommand
import ru.belnolor.profile_rating.presentation.rating_details.RatingDetailsViewModel
import ru.belnolor.profile_rating.presentation.rating_details.RatingDetailsViewState
import ru.belnolor.profile_rating.ui.rating_details.adapter.RatingDetailsAdapter
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.applyCornerRadius
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setupRecycler
import ru.belnolor.util.android.plugins.ScreenPlugin

internal class RatingDetailsFragment : BaseFragment(R.layout.fragment_rating_details) {

    companion object {

        /**
         * Both offsets are subtracted from the root height in updateBottomSheetHeight, and their
         * difference scales the header translation in onSlide.
         */
        private val expandedOffset = Dimens.sheetPeekTopOffset()
        private val collapsedOffset = Dimens.sheetExpandedTopOffset()

        fun newInstance(params: RatingDetailsStartParams): Fragment =
            RatingDetailsFragment().apply { arguments = paramsToBundle(params) }
    }

    /**
     * The view model is built with the start params read back from the arguments that newInstance
     * stores.
     */
    private val viewModel: RatingDetailsViewModel by lifecycleViewModel {
        parametersOf(getParams<RatingDetailsStartParams>())
    }

    private val viewBinding by viewBinding(FragmentRatingDetailsBinding::bind)

    /**
     * List item clicks go to viewModel.onItemClicked, as the header action click does.
     */
    private val dataAdapter by lazy {
        RatingDetailsAdapter(viewModel::onItemClicked)
    }

    private val contentInsetManager by lazy {
        ContentInsetManager(::getContentContainer)
    }

    /**
     * One behavior instance serves the fragment: it is attached to the sheet's layout params in
     * onPreRestore and its peek height is set in updateBottomSheetHeight.
     */
    private val bottomSheetBehavior by lazy {
        LockableBottomSheetBehavior<View>()
    }

    private val bottomSheetCallback by lazy {
        object : PeaksBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Translation grows linearly with slide progress, so offsets 100 px apart at
                // slideOffset 0.5 give 50 px. Corners stay rounded unless slideOffset is exactly
                // 1.
                val offset = (expandedOffset - collapsedOffset) * slideOffset
                viewBinding.ratingHeader.applySlideTranslation(slideOffset, offset)
                updateCornerRadius(slideOffset != 1f)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        }
    }

    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }

    private val toastScreenPlugin by lazy {
        ToastNotificationScreenPlugin(::createToastBuilder)
    }

    /**
     * Set from the header data in renderState, and picks which of the two computed heights the
     * sheet gets.
     */
    private var isSheetExpanded = false

    /**
     * Filled from the top system bar inset in applyInsets and subtracted from both sheet heights.
     */
    private var bottomInset = 0

    /**
     * Kept so the same listener instance can be unregistered after the first layout or in onStop.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Rebuilt on each read, but always holds the same two lazily created plugins.
     */
    override val screenPlugins: List<ScreenPlugin> get() {
        return listOf(errorScreenPlugin, toastScreenPlugin)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.getViewState().collectWithLifecycle(viewLifecycleOwner) { state ->
            renderState(state)
        }
        viewModel.getCommands().collectWithLifecycle(viewLifecycleOwner) { command ->
            handleViewCommand(command)
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        contentInsetManager.applyInsets(false, true)
        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = dataAdapter
            setupRecycler()
            // applyInsets runs again whenever the system bar insets reach the recycler.
            setSystemBarsInsetsListener { insets -> applyInsets(this, insets) }
        }
        // The behavior gets its collapsed state and callback before it is set on the sheet's
        // CoordinatorLayout params.
        with(viewBinding.bottomSheet.layoutParams as CoordinatorLayout.LayoutParams) {
            with(bottomSheetBehavior) {
                setState(BottomSheetBehavior.STATE_COLLAPSED)
                setBottomSheetCallback(bottomSheetCallback)
            }
            setBehavior(bottomSheetBehavior)
        }
        // The root may not be measured yet, in which case this returns early and the global layout
        // listener below repeats it.
        updateBottomSheetHeight()
        with(viewBinding.ratingHeader) {
            setLeftChipClickListener { onBackClicked() }
            setSelectedPrevLevelListener(viewModel::selectedPrevLevel)
            setSelectedNextLevelListener(viewModel::selectedNextLevel)
            setActionClickListener(viewModel::onItemClicked)
        }
        with(viewBinding.sheetBackground) {
            background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.rating_details_background))
        }
        // Corners start rounded, and onSlide changes them as the sheet moves.
        updateCornerRadius(true)
        val listener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }
        with(viewBinding.root.viewTreeObserver) {
            addOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = listener
    }

    @Suppress("DEPRECATION")
    override fun onDestroyView() {
        super.onDestroyView()
        // The behavior lives as long as the fragment, while the callback reaches into viewBinding,
        // so the callback is detached with the view.
        bottomSheetBehavior.setBottomSheetCallback(null)
    }

    override fun onStop() {
        super.onStop()
        // Covers the case where the first layout never fired before the fragment stopped. Removing
        // again only leaves the field null.
        removeGlobalLayoutListener()
    }

    private fun createToastBuilder(): ToastNotification.Builder =
        ToastNotification.Builder(activity)

    private fun collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun getContentContainer(): ViewGroup {
        return viewBinding.recyclerView
    }

    private fun renderState(state: RatingDetailsViewState) {
        // Set before updateBottomSheetHeight because that flag decides the sheet height.
        isSheetExpanded = state.ratingHeaderData.isScrollableEnabled
        viewBinding.ratingHeader.setData(state.ratingHeaderData)
        updateBottomSheetHeight()
        dataAdapter.submitItems(state.uiItems)
        viewBinding.lockScreenLoader.setVisible(state.isLockScreenLoaderEnabled)
    }

    private fun handleViewCommand(command: RatingDetailsViewCommand) {
        // ShowError passes a retry action that hands the command's own error back to it.
        // ScrollToTop always goes to position 0. ScrollToFaq also changes the sheet state before
        // scrolling.
        when (command) {
            is RatingDetailsViewCommand.ShowError ->
                errorScreenPlugin.showError(command.uiError, { command.onActionClick(command.uiError) })
            is RatingDetailsViewCommand.ShowToast ->
                toastScreenPlugin.showToast(command.data, null)
            is RatingDetailsViewCommand.ScrollToTop ->
                scrollToTop(0)
            is RatingDetailsViewCommand.ScrollToFaq -> scrollToFaq(command.position)
        }
    }

    private fun applyInsets(view: RecyclerView, insets: Insets) {
        // The top inset is stored for the sheet height, and the bottom inset becomes the list's
        // bottom padding.
        bottomInset = insets.top
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
        updateBottomSheetHeight()
    }

    private fun onBackClicked() {
        activity?.onBackPressed()
    }

    /**
     * Runs once: after a layout pass gives the root a height, it sizes the sheet and unregisters
     * itself.
     */
    private fun onGlobalLayout() {
        updateBottomSheetHeight()
        removeGlobalLayoutListener()
    }

    /**
     * Sets the sheet state through collapseBottomSheet before moving the list.
     */
    private fun scrollToFaq(position: Int) {
        collapseBottomSheet()
        scrollToPositionWithOffset(position)
    }

    private fun removeGlobalLayoutListener() {
        with(viewBinding.root.viewTreeObserver) {
            removeOnGlobalLayoutListener(globalLayoutListener)
        }
        globalLayoutListener = null
    }

    private fun scrollToTop(position: Int) {
        viewBinding.recyclerView.scrollToPosition(position)
    }

    /**
     * With the default offset 0, the target item lines up with the list's top edge, after a plain
     * scrollToPosition first.
     */
    private fun scrollToPositionWithOffset(position: Int, offset: Int = 0) = with(viewBinding.recyclerView) {
        scrollToPosition(position)
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }

    /**
     * A radius of 0 gives square corners.
     */
    private fun updateCornerRadius(isRounded: Boolean) {
        val radius =
            if (isRounded) resources.getDimensionPixelSize(R.dimen.rating_details_corner_radius)
            else 0
        viewBinding.sheetBackground.applyCornerRadius(radius)
    }

    @Suppress("DEPRECATION")
    private fun updateBottomSheetHeight() {
        val containerHeight = viewBinding.root.height
        // The root height is 0 before the first layout, so nothing changes until it is measured.
        if (containerHeight == 0) return
        // Example: with root 2000, expandedOffset 300, collapsedOffset 100 and bottomInset 50,
        // expandedHeight is 1650 and collapsedHeight is 1850. isSheetExpanded true picks 1850,
        // otherwise 1650.
        val expandedHeight = containerHeight - expandedOffset - bottomInset
        val collapsedHeight = containerHeight - collapsedOffset - bottomInset
        val sheetHeight = if (isSheetExpanded) collapsedHeight else expandedHeight
        val currentHeight = viewBinding.bottomSheet.height
        // Returning when the height is unchanged avoids assigning layout params, which would
        // request another layout on every call.
        if (currentHeight == sheetHeight) return
        viewBinding.bottomSheet.apply {
            layoutParams = (layoutParams as CoordinatorLayout.LayoutParams).apply {
                height = sheetHeight
            }
        }
        // The peek height is always expandedHeight, whichever height the sheet itself got, and is
        // only updated when the sheet height changes.
        bottomSheetBehavior.setPeekHeight(expandedHeight)
    }
}
