/*
 * Gson-mapped documents response: the items arrive as a list of groups, and each group is a list
 * of DocumentItem. Gson fills the private vars by reflection, and callers read them only through
 * getters. Equality, hashing and toString use only the fields declared here, not those inherited
 * from PayloadErrorResponse.
 */
package ru.belnolor.documents.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class DocumentsResponse : PayloadErrorResponse() {

    /**
     * Stays null, not empty, when the JSON has no "groups" key.
     */
    @SerializedName("groups") private var groups: List<List<DocumentItem>>? = null

    fun getGroups(): List<List<DocumentItem>>? = groups

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentsResponse) return false
        if (groups != other.groups) return false
        return true
    }

    /**
     * Hashes the same single field that equals compares.
     */
    override fun hashCode(): Int = groups?.hashCode() ?: 0

    override fun toString(): String = "DocumentsResponse(groups=$groups)"


    /**
     * A single entry in a group; every field is nullable and stays null if its key is missing.
     */
    class DocumentItem {
        @SerializedName("title") private var title: String? = null
        @SerializedName("subtitle") private var subtitle: String? = null
        @SerializedName("additionalTitle") private var additionalTitle: String? = null
        @SerializedName("action") private var action: ActionDto? = null
        /**
         * The JSON key differs from the Kotlin field name, so renaming the field is safe but the
         * annotation must stay as it is.
         */
        @SerializedName("analyticsEventsWithParameters")
        private var analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null

        fun getAction(): ActionDto? = action
        fun getAdditionalTitle(): String? = additionalTitle
        fun getAnalyticsEventsWithParams(): List<AnalyticsEventsWithParamsDto>? =
            analyticsEventsWithParams

        fun getSubtitle(): String? = subtitle
        fun getTitle(): String? = title

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DocumentItem) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (additionalTitle != other.additionalTitle) return false
            if (action != other.action) return false
            if (analyticsEventsWithParams != other.analyticsEventsWithParams) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash folds each field in with a multiplier of 31, and a null field counts as 0.
            // For example, an item with every field null hashes to 0.
            var result = title?.hashCode() ?: 0
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (additionalTitle?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            result = 31 * result + (analyticsEventsWithParams?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DocumentItem(title=$title, subtitle=$subtitle, additionalTitle=$additionalTitle, action=$action, analyticsEventsWithParams=$analyticsEventsWithParams)"
        }
    }
}
