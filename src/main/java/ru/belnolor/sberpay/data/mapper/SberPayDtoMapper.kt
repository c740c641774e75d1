/*
 * Maps the backend's add-payment response into SberPayParams and turns each missing field into an
 * empty string instead of failing.
 */
package ru.belnolor.sberpay.data.mapper

import ru.belnolor.sberpay.data.dto.AddSberPayResponse
import ru.belnolor.sberpay.domain.entity.SberPayParams

internal class SberPayDtoMapper {

  fun toSberPayParams(dto: AddSberPayResponse) = SberPayParams(
    merchantLogin = dto.merchantLogin.orEmpty(),
    bankInvoiceId = dto.bankInvoiceId.orEmpty(),
    orderNumber = dto.orderNumber.orEmpty(),
  )
}
