/*
 * Drives a wallet screen whose data comes from two independent loads: the balance, which is
 * refreshed and then read for the wallet type, and the screen data, which subclasses fetch. Both
 * loads write into payloadFlow, the single mutable state. Every loading-flag change rebuilds
 * stateLiveData through the UI mapper and recomputes the sheet and header geometry. The geometry
 * is sent as one-off commands on commandFlow, together with scroll offsets. Height commands are
 * held back until setRootHeight has supplied a non-zero root height.
 */
package ru.belnolor.wallet.presentation.common.old

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.design_system.Dimens
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.feature_toggle.selectByToggle
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.domain.entity.WalletScreenData
import ru.belnolor.wallet.presentation.common.old.mapper.OldWalletCommonUiDataMapper
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

@Deprecated("")
internal abstract class OldWalletCommonViewModel(
    override val runner: CoroutineRunner,
    private val dispatchers: DispatchersProvider,
    private val uiDataMapper: OldWalletCommonUiDataMapper,
    private val actionProcessor: CommonActionProcessor,
    private val activityManager: ActivityManager,
    private val currencyHistoryRouter: WalletCurrencyHistoryRouter,
    private val balanceProvider: WalletBalanceProvider,
    private val balanceRefresher: WalletBalanceRefresher,
    private val walletType: WalletType,
) : BaseViewModel(runner) {

    /**
     * Both flags start true so the first rendered state is a loading one, and rootHeight 0 keeps
     * updateContentHeight silent until the view reports its size.
     */
    protected val payloadFlow = createStateFlow(
        OldWalletCommonViewPayload(
            screenData = null,
            balance = null,
            isRefreshing = true,
            isLoading = true,
            topOffset = 0,
            rootHeight = 0,
            scrollOffset = 0,
            fontScale = 1.0f,
        )
    )
    val commandFlow = createSharedFlow<OldWalletCommonViewCommand>()

    /**
     * Seeded from the initial payload, so the header and items are mapped in loading state with no
     * data before any load has started.
     */
    val stateLiveData = createLiveDataWithDefaults(
        OldWalletCommonViewState(
            uiData = uiDataMapper.mapHeader(
                walletCurrencyData = payloadFlow.value.screenData,
                walletBalance = payloadFlow.value.balance,
                isLoadingState = payloadFlow.value.isLoading || payloadFlow.value.isRefreshing,
                isValidData = payloadFlow.value.screenData != null && payloadFlow.value.balance != null,
                walletType = walletType,
            ),
            items = createItems(),
            isLoading = true,
            isPeeking = false,
        )
    )

    /**
     * Sizes in pixels, computed on first access; this peekHeight is a fixed dimension and is
     * distinct from the root-derived peek height computed locally in updateContentHeight.
     */
    private val peekHeight: Int by lazy { Dimens.walletPeekHeight }
    private val collapsedHeight: Int by lazy { 212.intDpToPx() }
    protected open val expandedHeaderHeight: Int by lazy { 156.intDpToPx() }
    private val footerHeight: Int by lazy { Dimens.walletFooterHeight }

    protected fun updateViewState() {
        // The view's isLoading follows the balance refresh, while isPeeking turns true only once
        // screen data has stopped loading.
        stateLiveData.value = stateLiveData.value?.copy(
            uiData = uiDataMapper.mapHeader(
                walletCurrencyData = payloadFlow.value.screenData,
                walletBalance = payloadFlow.value.balance,
                isLoadingState = payloadFlow.value.isLoading || payloadFlow.value.isRefreshing,
                isValidData = payloadFlow.value.screenData != null && payloadFlow.value.balance != null,
                walletType = walletType,
            ),
            items = createItems(),
            isLoading = payloadFlow.value.isRefreshing,
            isPeeking = !payloadFlow.value.isLoading,
        )
    }

    override fun onInit() {
        super.onInit()
        refreshWalletBalance()
        loadData()
    }

    /**
     * When both pieces are already present, nothing reloads; instead the screen data's main button
     * action is run.
     */
    fun loadMissingData() {
        val hasBalance = payloadFlow.value.balance != null
        val hasData = payloadFlow.value.screenData != null

        if (!hasBalance) refreshWalletBalance()
        if (!hasData) loadData()
        if (hasBalance && hasData) processMainAction(payloadFlow.value.screenData?.button?.action)
    }

    /**
     * The flag is set before launching so the state shows loading at once, and it is cleared
     * through onFinally after the block ends.
     */
    private fun loadData() {
        setLoading(isLoading = true)
        viewModelScope.launchWithDefaults(
            block = {
                val screenData = withContext(dispatchers.defaultDispatcher) {
                    fetchScreenData()
                }

                payloadFlow.value = payloadFlow.value.copy(screenData = screenData)

                if (payloadFlow.value.isLoading) {
                    // isLoading is still true here because onFinally has not run yet, so the
                    // scroll command is emitted whenever the balance has also arrived.
                    scrollContentToTopIfLoaded()
                }
            },
            onFinally = { setLoading(isLoading = false) },
        )
    }

    /**
     * fetches fresh balances first and only then reads the balance for this walletType, so the
     * provider sees the refreshed values.
     */
    private fun refreshWalletBalance() {
        setRefreshing(isRefreshing = true)
        payloadFlow.value = payloadFlow.value.copy(isRefreshing = true)
        updateViewState()

        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchers.defaultDispatcher) {
                    balanceRefresher.refresh()
                }
                val balance = balanceProvider.getBalance(walletType)
                payloadFlow.value = payloadFlow.value.copy(balance = balance)

                scrollContentToTopIfLoaded()
            },
            onFinally = { setRefreshing(isRefreshing = false) },
        )
    }

    /**
     * Only scrolls once both loads have landed, whichever one finishes last triggers it.
     */
    private fun scrollContentToTopIfLoaded() {
        val isInvoiceReady = payloadFlow.value.balance != null
        val isContentReady = payloadFlow.value.screenData != null
        if (isInvoiceReady && isContentReady) {
            commandFlow.tryEmit(OldWalletCommonViewCommand.ScrollContentToTop)
        }
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        payloadFlow.value = payloadFlow.value.copy(isRefreshing = isRefreshing)
        updateViewState()
        updateContentHeight()
    }

    private fun setLoading(isLoading: Boolean) {
        payloadFlow.value = payloadFlow.value.copy(isLoading = isLoading)
        updateViewState()
        updateContentHeight()
    }

    /**
     * Example: rootHeight 2000, topOffset 60, not loading so the header part is collapsedHeight,
     * say 636, and footerHeight 150 gives contentOffset 696 and peek 2000 − 696 + 150 = 1454;
     * maxContentHeight is 2000 while loading, otherwise 1454.
     */
    private fun updateContentHeight() {
        val rootHeight = payloadFlow.value.rootHeight
        if (rootHeight == 0) {
            return
        }

        val topOffset = payloadFlow.value.topOffset
        val contentOffset = topOffset + contentOffset
        val peekHeight = rootHeight - contentOffset + footerHeight
        val expandedHeight = if (payloadFlow.value.isLoading) rootHeight else peekHeight
        payloadFlow.value = payloadFlow.value.copy(scrollOffset = contentOffset)
        commandFlow.tryEmit(
            OldWalletCommonViewCommand.SetContentHeight(
                peekHeightSheet = peekHeight,
                maxContentHeight = expandedHeight,
                headerHeight = contentOffset,
                statusBarHeight = topOffset,
            )
        )
    }

    abstract suspend fun fetchScreenData(): WalletScreenData
    abstract fun reloadContent()

    private fun processMainAction(mainAction: UiBlockAction?) {
        actionProcessor.processAction(action = mainAction)
    }

    private fun createItems() = uiDataMapper.mapItems(
        walletCurrencyData = payloadFlow.value.screenData,
        walletBalance = payloadFlow.value.balance,
        isLoadingState = payloadFlow.value.isLoading || payloadFlow.value.isRefreshing,
        isValidData = payloadFlow.value.screenData != null && payloadFlow.value.balance != null,
    )

    /**
     * Adds the additional-header dimension only when screen data declares an additional header.
     */
    private val headerContentHeight: Int
        get() {
            val headerType = payloadFlow.value.screenData?.header?.additional
            val typeHeight = when (headerType) {
                null -> 0
                else -> Dimens.walletHeaderAdditionalHeight
            }

            // In the disabled branch the font-scale growth is measured on the base dimension. With
            // base 400 and fontScale 1.3 it adds 120, while fontScale 0.8 yields −80, which is
            // raised to 0.
            return Release.v9_10_0.selectByToggle(
                isEnabled = { expandedHeaderHeight + typeHeight },
                isDisabled = {
                    // Header grows with the font scale, never shrinks below its base height
                    val expandedHeighWithoutFontScale = Dimens.walletExpandedHeaderHeight
                    val currentFontScale = payloadFlow.value.fontScale
                    val diffScale =
                        (expandedHeighWithoutFontScale * currentFontScale - expandedHeighWithoutFontScale).toInt()
                            .coerceAtLeast(0)
                    val expandedHeighWithFontScale = expandedHeaderHeight + typeHeight + diffScale
                    expandedHeighWithFontScale
                },
            )!!
        }

    /**
     * While either load is running, the full expanded header height is used; otherwise the fixed
     * collapsed height.
     */
    private val contentOffset: Int
        get() = when {
            payloadFlow.value.isLoading || payloadFlow.value.isRefreshing -> headerContentHeight
            else -> collapsedHeight
        }

    fun retry() {
        reloadContent()
    }

    /**
     * Returns quietly without a created activity or a history action; an Ok action opens the
     * history screen, any other action goes to the action processor.
     */
    fun onHistoryAction() {
        val topActivity = activityManager.getTopCreatedActivity() ?: return
        val action = payloadFlow.value.screenData?.historyAction?.action ?: return
        when (action) {
            is UiBlockAction.Ok -> currencyHistoryRouter.open(activity = topActivity)
            else -> actionProcessor.processAction(action = action)
        }
    }

    open fun onItemClick(data: ClickData) {
        actionProcessor.processClick(data)
    }

    fun setRootHeight(rootHeight: Int) {
        payloadFlow.value = payloadFlow.value.copy(rootHeight = rootHeight)
        updateContentHeight()
    }

    /**
     * Only the first non-zero top offset is kept; a 0 leaves the slot open for a later call.
     */
    fun setTopOffset(top: Int) {
        val currentTopOffset = payloadFlow.value.topOffset
        if (currentTopOffset != 0) {
            return
        }
        payloadFlow.value = payloadFlow.value.copy(topOffset = top)
        updateContentHeight()
    }

    /**
     * Changing the scale only affects the expanded header height when the v9_10_0 toggle is
     * disabled, and then only while a load runs.
     */
    fun setFontScale(fontScale: Float) {
        payloadFlow.value = payloadFlow.value.copy(fontScale = fontScale)
        updateContentHeight()
    }

    /**
     * Example: slideOffset 0.5, contentOffset 636, topOffset 60, footerHeight 150 gives
     * headerTranslationY −0.5 × 546 = −273.
     */
    fun updateScrollOffset(slideOffset: Float) {
        // Scroll updates are ignored while screen data is loading.
        if (payloadFlow.value.isLoading) return
        val topOffset = payloadFlow.value.topOffset
        val contentOffset = (contentOffset + topOffset) - footerHeight
        val scrollOffset = -slideOffset * contentOffset
        // Zero at slideOffset 1 and −(peekHeight + topOffset) at 0, so the collapsed header slides
        // fully out as the sheet settles.
        val scrollOffsetToSetExpandedShadow = (slideOffset - 1) * (peekHeight + topOffset)
        commandFlow.tryEmit(
            OldWalletCommonViewCommand.SetScrollOffset(
                headerTranslationY = scrollOffset,
                collapsedHeaderAlpha = slideOffset,
                collapsedHeaderTranslationY = scrollOffsetToSetExpandedShadow,
            )
        )
    }
}
