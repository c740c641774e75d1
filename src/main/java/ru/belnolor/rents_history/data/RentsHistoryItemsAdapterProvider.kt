package ru.belnolor.rents_history.data

import ru.belnolor.common.data.dto.RentsHistoryRouteDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.feedback_rate.data.dto.RateItemDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.rents_history.data.dto.RentsHistoryBillingDto
import ru.belnolor.rents_history.data.dto.RentsHistoryExtrasDto
import ru.belnolor.rents_history.data.dto.RentsHistoryHintDto
import ru.belnolor.rents_history.data.dto.RentsHistoryLabelDto

object RentsHistoryItemsAdapterProvider {

    /**
     * Each call pairs a DTO class with the type label given next to it. That string is matched
     * against the JSON, so renaming one label stops that kind of item from being read.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory = CommonTypedItemsAdapterProvider
        .adapter
        .e(RentsHistoryExtrasDto::class.java, "extras")
        .e(RentsHistoryHintDto::class.java, "hint")
        .e(RentsHistoryBillingDto::class.java, "billing")
        .e(RentsHistoryBillingDto.BillingGroupDto::class.java, "group")
        .e(RentsHistoryRouteDto::class.java, "route")
        .e(RentsHistoryLabelDto::class.java, "label")
        .e(RateItemDto::class.java, "rate")
}
