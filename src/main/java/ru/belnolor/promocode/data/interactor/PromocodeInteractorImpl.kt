package ru.belnolor.promocode.data.interactor

import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.promocode.data.api.PromocodeApi
import ru.belnolor.promocode.data.dto.PromocodeActivationRequest
import ru.belnolor.promocode.domain.entity.PromocodeNotification
import ru.belnolor.promocode.domain.interactor.PromoCodeInteractor

class PromocodeInteractorImpl(
    private val api: PromocodeApi,
    private val toastNotificationDtoMapper: ToastNotificationDtoMapper,
) : PromoCodeInteractor {

    override suspend fun activatePromoCode(promoCode: String): PromocodeNotification =
        PromocodeNotification(
            api.activatePromocode(PromocodeActivationRequest(promoCode))
                ?.notification
                ?.let(toastNotificationDtoMapper::toUiBlock)
        )
}
