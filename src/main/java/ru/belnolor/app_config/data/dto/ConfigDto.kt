/*
 * Holds the app configuration as Gson reads it from JSON: each @SerializedName key fills its
 * property, and nested objects fill the nested classes. Every property starts as null and has a
 * private setter, so Kotlin callers can only read it, and a key absent from the JSON stays null.
 * Feature flags are kept as a raw JsonObject instead of typed fields. Each class defines equals,
 * hashCode and toString by hand over all its properties, so two parsed configs compare by content.
 */
package ru.belnolor.app_config.data.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.ActionDto

internal class ConfigDto {

    /**
     * Null when the response omits the faqArticleIds object; the same holds for every nullable
     * property in these classes.
     */
    @SerializedName("faqArticleIds")
    var faqArticleIds: FaqArticleIds? = null
        private set

    @SerializedName("support")
    var support: Support? = null
        private set

    /**
     * Kept as an untyped Gson tree, so new flag keys in the JSON land here without any change to
     * this class.
     */
    @SerializedName("features")
    var features: JsonObject? = null
        private set

    /**
     * Map here resolves to the nested ConfigDto.Map class, not kotlin.collections.Map, because a
     * nested class name shadows the default import inside ConfigDto.
     */
    @SerializedName("map")
    var map: Map? = null
        private set

    internal class FaqArticleIds {

        @SerializedName("closeManually")
        var closeManually: String? = null
            private set

        @SerializedName("bonuses")
        var bonuses: String? = null
            private set

        override fun toString(): String = "FaqArticleIds(closeManually=$closeManually, bonuses=$bonuses)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FaqArticleIds) return false
            return closeManually == other.closeManually
                && bonuses == other.bonuses
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable value gives 0 for null, so an object with both ids
            // null hashes to 31 * 0 + 0 = 0 instead of throwing.
            var result = closeManually.hashCode()
            result = 31 * result + bonuses.hashCode()
            return result
        }
    }

    internal class Support {

        @SerializedName("deleteAccount")
        var deleteAccount: DeleteAccount? = null
            private set

        override fun toString(): String = "Support(deleteAccount=$deleteAccount)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Support) return false
            return deleteAccount == other.deleteAccount
        }

        override fun hashCode(): Int = deleteAccount.hashCode()

        internal class DeleteAccount {

            @SerializedName("categoryId")
            var categoryId: String? = null
                private set

            @SerializedName("subCategoryId")
            var subCategoryId: String? = null
                private set

            @SerializedName("title")
            var title: String? = null
                private set

            override fun toString(): String =
                "DeleteAccount(categoryId=$categoryId, subCategoryId=$subCategoryId, title=$title)"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DeleteAccount) return false
                return categoryId == other.categoryId
                    && subCategoryId == other.subCategoryId
                    && title == other.title
            }

            // Uses the same 31-multiplier scheme over three fields: with all three null the result
            // is 31 * (31 * 0 + 0) + 0 = 0, and only non-null fields add their string hash.
            override fun hashCode(): Int {
                var result = categoryId.hashCode()
                result = 31 * result + subCategoryId.hashCode()
                result = 31 * result + title.hashCode()
                return result
            }
        }
    }

    internal class Map {

        @SerializedName("maxOptionIcons")
        var maxOptionIcons: Int? = null
            private set

        override fun toString(): String = "Map(maxOptionIcons=$maxOptionIcons)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Map) return false
            return maxOptionIcons == other.maxOptionIcons
        }

        override fun hashCode(): Int {
            return maxOptionIcons.hashCode()
        }

        companion object
    }

    /**
     * Pairs a title with an ActionDto, so its equality also depends on ActionDto's own equals.
     */
    internal class DrawerItemDto {

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("action")
        var action: ActionDto? = null
            private set

        override fun toString(): String = "DrawerItemDto(title=$title, action=$action)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawerItemDto) return false
            return title == other.title
                && action == other.action
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }
    }

    override fun toString(): String =
        "ConfigDto(faqArticleIds=$faqArticleIds, support=$support, features=$features, map=$map)"

    /**
     * Compares all four sections, and features is compared by JsonObject's own equals, which Gson
     * defines over its members.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigDto) return false
        return faqArticleIds == other.faqArticleIds
            && support == other.support
            && features == other.features
            && map == other.map
    }

    override fun hashCode(): Int {
        var result = faqArticleIds.hashCode()
        result = 31 * result + support.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + map.hashCode()
        return result
    }
}
