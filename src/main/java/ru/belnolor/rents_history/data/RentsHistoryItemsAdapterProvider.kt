/*
 * Builds the Gson runtime type adapter factory for rents history items. It starts from the common
 * typed-items factory and adds the history-specific subtypes. When a response holds a list of
 * TypedModuleDto, each item is then deserialized into the concrete DTO that its label names.
 */
package ru.belnolor.rents_history.data

import ru.belnolor.common.data.dto.RentsHistoryRouteDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.feedback_rate.data.dto.RateItemDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.rents_history.data.dto.RentsHistoryBillingDto
import ru.belnolor.rents_history.data.dto.RentsHistoryExtrasDto
import ru.belnolor.rents_history.data.dto.RentsHistoryHintDto
import ru.belnolor.rents_history.data.dto.RentsHistoryLabelDto

object RentsHistoryItemsAdapterProvider {

    /**
     * The "group" label maps to the nested BillingGroupDto and "rate" maps to the feedback
     * module's RateItemDto, so both of those payloads are read through this one factory.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedModuleDto> = CommonTypedItemsAdapterProvider
        .createAdapterFactory()
        .registerSubtype(RentsHistoryExtrasDto::class.java, "extras")
        .registerSubtype(RentsHistoryHintDto::class.java, "hint")
        .registerSubtype(RentsHistoryBillingDto::class.java, "billing")
        .registerSubtype(RentsHistoryBillingDto.BillingGroupDto::class.java, "group")
        .registerSubtype(RentsHistoryRouteDto::class.java, "route")
        .registerSubtype(RentsHistoryLabelDto::class.java, "label")
        .registerSubtype(RateItemDto::class.java, "rate")
}
