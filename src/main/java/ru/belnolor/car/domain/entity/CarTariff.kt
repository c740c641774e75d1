/*
 * Holds one car card tariff and the sealed set of tap actions it may carry. Each action variant
 * overrides analyticsData, so a tap can be reported whatever the variant. The variant's other
 * fields hold what its target screen needs.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.AddressTip
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.analytics.AnalyticsData

/** A tariff of the car card; [action] is what a tap on it does (null: nothing). */
data class CarTariff(
    val id: String,
    val action: Action?,
    val style: CarTariffStyle,
    val title: String,
    val description: String,
    val badges: List<OldBadgeData>,
    val additionalTitle: String,
    val additionalDescription: String,
) {
    /**
     * subtitle, paramValue and paramUnit are read-only aliases that return description,
     * additionalTitle and additionalDescription unchanged.
     */
    val subtitle: String get() = description
    val paramValue: String get() = additionalTitle
    val paramUnit: String get() = additionalDescription

    sealed class Action {
        abstract val analyticsData: AnalyticsData

        data class SelectFix(val tariffId: String, val numberZone: String, override val analyticsData: AnalyticsData) : Action()
        data class FixToFavorite(
            val tariffId: String,
            val hint: String,
            val address: Address,
            val favoriteAddressDiscount: Boolean,
            override val analyticsData: AnalyticsData,
        ) : Action()
        /**
         * Holds an AddressTip.Empty rather than an Address, unlike FixToFavorite.
         */
        data class AddToFavorite(
            val title: String,
            val address: AddressTip.Empty,
            val favoriteAddressDiscount: Boolean,
            override val analyticsData: AnalyticsData,
        ) : Action()
        data class SelectTransit(val tariffId: String, val title: String, val subtitle: String, override val analyticsData: AnalyticsData) : Action()
        /**
         * Carries only analytics data, with no tariff id.
         */
        data class SelectPackages(override val analyticsData: AnalyticsData) : Action()
        data class SelectConstructor(val tariffId: String, val title: String, override val analyticsData: AnalyticsData) : Action()
        /**
         * confirmationDataJsonString stays an unparsed JSON string and may be null.
         */
        data class SelectTariff(val tariffId: String, val confirmationDataJsonString: String?, override val analyticsData: AnalyticsData) : Action()
    }
}
