/*
 * Describes one tariff choice for a car, filled by Gson from the JSON keys in @SerializedName.
 * Most fields are readable outside the class but set only through private setters. badge is a
 * private val with no outside getter, so only equals, hashCode and toString see it, next to the
 * public badges list. confirmationData keeps its JSON subtree as a raw Gson JsonElement instead of
 * a typed object. equals, hashCode and toString cover the same fourteen fields in declaration
 * order, and CarTariffItemDto relies on this equality when comparing its items list.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import ru.belnolor.address.data.dto.AddressDto
import ru.belnolor.address.data.dto.EmptyFavoriteAddressDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.common.data.dto.HintDto

class CarTariffDto {

    @SerializedName("action")
    var action: String? = null
        private set

    @SerializedName("tariffId")
    var tariffId: String? = null
        private set

    @SerializedName("styles")
    var styles: StylesDto? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set

    @SerializedName("hint")
    var hint: HintDto? = null
        private set

    /**
     * Gson still sets this private val by reflection, even though Kotlin code cannot assign it;
     * outside the class only the badges list is readable.
     */
    @SerializedName("badge")
    private val badge: BadgeDto? = null

    @SerializedName("badges")
    var badges: List<BadgeDto>? = null
        private set

    @SerializedName("additionalTitle")
    var additionalTitle: String? = null
        private set

    @SerializedName("additionalSubtitle")
    var additionalSubtitle: String? = null
        private set

    @SerializedName("favoriteAddress")
    var favoriteAddress: AddressDto? = null
        private set

    @SerializedName("emptyFavoriteAddress")
    var emptyFavoriteAddress: EmptyFavoriteAddressDto? = null
        private set

    /**
     * Left as an untyped JSON tree, so equality and hashing go through Gson's JsonElement
     * implementations and depend on the tree's content, not its identity.
     */
    @SerializedName("confirmationData")
    var confirmationData: JsonElement? = null
        private set

    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>? = null
        private set

    /**
     * Compares all fourteen fields in declaration order, including the private badge, and returns
     * false at the first mismatch; a null field matches only a null field on the other side.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CarTariffDto) return false

        val dto = o as CarTariffDto?

        if (if (action != null) action != dto!!.action else dto!!.action != null) return false
        if (if (tariffId != null) tariffId != dto.tariffId else dto.tariffId != null) return false
        if (if (styles != null) styles != dto.styles else dto.styles != null) return false
        if (if (title != null) title != dto.title else dto.title != null) return false
        if (if (subtitle != null) subtitle != dto.subtitle else dto.subtitle != null) return false
        if (if (hint != null) hint != dto.hint else dto.hint != null) return false
        if (if (badge != null) badge != dto.badge else dto.badge != null) return false
        if (if (badges != null) badges != dto.badges else dto.badges != null) return false
        if (if (additionalTitle != null) additionalTitle != dto.additionalTitle else dto.additionalTitle != null)
            return false
        if (if (additionalSubtitle != null) additionalSubtitle != dto.additionalSubtitle else dto.additionalSubtitle != null)
            return false
        if (if (favoriteAddress != null) favoriteAddress != dto.favoriteAddress else dto.favoriteAddress != null)
            return false
        if (if (emptyFavoriteAddress != null) emptyFavoriteAddress != dto.emptyFavoriteAddress else dto.emptyFavoriteAddress != null)
            return false
        if (if (confirmationData != null) confirmationData != dto.confirmationData else dto.confirmationData != null)
            return false
        return if (analyticsEventsWithParameters != null) analyticsEventsWithParameters == dto.analyticsEventsWithParameters else
            dto.analyticsEventsWithParameters == null
    }

    /**
     * Follows the equals field order with a 31 multiplier and 0 for null, so objects that are
     * equal under equals hash alike; e.g. action null and tariffId "a" give 0, then 97, then 31*97
     * = 3007 if styles is null.
     */
    override fun hashCode(): Int {
        var result = if (action != null) action!!.hashCode() else 0
        result = 31 * result + if (tariffId != null) tariffId!!.hashCode() else 0
        result = 31 * result + if (styles != null) styles!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (subtitle != null) subtitle!!.hashCode() else 0
        result = 31 * result + if (hint != null) hint!!.hashCode() else 0
        // badge needs no !! here: as a private val, Kotlin smart-casts it after the null check,
        // which it cannot do for the var fields.
        result = 31 * result + if (badge != null) badge.hashCode() else 0
        result = 31 * result + if (badges != null) badges!!.hashCode() else 0
        result = 31 * result + if (additionalTitle != null) additionalTitle!!.hashCode() else 0
        result = 31 * result + if (additionalSubtitle != null) additionalSubtitle!!.hashCode() else 0
        result = 31 * result + if (favoriteAddress != null) favoriteAddress!!.hashCode() else 0
        result = 31 * result + if (emptyFavoriteAddress != null) emptyFavoriteAddress!!.hashCode() else 0
        result = 31 * result + if (confirmationData != null) confirmationData!!.hashCode() else 0
        result = 31 * result + if (analyticsEventsWithParameters != null) analyticsEventsWithParameters!!.hashCode() else 0
        return result
    }

    /**
     * Includes the private badge and the raw confirmationData, so logs show badge even though no
     * public getter returns it.
     */
    override fun toString(): String {
        return "CarTariffDto(" +
                "action=" + action +
                ", tariffId=" + tariffId +
                ", styles=" + styles +
                ", title=" + title +
                ", subtitle=" + subtitle +
                ", hint=" + hint +
                ", badge=" + badge +
                ", badges=" + badges +
                ", additionalTitle=" + additionalTitle +
                ", additionalSubtitle=" + additionalSubtitle +
                ", favoriteAddress=" + favoriteAddress +
                ", emptyFavoriteAddress=" + emptyFavoriteAddress +
                ", confirmationData=" + confirmationData +
                ", analyticsEventsWithParameters=" + analyticsEventsWithParameters +
                ")"
    }

    /**
     * A nested object that declares no members.
     */
    object Action
}
