/*
 * Describes a car-info reply that Gson builds from JSON through the @SerializedName keys, on top
 * of the PayloadErrorResponse base. A field stays null when its key is absent from the JSON; the
 * private setters stop other code from changing the fields, while Gson writes them by reflection.
 * equals, hashCode and toString all walk the same twelve own fields. A field added to the class
 * must therefore be added to all three, or equal objects may stop hashing alike. Nested lists such
 * as additional compare element by element through CarInfoTipDto.equals and the other element
 * types' own equals.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.annotations.SerializedName

import ru.belnolor.cars.data.dto.CarFeaturesDto
import ru.belnolor.cars.data.dto.CarStoryDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.LocationDto
import ru.belnolor.common.data.dto.car.CarImagesDto
import ru.belnolor.common.data.dto.car.CarInfoHeaderDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class CarInfoResponse : PayloadErrorResponse() {

    @SerializedName("carId")
    var carId: String? = null
        private set

    @SerializedName("modelId")
    var modelId: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("header")
    var header: CarInfoHeaderDto? = null
        private set

    @SerializedName("location")
    var location: LocationDto? = null
        private set

    @SerializedName("images")
    var images: CarImagesDto? = null
        private set

    /**
     * Tips keep JSON array order, and list equality is order-sensitive, so the same tips in
     * another order make two replies unequal.
     */
    @SerializedName("additional")
    var additional: List<CarInfoTipDto>? = null
        private set

    @SerializedName("carDetails")
    var carDetails: List<CarFeaturesDto>? = null
        private set

    @SerializedName("carFeatures")
    var carFeatures: CarFeaturesDto? = null
        private set

    @SerializedName("story")
    var story: CarStoryDto? = null
        private set


    /**
     * The Kotlin name is shorter than the JSON key analyticsEventsWithParameters, which is the key
     * Gson reads.
     */
    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null
        private set

    @SerializedName("reason")
    var reason: String? = null
        private set

    /**
     * Fields inherited from PayloadErrorResponse are not compared, so replies that differ only
     * there are equal. Each check means "non-null and different, or null against non-null", which
     * matches Kotlin's null-safe !=; the first mismatch returns false.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CarInfoResponse) return false

        val that = o as CarInfoResponse?

        if (if (carId != null) carId != that!!.carId else that!!.carId != null) return false
        if (if (modelId != null) modelId != that.modelId else that.modelId != null) return false
        if (if (title != null) title != that.title else that.title != null) return false
        if (if (header != null) header != that.header else that.header != null) return false
        if (if (location != null) location != that.location else that.location != null) return false
        if (if (images != null) images != that.images else that.images != null) return false
        if (if (additional != null) additional != that.additional else that.additional != null) return false
        if (if (carDetails != null) carDetails != that.carDetails else that.carDetails != null) return false
        if (if (carFeatures != null) carFeatures != that.carFeatures else that.carFeatures != null) return false
        if (if (story != null) story != that.story else that.story != null) return false
        if (if (analyticsEventsWithParams != null) analyticsEventsWithParams != that.analyticsEventsWithParams else that.analyticsEventsWithParams != null)
            return false
        return if (reason != null) reason == that.reason else 
            that.reason == null
    }

    /**
     * A 31-based fold over the same fields, in the same order as equals, with 0 for a null field;
     * e.g. carId null and modelId "a" give 0, then 31*0+97 = 97, before title is folded in.
     */
    override fun hashCode(): Int {
        var result = if (carId != null) carId!!.hashCode() else 0
        result = 31 * result + if (modelId != null) modelId!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (header != null) header!!.hashCode() else 0
        result = 31 * result + if (location != null) location!!.hashCode() else 0
        result = 31 * result + if (images != null) images!!.hashCode() else 0
        result = 31 * result + if (additional != null) additional!!.hashCode() else 0
        result = 31 * result + if (carDetails != null) carDetails!!.hashCode() else 0
        result = 31 * result + if (carFeatures != null) carFeatures!!.hashCode() else 0
        result = 31 * result + if (story != null) story!!.hashCode() else 0
        result = 31 * result + if (analyticsEventsWithParams != null) analyticsEventsWithParams!!.hashCode() else 0
        result = 31 * result + if (reason != null) reason!!.hashCode() else 0
        return result
    }

    /**
     * Lists every own field for logging; inherited fields are left out.
     */
    override fun toString(): String {
        return "CarInfoResponse(" +
                "carId=" + carId +
                ", modelId=" + modelId +
                ", title=" + title +
                ", header=" + header +
                ", location=" + location +
                ", images=" + images +
                ", additional=" + additional +
                ", carDetails=" + carDetails +
                ", carFeatures=" + carFeatures +
                ", story=" + story +
                ", analyticsEventsWithParams=" + analyticsEventsWithParams +
                ", reason=" + reason +
                ")"
    }
}
