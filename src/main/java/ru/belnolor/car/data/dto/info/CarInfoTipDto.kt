/*
 * Describes one tip entry of the car-info reply's additional list, filled by Gson from the JSON
 * keys named in @SerializedName and left null where a key is absent. Apart from the private
 * setters, it carries no logic beyond value equality. equals and hashCode use all nine fields,
 * starting with priority rather than following declaration order, so CarInfoResponse compares its
 * tips by content.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.BackgroundDto
import ru.belnolor.network.entity.IconUrl

class CarInfoTipDto {

    @SerializedName("title")
    var title: String? = null
        private set

    /**
     * A nullable Int, so a missing key stays null rather than 0, and a null priority matches only
     * another null.
     */
    @SerializedName("priority")
    var priority: Int? = null
        private set

    @SerializedName("iconUrl")
    var iconUrl: IconUrl? = null
        private set

    @SerializedName("arrowColor")
    var arrowColor: String? = null
        private set

    @SerializedName("background")
    var background: BackgroundDto? = null
        private set

    @SerializedName("action")
    var action: ActionDto? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>? = null
        private set

    @SerializedName("iconWidth")
    var iconWidth: Int? = null
        private set

    /**
     * Boxed Int fields such as priority and iconWidth compare by value through !=, not by
     * identity. The analytics list compares element-wise in order. A field that is null on one
     * side and present on the other makes the tips unequal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CarInfoTipDto) return false

        val dto = o as CarInfoTipDto?

        if (if (priority != null) priority != dto!!.priority else dto!!.priority != null)
            return false
        if (if (title != null) title != dto.title else dto.title != null) return false
        if (if (iconUrl != null) iconUrl != dto.iconUrl else dto.iconUrl != null) return false
        if (if (arrowColor != null) arrowColor != dto.arrowColor else dto.arrowColor != null)
            return false
        if (if (background != null) background != dto.background else dto.background != null)
            return false
        if (if (action != null) action != dto.action else dto.action != null) return false
        if (if (type != null) type != dto.type else dto.type != null) return false
        if (if (iconWidth != null) iconWidth != dto.iconWidth else dto.iconWidth != null)
            return false
        return if (analyticsEventsWithParameters != null) analyticsEventsWithParameters == dto.analyticsEventsWithParameters else
            dto.analyticsEventsWithParameters == null
    }

    /**
     * Folds fields in the order equals checks them; e.g. priority 2 and title null give 2, then
     * 31*2+0 = 62, before iconUrl is added.
     */
    override fun hashCode(): Int {
        var result = if (priority != null) priority!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (iconUrl != null) iconUrl!!.hashCode() else 0
        result = 31 * result + if (arrowColor != null) arrowColor!!.hashCode() else 0
        result = 31 * result + if (background != null) background!!.hashCode() else 0
        result = 31 * result + if (action != null) action!!.hashCode() else 0
        result = 31 * result + if (type != null) type!!.hashCode() else 0
        result = 31 * result + if (iconWidth != null) iconWidth!!.hashCode() else 0
        result = 31 * result + if (analyticsEventsWithParameters != null) analyticsEventsWithParameters!!.hashCode() else 0
        return result
    }

    /**
     * Prints priority first, following equals rather than declaration order.
     */
    override fun toString(): String {
        return "CarInfoTipDto(" +
                "priority=" + priority +
                ", title=" + title +
                ", iconUrl=" + iconUrl +
                ", arrowColor=" + arrowColor +
                ", background=" + background +
                ", action=" + action +
                ", type=" + type +
                ", iconWidth=" + iconWidth +
                ", analyticsEventsWithParameters=" + analyticsEventsWithParameters +
                ")"
    }
}
