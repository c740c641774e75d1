// Stand-in for the SberPay SDK's merchant order data (spay.sdk.data.dto.MerchantDataWithOrderId).
package spay.sdk.data.dto

class MerchantDataWithOrderId
