/*
 * Hosts a wallet screen in which a list of items sits in a bottom sheet that slides over a header,
 * driven by an abstract WalletCommonViewModel that subclasses provide. The base fragment's hooks
 * set it up: onPreRestore wires the recycler, the sheet behavior and the click listeners,
 * onFirstRestore calls viewModel.onInit, and onViewRestored subscribes to the state LiveData and
 * the command flow. Each rendered state and each top-inset change registers a one-shot global
 * layout listener on llConstraint. After the next layout pass, that listener sets the sheet's peek
 * height from peekAnchor's position and then removes itself. Sheet slide offsets shift the top
 * container and fade in the header as the sheet expands.
 */
package ru.belnolor.wallet.ui.common

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.Px
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.ui.sheet.LockableBottomSheetBehavior
import ru.belnolor.core.ui.sheet.PeaksBottomSheetBehavior
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.extensions.applyViewHeight
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.getTopPosition
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setHeight
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.FragmentHostWalletBinding
import ru.belnolor.wallet.presentation.common.WalletCommonViewCommand
import ru.belnolor.wallet.presentation.common.WalletCommonViewModel
import ru.belnolor.wallet.presentation.common.WalletCommonViewState
import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData
import ru.belnolor.wallet.ui.common.adapter.WalletRootAdapter

