/*
 * Gson parses this support contact from JSON with a type, link, list of store links and label, and
 * any of these may be absent. Equality checks all four in turn and stops at the first one that
 * differs.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName

class SupportContactDto {

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("link")
    var link: String? = null
        private set

    /**
     * Both the list and its items may be null. Lists compare by order and content.
     */
    @SerializedName("storeLinks")
    var storeLinks: List<String?>? = null
        private set

    @SerializedName("label")
    var label: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SupportContactDto) {
            return false
        }

        if (type != other.type) {
            return false
        }
        if (link != other.link) {
            return false
        }
        if (storeLinks != other.storeLinks) {
            return false
        }
        if (label != other.label) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with a factor of 31 each step, so moving a value
        // from one field to another changes the hash.
        var result = type.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + storeLinks.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportContactDto(type=$type, link=$link, storeLinks=$storeLinks, label=$label)"
    }


}
