/*
 * Shows a non-hideable bottom sheet for car rental: a list and an actions footer drawn from a view
 * model, whose commands become dialogs, errors, routing, expand or collapse, and media playback.
 * On each view creation, onPreRestore attaches the reused adapter, layout manager and actions
 * view, and sets an initial map padding. onViewRestored then subscribes to the state, scroll and
 * command streams, while onInit runs once, on first restore. Each adapter data change recalculates
 * the peek height from the free cars mode and the focused car, and reports it to the view model as
 * map padding. Scroll offsets move the sheet content with translationY.
 */
package ru.belnolor.car.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.car.R
import ru.belnolor.car.databinding.FragmentCarRentBinding
import ru.belnolor.car.di.rent.CarRentFeatureModule
import ru.belnolor.car.navigation.rent.CarRentPath
import ru.belnolor.car.navigation.rent.CarRentRouter
import ru.belnolor.car.presentation.common.CarRentScrollState
import ru.belnolor.car.presentation.common.CarRentViewCommand
import ru.belnolor.car.presentation.common.CarRentViewCommand.CollapseCard
import ru.belnolor.car.presentation.common.CarRentViewCommand.Exit
import ru.belnolor.car.presentation.common.CarRentViewCommand.ExpandCard
import ru.belnolor.car.presentation.common.CarRentViewCommand.OpenCarsPartner
import ru.belnolor.car.presentation.common.CarRentViewCommand.PlayRentStopMedia
import ru.belnolor.car.presentation.common.CarRentViewCommand.ScrollToTop
import ru.belnolor.car.presentation.common.CarRentViewCommand.ShowCantProceedWithoutGeoPermissionDialog
import ru.belnolor.car.presentation.common.CarRentViewCommand.ShowDialog
import ru.belnolor.car.presentation.common.CarRentViewCommand.ShowError
import ru.belnolor.car.presentation.common.CarRentViewCommand.ShowTitledDialog
import ru.belnolor.car.presentation.common.CarRentViewCommand.UpdateActionsOffset
import ru.belnolor.car.presentation.common.CarRentViewModel
import ru.belnolor.car.presentation.common.CarRentViewState
import ru.belnolor.car.ui.common.adapter.CarRentAdapter
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars_partner_api.navigation.CarsPartnerRouter
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.recycler.ContentElevationDecorator
import ru.belnolor.components.recycler.PreCacheVerticalLinearLayoutManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.extensions.showPrimaryDialog
import ru.belnolor.components.view.listeners.HeadScrollListener
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_media_player.DeliMediaPlayerService
import androidx.recyclerview.widget.SimpleItemAnimator
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.doOnHeightChanged
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setStatusBarInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.isInArray

/**
 * Subclasses supply viewModel and createActionsView; the sheet cannot be hidden and ignores taps
 * outside it.
 */
