/*
 * Domain contract that activates a promo code and returns a notification.
 */
package ru.belnolor.promocode.domain.interactor

import ru.belnolor.promocode.domain.entity.PromocodeNotification

interface PromoCodeInteractor {

    suspend fun activatePromoCode(promoCode: String): PromocodeNotification
}
