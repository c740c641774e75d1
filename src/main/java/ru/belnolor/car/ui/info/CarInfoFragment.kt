/*
 * Shows car information in a bottom sheet that cannot be hidden by swiping. onPreRestore prepares
 * the views: a placeholder peek height, content pushed off screen, the sheet locked, and the list
 * attached. onViewRestored then binds each slice of the view model state and its commands. The
 * sheet callbacks for slide, peek height, expansion and peek animation send values back to the
 * view model. After each list update, a posted job finds the item before the car info title block
 * and sets the peek height at that item's bottom edge. The content slides in first; after that,
 * the tariffs preview offset controls its translation.
 */
package ru.belnolor.car.ui.info

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import ru.belnolor.car.R
import ru.belnolor.car.databinding.FragmentCarInfoBinding
import ru.belnolor.car.di.info.CarInfoFeatureModule
import ru.belnolor.car.navigation.info.CarInfoPath
import ru.belnolor.car.navigation.info.CarInfoRouter
import ru.belnolor.car.navigation.info.CarInfoStartParams
import ru.belnolor.car.presentation.info.CarInfoViewCommand
import ru.belnolor.car.presentation.info.CarInfoViewModel
import ru.belnolor.car.presentation.info.CarInfoViewState
import ru.belnolor.car.presentation.info.data.CarFeaturesPreviewUiData
import ru.belnolor.car.ui.info.adapter.CarInfoAdapter
import ru.belnolor.car.ui.info.data.CarInfoTariffsPreviewUiData
import ru.belnolor.car.ui.info.view.CarFeaturesViewDelegate
import ru.belnolor.car.ui.info.view.CarInfoLoaderViewDelegate
import ru.belnolor.car.ui.info.view.CarTariffsErrorViewDelegate
import ru.belnolor.car.ui.info.view.CarTariffsPreviewFakeView
import ru.belnolor.car.ui.info.view.CarTariffsPreviewLoaderView
import ru.belnolor.car.ui.info.view.CarTariffsPreviewView
import ru.belnolor.car.ui.info.view.CarTipsView
import ru.belnolor.components.data.ui.ListItemBlockUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.recycler.PreCacheVerticalLinearLayoutManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.ThinDividerViewDelegate
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.android.extensions.childViews
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.getFragmentDimenPixelSize
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setGone
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.view.updateConstraints
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.coroutine.observeKeyed
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.belnolor.util.extensions.orZeroInt

/**
 * The sheet is built with isHideable = false, so the close button and back press both call
 * hideSheet.
 */
class CarInfoFragment : SingleSheetFragment(R.layout.a, isHideable = false), FragmentHost {

    companion object {

        /**
         * Placeholder peek height used until the list has been measured; onPeekHeightChanged
         * ignores this exact value, so the map padding is never computed from it.
         */
        private const val PEEK_HEIGHT_BEFORE_INITIALIZE = 1

        /**
         * The params are stored in the arguments bundle, and the view model factory reads them
         * back through getParams.
         */
        fun newInstance(params: CarInfoStartParams): Fragment {
            return CarInfoFragment().apply {
                arguments = paramsToBundle(params)
            }
        }
    }

    /**
     * The binding is bound through the view with id R.id.K, not implicitly through the root.
     */
    private val viewBinding: FragmentCarInfoBinding by viewBinding(FragmentCarInfoBinding::bind, R.id.K)

    /**
     * The start params are passed to the view model's construction through parametersOf.
     */
    private val viewModel: CarInfoViewModel by lifecycleViewModel {
        parametersOf(getParams<CarInfoStartParams>())
    }

