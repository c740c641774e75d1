/*
 * Builds a Gson runtime-type factory for polymorphic blocks. It starts from the shared typed-item
 * factory and adds three subscription block classes, each under the KEY constant its own DTO
 * declares, so JSON blocks carrying one of those labels map to the matching DTO subclass.
 */
package ru.belnolor.account_subscriptions.data

import ru.belnolor.account_subscriptions.data.dto.ActionsListItemBlockDto
import ru.belnolor.account_subscriptions.data.dto.CarouselBenefitsBlockDto
import ru.belnolor.account_subscriptions.data.dto.PaidProblemsBlockDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

internal object SubscriptionsItemsAdapterProvider {

    // Extends the common typed-item factory with the subscription block types.
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<*> {
        // Each KEY registered here must differ from the labels the common factory already holds,
        // or two classes would compete for one label.
        return CommonTypedItemsAdapterProvider.createAdapterFactory()
            .registerSubtype(PaidProblemsBlockDto::class.java, PaidProblemsBlockDto.KEY)
            .registerSubtype(CarouselBenefitsBlockDto::class.java, CarouselBenefitsBlockDto.KEY)
            .registerSubtype(ActionsListItemBlockDto::class.java, ActionsListItemBlockDto.KEY)
    }

}
