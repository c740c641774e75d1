/*
 * The Gson shape of a constructor sheet: modules are read as TypedModuleDto subtypes through the
 * typed adapter, confirmationData is kept as an unparsed JsonElement, and every field is nullable,
 * so absent keys come back as null instead of failing the parse.
 */
package ru.belnolor.constructor.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

/** A constructor sheet from the server: its tariff, the modules to choose in and the total. */
data class ConstructorResponse(
    @SerializedName("tariffId") val tariffId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("total") val total: Total?,
    @SerializedName("modules") val modules: List<TypedModuleDto>?,
    @SerializedName("confirmationData") val confirmationData: JsonElement?,
    @SerializedName("updateRelations") val updateRelations: List<UpdateRelation>?,
) {
    /**
     * The sheet's total block, where both the action and the link are optional.
     */
    data class Total(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("link") val link: Link?,
        @SerializedName("action") val action: ActionDto?,
    ) {
        /**
         * A link whose data holds a nested sheet with its own typed modules and hint.
         */
        data class Link(
            @SerializedName("title") val title: String?,
            @SerializedName("data") val data: Data?,
        ) {
            /** The payment periods sheet the link opens. */
            data class Data(
                @SerializedName("title") val title: String?,
                @SerializedName("modules") val modules: List<TypedModuleDto>?,
                @SerializedName("hint") val hint: Hint?,
            )

            /**
             * Shown with the link's sheet: a title, an icon and an optional action.
             */
            data class Hint(
                @SerializedName("title") val title: String?,
                @SerializedName("iconUrl") val iconUrl: IconUrl?,
                @SerializedName("action") val action: ActionDto?,
            )
        }
    }

    /** Choosing in [parentId] reloads the blocks [childrenIds]. */
    data class UpdateRelation(
        @SerializedName("parentId") val parentId: String?,
        @SerializedName("childrenIds") val childrenIds: List<String>?,
    )
}
