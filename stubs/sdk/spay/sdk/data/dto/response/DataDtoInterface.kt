// Stand-in for the SberPay SDK's response DTO contract (spay.sdk.data.dto.response.DataDtoInterface):
// a gateway response body that converts itself to its domain model.
package spay.sdk.data.dto.response

interface DataDtoInterface<T> {
    fun toModel(): T
}
