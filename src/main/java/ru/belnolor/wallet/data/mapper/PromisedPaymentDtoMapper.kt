/*
 * Builds the promised-payment details model from its response DTO. Nested modules and the button
 * go to the injected module and button mappers, and missing text fields become empty strings.
 */
package ru.belnolor.wallet.data.mapper

import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.wallet.data.dto.WalletPromisedPaymentResponseDto
import ru.belnolor.wallet.domain.entity.PromisedPaymentDetailsData

class PromisedPaymentDtoMapper(
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
) {
    fun map(dto: WalletPromisedPaymentResponseDto): PromisedPaymentDetailsData =
        PromisedPaymentDetailsData(
            imageUrl = dto.imageUrl.toIconUrl(),
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            modules = dto.modules?.mapNotNull { moduleMapper.mapModule(it, true) }.orEmpty(),
            button = dto.button?.let { buttonMapper.map(it) },
        )
}