    private val router: CarInfoRouter by inject()
    private val imageLoader: ImageLoader by inject()
    /**
     * The adapter calls onAdapterUpdated after each submit, which repositions the car image and
     * recomputes the peek height.
     */
    private val dataAdapter by lazy { CarInfoAdapter(viewModel::onTariffAction, ::onAdapterUpdated) }
    /**
     * submitTariffsPreview always submits a one-element list, so innerContainer holds a single
     * preview view. That view is replaced or rebound as the preview type changes.
     */
    private val tariffsPreviewAdapter by lazy {
        ViewGroupAdapter<View, CarInfoTariffsPreviewUiData>(
            containerProvider = { innerContainer },
            viewCreateProvider = { container, ui -> createTariffsPreviewView(container, ui) },
            viewChangeProvider = { view, ui -> bindTariffsPreview(view, ui) }
        )
    }
    /**
     * Created once per fragment instance and kept across view recreations, which is why
     * onPreRestore detaches it from any previous parent.
     */
    private val tipsView by lazy { CarTipsView(requireContext()).apply { setOnClickListener(viewModel::onTariffAction) } }
    /**
     * Minimum height reserved for the features item when computeItemOffset derives the peek
     * height.
     */
    private val bottomOffset by lazy { getFragmentDimenPixelSize(R.dimen.c) }

