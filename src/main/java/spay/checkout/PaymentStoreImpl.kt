/*
 * Keeps one checkout flow's state in memory. Raw session, card and payment plan responses sit in
 * nullable fields, and values that screens watch are published through MutableStateFlow instances
 * exposed as StateFlow or MutableStateFlow. Storing a card or plan response also rebuilds the
 * combined order screen data in _contentFlow from the stored card and plan bodies, so the order of
 * setContentAndFlag, setContentSuccess and setPlanAndInfo calls decides what orderFlow shows. Many
 * getters derive their value from these fields each time they are read. resetState returns the
 * responses, token, flows and screen selection to their start values.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.data.dto.MerchantDataWithOrderId
import spay.sdk.domain.model.BnplPaymentData
import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.mapToPaymentPlanBnplResponseBody

/**
 * Every private field starts empty or at a default and changes only through the override setters
 * below.
 */
internal class PaymentStoreImpl(
    scope: CoroutineScope,
) : PaymentStateStore {
    /**
     * Readers cast this to ContentResponse.Success and then to the expected body type, so a
     * missing or non-success response reads as null.
     */
    private var sessionResponse: ContentResponse<*>? = null
    private var cardsResponse: ContentResponse<*>? = null
    private var paymentPlanResponse: ContentResponse<*>? = null

    private var merchantData: MerchantDataWithOrderId? = null
    private var fraudInfo: FraudMonInfo? = null
    private var count = 0
    /**
     * Because this starts at BASE_PAY, isPayPartsEnabled is false until setPayPartsStatus changes
     * it.
     */
    private var partsStatus = PayPartsStatus.BASE_PAY
    private var currentHelperScenario: HelperScenario? = null

    private var isReady = false

    /**
     * Stays null until setContentAndFlag runs. getCardsResponse returns the cards only when the
     * caller's flag equals this value. setContentSuccess and setPlanAndInfo build order data only
     * when it is exactly false.
     */
    private var hasAdditionalCards: Boolean? = null
    private var token: String? = null
    private var phone: String? = null
    private var currentSession = OrderSession()
    private var currencyValue = ""

    private val _userInfoFlow = MutableStateFlow<Any?>(null)
    /**
     * This getter wraps the same flow in a new read-only view on each access, while bnplFlow's
     * view is created once; both reflect the same value.
     */
    override val userInfoFlow: StateFlow<Any?> get() = _userInfoFlow.asStateFlow()

    private val _bnplFlow = MutableStateFlow<Boolean?>(true)
    override val bnplFlow: StateFlow<Boolean?> = _bnplFlow.asStateFlow()

    private val _contentFlow = MutableStateFlow<OrderScreenDataResponse?>(null)
    /**
     * isSessionValid, firstPaymentAmount and orderAmount all read the value of this flow.
     */
    override val orderFlow: StateFlow<OrderScreenDataResponse?> = _contentFlow.asStateFlow()

    private val _paymentParamsFlow = MutableStateFlow<Map<String, String?>?>(null)
    override val cardsFlow: StateFlow<Map<String, String?>?> get() = _paymentParamsFlow.asStateFlow()

    private val _errorStateFlow = MutableStateFlow<Long?>(null)
    override val sessionStateFlow: StateFlow<Long?> get() = _errorStateFlow.asStateFlow()

    /**
     * Property initializers run in declaration order and paymentPlanResponse is still null here,
     * so this flow always starts as null.
     */
    private val _paymentPlanLinks =
        MutableStateFlow<PaymentPlanBnplResponseBody?>((paymentPlanResponse as? ContentResponse.Success<*>)?.data as PaymentPlanBnplResponseBody?)
    /**
     * This is exposed as a MutableStateFlow, so callers can write the plan body directly,
     * bypassing paymentPlanResponse.
     */
    override val errorFlow: MutableStateFlow<PaymentPlanBnplResponseBody?> get() = _paymentPlanLinks

    /**
     * This also starts as null, because cardsResponse is null at construction; setContentAndFlag
     * fills it.
     */
    private val _cardsFlow =
        MutableStateFlow<ListOfCardsResponseBody?>((cardsResponse as? ContentResponse.Success<*>)?.data as ListOfCardsResponseBody?)
    override val mutableFlow: MutableStateFlow<ListOfCardsResponseBody?> get() = _cardsFlow

    /**
     * setContentAndFlag writes the banner list here, but no property in this class exposes it.
     */
    private val _bannerList = MutableStateFlow<List<ListOfCardsResponseBody.PromoInfo.BannerData>?>(null)

    private val _merchantInfo = MutableStateFlow<Any?>(null)
    override val sessionFlow: StateFlow<Any?> = _merchantInfo.asStateFlow()

    override val merchantName: String = ""

    /**
     * setCards adds to this set, and resetState does not clear it. Duplicate entries collapse into
     * one, and insertion order is kept.
     */
    override val selectedCards: LinkedHashSet<Any?> = linkedSetOf()

    // Holds the session id; "-1" until one is known
    private val _sessionIdFlow = MutableStateFlow("-1")
    override val sessionIdFlow: StateFlow<String> get() = _sessionIdFlow.asStateFlow()

    private val _selectedTab = MutableStateFlow(0)
    override val selectedTab: StateFlow<Int> = _selectedTab.asStateFlow()

    private val _screenState = MutableStateFlow(ScreenState(0))
    override val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    /**
     * Only ONLY_PARTS_PAY and PARTS_START_PAY enable parts pay; BASE_PAY and any other status give
     * false.
     */
    override val isPayPartsEnabled: Boolean
        get() = partsStatus == PayPartsStatus.ONLY_PARTS_PAY || partsStatus == PayPartsStatus.PARTS_START_PAY

    override val merchantId: String
        get() = merchantData?.orderNumber.orEmpty()

    /**
     * True only when the stored cards response is a success with a non-empty tool list; a missing
     * list becomes empty through orEmpty.
     */
    override val isBnplAvailable: Boolean
        get() = cards.orEmpty().isNotEmpty()

    override val getOrderIdScenario: Scenarios.OrderIdScenario
        get() = Scenarios.OrderIdScenario

    override val isReadyState: Boolean
        get() = isReady

    override val currencyState: String
        get() = currencyValue

    override val getToken: String?
        get() = token

    override val getOrderId: String
        get() = merchantData?.authorization.orEmpty()

    override val helperScenario: HelperScenario?
        get() = currentHelperScenario

    override val merchantLogin: String?
        get() = merchantData?.merchantLogin

    override val getPayPartsStatus: PayPartsStatus
        get() = partsStatus

    override val payPartsStatus: PayPartsStatus
        get() = partsStatus

    override val getPhone: String?
        get() = phone

    override val cardsCount: Int
        get() = count

    override val orderSession: OrderSession
        get() = currentSession

    /**
     * Read from sessionResponse on each access, separately from _sessionIdFlow. Yields "-1" when
     * no success response or session id is stored.
     */
    override val sessionId: String
        get() = ((sessionResponse as? ContentResponse.Success<*>)?.data as SessionIdResponseBody?)?.sessionId ?: "-1"

    override val sessionIdResponseBody: SessionIdResponseBody?
        get() = (sessionResponse as? ContentResponse.Success<*>)?.data as SessionIdResponseBody?

    override val bnplPaymentData: BnplPaymentData
        get() = BnplPaymentData.getBnplPaymentData()

    override fun getMerchantData(): MerchantDataWithOrderId? {
        return merchantData
    }

    override fun setMerchantData(data: MerchantDataWithOrderId?) {
        merchantData = data
    }

    override val cards: List<ListOfCardsResponseBody.PaymentToolInfo.Tool>?
        get() {
            // A null or non-success cards response makes the whole chain null.
            val body = cardsResponse as? ContentResponse.Success<*>
            return (body?.data as ListOfCardsResponseBody?)?.paymentToolInfo?.toolList
        }

    override val firstPaymentAmount: Long
        get() {
            // Takes the amount of the first entry in the plan's payment list from the current
            // order data; any null link passes null to NumberUtils.orZero.
            return NumberUtils.orZero(
                _contentFlow.value
                    ?.paymentPlanBnplResponseBody
                    ?.graphBnpl
                    ?.payments
                    ?.firstOrNull()
                    ?.amount
            )
        }

    /**
     * The order amount is converted with toLong before NumberUtils.orZero, so a null at any step
     * passes null instead.
     */
    override val orderAmount: Long
        get() = NumberUtils.orZero(_contentFlow.value?.listOfCardsResponseBody?.orderInfo?.orderAmount?.amount?.toLong())

    override val fraudMonInfo: FraudMonInfo? get() = fraudInfo

    override fun setHelperScenario(scenario: HelperScenario?) {
        currentHelperScenario = scenario
    }

    override fun setSessionIdState(value: String) {
        _sessionIdFlow.value = value
    }

    override fun setTimestamp(amount: Long?) {
        _errorStateFlow.value = amount
    }

    override fun setBnplEnabled(enabled: Boolean) {
        _bnplFlow.value = enabled
    }

    override fun clearSession() {
        currentSession = OrderSession()
    }

    override fun getSessionResponse(): ContentResponse<*>? {
        return sessionResponse
    }

    /**
     * After setContentAndFlag(data, true), getCardsResponse(true) returns data, while
     * getCardsResponse(false) and getCardsResponse(null) return null. Before any cards are stored,
     * getCardsResponse(null) matches the flag but still returns null because cardsResponse is
     * null.
     */
    override fun getCardsResponse(flag: Boolean?): ContentResponse.Success<*>? {
        if (hasAdditionalCards == flag) {
            val response = cardsResponse
            if (response is ContentResponse.Success<*>) {
                return response
            }
        }
        return null
    }

    override fun reset() { }

    override fun setFraudMonInfo(value: FraudMonInfo?) {
        fraudInfo = value
    }

    override fun markAsReady() {
        isReady = true
    }

    override fun setPayPartsStatus(status: PayPartsStatus) {
        partsStatus = status
    }

    /**
     * Appends to the set, never replacing earlier entries.
     */
    override fun setCards(cards: ArrayList<*>) {
        selectedCards.addAll(cards)
    }

    /**
     * A session counts as valid once order screen data exists, so resetState and
     * updateOrderScreen(null) make it invalid.
     */
    override fun isSessionValid(): Boolean = orderFlow.value != null

    override fun clearCards() {
    }

    override fun setScreenState(state: ScreenState) {
        _screenState.value = state
    }

    override fun setSelectedTab(index: Int) {
        _selectedTab.value = index
    }

    override fun setContentToData(content: ContentResponse<*>) {
        val body = content as? ContentResponse.Success<*>
        // Returns early when the content is not a success or its body is null, leaving the user
        // info flow unchanged.
        val data = body?.data as AuthResponseBody? ?: return
        _userInfoFlow.value = data.userInfo.toModel()
    }

    override fun setPlanAndInfo(bnplFraudMonInfoReq: PartsPaymentPlanBnplResponseBody) {
        // Wraps the mapped body in a Success, so it is stored and read the same way as a plan
        // response from setContentSuccess.
        val success = ContentResponse.Success(bnplFraudMonInfoReq.mapToPaymentPlanBnplResponseBody())
        paymentPlanResponse = success
        _paymentPlanLinks.value = success.data as PaymentPlanBnplResponseBody?

        val cardsSuccess = if (hasAdditionalCards == false) cardsResponse as? ContentResponse.Success<*> else null
        // Order data is rebuilt only when hasAdditionalCards is false and a success cards response
        // exists. Otherwise orderFlow is cleared to null. The data is built without a spasibo body
        // or a moreThanOneCard argument.
        val cardsBody = cardsSuccess?.data as ListOfCardsResponseBody?
        _contentFlow.value = if (cardsBody != null) {
            val planBody = (paymentPlanResponse as? ContentResponse.Success<*>)?.data as PaymentPlanBnplResponseBody?
            OrderScreenDataResponse(cardsBody, planBody, null)
        } else {
            null
        }
    }

    override fun setCount(count: Int?) {
        // A null count is stored as 0.
        this.count = count ?: 0
    }

    override fun setExtras(extras: Map<String, String?>?) {
        _paymentParamsFlow.value = extras
    }

    override fun setCurrencyState(value: String) {
        currencyValue = value
    }

    override fun setPhone(phoneValue: String?) {
        phone = phoneValue
    }

    override fun setToken(token: String?) {
        this.token = token
    }

    /**
     * Leaves merchantData, phone, currency, partsStatus, count, helper scenario,
     * hasAdditionalCards, _sessionIdFlow, selectedCards and currentSession untouched.
     */
    override fun resetState() {
        _paymentPlanLinks.value = null
        _cardsFlow.value = null
        sessionResponse = null
        cardsResponse = null
        paymentPlanResponse = null
        _userInfoFlow.value = null
        // Passing null clears _contentFlow, so orderFlow and isSessionValid report no session.
        updateOrderScreen(null)
        token = null
        _errorStateFlow.value = null
        isReady = false
        fraudInfo = null
        setSelectedTab(0)
        _screenState.value = ScreenState(0)
    }

    /**
     * A non-null response is merged only into existing order data; if orderFlow is null, the
     * response is dropped and the value stays null.
     */
    override fun updateOrderScreen(response: OrderScreenDataResponse?) {
        if (response != null) {
            val current = orderFlow.value
            _contentFlow.value = if (current != null) {
                // The !! operators throw when the response lacks the card list body or its
                // paymentToolInfo.
                val paymentToolInfo = response.listOfCardsResponseBody!!.paymentToolInfo!!
                var moreThanOneCard = true
                // moreThanOneCard stays true when additionalCards is true. Otherwise it becomes
                // false when toolList is null or NumberUtils.isGreaterThan(size, 1) returns false.
                if (paymentToolInfo.additionalCards != true) {
                    val toolList = paymentToolInfo.toolList
                    if (toolList == null || !NumberUtils.isGreaterThan(toolList.size, 1)) {
                        moreThanOneCard = false
                    }
                }
                // Replaces the first four constructor values of the current data positionally; any
                // later properties keep their current values.
                current.copy(
                    response.listOfCardsResponseBody,
                    response.paymentPlanBnplResponseBody,
                    response.spasiboBonusesResponseBody,
                    moreThanOneCard,
                )
            } else {
                null
            }
        } else {
            _contentFlow.value = null
        }
    }

    override fun setContentAndFlag(data: ContentResponse.Success<*>, hasFlag: Boolean?) {
        cardsResponse = data
        // The flag is assigned before the check below, so that check always matches and the order
        // data is rebuilt whenever the body is non-null.
        hasAdditionalCards = hasFlag
        _bannerList.value = (data.data as ListOfCardsResponseBody?)?.promoInfo?.bannerList
        _merchantInfo.value = (data.data as ListOfCardsResponseBody?)?.merchantInfo
        // cardsResponse was just set to data, a Success, so this non-safe cast holds.
        _cardsFlow.value = (cardsResponse as ContentResponse.Success<*>).data as ListOfCardsResponseBody?

        val cardsSuccess = if (hasAdditionalCards == hasFlag) cardsResponse as? ContentResponse.Success<*> else null
        val cardsBody = cardsSuccess?.data as ListOfCardsResponseBody?
        _contentFlow.value = if (cardsBody != null) {
            val planBody = (paymentPlanResponse as? ContentResponse.Success<*>)?.data as PaymentPlanBnplResponseBody?
            val current = orderFlow.value
            var moreThanOneCard = true
            // A flag already set on the current screen data is kept
            if (current == null || !current.moreThanOneCard) {
                // Throws when the cards body has no paymentToolInfo.
                val paymentToolInfo = cardsBody.paymentToolInfo!!
                moreThanOneCard = if (paymentToolInfo.additionalCards != true) {
                    val toolList = paymentToolInfo.toolList
                    if (toolList == null || !NumberUtils.isGreaterThan(toolList.size, 1)) {
                        false
                    } else {
                        true
                    }
                } else {
                    paymentToolInfo.additionalCards!!
                }
            }
            // The plan body comes from the last stored plan response and is null if none was
            // stored yet.
            OrderScreenDataResponse(cardsBody, planBody, null, moreThanOneCard)
        } else {
            null
        }
    }

    override fun setContentSuccess(content: ContentResponse.Success<*>) {
        paymentPlanResponse = content
        // The cast to PaymentPlanBnplResponseBody? throws ClassCastException if data holds a body
        // of another type.
        _paymentPlanLinks.value = content.data as PaymentPlanBnplResponseBody?

        val cardsSuccess = if (hasAdditionalCards == false) cardsResponse as? ContentResponse.Success<*> else null
        // As in setPlanAndInfo, order data is built only when hasAdditionalCards is false;
        // otherwise orderFlow becomes null.
        val cardsBody = cardsSuccess?.data as ListOfCardsResponseBody?
        _contentFlow.value = if (cardsBody != null) {
            val planBody = (paymentPlanResponse as? ContentResponse.Success<*>)?.data as PaymentPlanBnplResponseBody?
            OrderScreenDataResponse(cardsBody, planBody, null)
        } else {
            null
        }
    }

    override fun setSuccessContent(content: ContentResponse.Success<*>) {
        // Only stores the response for sessionId and sessionIdResponseBody; _sessionIdFlow is not
        // updated here.
        sessionResponse = content
    }

}
