/*
 * Builds the checkout order screen state from the payment store's cards flow and turns screen
 * events into analytics records, store updates and navigation events. The cards response is split
 * into several StateFlows, such as cards, selected tool, bonuses, BNPL plan, merchant data and
 * card count mode, and combined flows derive the bonus amount, card balance, bonuses switch state
 * and the price items shown. When bnplButtonState is collected, BnplButtonFlow writes back into
 * the view model's button text and item flows and into static flags, and bnplItemsState is built
 * on top of those items. The constructor needs the order source to already hold a Loaded screen
 * state, and onEvent dispatches each screen event.
 */
package spay.checkout

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import spay.sdk.R
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.bnpl.ButtonBnpl
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody
import spay.sdk.view.BnplButtonCompositeView

/**
 * ViewModel для экрана оплаты.
 *
 * Управляет состоянием экрана, обрабатывает события и собирает данные из различных источников.
 */
internal class OrderViewModel(
    navController: Navigation,
    paymentManager: PaymentStateStore,
    val featureFlagManager: FeatureFlags,
    private val paymentToolsManager: OrderSource,
    private val routeBus: EventChannel,
    private val spasiboManager: StateHolder,
    val bnplRepository: OrderRepository,
    configManager: SdkConfigSource,
    router: AnalyticsSender
) : BaseViewModel2(navController, paymentManager, routeBus) {
    /**
     * Assigned once in init from the Loaded state; Delegates.notNull makes any read before that
     * throw IllegalStateException.
     */
    var screenMode: OrderScreenMode by Delegates.notNull()

    // Состояние переключателя списания бонусов
    val expandedFlow = MutableStateFlow(paymentManager.loadingFlow.value.isExpanded)

    // Основной список карт и данных
    val cardsState: StateFlow<ListOfCardsResponseBody?> = paymentManager.cardsFlow
        .mapLatest { it?.listOfCardsResponseBody }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Текущий метод оплаты
    val selectedToolState: StateFlow<ListOfCardsResponseBody.PaymentToolInfo.Tool?> = cardsState
        .mapLatest { _ ->
            val tool = if (isFirstOpen) {
                // On first open the first tool in the list is taken even if another card has
                // priority; an empty tool list makes get(0) throw.
                cardsState.value?.paymentToolInfo?.toolList?.get(0)
            } else {
                // Otherwise the order of preference is the tool already stored in the order
                // source, then the first card flagged priorityCard, then the first tool; for
                // example, with nothing stored and only the third card flagged, the third card is
                // chosen.
                paymentToolsManager.currentState().selectedTool
                    ?: cardsState.value?.paymentToolInfo?.toolList?.firstOrNull { it.priorityCard }
                    ?: cardsState.value?.paymentToolInfo?.toolList?.get(0)
            }
            if (tool != null) {
                // Writing the chosen tool back to the order source means a later recomputation
                // outside first open finds it as selectedTool and keeps it.
                paymentToolsManager.selectTool(tool)
            }
            // Every recomputation replaces the whole pending set with the repository's current
            // notifications, so items removed by TimerElapsed come back on the next cards
            // emission.
            _pendingItemsState.value = bnplRepository.notifications()
                .map { NotificationItem(it.title, it.message) }
                .toSet()
            // Becomes the flow value, which is null when the response or its tool list is missing.
            tool
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Started eagerly, so bonus data is tracked for the life of the view model's scope even with
     * no subscriber; spasiboButtonState starts eagerly on top of it.
     */
    private val bonusesFlow: StateFlow<SpasiboBonusesResponseBody?> = paymentManager.cardsFlow
        .mapLatest { it?.spasiboBonusesResponseBody }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Состояние спасибо
    val bonusesState: StateFlow<Int> = combine(
        selectedToolState, bonusesFlow, expandedFlow, cardsState
    ) { tool, bonuses, isExpanded, cards ->
        val isZeroOrder = amountOrZero(cards?.orderInfo?.orderAmount?.amount) == 0L
        // Bonuses count as paid only when bonus payment is active and the tool's precalculated
        // bonuses are nonzero.
        val isPayWithSpasibo = isPayWithBonuses() && intOrZero(tool?.precalculateBonuses) != 0
        // The result is chosen in order: on a zero order it is always 0; when paying with bonuses
        // it is the figure below, with null taken as 0; else, with the S_BONUSES flag on, it is
        // the tool's precalculated bonuses; otherwise 0.
        val isFeatureEnabled = featureFlagManager.isFeatureEnabled(FeatureType.S_BONUSES, null)
        // With the switch on, the figure after deduction is used, otherwise the figure without
        // deduction.
        val bonusesWithoutDeduction = if (isExpanded) {
            bonuses?.precalculateBonusesInfo?.bonusesIsDeducted
        } else {
            bonuses?.precalculateBonusesInfo?.bonusesWithoutDeduction
        }
        (bonusesWithoutDeduction ?: 0).takeIf { isPayWithSpasibo && !isZeroOrder }
            ?: intOrZero(tool?.precalculateBonuses).takeIf { isFeatureEnabled && !isZeroOrder }
            ?: 0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    // План оплаты частями
    val bnplPlanState: StateFlow<PaymentPlanBnplResponseBody?> = paymentManager.cardsFlow
        .mapLatest { it?.paymentPlanBnplResponseBody }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Лого мерчанта
    val merchantLogoState = MerchantLogoFlow(cardsState.filterNotNull())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Состояние баланса выбранной карты
    val cardBalanceState = combine(
        cardsState.filterNotNull(), selectedToolState.filterNotNull()
    ) { cards, selected ->
        val tool = cards.paymentToolInfo!!.toolList?.firstOrNull { it.cardNumber == selected.cardNumber }
            ?: cards.paymentToolInfo!!.toolList?.firstOrNull()
        // The tool is looked up again in the latest list by card number, falling back to the first
        // tool; the non-null assertions throw if paymentToolInfo is missing.
        val isCardBalanceEnabled =
            featureFlagManager.features[FeatureType.CARD_BALANCE]?.isEnabled(null) == true
        // The compound wallet part is passed on only when both this flag is on and isMoreThan
        // holds for the tool's additional card count against 0.
        val isCompoundWalletEnabled =
            featureFlagManager.features[FeatureType.COMPOUND_WALLET]?.isEnabled(null) == true
        CardBalanceState.create(
            isCardBalanceEnabled,
            isCompoundWalletEnabled && isMoreThan(tool?.countAdditionalCards, 0),
            tool
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Режим карт
    val payModeState = PayModeFlow(paymentManager.cardsFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Состояние нескольких карт
    val severalCardsState = SeveralCardsFlow(payModeState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // Состояние мерчанта
    val merchantDataState = MerchantDataFlow(cardsState.filterNotNull())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Read once at construction; BnplButtonFlow checks this snapshot for PARTS_START_PAY but reads
     * the store's current value when it sets pay availability.
     */
    val payPartsStatus = paymentManager.payPartsStatusValue

    // Состояние для кнопки BNPL
    val bnplButtonState = BnplButtonFlow(
        bnplPlanState, this, paymentManager,
        configManager
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Состояние для кнопки спасибо
    val spasiboButtonState: StateFlow<SpasiboButtonState?> = combine(
        bonusesFlow.filterNotNull(), expandedFlow, cardsState.filterNotNull()
    ) { bonuses, isSwitcherOn, cards ->
        val orderAmount = cards.orderInfo!!.orderAmount
        // On a zero order the button shows pointsPaymentAmount, otherwise maxPointsAmount; missing
        // orderInfo or loyaltyAppInfo make the assertions throw.
        val isZeroOrder = amountOrZero(orderAmount?.amount) == 0L
        val amount = if (isZeroOrder) {
            bonuses.loyaltyAppInfo!!.pointsPaymentAmount
        } else {
            bonuses.loyaltyAppInfo!!.maxPointsAmount
        }
        val state = SpasiboButtonState(
            bonuses = amount,
            isSwitcherOn = isSwitcherOn,
            isZeroOrder = isZeroOrder
        )
        // The state is always built but is emitted as null unless bonus payment is active, so
        // every consumer then treats the switch as off.
        if (isPayWithBonuses()) state else null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Состояние текста кнопки
    val buttonTextState = MutableStateFlow<TextResource?>(null)
    /**
     * Read-only view for the screen; BnplButtonFlow writes buttonTextState directly.
     */
    val buttonTextFlow = buttonTextState.asStateFlow()

    // Итемы для bnpl
    val _bnplItemsState = MutableStateFlow<List<Any>>(emptyList())
    /**
     * The items come from BnplButtonFlow, and when the bonuses switch is on for a non-zero order
     * this replaces them with one price item reduced by the bonuses.
     */
    val bnplItemsState: StateFlow<List<Any>> = combine(
        _bnplItemsState, spasiboButtonState, cardsState
    ) { items, spasibo, cards ->
        val priceItem = items.filterIsInstance<PriceItem>().firstOrNull()
        val isZeroOrder = amountOrZero(cards?.orderInfo?.orderAmount?.amount) == 0L
        // Example: an amount of 250000 with 500 bonuses gives 250000 - 50000 = 200000; 3000
        // bonuses would go below zero and are clamped to 0. The original amount, price and hint
        // are kept, and every other item in the list is dropped.
        if (spasibo != null && spasibo.isSwitcherOn && priceItem != null && !isZeroOrder) {
            // Сумма к оплате за вычетом бонусов, не меньше нуля
            val rest = (priceItem.amount - spasibo.bonuses * 100L).coerceAtLeast(0L)
            // A missing currency is formatted with an empty string.
            val currency = cards?.orderInfo?.orderAmount?.currency
            listOf<Any>(
                PriceItem(
                    formatCurrency(rest, currency ?: ""),
                    priceItem.amount,
                    priceItem.price,
                    priceItem.hint
                )
            )
        } else {
            // With the switch off, no price item, or a zero order, the items pass through
            // unchanged, including a multi-row payment schedule.
            items
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Элементы, убираемые по одному по событию таймера
    private val _pendingItemsState = MutableStateFlow<Set<NotificationItem>>(emptySet())
    /**
     * Read-only view; only TimerElapsed and the selected-tool mapping change the set.
     */
    val pendingItemsState = _pendingItemsState.asStateFlow()

    // Флаг первого открытия
    val isFirstOpen: Boolean

    /**
     * Any state other than Loaded stops construction with UnexpectedStateException carrying the
     * state's text; after that, mode and firstOpen are copied from it.
     */
    init {
        if (paymentToolsManager.currentState().screenState !is CardsState.Loaded) {
            throw UnexpectedStateException(paymentToolsManager.currentState().toString())
        }
        screenMode = (paymentToolsManager.currentState().screenState as CardsState.Loaded).mode
        isFirstOpen = (paymentToolsManager.currentState().screenState as CardsState.Loaded).firstOpen
    }

    /**
     * Both conditions are read on every call, so the result follows the flag and the store's
     * current status rather than a snapshot.
     */
    fun isPayWithBonuses() = (featureFlagManager.isFeatureEnabled(FeatureType.S_BONUSES_PAYMENT, null)
            && paymentManager.currentPayPartsStatus == PayPartsStatus.PAY_WITH_BONUSES)

    /**
     * Обработчик событий экрана.
     */
    fun onEvent(event: OrderEvent) {
        // Events not listed below are ignored.
        when (event) {
            OrderEvent.PayViewAppeared -> {
                analytics.send(
                    AnalyticsEvent.Record(AnalyticsName.LC_PAY_VIEW_APPEARED, ScreenName.PAY_VIEW, EventType.LC)
                )
            }

            OrderEvent.PayViewDisappeared -> {
                analytics.send(
                    AnalyticsEvent.Record(AnalyticsName.LC_PAY_VIEW_DISAPPEARED, ScreenName.PAY_VIEW, EventType.LC)
                )
            }

            is OrderEvent.TimerElapsed -> {
                // Emptiness is checked now, but removal happens after a 300 ms delay and takes
                // whichever element is first in the set at that moment, so each event removes at
                // most one item.
                if (_pendingItemsState.value.isNotEmpty()) {
                    viewModelScope.launch {
                        delay(300)
                        val pendingItems = _pendingItemsState
                        _pendingItemsState.value.firstOrNull()?.let { pendingItems.value = pendingItems.value - it }
                    }
                }
            }

            OrderEvent.PayClick -> {
                // Without a selected tool or a tool list the click does nothing, and no analytics
                // record is sent.
                val selectedTool = selectedToolState.value ?: return
                val toolList = cardsState.value?.paymentToolInfo?.toolList ?: return
                // first throws NoSuchElementException when no tool in the current list has the
                // selected card number.
                val tool = toolList.first { it.cardNumber == selectedTool.cardNumber }

                analytics.send(AnalyticsEvent.Record(AnalyticsName.TOUCH_PAY, ScreenName.PAY_VIEW, EventType.TOUCH))
                // BNPL counts as enabled only when both the user and the system sources report it
                // on.
                val isBnplEnabled =
                    featureFlagManager.isFeatureEnabled(FeatureType.BNPL, FeatureSource.BnplEnabledSource.BY_USER)
                            && featureFlagManager.isFeatureEnabled(
                        FeatureType.BNPL, FeatureSource.BnplEnabledSource.BY_SYSTEM
                    )
                if (isBnplEnabled) {
                    analytics.send(
                        AnalyticsEvent.Record(AnalyticsName.LC_PAY_BNPL_START, ScreenName.PAY_VIEW, EventType.LC)
                    )
                }
                if (spasiboButtonState.value?.isSwitcherOn == true) {
                    analytics.send(
                        AnalyticsEvent.Record(AnalyticsName.LC_PAY_SPASIBO_START, ScreenName.PAY_VIEW, EventType.LC)
                    )
                }
                // The bonus amount is saved to the store before navigation, so it holds the figure
                // at click time.
                paymentManager.setBonusesAmount(bonusesState.value)
                spasiboButtonState.value?.let {
                    // An amount is kept only when bonus payment is active and the switch is on;
                    // otherwise the store records the switch position with a null amount.
                    val bonuses = if (!isPayWithBonuses() || !it.isSwitcherOn) null else it.bonuses
                    paymentManager.updateScreenState(
                        ScreenState2(isExpanded = it.isSwitcherOn, expandedItemId = bonuses)
                    )
                }
                val isBiometryEnabled =
                    featureFlagManager.features[FeatureType.REFRESH_TOKEN]?.isEnabled(null) == true &&
                            spasiboManager.isEnabled()
                val isSwitcherOn = spasiboButtonState.value?.isSwitcherOn == true
                val spasibo = spasiboButtonState.value
                // Bonuses go with Pay only when the switch is on and the order is not zero; for
                // example, a zero order with the switch on sends null.
                val bonuses = if (
                    spasibo != null &&
                    spasiboButtonState.value?.isSwitcherOn == true &&
                    spasiboButtonState.value?.isZeroOrder != true
                ) spasibo.bonuses else null
                // The Pay event carries the tool object from the current list, not the instance
                // held by selectedToolState.
                routeBus.send(
                    NavEvent.Pay(
                        isBiometryEnabled = isBiometryEnabled,
                        selectedTool = tool,
                        bnpl = isBnplEnabled,
                        spasibo = CardsState.Paying.Result(isSwitcherOn, bonuses),
                    )
                )
            }

            OrderEvent.CancelTouch -> {
                analytics.send(AnalyticsEvent.Record(AnalyticsName.TOUCH_CANCEL, ScreenName.PAY_VIEW, EventType.TOUCH))
                // Cancelling is handled by the base class after the touch is recorded.
                onCancel()
            }

            OrderEvent.BnplTouch -> {
                analytics.send(AnalyticsEvent.Record(AnalyticsName.TOUCH_BNPL, ScreenName.PAY_VIEW, EventType.TOUCH))
                // Navigation happens only when a BNPL plan was received; the touch is recorded
                // either way.
                if (bnplPlanState.value != null) {
                    routeBus.send(NavEvent.ShowLogout(OrderScreenMode.SettingsRoute, false))
                }
            }

            OrderEvent.CardTouch -> {
                // Saves the switch state to the store the same way as PayClick before the card
                // screen opens.
                spasiboButtonState.value?.let {
                    val bonuses = if (!isPayWithBonuses() || !it.isSwitcherOn) null else it.bonuses
                    paymentManager.updateScreenState(
                        ScreenState2(isExpanded = it.isSwitcherOn, expandedItemId = bonuses)
                    )
                }
                analytics.send(AnalyticsEvent.Record(AnalyticsName.TOUCH_CARD, ScreenName.PAY_VIEW, EventType.TOUCH))
                // The card screen gets the mode taken from the Loaded state in init.
                routeBus.send(NavEvent.CardScreen(screenMode, null, false))
            }

            OrderEvent.SettingsTouch -> {
                // Opens settings in the alternate screen mode with no other checks.
                routeBus.send(NavEvent.ShowSettings(SettingsMode.ScreenModeAlt()))
            }

            OrderEvent.ToggleFlag -> {
                // Flipping the switch makes bonusesState, spasiboButtonState and bnplItemsState
                // recompute through their combine calls.
                expandedFlow.update { !it }
            }

            else -> Unit
        }
    }

    /**
     * Maps each cards response to merchant data, with an empty name when merchant info or name is
     * missing; each collector runs the upstream collection again.
     */
    class MerchantDataFlow(private val flow: Flow<ListOfCardsResponseBody>) :
        Flow<MerchantData> {
        override suspend fun collect(collector: FlowCollector<MerchantData>) {
            flow.collect {
                val name = it.merchantInfo?.merchantName.orEmpty()
                val data = MerchantData(
                    TextResource.Text(name),
                    it.merchantInfo?.merchantLogoUrl
                )
                collector.emit(data)
            }
        }
    }

    /**
     * PayModeFlow picks the value and SeveralCardsFlow turns it into a boolean.
     */
    enum class CardCountMode {
        ONE_CARD, SEVERAL_CARDS
    }

    /**
     * Данные для кнопки BNPL.
     */
    data class BnplButtonData(
        val numOfPayments: String? = null,
        val payment: Long? = null,
        val isButtonEnable: Boolean? = null,
        val isButtonVisible: Boolean = true,
        val bnplButton: ButtonBnpl? = null
    )

    /**
     * Данные мерчанта.
     */
    class MerchantData(
        val name: TextResource, val logo: String?
    ) {
        /**
         * Lists both fields in the same form a data class would.
         */
        override fun toString(): String {
            return "MerchantData(name=$name, logo=$logo)"
        }

        /**
         * Equality by name and logo lets merchantDataState skip re-emitting when a new response
         * carries the same merchant.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MerchantData) return false

            if (name != other.name) return false
            if (logo != other.logo) return false

            return true
        }

        /**
         * Combines both fields with the factor 31, with a null logo counting as 0, so equal
         * objects get equal hashes.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (logo?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Data class equality lets the StateFlow skip emissions when bonuses, switch and zero-order
     * flags are unchanged.
     */
    data class SpasiboButtonState(
        val bonuses: Int, val isSwitcherOn: Boolean, val isZeroOrder: Boolean
    )
}

/**
 * For each BNPL plan emission it picks one of three branches, and apart from emitting button data
 * it also sets the button text, the item list, the store timestamp and static flags.
 */
internal class BnplButtonFlow(
    private val flow: Flow<PaymentPlanBnplResponseBody?>,
    private val viewModel: OrderViewModel,
    private val paymentManager: PaymentStateStore,
    private val configManager: SdkConfigSource
) :
    Flow<OrderViewModel.BnplButtonData> {

    override suspend fun collect(
        collector: FlowCollector<OrderViewModel.BnplButtonData>
    ) {
        // Currency and amounts are read from the current cardsState value when each plan arrives,
        // not combined with it, so a missing response gives an empty currency.
        flow.collect { paymentPlan ->

            val orderCardCurrency =
                viewModel.cardsState.value?.orderInfo?.orderAmount?.currency.orEmpty()
            var sumBnpl = 0L

            // First branch: the plan has a count and a payment list, BNPL is on by user choice,
            // and the repository does not report a block.
            val buttonData = if (
                paymentPlan?.graphBnpl?.count != null && paymentPlan.graphBnpl!!.payments != null &&
                viewModel.featureFlagManager.isFeatureEnabled(
                    FeatureType.BNPL, FeatureSource.BnplEnabledSource.BY_USER
                )
                && !viewModel.bnplRepository.isBlocked()
            ) {
                viewModel.analytics.send(
                    AnalyticsEvent.Record(AnalyticsName.LC_PAY_BNPL_AVAILABLE, ScreenName.PAY_VIEW, EventType.LC)
                )
                viewModel.buttonTextState.value = textResource(R.string.spay_pay_bnpl)
                // The first installment amount is what setTimestamp receives here; an empty
                // payment list makes the index access throw.
                paymentManager.setTimestamp(paymentPlan.graphBnpl!!.payments!![0].amount)
                // Example: four payments of 2500 give sumBnpl = 10000, which is used as the total
                // shown on each row.
                paymentPlan.graphBnpl!!.payments!!.forEach { sumBnpl += it.amount }
                val sumBnplFormatted = formatSum(sumBnpl)
                // Builds one row per payment: the amount in the order currency, plus a text
                // holding the total.
                viewModel._bnplItemsState.value = paymentPlan.graphBnpl!!.payments!!.mapIndexed { index, payment ->
                    val formatResult = formatCurrency(payment.amount, orderCardCurrency)
                    // Only the first row, and only with commission enabled, uses a commission
                    // pattern; the other rows show the total and the payment's date.
                    val date = if (viewModel.paymentManager.isCommissionEnabled && index == 0) {
                        if (viewModel.paymentManager.commissionAmount != 0) {
                            // The commission is divided by 100 in integer arithmetic, so 12345 is
                            // shown as 123.
                            TextResource.Formatted(
                                R.string.spay_currency_pattern_with_commission_from_total,
                                arrayOf<Any?>(
                                    sumBnplFormatted,
                                    "\u20bd",
                                    viewModel.paymentManager.commissionAmount / 100,
                                    "\u20bd"
                                ).toList()
                            )
                        } else {
                            TextResource.Formatted(
                                R.string.spay_currency_pattern_with_empty_commission_from_total,
                                arrayOf<Any?>(sumBnplFormatted, "\u20bd").toList()
                            )
                        }
                    } else {
                        TextResource.Formatted(
                            R.string.spay_currency_pattern_from_total,
                            arrayOf<Any?>(sumBnplFormatted, "\u20bd", payment.date).toList()
                        )
                    }
                    FormattedText(formatResult = formatResult, date = date)
                }
                // The static flag is only ever set to true here and is not reset by this flow.
                if (viewModel.payPartsStatus == PayPartsStatus.PARTS_START_PAY) {
                    BnplButtonCompositeView.startWithParts = true
                }
                val isPayEnabled: Boolean? = false
                val status = viewModel.paymentManager.payPartsStatusValue
                // In this branch isPayEnabled is false, so isPayAvailable ends up false whatever
                // the status.
                PayButtonState.isPayAvailable =
                    (isPayEnabled ?: false) && status != PayPartsStatus.ONLY_PARTS_PAY
                // The number of payments shown is the size of the payment list as text, not
                // graphBnpl.count.
                OrderViewModel.BnplButtonData(
                    numOfPayments = paymentPlan.graphBnpl!!.payments!!.size.toString(),
                    payment = paymentPlan.graphBnpl!!.payments!![0].amount,
                    isButtonEnable = true,
                    bnplButton = paymentPlan.buttonBnpl
                )
            } else if (
                paymentPlan?.graphBnpl?.count != null && paymentPlan.graphBnpl!!.payments != null &&
                viewModel.featureFlagManager.features[FeatureType.BNPL]
                    ?.isEnabled(FeatureSource.BnplEnabledSource.BY_USER) != true &&
                !viewModel.bnplRepository.isBlocked()
            ) {
                // Second branch: the plan is usable but BNPL is not on by user choice, with a
                // missing feature counting as off, and the repository does not report a block; the
                // screen shows the plain pay text and one full-price item.
                viewModel.analytics.send(
                    AnalyticsEvent.Record(AnalyticsName.LC_PAY_BNPL_AVAILABLE, ScreenName.PAY_VIEW, EventType.LC)
                )
                viewModel.buttonTextState.value = textResource(R.string.spay_pay_text)
                // sumBnpl stays 0 when the order amount is missing.
                viewModel.cardsState.value?.orderInfo?.orderAmount?.let { sumBnpl = it.amount }
                paymentManager.setTimestamp(sumBnpl)
                viewModel._bnplItemsState.value =
                    listOf(PriceItem(formatCurrency(sumBnpl, orderCardCurrency), sumBnpl, null, null))
                val isPayEnabled: Boolean? = true
                val status = viewModel.paymentManager.payPartsStatusValue
                // Pay is available unless the current status is ONLY_PARTS_PAY.
                PayButtonState.isPayAvailable =
                    (isPayEnabled ?: false) && status != PayPartsStatus.ONLY_PARTS_PAY
                OrderViewModel.BnplButtonData(
                    isButtonEnable = false,
                    bnplButton = paymentPlan.buttonBnpl
                )
            } else {
                // Third branch: there is no usable plan, or the repository reports a block; the
                // order amount defaults to 0.
                viewModel.analytics.send(
                    AnalyticsEvent.Record(AnalyticsName.LC_PAY_BNPL_UNAVAILABLE, ScreenName.PAY_VIEW, EventType.LC)
                )
                val orderAmount = viewModel.cardsState.value?.orderInfo?.orderAmount?.amount ?: 0L
                paymentManager.setTimestamp(orderAmount)
                // Для нулевого заказа с необходимой привязкой показывается текст подключения
                val item = if (
                    orderAmount == 0L && paymentManager.merchantInfoFlow.value?.bindingIsNeeded == true
                ) {
                    // A zero amount with binding needed shows the enable text, and the item holds
                    // the configured localized label with amount 0.
                    viewModel.buttonTextState.value = textResource(R.string.spay_enable_text)
                    val enableSPay = configManager.config().localization.enableSPay
                    PriceItem(TextResource.Text(enableSPay), 0L, null, null)
                } else {
                    viewModel.buttonTextState.value = textResource(R.string.spay_pay_text)
                    PriceItem(formatCurrency(orderAmount, orderCardCurrency), orderAmount, null, null)
                }
                viewModel._bnplItemsState.value = listOf(item)
                val isPayEnabled: Boolean? = true
                val status = viewModel.paymentManager.payPartsStatusValue
                PayButtonState.isPayAvailable =
                    (isPayEnabled ?: false) && status != PayPartsStatus.ONLY_PARTS_PAY
                // Only visibility is set, so the BNPL button is hidden and its other fields stay
                // null.
                OrderViewModel.BnplButtonData(isButtonVisible = false)
            }

            // Emitted after every side effect above, so text and items are already updated when
            // the button state arrives.
            collector.emit(buttonData)
        }
    }
}

/**
 * Wraps each response's logo URL, which may be null, in a MerchantLogo.
 */
internal class MerchantLogoFlow(private val flow: Flow<ListOfCardsResponseBody>) : Flow<MerchantLogo> {
    override suspend fun collect(collector: FlowCollector<MerchantLogo>) {
        flow.collect {
            collector.emit(MerchantLogo(it.merchantInfo?.merchantLogoUrl))
        }
    }
}

internal class PayModeFlow(
    private val data: Flow<OrderScreenDataResponse?>,
) : Flow<OrderViewModel.CardCountMode> {

    override suspend fun collect(collector: FlowCollector<OrderViewModel.CardCountMode>) {
        data.collect {
            // A null response counts as one card.
            val cards = if (it != null && it.moreThanOneCard)
                OrderViewModel.CardCountMode.SEVERAL_CARDS else OrderViewModel.CardCountMode.ONE_CARD
            collector.emit(cards)
        }
    }
}

internal class SeveralCardsFlow(private val flow: Flow<OrderViewModel.CardCountMode?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            // True only for SEVERAL_CARDS, so the initial null of payModeState gives false.
            collector.emit(it == OrderViewModel.CardCountMode.SEVERAL_CARDS)
        }
    }
}
