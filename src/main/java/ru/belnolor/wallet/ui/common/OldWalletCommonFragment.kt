/*
 * Renders the old wallet screen from a view model that a subclass supplies. Setup wires the list,
 * the bottom sheet and the clicks, and reports measurements (top inset, font scale, root height,
 * sheet slide) back to the view model. Each state then redraws the header and list and locks or
 * unlocks the sheet. Commands show errors, set the sheet and content heights, move the header as
 * the sheet slides, and scroll the list to the top. Layout sizes are therefore computed by the
 * view model from what the fragment reports and come back to the fragment as commands.
 */
package ru.belnolor.wallet.ui.common

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.ui.sheet.LockableBottomSheetBehavior
import ru.belnolor.core.ui.sheet.PeaksBottomSheetBehavior
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setHeight
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.FragmentHostWalletBinding
import ru.belnolor.wallet.presentation.common.old.OldWalletCommonViewCommand
import ru.belnolor.wallet.presentation.common.old.OldWalletCommonViewModel
import ru.belnolor.wallet.presentation.common.old.OldWalletCommonViewState
import ru.belnolor.wallet.presentation.common.old.data.OldWalletHeaderUiData
import ru.belnolor.wallet.ui.common.adapter.WalletRootAdapter

/**
 * The old wallet screen (PromisedPayment toggle off) on the wallet host layout: the header shows
 * [OldWalletHeaderUiData], the sheet below it the items; heights and offsets come from the view
 * model's commands.
 */
