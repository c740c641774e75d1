/*
 * Declares the payment network calls as Kotlin coroutine functions. Each takes a Continuation last
 * and returns Object, which is either the response or the coroutine suspended marker. Several
 * steps come in two forms, one keyed by an order id and one by purchase data, each with its own
 * request body type.
 */
package spay.checkout;

import kotlin.coroutines.Continuation;

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody;
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody;
import spay.sdk.domain.model.request.ConfirmOtpRequestBody;
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody;
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody;
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody;
import spay.sdk.domain.model.request.PayOnlineRequestBody;
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody;
import spay.sdk.domain.model.request.PaymentOrderRequestBody;
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody;
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody;
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody;
import spay.sdk.domain.model.request.SessionIdWithPurchaseRequestBody;
import spay.sdk.domain.model.request.SpasiboBonusesRequestBody;

public interface PaymentApi3 {
    /**
     * fetch is the only call here that takes no request body.
     */
    Object fetch(Continuation continuation);

    /**
     * Takes the same body type as paymentTokenWithOrderId.
     */
    Object requestPaymentTokenWithOrderId(PaymentTokenWithOrderIdRequestBody request, Continuation continuation);

    Object payOnline(PayOnlineRequestBody request, Continuation continuation);

    Object paymentTokenWithPurchase(PaymentTokenWithPurchaseRequestBody request, Continuation continuation);

    /**
     * Session id, auth, card list and payment token each have an order-id form and a purchase form
     * with separate body types.
     */
    Object sessionIdWithOrderId(SessionIdWithOrderIdRequestBody request, Continuation continuation);

    Object authWithOrderId(AuthWithOrderIdRequestBody request, Continuation continuation);

    Object confirmOtp(ConfirmOtpRequestBody request, Continuation continuation);

    Object paymentTokenWithOrderId(PaymentTokenWithOrderIdRequestBody request, Continuation continuation);

    Object listOfCardsWithOrderId(ListOfCardsWithOrderIdRequestBody request, Continuation continuation);

    Object listOfCardsWithPurchase(ListOfCardsWithPurchaseRequestBody request, Continuation continuation);

    /**
     * createOtpSdk and confirmOtp take different bodies, CreateOtpSdkRequestBody and
     * ConfirmOtpRequestBody.
     */
    Object createOtpSdk(CreateOtpSdkRequestBody request, Continuation continuation);

    Object paymentOrder(PaymentOrderRequestBody request, Continuation continuation);

    Object spasiboBonuses(SpasiboBonusesRequestBody request, Continuation continuation);

    Object authWithPurchase(AuthWithPurchaseRequestBody request, Continuation continuation);

    /**
     * requestPaymentBnplPlan and paymentBnplPlan share PaymentBnplPlanRequestBody, just as the two
     * order-id payment token calls share theirs.
     */
    Object requestPaymentBnplPlan(PaymentBnplPlanRequestBody request, Continuation continuation);

    Object sessionIdWithPurchase(SessionIdWithPurchaseRequestBody request, Continuation continuation);

    Object paymentBnplPlan(PaymentBnplPlanRequestBody request, Continuation continuation);
}
