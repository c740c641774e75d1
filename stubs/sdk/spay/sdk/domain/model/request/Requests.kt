// Stand-in for the SberPay SDK's gateway request bodies (spay.sdk.domain.model.request), the bodies
// spay.checkout's PaymentApi posts to the sdk-gateway.
package spay.sdk.domain.model.request

class AuthWithOrderIdRequestBody

class AuthWithPurchaseRequestBody

class ConfirmOtpRequestBody

class CreateOtpSdkRequestBody

class ListOfCardsWithOrderIdRequestBody

class ListOfCardsWithPurchaseRequestBody

class PayOnlineRequestBody

class PaymentBnplPlanRequestBody

class PaymentOrderRequestBody

class PaymentTokenWithOrderIdRequestBody

class PaymentTokenWithPurchaseRequestBody

class SessionIdWithOrderIdRequestBody

class SessionIdWithPurchaseRequestBody

class SpasiboBonusesRequestBody