@Deprecated("use WalletCommonFragment")
internal abstract class OldWalletCommonFragment :
    BaseFragment(layoutResId = R.layout.fragment_host_wallet) {

    /**
     * The binding is bound to this fragment's inflated view, so it can only be used while that
     * view exists.
     */
    private val viewBinding: FragmentHostWalletBinding by viewBinding(FragmentHostWalletBinding::bind)

    /**
     * The context is read when an error is shown rather than when the plugin is built, so the
     * plugin can be created before the fragment is attached.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { context }) }
    /**
     * The adapter is lazy because viewModel is abstract and set by a subclass. Base-class
     * initializers run before subclass properties are set, so reading viewModel eagerly here would
     * find it unset.
     */
    private val dataAdapter by lazy { WalletRootAdapter(viewModel::onItemClick) }
    /**
     * One behavior instance is kept so that setup, state handling and commands all change the same
     * sheet, such as its lock, peek height and state.
     */
    private val bottomSheetBehavior by lazy { LockableBottomSheetBehavior<View>() }

    /**
     * Supplied by each subclass; every state, command and click of this screen goes through it.
     */
    abstract val viewModel: OldWalletCommonViewModel

    /**
     * Hook for subclasses to add screen plugins; none by default.
     */
    open val extraPlugins: List<ScreenPlugin>
        get() = emptyList()

    /**
     * The error plugin is always appended after any subclass plugins.
     */
    override val screenPlugins: List<ScreenPlugin> get() = extraPlugins + errorPlugin

    /**
     * Both subscriptions are tied to viewLifecycleOwner, so they stop when the view is destroyed
     * and are made again for each new view.
     */
    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::handleViewState)
        viewModel.commandFlow.collectWithLifecycle(viewLifecycleOwner, ::handleViewCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        setupViews()
    }

    /**
     * Configures the list and the sheet and sends the view model the measurements it needs to
     * compute heights and offsets.
     */
    private fun setupViews() = with(viewBinding) {
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = dataAdapter
        rv.disableItemAnimations()
        // Only the top system-bar inset is forwarded; the view model later returns a
        // statusBarHeight in SetContentHeight, which pads the top container.
        rv.setSystemBarsInsetsListener { insets: Insets -> viewModel.setTopOffset(insets.top) }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Only slides are forwarded, and state changes are ignored; each slide offset becomes a
        // SetScrollOffset command that moves the header.
        bottomSheetBehavior.addBottomSheetCallback(object : PeaksBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
            override fun onSlide(bottomSheet: View, slideOffset: Float) = viewModel.updateScrollOffset(slideOffset)
        })
        (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = bottomSheetBehavior
        dragger.setHeight(resources.getDimensionPixelSize(R.dimen.sheet_header_sheet_dragger_height))
        // The error button and both loading animations start hidden; nothing else in this fragment
        // shows them.
        gone(btnError)
        gone(heightAnimLoading)
        gone(widthAnimLoading)
        btnBack.setOnClickListener { viewModel.retry() }
        header.setLeftChipClickListener { viewModel.retry() }
        // The header's right chip and the badge both trigger the same history action.
        header.setRightChipClickListener { viewModel.onHistoryAction() }
        btnBadge.setOnClickListener { viewModel.onHistoryAction() }
        activity?.handleBackPress(viewLifecycleOwner) { viewModel.retry(); true }
        // The font scale is passed on so the view model can size the content for larger text.
        viewModel.setFontScale(resources.configuration.fontScale)
        // The read is posted so it runs after the layout pass; read right away, the root height
        // would still be 0.
        root.post { viewModel.setRootHeight(root.height) }
    }

    /**
     * Redraws the list and the whole header from one state and decides whether the sheet can be
     * dragged.
     */
    private fun handleViewState(state: OldWalletCommonViewState) = with(viewBinding) {
        dataAdapter.submitItems(state.items)
        val headerData = state.uiData
        header.setData(headerData.pageHeaderData)
        btnBack.setData(headerData.headerTitleChip)
        tvTitle.applyText(headerData.headerTitle)
        tvBalance.applyText(headerData.headerTitleBalance)
        ivBalance.applyIcon(headerData.headerBonusIcon)
        // A balance subtitle takes priority over the plain subtitle; when both are set, only the
        // balance subtitle's text is shown.
        tvSubTitle.applyText(headerData.headerSubTitleBalance?.text ?: headerData.headerSubTitle)
        ivSubTitleIcon.applyIcon(headerData.headerAdditionalItem?.icon)
        tvNumberSubTitle.applyText(headerData.headerAdditionalItem?.title)
        ivBackground.applyIcon(headerData.headerImage)
        // The badge is shown only when the additional chip exists. The let below sets data only
        // when that chip is non-null, so a hidden badge keeps its last data.
        setVisible(btnBadge, isVisible = headerData.headerAdditionalTitleChip != null)
        headerData.headerAdditionalTitleChip?.let(btnBadge::setData)
        // The header button (bonus wallet only) is shown as the header's description line.
        tvDescriptionHeaderError.applyText(headerData.headerButton?.title)
        // The listener is replaced on every state and reads that state's header button; with no
        // button, a click does nothing.
        tvDescriptionHeaderError.setOnClickListener { headerData.headerButton?.clickData?.let(viewModel::onItemClick) }
        // The sheet is unlocked only when loading is false and isPeeking is true; for example,
        // isLoading=false with isPeeking=false still keeps it locked.
        bottomSheetBehavior.setLocked(state.isLoading || !state.isPeeking)
    }

    private fun handleViewCommand(command: OldWalletCommonViewCommand) = with(viewBinding) {
        when (command) {
            is OldWalletCommonViewCommand.ShowError -> errorPlugin.showError(
                command.uiError,
                onActionOkClick = command.onActionOkClick,
                dismissAction = command.dismissAction,
            )
            is OldWalletCommonViewCommand.SetContentHeight -> {
                // The peek height sets how much of the sheet is visible when collapsed, and the
                // sheet itself is sized to the maximum content height.
                bottomSheetBehavior.peekHeight = command.peekHeightSheet
                sheet.setHeight(command.maxContentHeight)
                topContainer.setPadding(0, command.statusBarHeight, 0, 0)
            }
            is OldWalletCommonViewCommand.SetScrollOffset -> {
                // Moves the expanded header area and the collapsed page header as the sheet
                // slides; the alpha fades the collapsed header in or out.
                llConstraint.translationY = command.headerTranslationY
                header.alpha = command.collapsedHeaderAlpha
                header.translationY = command.collapsedHeaderTranslationY
            }
            is OldWalletCommonViewCommand.ScrollContentToTop -> rv.scrollToPosition(0)
        }
    }
}
