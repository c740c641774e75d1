/*
 * Router contract that accepts PromocodePath destinations for the promo code feature.
 */
package ru.belnolor.promocode.presentation.router

import ru.belnolor.core.navigation.Router

interface PromocodeRouter : Router<PromocodePath> {
}
