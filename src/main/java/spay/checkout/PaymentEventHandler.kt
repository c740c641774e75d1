/*
 * Turns navigation events into screen states on the router, either by posting a ready state or by
 * copying currentState with a new screen and an applyContent flag chosen per event. The session
 * store supplies and records checkout data: session activity, order, currency, pay-parts status,
 * helper scenario and phone. cachedState persists across ShowPaymentTool events, so a later event
 * missing its OTP flag, tool state, request or options can reuse the last complete one.
 * handleStepResult serves both step events, and analytics gets a log entry before a close dialog's
 * completion callback runs.
 */
package spay.checkout

import spay.sdk.data.dto.MerchantDataWithOrderId
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PaymentEventHandler(
    val router: OrderSource,
    val session: PaymentStateStore,
    val analytics: Navigation,
) : EventChannel {

    // Last payment tool event that carried all required values
    var cachedState: NavEvent.ShowPaymentTool? = null

    /**
     * Dispatches on the event type. Events not listed fall to the empty else and do nothing.
     * ShowLogout keeps the current screen and only replaces applyContent with the event's value.
     * Reset only stores the phone in the session and posts nothing.
     */
    override fun handleEvent(event: NavEvent) {
        when (event) {
            is NavEvent.Initialize -> router.post(CardsState.Start)
            is NavEvent.ShowPaymentOptions -> {
                // Payment options are shown with applyContent false.
                val reduced = router.currentState().copy(
                    screen = CardsState.PaymentOptions(event.options, event.selected),
                    applyContent = false,
                )
                router.update(reduced)
            }
            is NavEvent.ShowPaymentSheet -> router.post(CardsState.PaymentSheet(label = event.label, loading = event.loading))
            is NavEvent.ShowPaymentSheetCancel -> router.post(CardsState.PaymentSheetCancelled)
            is NavEvent.ShowPaymentSheetSecondary ->
                router.post(CardsState.PaymentSheet(label = event.label, kind = event.kind))
            is NavEvent.HidePaymentSheet -> router.post(CardsState.PaymentSheetHidden)
            is NavEvent.TokenReceived -> {
                // Each token result is rebuilt as a new PaymentTokenResult of the same variant,
                // carrying only its body or error, then wrapped in TokenResult.
                val result = when (val r = event.result) {
                    is PaymentTokenResult.Success -> CardsState.TokenResult(PaymentTokenResult.Success(r.paymentTokenResponseBody))
                    is PaymentTokenResult.Error -> CardsState.TokenResult(PaymentTokenResult.Error(r.sPayApiError))
                    is PaymentTokenResult.ErrorWithBnplEnabled -> CardsState.TokenResult(PaymentTokenResult.ErrorWithBnplEnabled(r.sPayApiError))
                }
                // applyContent is false for Success and true for both error variants.
                val payload = event.result !is PaymentTokenResult.Success
                router.update(router.currentState().copy(screen = result, applyContent = payload))
            }
            is NavEvent.ShowDialog -> {
                val dialog = event.dialog
                // Only these six screen kinds are applied, always with applyContent true; any
                // other dialog value is dropped without touching the router.
                if (dialog is CardsState.Error || dialog is CardsState.TimeOutDialog ||
                    dialog is CardsState.ProfileScreen || dialog is CardsState.Failed ||
                    dialog is CardsState.Loading || dialog is CardsState.Stub
                ) {
                    router.update(router.currentState().copy(screen = dialog, applyContent = true))
                }
            }
            is NavEvent.ShowLoading -> router.post(CardsState.Ready(event.state))
            is NavEvent.ShowBnplState -> {
                val res = event.state
                // Enabled maps to Failed carrying its error and is the only case with applyContent
                // true; Disabled and None map to fixed screens with false.
                val reduced = when (res) {
                    is BnplState.Enabled -> CardsState.Failed(res.error)
                    is BnplState.Disabled -> CardsState.BnplOff
                    is BnplState.None -> CardsState.BnplNone
                }
                val payload = res is BnplState.Enabled
                router.update(router.currentState().copy(screen = reduced, applyContent = payload))
            }
            is NavEvent.ShowCards -> {
                val fetch = event.result
                // An empty fetch gives CardsEmpty with applyContent false; a loaded fetch gives
                // Cards with true.
                val reduced = when (fetch) {
                    is CardsFetch.Empty -> CardsState.CardsEmpty
                    is CardsFetch.Loaded -> CardsState.Cards(fetch.cards)
                }
                val payload = fetch is CardsFetch.Loaded
                router.update(router.currentState().copy(screen = reduced, applyContent = payload))
            }
            is NavEvent.ShowNotice -> router.post(CardsState.Notice(event.notice))
            is NavEvent.ShowMessage -> router.post(CardsState.Message(event.message))
            is NavEvent.ShowInfo -> router.post(CardsState.Info(event.info))
            is NavEvent.ShowStep -> handleStepResult(event.result, event.otpContext)
            is NavEvent.ShowTimeOut -> router.update(
                router.currentState().copy(screen = CardsState.TimeOutItem(event.timeout), applyContent = true),
            )
            is NavEvent.ShowComplete -> router.post(CardsState.Complete)
            is NavEvent.ShowEmpty -> router.post(CardsState.Empty)
            is NavEvent.ShowApiError -> router.update(
                router.currentState().copy(screen = CardsState.Error("Не удалось пройти аутентификацию"), applyContent = true),
            )
            is NavEvent.ShowProfile -> router.update(router.currentState().copy(screen = CardsState.ProfileCard(event.profile), applyContent = true))
            is NavEvent.RepeatStep -> handleStepResult(event.result, event.otpContext)
            is NavEvent.RunAction -> event.action.invoke()
            is NavEvent.RunCallback -> event.callback.invoke()
            is NavEvent.ShowPaymentTool -> {
                // The cache is refreshed only when request, otpFirst and state are all present;
                // options are copied even when null, so a complete event replaces any older
                // options.
                if (event.request != null && event.otpFirst != null && event.state != null) {
                    cachedState = NavEvent.ShowPaymentTool(
                        otpFirst = event.otpFirst,
                        state = event.state,
                        request = event.request,
                        options = event.options,
                    )
                }

                // Each missing field falls back to the cached one. otpFirst and request must come
                // from the event or the cache, otherwise !! throws NullPointerException; state and
                // options may stay null here.
                val isCard = (event.otpFirst ?: cachedState?.otpFirst)!!
                val mergedState: ListOfCardsResponseBody.PaymentToolInfo.Tool? = event.state ?: cachedState?.state
                val mergedRequest = (event.request ?: cachedState?.request)!!
                val mergedOptions = event.options ?: cachedState?.options

                // Three outcomes: otpFirst true with an active session gives Failed(DoubleOtpCall)
                // without touching the order; otpFirst true otherwise starts OTP; false chooses by
                // pay-parts status.
                val result = if (isCard && session.isSessionActive()) {
                    CardsState.Failed(ErrorEntity.DoubleOtpCall)
                } else if (isCard) {
                    // The order is cleared before getOrder is read. Its orderId, the session
                    // currency and the merged tool's paymentId then form the OTP body, so
                    // mergedState must be non-null on this path.
                    session.clearOrder()
                    val order: MerchantDataWithOrderId = session.getOrder()

                    val otpRequest = CreateOtpRequest(
                        session.getSessionId(),
                        CreateOtpSdkRequestBody(order.orderId, session.getCurrency(), mergedState!!.paymentId),
                    )

                    CardsState.Otp(
                        request = otpRequest,
                        owner = OtpOwner(this, mergedState, mergedRequest, mergedOptions),
                    )
                } else {
                    // The when covers all four statuses. BASE_PAY builds Base without options; the
                    // other three build Parts with options, e.g. ONLY_PARTS_PAY gives
                    // Parts(mergedState, mergedRequest, mergedOptions).
                    val splitStatus = session.getPayPartsStatus()
                    when (splitStatus) {
                        PayPartsStatus.BASE_PAY -> CardsState.Base(mergedState, mergedRequest)
                        PayPartsStatus.PARTS_START_PAY,
                        PayPartsStatus.ONLY_PARTS_PAY,
                        PayPartsStatus.PAY_WITH_BONUSES -> CardsState.Parts(mergedState, mergedRequest, mergedOptions)
                    }
                }

                router.post(result)
            }
            is NavEvent.ShowAuthPrompt -> {
                // Ready with Initial(0) is posted first. The update below then reads currentState
                // after that post and sets the prompt with applyContent false. The third
                // AuthPrompt argument is true exactly when subtitle is non-null.
                router.post(CardsState.Ready(ReadyState.Initial(0)))
                val active = event.active
                val subtitle = event.subtitle
                router.update(
                    router.currentState().copy(
                        screen = CardsState.AuthPrompt(active, subtitle, subtitle != null),
                        applyContent = false,
                    ),
                )
            }
            is NavEvent.ShowTokenLoading ->
                router.update(router.currentState().copy(screen = StateReducer.empty(), applyContent = true))
            is NavEvent.ShowPurchase -> router.post(CardsState.Purchase(event.purchase))
            is NavEvent.ShowUnavailable ->
                router.update(router.currentState().copy(screen = CardsState.Unavailable, applyContent = true))
            is NavEvent.ShowOtpStatus -> {
                val status = event.status
                // Each OTP status maps to the OtpScreen variant of the same name, passing value
                // through for every variant except Unset.
                val reduced = when (status) {
                    is OtpStatus.Unset -> CardsState.Status(OtpScreen.Unset)
                    is OtpStatus.Sent -> CardsState.Status(OtpScreen.Sent(status.value))
                    is OtpStatus.Resent -> CardsState.Status(OtpScreen.Resent(status.value))
                    is OtpStatus.Failed -> CardsState.Status(OtpScreen.Failed(status.value))
                    is OtpStatus.Blocked -> CardsState.Status(OtpScreen.Blocked(status.value))
                }
                // Only Blocked and Failed set applyContent true; Unset, Sent and Resent leave it
                // false.
                val otpScreen = reduced.otpScreen
                router.update(
                    router.currentState().copy(
                        screen = reduced,
                        applyContent = otpScreen is OtpScreen.Blocked || otpScreen is OtpScreen.Failed,
                    ),
                )
            }
            is NavEvent.ShowCloseDialog -> {
                val action = event.action
                // Both branches log one action on the profile view with the same interaction type
                // and differ only in event name. onComplete runs after logging in either case.
                if (action is PurchaseOutcome.Success) {
                    analytics.log(
                        AnalyticsEvent.Action(
                            name = AnalyticsEventName.RS_FAIL_REVOKE_TOKEN_SDK,
                            screen = AnalyticsScreen.PROFILE_VIEW,
                            interactionType = InteractionType.RS_GOOD,
                        ),
                    )
                    action.onComplete.invoke()
                } else {
                    analytics.log(
                        AnalyticsEvent.Action(
                            name = AnalyticsEventName.RS_GOOD_REVOKE_TOKEN_SDK,
                            screen = AnalyticsScreen.PROFILE_VIEW,
                            interactionType = InteractionType.RS_GOOD,
                        ),
                    )
                    action.onComplete.invoke()
                }
            }
            NavEvent.Close -> router.post(CardsState.Closed)
            is NavEvent.ShowRetry -> router.post(CardsState.RetryNext)
            is NavEvent.ShowLogout -> router.update(router.currentState().copy(applyContent = event.applyContent))
            is NavEvent.ShowHelp -> router.post(CardsState.Help(event.help))
            is NavEvent.StartBnpl -> {
                // The BNPL helper scenario is stored before PaymentSheetCancelled is posted.
                session.setHelperScenario(HelperScenario.BNPL)
                router.post(CardsState.PaymentSheetCancelled)
            }
            is NavEvent.ShowBack -> router.post(CardsState.Back)
            is NavEvent.Reset -> session.setPhone(event.phone)
            else -> {}
        }
    }

    /**
     * Shared by ShowStep and RepeatStep. Six results become a Step screen carrying the result and
     * otpContext; the other eight become StateReducer.empty(). applyContent starts true and only
     * Quiet and Silent clear it, e.g. Quiet gives Step with false, Fatal gives empty with true.
     */
    fun handleStepResult(result: StepResult, otpContext: Long) {
        var applyContent = true
        val reduced = when (result) {
            is StepResult.Rejected -> CardsState.Step(result, otpContext)
            is StepResult.Retryable -> CardsState.Step(result, otpContext)
            is StepResult.Fatal -> StateReducer.empty()
            is StepResult.Locked -> StateReducer.empty()
            is StepResult.Warning -> CardsState.Step(result, otpContext)
            is StepResult.Hint -> CardsState.Step(result, otpContext)
            is StepResult.Crash -> StateReducer.empty()
            is StepResult.Broken -> StateReducer.empty()
            is StepResult.Quiet -> {
                applyContent = false
                CardsState.Step(result, otpContext)
            }
            is StepResult.Missing -> StateReducer.empty()
            is StepResult.Denied -> StateReducer.empty()
            is StepResult.Offline -> StateReducer.empty()
            is StepResult.Internal -> StateReducer.empty()
            is StepResult.Silent -> {
                applyContent = false
                CardsState.Step(result, otpContext)
            }
        }
        router.update(router.currentState().copy(screen = reduced, applyContent = applyContent))
    }
}