    private val sheetDialogPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Sheet
        )
    }
    private val titledDialogPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Titled
        )
    }
    private val errorPlugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context }
        )
    }
    private val routerPlugin by lazy {
        RouterScreenPlugin<CarInfoPath>(
            pathDispatcher = { getPathDispatcher() },
            consumer = { getRouter() }
        )
    }
    private val toastPlugin by lazy { ToastNotificationScreenPlugin(::createToastBuilder) }
    /**
     * Each plugin reads the context through a lambda, so it uses whatever context the fragment has
     * when it shows something.
     */
    override val screenPlugins =
        listOf<ScreenPlugin>(sheetDialogPlugin, errorPlugin, routerPlugin, titledDialogPlugin, toastPlugin)

    /**
     * The feature module gets a lambda returning this fragment instead of the instance itself.
     */
    override val screenModules = listOf(CarInfoFeatureModule.createModule { this@CarInfoFragment })

    override val containerId = R.id.m0

    override val hostFragment: Fragment
        get() = this

    /**
     * Holds the last posted peek computation, so a newer adapter update can remove it from the
     * handler before it runs.
     */
    private var pendingOffsetCallback: Runnable? = null
    /**
     * Stays false while the content slides in from the offset set in onPreRestore. Once onSlide
     * sees translationY reach 0 it becomes true, and it stays true because onSlide then returns
     * early.
     */
    private var isTranslationSettled = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the posted offset job together with the view.
        pendingOffsetCallback = null
        // The toast is hidden on view destruction only when the PromisedPayment feature is
        // enabled.
        if (Feature.PromisedPayment.isEnabled()) {
            toastPlugin.hide()
        }
    }

    override fun onStart() {
        // The activity drawer stays locked from onStart to onStop while this sheet is visible.
        super.onStart()
        (activity as? DrawerOwner)?.setLocked(true)
    }

    override fun onStop() {
        super.onStop()
        (activity as? DrawerOwner)?.setLocked(false)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // The car image moves sideways by the distance from its left edge to the container width,
        // times the content offset. For example, left 100 and width 400 give 300, so an offset of
        // 0.5 shifts it 150px.
        viewModel.contentState
            .onEach {
                viewBinding.imageCar.translationX =
                    abs(viewBinding.imageCar.left - viewBinding.carInfoConstraintView.width) * it.offset
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Reacts only when the carImage value changes, re-applying the constraints before loading
        // the image URL.
        viewModel.stateFlow.map { it.carImage }.distinctUntilChanged()
            .onEach { image ->
                viewBinding.carInfoConstraintView.updateConstraints { set ->
                    when (image.position) {
                        is CarInfoViewState.CarImage.Position.Right -> {
                            // Right position: zero bias with the start edge tied to the end of
                            // R.id.e, so the image sits just after that view.
                            set.setHorizontalBias(R.id.I, 0f)
                            set.connect(R.id.I, ConstraintSet.START, R.id.e, ConstraintSet.END)
                        }
                        is CarInfoViewState.CarImage.Position.Center -> {
                            // Center position: half bias with the start edge tied back to the
                            // parent start.
                            set.setHorizontalBias(R.id.I, .5f)
                            set.connect(R.id.I, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        }
                        // Undefined leaves the current constraints untouched, though the image URL
                        // is still loaded below.
                        CarInfoViewState.CarImage.Position.Undefined -> Unit
                    }
                }
                imageLoader.load(viewBinding.imageCar, image.url)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each observeKeyed pairs one state field with its binder. The onEach below runs for every
        // emitted state.
        viewModel.stateFlow
            .observeKeyed({ header }) { bindToolbar(it.header) }
            .observeKeyed({ headerLogoUrl }) { it.headerLogoUrl?.let(::bindCarImage) }
            .observeKeyed({ uiItems }) { submitItems(it) }
            .observeKeyed({ tariffsPreview }) { submitTariffsPreview(it) }
            .observeKeyed({ sheetScrollOffset }) { setAdapterPeekOffset(it.sheetScrollOffset) }
            .observeKeyed({ tipsUiItems }) { bindTips(it) }
            .onEach {
                setLockState(it.sheetLockState)
                viewBinding.imageCar.setVisible(it.showCarInfo)
                headerContainer.setVisible(it.showCarInfo)
                // Hides the whole fragment view when the state is not visible.
                view?.setGone(!it.visible)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onPreRestore() {
        viewBinding.apply {
            // Set before super so the first peek callback carries the placeholder value and is
            // skipped.
            setPeekHeight(PEEK_HEIGHT_BEFORE_INITIALIZE, false)
            // Pushes the content far down so the first onSlide calls can animate it back up from
            // there.
            sheetContent.translationY = 1e3f
            super.onPreRestore()
            // The sheet is locked only after super.onPreRestore has run.
            setSheetLocked(true)
            // tipsView outlives the view, so it is removed from any old parent and becomes the
            // only child of the new header container.
            headerContainer.removeAllViews()
            (tipsView.parent as? ViewGroup)?.removeView(tipsView)
            headerContainer.addView(tipsView)
            // Insets are applied to the recycler view returned by getContentInsetView.
            ContentInsetManager(::getContentInsetView).applyInsets(false, true)
            // Back press is tied to the view lifecycle and always hides the sheet.
            activity?.handleBackPress(viewLifecycleOwner, ::handleBackPressed)
            carInfoRecyclerView.apply {
                adapter = dataAdapter
                layoutManager = PreCacheVerticalLinearLayoutManager(context)
                // Each new view starts with the list at its first item.
                smoothScrollToPosition(0)
            }
            headerView.setOnActionCloseClickListener(::onCloseClicked)
        }
    }

    override fun onDragging() {
        super.onDragging()
        // While the sheet is dragged, the list is kept at its top.
        viewBinding.carInfoRecyclerView.scrollToPosition(0)
    }

    override fun onPeekHeightChanged(peekHeight: Int) {
        super.onPeekHeightChanged(peekHeight)
        if (peekHeight == PEEK_HEIGHT_BEFORE_INITIALIZE) {
            return
        }
        // The map padding is derived from the real peek height together with the current header
        // height.
        viewModel.updateMapPadding(peekHeight, headerContainer.height)
    }

    override fun onSlide(offset: Float) {
        super.onSlide(offset)
        if (isTranslationSettled) return
        // The content translation is the absolute value of its height times the slide offset. For
        // example, height 600 and offset -0.5 give 300; when the offset reaches 0, the slide-in is
        // settled.
        sheetContent.translationY = abs(sheetContent.height * offset)
        isTranslationSettled = sheetContent.translationY == 0f
    }

    override fun onShown() {
        super.onShown()
        // The view model starts loading only once the sheet has been shown.
        viewModel.onInit()
    }

    override fun updateClickable() {
        super.updateClickable()
        // The expanded flag is sent to the view model each time clickability is refreshed.
        viewModel.onExpandedChanged(isExpanded())
    }

    override fun onPeekAnimationOffset(offset: Float) {
        super.onPeekAnimationOffset(offset)
        viewModel.updateSmoothOffset(offset)
    }

    private fun onAdapterUpdated() {
        // The car image is always realigned. The peek height is recomputed only while collapsed,
        // and it is applied with animation.
        postFeaturesLayout()
        if (isExpanded().not()) {
            scheduleOffsetCallback { setPeekHeight(it, true) }
        }
    }

    private fun submitItems(state: CarInfoViewState) {
        dataAdapter.submitItems(state.uiItems)
    }

    private fun submitTariffsPreview(state: CarInfoViewState) {
        tariffsPreviewAdapter.submitList(listOf(state.tariffsPreview))
    }

    private fun postFeaturesLayout() {
        // Posted so the recycler has laid out its children before their positions are read.
        handler.post(::updateFeaturesLayout)
    }

    private fun updateFeaturesLayout() {
        with(viewBinding) {
            // Uses the first features holder among the visible children; if none is on screen, the
            // image is left as it is.
            carInfoRecyclerView
                .childViews
                .mapNotNull(carInfoRecyclerView::getChildViewHolder)
                .filterIsInstance<CarFeaturesViewDelegate.ViewHolder>()
                .firstOrNull()
                ?.run {
                    // Counts preview options that are not Stub placeholders; null data or a null
                    // list counts as 0.
                    val proposalOptionsCount = data?.run {
                        previewOptions?.filterNot { it is CarFeaturesPreviewUiData.Stub }?.size
                    }.orZeroInt()

                    // An extra Spaces.space20 shift applies only when exactly one real option
                    // exists. For example, item top 240 with one option gives 240 + space20, while
                    // two options give 240.
                    val spacesShift = if (proposalOptionsCount == 1) Spaces.space20 else 0

                    imageCar.apply {
                        translationY = (itemView.top + spacesShift).toFloat()
                        alpha = 1f
                    }
                }
        }
    }

    private fun getContentInsetView(): ViewGroup = viewBinding.carInfoRecyclerView

    /**
     * Builds one view per preview type. None gets a gone placeholder so the adapter still has a
     * view to manage.
     */
    private fun createTariffsPreviewView(container: ViewGroup, uiData: CarInfoTariffsPreviewUiData): View = when (uiData) {
        is CarInfoTariffsPreviewUiData.Loader -> CarTariffsPreviewLoaderView(container.context)
        is CarInfoTariffsPreviewUiData.Data -> CarTariffsPreviewView(container.context).apply {
            setUiData(uiData)
            setOnTariffActionListener(viewModel::onTariffAction)
        }
        is CarInfoTariffsPreviewUiData.None -> View(container.context).apply { gone() }
    }.also {
        // The offset is posted so it is applied after the new view has been returned to the
        // adapter.
        handler.post { applyTariffsOffset(uiData) }
    }

    private fun bindTariffsPreview(view: View, uiData: CarInfoTariffsPreviewUiData) {
        // Rebinding applies the offset at once; only Data views take new content.
        applyTariffsOffset(uiData)
        if (uiData is CarInfoTariffsPreviewUiData.Data) {
            (view as? CarTariffsPreviewView)?.setUiData(uiData)
        }
    }

    private fun bindCarImage(image: ComponentIcon.Image) {
        with(viewBinding.iconImage) {
            applyIcon(image)
        }
    }

    private fun bindTips(state: CarInfoViewState) {
        tipsView.apply {
            setData(state.tipsUiItems)
            setVisible(state.tipsUiItems.isNotEmpty())
        }
    }

    private fun applyTariffsOffset(data: CarInfoTariffsPreviewUiData) {
        updateSheetTranslation(data.offset)
    }

    // Moves the sheet content together with the tariffs preview once the initial slide-in is over
    private fun updateSheetTranslation(offset: Float) {
        if (!isTranslationSettled) {
            return
        }
        // Non-positive offsets scale by the peek height, and positive ones by the content height.
        // For example, peekHeight 400 with -0.25 gives 100, and height 800 with 0.1 gives 80.
        sheetContent.translationY = if (offset <= 0f) abs(peekHeight * offset) else offset * sheetContent.height
    }

    private fun setAdapterPeekOffset(offset: Float) {
        dataAdapter.onScrollOffsetChanged(offset)
    }

    private fun scheduleOffsetCallback(onCaluculated: (Int) -> Unit) {
        // Removes any pending job first so that only the latest adapter update computes the peek
        // height.
        pendingOffsetCallback?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { computeItemOffset(onCaluculated) }
        handler.post(runnable)
        pendingOffsetCallback = runnable
    }

    // The peek height ends at the item placed right before the car info title block
    private fun computeItemOffset(onCaluculated: (Int) -> Unit) {
        // With no children laid out there is nothing to measure, so the callback is not invoked.
        if (viewBinding.carInfoRecyclerView.childCount == 0) return
        val adapter = viewBinding.carInfoRecyclerView.adapter as? CarInfoAdapter
        // The title block is matched by comparing its title text with string R.string.d.
        val carInfoTitle = getString(R.string.d)
        val index = adapter?.run {
            val range = 0 until itemCount
            range.find {
                getItem(it).let { item ->
                    item is ListItemBlockUiData && item.listItem.baseData.title.text.toString() == carInfoTitle
                }
            }
        }
            .orZeroInt()
            .minus(1)
            .takeIf {
                // The index before the title is used only when it points to a laid-out child. If
                // the title is not found, 0 - 1 becomes null.
                it >= 0 && viewBinding.carInfoRecyclerView.childCount > it
            }
        // A null index falls back to the first child. The index is used as a child index, not an
        // adapter position.
        val view = viewBinding.carInfoRecyclerView[index.orZeroInt()]
        val holder = viewBinding.carInfoRecyclerView.getChildViewHolder(view)
        val outOfBoundRect = Rect()
        holder.itemView.getDrawingRect(outOfBoundRect)
        // Converts the item's drawing rect into sheetWrapper coordinates, so its bottom is
        // measured from the sheet.
        sheetWrapper.offsetDescendantRectToMyCoords(holder.itemView, outOfBoundRect)
        // For example, a bottom of 500 with a content height of 100 gives 600 before the
        // per-holder adjustment.
        val offset = outOfBoundRect.bottom + sheetContent.height
        when (holder) {
            is CarTariffsErrorViewDelegate.ViewHolder -> {
                // For an error item, the peek adds the measured height of a fake tariffs preview,
                // reported later through the callback.
                CarTariffsPreviewFakeView
                    .measureHeight(viewBinding.root) { height -> onCaluculated(offset + height) }
            }
            is CarInfoLoaderViewDelegate.ViewHolder -> onCaluculated(offset)
            is ThinDividerViewDelegate.ViewHolder -> onCaluculated(offset - holder.itemView.height)
            is CarFeaturesViewDelegate.ViewHolder -> onCaluculated(offset + max(bottomOffset - holder.itemView.height, 0))
        }
    }

    private fun handleCommand(command: CarInfoViewCommand) {
        // Each view model command is routed to the plugin that renders it.
        when (command) {
            is CarInfoViewCommand.ShowDialog -> sheetDialogPlugin.showItems(command.uiItems, command.clickAction)
            is CarInfoViewCommand.ShowError -> errorPlugin.showError(
                uiError = command.uiError,
                onActionClick = command.onActionClick,
                dismissAction = command.onDismissAction
            )
            is CarInfoViewCommand.ShowToast -> toastPlugin.show(command.data, command.clickAction)
            is CarInfoViewCommand.HideToast -> toastPlugin.hide()
        }
    }

    private fun bindToolbar(data: ToolbarUiData) {
        viewBinding.headerView.bindToolbarData(data)
    }

    private fun createToastBuilder(): ToastNotification.Builder = ToastNotification.Builder(activity)

    /**
     * The path dispatcher is resolved from Koin under a qualifier named after CarInfoPath.
     */
    private fun getPathDispatcher(): PathDispatcher<CarInfoPath> = get(named<CarInfoPath>())

    private fun getRouter(): Router<CarInfoPath> = router

    private fun onCloseClicked() {
        hideSheet()
    }

    private fun handleBackPressed(): Boolean {
        hideSheet()
        // Returning true marks the back press as handled after the sheet is hidden.
        return true
    }

}