abstract class CarRentFragment :
    SingleSheetFragment(R.layout.fragment_car_rent, isHideable = false, hideOnClickOutside = false),
    FragmentHost {

    private val viewBinding by viewBinding(FragmentCarRentBinding::bind, R.id.car_rent_root)

    /**
     * Both observers are read only in recalculatePeekHeight to choose the peek height.
     */
    private val freeCarsModeObserverLazy: FreeCarsModeObserver by inject()
    private val carFocusObserverLazy: CarFocusObserver by inject()

    /**
     * Plugins are built on first access through screenPlugins or handleCommand and are then reused
     * for the fragment's lifetime.
     */
    private val sheetScreenPlugin: DialogScreenPlugin by lazy { createSheetDialogPlugin() }
    private val titledDialogPlugin: DialogScreenPlugin by lazy { createTitledDialogPlugin() }
    private val errorScreenPlugin: ErrorScreenPlugin by lazy { createErrorScreenPlugin() }
    private val routerScreenPlugin: RouterScreenPlugin<*> by lazy { createRouterScreenPlugin() }

    /**
     * The adapter and actions view belong to the fragment, not the view, so they survive view
     * recreation and are attached again in onPreRestore.
     */
    private val carRentAdapterLazy by lazy { createAdapter() }
    private val actionsViewLazy by lazy { createActionsView() }

    /**
     * Pixel sizes are read lazily, at first use, when resources are reachable.
     */
    private val notAllowedPeekHeight by lazy { getNotAllowedPeekHeightDimen() }
    private val defaultPeekHeight by lazy { getDefaultPeekHeightDimen() }

    /**
     * These are kept across view recreation, which is why onStart, onStop and onDestroyView attach
     * and detach them.
     */
    private val layoutManager by lazy { createLayoutManager() }
    private val headScrollListener by lazy { createHeadScrollListener() }
    private val contentElevationDecorator by lazy { createDecorator() }

    /**
     * Passing lambdas lets the module read this fragment and the footer id when it needs them, not
     * at list creation.
     */
    override val screenModules get() =
        listOf(CarRentFeatureModule.createScreenModule({ this }, { footerContainer.id }))

    override val screenPlugins: List<ScreenPlugin> get() {
        return listOf(
            sheetScreenPlugin,
            errorScreenPlugin,
            titledDialogPlugin,
            routerScreenPlugin
        )
    }

    abstract val viewModel: CarRentViewModel

    abstract fun createActionsView(): ActionsView

    /**
     * The footer container hosts child content; the same id goes to the screen module and the cars
     * partner dialog.
     */
    override val containerId: Int get() = footerContainer.id

    override val hostFragment: Fragment get() = this

    override fun onDestroyView() {
        // Undoes the map padding set in onPreRestore and recalculatePeekHeight.
        viewModel.resetMapPadding()
        // The layout manager outlives the view, so it is detached from the old list first.
        viewBinding.carRentRecycler.layoutManager = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        with(viewBinding.carRentRecycler) {
            // Added on start and removed on stop, so repeated start and stop cycles never stack
            // duplicate decorations or listeners.
            addItemDecoration(contentElevationDecorator)
            addOnScrollListener(headScrollListener)
        }
    }

    override fun onStop() {
        super.onStop()
        with(viewBinding.carRentRecycler) {
            removeItemDecoration(contentElevationDecorator)
            removeOnScrollListener(headScrollListener)
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Placed here and not in onPreRestore so the view model starts once, not on every view
        // recreation.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        // Starts the sheet at one pixel without animation; the real peek arrives after the
        // adapter's first data change triggers recalculatePeekHeight.
        setPeekHeight(MIN_PEEK_HEIGHT, isAnimationEnabled = false)
        super.onPreRestore()
        with(footerContainer) {
            elevation = dimen(R.dimen.car_rent_footer_elevation).toFloat()
            clipToOutline = true
        }

        // Every height change of the sheet content is reported to the view model.
        sheetContent.doOnHeightChanged { onPeekChanged(it) }

        with(innerContainer) {
            // The reused actions view may still belong to the previous container, and Android
            // rejects addView for a child that already has a parent.
            removeAllViews()
            (actionsViewLazy.parent as? ViewGroup)?.removeView(actionsViewLazy)
            addView(actionsViewLazy)
        }

        activity?.handleBackPress(viewLifecycleOwner) { finishOnBack() }

        with(viewBinding.carRentRecycler) {
            adapter = carRentAdapterLazy
            layoutManager = this@CarRentFragment.layoutManager
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        actionsViewLazy.setOnActionClickListener { onActionClick(it) }

        // Provisional padding with no bottom inset until recalculatePeekHeight reports the real
        // values.
        viewModel.updateMapPadding(height = notAllowedPeekHeight, insetBottom = 0)
    }

    override fun onViewRestored() {
        super.onViewRestored()

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed; null values
        // are skipped.
        viewModel.viewStateData.observeNotNull(viewLifecycleOwner) { renderState(it) }
        viewModel.scrollStateData.observeNotNull(viewLifecycleOwner) { renderScroll(it) }
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { handleCommand(it) }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        viewModel.onScrollOffset(slideOffset)
        // The elevation decorator takes its top view from sheetContent, so decorations are redrawn
        // as the sheet moves.
        viewBinding.carRentRecycler.invalidateItemDecorations()
    }

    override fun onDragging() {
        super.onDragging()

        // Starting a drag always returns the list to its first item.
        viewBinding.carRentRecycler.scrollToPosition(FIRST_POSITION)
    }

    /**
     * Dismissal is left to the view model; its Exit command reaches clear() in handleCommand.
     */
    override fun dismissSheet() = viewModel.onExit()

    override fun collapseToPeek() {
        super.collapseToPeek()

        // Posted to the handler, so the reload runs after the collapse call returns.
        handler.post { viewModel.reloadRent() }
    }

    private fun updateTranslationY(offset: Float) {
        with(viewBinding.carRentContent) {
            // Before layout, sizes may be stale, so the translation is deferred to the next layout
            // of carRentContent; the listener removes itself and fires once.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            sheetContent.translationY = calculateTranslationY(offset)
                        }
                    }
                )
            } else {
                sheetContent.translationY = calculateTranslationY(offset)
            }
        }
    }

    private fun calculateTranslationY(offset: Float): Float {
        // Falls back to the root view height while sheetContent has not been measured yet, when
        // its height is 0.
        val sheetHeight = sheetContent.height.takeIf { it > 0 }
            ?: viewBinding.carRentContent.rootView.height
        // Example: height 1000 and offset 0.25 give 750; offset 1 gives 0; offset 0 or below
        // pushes the content down by its full height, 1000.
        return if (offset > 0) (sheetHeight * (1 - offset)) else sheetHeight.toFloat()
    }

    private fun recalculatePeekHeight(ready: (() -> Unit)? = null) {
        // Cars count as hidden when the mode is NotAllowed or Off.
        val isCarHidden = freeCarsModeObserverLazy.get().isInArray(FreeCarsMode.NotAllowed, FreeCarsMode.Off)
        // Priority: hidden cars use the not-allowed height, no focused car uses the default
        // height, and a focused car shrinks the peek to one pixel.
        val peek = when {
            isCarHidden -> notAllowedPeekHeight
            carFocusObserverLazy.focusedCar() == null -> defaultPeekHeight
            else -> MIN_PEEK_HEIGHT
        }

        // Peek is applied inside the insets listener so it can use the real bottom inset.
        viewBinding.carRentRecycler.setStatusBarInsetsListener { insets ->
            val systemNavBarHeight = if (isCarHidden) insets.bottom / 2 else 0
            setPeekHeight(peek + systemNavBarHeight, isAnimationEnabled = true)
            // ready runs after the new peek is set, so expand or collapse happens at the updated
            // height.
            viewModel.updateMapPadding(peekHeight, insets.bottom)
            ready?.invoke()
        }
    }

    private fun openCarsPartner(router: CarsPartnerRouter) {
        // The partner dialog is placed in the same footer container that hosts child content.
        router.showCarsPartnerDialog(this, footerContainer.id)
    }

    private fun playMedia(@RawRes mediaResId: Int) {
        DeliMediaPlayerService.start(context, mediaResId)
    }

    private fun getDefaultPeekHeightDimen() = getFragmentDimenPixelSize(R.dimen.car_rent_default_peek_height)

    private fun getNotAllowedPeekHeightDimen() = getFragmentDimenPixelSize(R.dimen.car_rent_not_allowed_peek_height)

    private fun createSheetDialogPlugin() = DialogScreenPlugin(
        contextProvider = ::getSheetContext,
        style = DialogStyle.Sheet
    )

    private fun createTitledDialogPlugin() = DialogScreenPlugin(
        contextProvider = ::getDialogContext,
        style = DialogStyle.Titled
    )

    private fun createErrorScreenPlugin() = ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = ::getErrorContext
    )

    private fun createRouterScreenPlugin() = RouterScreenPlugin(
        pathDispatcher = ::createPathDispatcher,
        consumer = ::createRouter
    )

    /**
     * Both are resolved from Koin on each call by the router plugin; the dispatcher is looked up
     * by a qualifier on the CarRentPath type.
     */
    private fun createPathDispatcher(): PathDispatcher<CarRentPath> = get<PathDispatcher<CarRentPath>>(TypeQualifier(CarRentPath::class))

    private fun createRouter(): Router<CarRentPath> = get<CarRentRouter>()

    private fun createAdapter() = CarRentAdapter(
        clickAction = ::onItemClick,
        onDataChange = ::onRecalculatePeekHeight
    )

    private fun onRecalculatePeekHeight() = recalculatePeekHeight()

    private fun createLayoutManager() = PreCacheVerticalLinearLayoutManager(requireContext())

    private fun createHeadScrollListener() = HeadScrollListener(layoutManager)

    private fun createDecorator() = ContentElevationDecorator(
        decorationHeight = getFragmentDimenPixelSize(R.dimen.car_rent_content_elevation_height),
        topViewProvider = ::getSheetView
    )

    private fun getSheetView() = sheetContent

    /**
     * The plugins get the fragment's current context, which is null while the fragment is
     * detached.
     */
    private fun getErrorContext() = context

    private fun getDialogContext() = context

    private fun getSheetContext() = context

    private fun renderState(viewState: CarRentViewState) {
        // Only UiData entries reach the adapter and actions view; other item types are dropped.
        carRentAdapterLazy.submitItems(viewState.uiItems.filterIsInstance<UiData>())
        actionsViewLazy.submitItems(viewState.buttons.uiData.filterIsInstance<UiData>())
        viewBinding.carRentLoader.setVisible(viewState.hasLoader)
    }

    private fun renderScroll(scrollState: CarRentScrollState) {
        updateTranslationY(scrollState.offset)
        // The rent info holder is adjusted only when the adapter currently has one.
        carRentAdapterLazy.rentInfoViewHolderOrNull?.applyScrollOffset(scrollState.offset)
    }

    private fun finishOnBack(): Boolean {
        activity?.finish()
        return false
    }

    private fun onItemClick(item: ClickData) = viewModel.onItemClicked(item)

    private fun onActionClick(item: ClickData) = viewModel.onItemClicked(item)

    private fun onPeekChanged(height: Int) = viewModel.onHeightChanged(height)

    private fun handleCommand(command: CarRentViewCommand) {
        // Each command maps to one action; ExpandCard and CollapseCard with updatePeek wait for
        // the recalculated peek before moving the sheet.
        return when (command) {
            is ShowDialog -> sheetScreenPlugin.showItems(
                data = command.uiItems.filterIsInstance<UiData>(),
                clickAction = command.clickAction,
                dismissAction = command.dismissAction
            )
            is ShowTitledDialog -> titledDialogPlugin.showDialog(
                data = command.data,
                clickAction = command.clickAction
            )
            is ShowError -> errorScreenPlugin.showError(
                uiError = command.uiError,
                onActionClick = command.onActionClick,
                dismissAction = command.dismissAction
            )
            is Exit -> clear()
            is ShowCantProceedWithoutGeoPermissionDialog -> sheetScreenPlugin.showPrimaryDialog { context }
            is ScrollToTop -> viewBinding.carRentRecycler.scrollToPosition(FIRST_POSITION)
            is ExpandCard -> if (command.updatePeek) {
                recalculatePeekHeight { onDragSettled() }
            } else {
                onDragSettled()
            }
            is CollapseCard -> if (command.updatePeek) {
                recalculatePeekHeight { collapseSheet() }
            } else {
                collapseSheet()
            }
            is UpdateActionsOffset -> updateTranslationY(command.offset)
            is PlayRentStopMedia -> playMedia(command.mediaResId)
            is OpenCarsPartner -> openCarsPartner(command.router)
        }
    }

    companion object {
        /**
         * One pixel is the smallest peek the sheet starts with and keeps while a car is focused.
         */
        private const val MIN_PEEK_HEIGHT = 1
        /**
         * Adapter index of the top item, used by onDragging and ScrollToTop.
         */
        private const val FIRST_POSITION = 0
    }
}