internal abstract class WalletCommonFragment :
    BaseFragment(layoutResId = R.layout.fragment_host_wallet) {

    private val viewBinding: FragmentHostWalletBinding by viewBinding(FragmentHostWalletBinding::bind)
    /**
     * Holds the single pending one-shot layout listener so it can be removed later; it is null
     * when none is registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private val errorPlugin by lazy(::createErrorPlugin)
    private val toastPlugin by lazy(::createToastPlugin)
    private val contentInsetManager by lazy(::createContentInsetManager)
    /**
     * Built on first use from viewModel::onItemClick, so the subclass's viewModel must already be
     * available when setupRecycler first reads this.
     */
    val dataAdapter by lazy(::createRootAdapter)
    /**
     * One shared instance: it is installed on the sheet, then collapsed, locked and given a peek
     * height by later calls, and all of them must reach the same object.
     */
    private val bottomSheetBehavior by lazy(::createBottomSheetBehavior)
    private val bottomSheetCallback by lazy(::createBottomSheetCallback)

    abstract val viewModel: WalletCommonViewModel

    open val extraPlugins: List<ScreenPlugin>
        get() = emptyList()

    /**
     * Rebuilt on every read, with the subclass's plugins first and then the error and toast
     * plugins.
     */
    override val screenPlugins: List<ScreenPlugin> get() =
        extraPlugins + listOf<ScreenPlugin>(errorPlugin, toastPlugin)

    override fun onStop() {
        super.onStop()
        // Drops any pending listener so a stopped view does not recompute the peek height; the
        // next state or inset change registers a new one.
        viewBinding.removeLayoutListener()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both subscriptions are tied to viewLifecycleOwner, so they end with the view rather than
        // with the fragment.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::handleViewState)
        viewModel.commandFlow.collectWithLifecycle(viewLifecycleOwner, ::handleViewCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Runs only on the first restore, so the view model is not re-initialised each time the
        // view is recreated.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        setupRecycler()
        setupChips()
        setupListeners()
    }

    private fun setupRecycler() = with(viewBinding) {
        // Only the bottom inset goes to the list through ContentInsetManager; the top inset is
        // applied by applyTopInset as padding on the header and the containers.
        contentInsetManager.applyInsets(top = false, bottom = true)
        with(rv) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = dataAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            disableItemAnimations()
            setSystemBarsInsetsListener { insets: Insets ->
                applyTopInset(insets.top)
            }
        }
        // The behavior starts collapsed with the slide callback already attached, and is then
        // installed through the sheet's CoordinatorLayout params.
        with(sheet.layoutParams as CoordinatorLayout.LayoutParams) {
            with(bottomSheetBehavior) {
                state = BottomSheetBehavior.STATE_COLLAPSED
                addBottomSheetCallback(bottomSheetCallback)
            }
            behavior = bottomSheetBehavior
        }
        dragger.apply {
            background = ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.wallet_style_headerDraggerColor,
                )
            )
            setHeight(resources.getDimensionPixelSize(R.dimen.sheet_header_sheet_dragger_height))
        }
    }

    private fun setupChips() = with(viewBinding) {
        header.setRightChipClickListener { onRightChipClick() }
        btnBadge.setOnClickListener { onMoreButtonClick() }
    }

    private fun setupListeners() {
        activity?.handleBackPress(
            viewLifecycleOwner,
            ::handleBackPressed
        )
        viewBinding.btnBack.setOnClickListener { onSheetButtonClick() }
        viewBinding.header.setLeftChipClickListener { onLeftChipClick() }
    }

    /**
     * A listener is registered before new items and header data are bound, so the peek height is
     * recomputed after they lay out. The header is reset to collapsed and the sheet is locked
     * whenever isScrollContentDisabled is true.
     */
    private fun handleViewState(state: WalletCommonViewState) {
        viewBinding.addLayoutListener()
        dataAdapter.submitItems(state.uiItems)
        viewBinding.header.setExpanded(false)
        when (val headerData = state.walletHeaderUiData) {
            is WalletHeaderUiData.Loading -> bindLoading(headerData)
            is WalletHeaderUiData.Content -> bindContent(headerData)
            is WalletHeaderUiData.Error -> bindError(headerData)
        }
        bottomSheetBehavior.setLocked(state.isScrollContentDisabled)
    }

    /**
     * Shows both loading animations and hides the error text, the main action and the badge. The
     * title and back button still update so the header is never empty while loading.
     */
    private fun bindLoading(headerUiData: WalletHeaderUiData.Loading) = with(viewBinding) {
        gone(tvDescriptionHeaderError)
        gone(btnError)
        gone(btnBadge)
        visible(heightAnimLoading)
        visible(widthAnimLoading)
        tvTitle.applyText(headerUiData.title)
        btnBack.setData(headerUiData.backActionButton)
    }

    /**
     * Every error state forces the sheet back to collapsed, even if the user had expanded it.
     */
    private fun bindError(headerUiData: WalletHeaderUiData.Error) = with(viewBinding) {
        gone(heightAnimLoading)
        gone(widthAnimLoading)
        gone(btnBadge)
        btnBack.setData(headerUiData.backActionButton)
        tvTitle.applyText(headerUiData.title)
        tvDescriptionHeaderError.applyText(headerUiData.description)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bindMainAction(headerUiData.mainActionButton, headerUiData.heightSpaceMainAction)
    }

    private fun bindContent(headerUiData: WalletHeaderUiData.Content) = with(viewBinding) {
        gone(heightAnimLoading)
        gone(widthAnimLoading)
        gone(tvDescriptionHeaderError)
        btnBack.setData(headerUiData.backActionButton)
        header.setData(headerUiData.collapsedPageHeader)
        tvBalance.applyText(headerUiData.balance.text)
        ivBalance.applyIcon(headerUiData.balance.icon)
        tvTitle.applyText(headerUiData.title)
        tvSubTitle.applyText(headerUiData.subTitle)
        ivSubTitleIcon.applyIcon(headerUiData.additional?.icon)
        tvNumberSubTitle.applyText(headerUiData.additional?.text)
        // The badge is shown only when rightActionButton is non-null; when it is hidden, its
        // previous data is left bound.
        val badgeData = headerUiData.rightActionButton
        setVisible(btnBadge, isVisible = badgeData != null)
        if (badgeData != null) {
            btnBadge.setData(badgeData)
        }
        ivBackground.applyIcon(headerUiData.backgroundImage)
        bindMainAction(headerUiData.mainActionButton, headerUiData.heightSpaceMainAction)
    }

    /**
     * btnError serves as the main action for both the content and error states and is visible only
     * when data is given. Its click always calls retryFailedLoads, and the spacer height is
     * updated only when a button is present.
     */
    private fun bindMainAction(
        mainActionButton: ActionButtonWidgetUiData?,
        heightSpaceMainAction: ComponentHeightMode,
    ) = with(viewBinding) {
        setVisible(btnError, isVisible = mainActionButton != null)
        mainActionButton?.let { uiData ->
            spaceMainAction.applyViewHeight(heightSpaceMainAction)
            btnError.bind(uiData) {
                viewModel.retryFailedLoads()
            }
        }
    }

    private fun handleViewCommand(command: WalletCommonViewCommand) {
        when (command) {
            is WalletCommonViewCommand.ShowError -> errorPlugin.showError(
                command.uiError,
                onActionOkClick = command.onActionOkClick,
                dismissAction = command.dismissAction
            )
            is WalletCommonViewCommand.ScrollContentToTop -> {
                viewBinding.rv.scrollToPosition(0)
            }
        }
    }

    /**
     * Consumes the back press by returning true and treats it as a refresh click, the same as
     * btnBack and the left chip.
     */
    private fun handleBackPressed(): Boolean {
        viewModel.onRefreshClick()
        return true
    }

    /**
     * Runs once after a layout pass: it sets the peek height and unregisters itself so later
     * layouts do not repeat the work.
     */
    private fun onGlobalLayout() {
        viewBinding.updateBottomSheetPeek()
        viewBinding.removeLayoutListener()
    }

    private fun onMoreButtonClick() = viewModel.handleHistoryClick()

    private fun onSheetButtonClick() = viewModel.onRefreshClick()

    private fun onLeftChipClick() = viewModel.onRefreshClick()

    private fun onRightChipClick() = viewModel.handleHistoryClick()

    /**
     * Sets the padding to the status bar height at the top and overwrites any left, right or
     * bottom padding with 0.
     */
    private fun applyTopInset(@Px statusBarsHeightPx: Int) = with(viewBinding) {
        addLayoutListener()
        header.setTopInsets(statusBarsHeightPx)
        topContainer.setPadding(0, statusBarsHeightPx, 0, 0)
        topOverlay.setPadding(0, statusBarsHeightPx, 0, 0)
    }

    private fun dispatchSlideOffset(slideOffset: Float) {
        viewBinding.applySlideOffset(slideOffset)
    }

    /**
     * Example: llConstraint is 600 px and anchor is 200 px. At slideOffset 1, both llConstraint
     * and topOverlay move up 400 px; at 0 they do not move. The header fades in with alpha equal
     * to the offset. With a 50 px header, it sits 100 px above its place at offset 0 and reaches 0
     * at offset 1.
     */
    private fun FragmentHostWalletBinding.applySlideOffset(slideOffset: Float) {
        val chipHeight = header.height
        val anchorHeight = peekAnchor.height
        val statusBarSpace = (llConstraint.height - anchorHeight) * -slideOffset
        llConstraint.translationY = statusBarSpace
        topOverlay.translationY = statusBarSpace
        header.alpha = slideOffset
        header.translationY = chipHeight * (slideOffset - 1f) * 2
    }

    private fun createErrorPlugin() = ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = ::provideContext,
    )

    private fun createToastPlugin() = ToastNotificationScreenPlugin {
        ToastNotification.Builder(activity)
    }

    private fun createRootAdapter() = WalletRootAdapter(viewModel::onItemClick)

    private fun createBottomSheetBehavior() = LockableBottomSheetBehavior<View>()

    /**
     * State changes are ignored; only the slide progress drives the header animation.
     */
    private fun createBottomSheetCallback() = object : PeaksBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        override fun onSlide(bottomSheet: View, slideOffset: Float) = dispatchSlideOffset(slideOffset)
    }

    /**
     * Returns null once the fragment is detached from its context.
     */
    private fun provideContext() = context

    private fun FragmentHostWalletBinding.addLayoutListener() {
        // Removing any previous listener first keeps at most one registered when a state and an
        // inset change both arrive before the same layout pass.
        removeLayoutListener()
        val listener = ViewTreeObserver.OnGlobalLayoutListener(::onGlobalLayout)
        llConstraint.viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener
    }

    private fun FragmentHostWalletBinding.removeLayoutListener() {
        llConstraint.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
    }

    private fun createContentInsetManager() = ContentInsetManager(::provideInsetsContainer)

    private fun provideInsetsContainer() = viewBinding.rv

    /**
     * The collapsed sheet is sized to reach up to the vertical middle of peekAnchor. Example: a
     * 2000 px root, anchor top 500 and anchor height 100 give a peek of 2000 − (500 + 50) = 1450
     * px.
     */
    private fun FragmentHostWalletBinding.updateBottomSheetPeek() {
        val locationTop = getTopPosition(peekAnchor)
        val halfHeight = peekAnchor.height / 2
        val peekHeight = root.height - (locationTop + halfHeight)
        bottomSheetBehavior.peekHeight = peekHeight
    }
}
