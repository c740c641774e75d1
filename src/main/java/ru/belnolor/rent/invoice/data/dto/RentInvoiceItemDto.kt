/*
 * Gson DTOs for invoice modules that extend TypedModuleDto, so they fit the response's items list.
 * Invoice carries typed text items and hints with actions. Promo carries items that are either a
 * Default entry with a titled action button or a Voucher holding a code. Every field is nullable,
 * so callers must handle any of them being missing.
 */
package ru.belnolor.rent.invoice.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.TextsDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

sealed class RentInvoiceItemDto : TypedModuleDto() {

    data class Invoice(
        @SerializedName("items")
        val items: List<Item>?,
        @SerializedName("hints")
        val hints: List<Hint>?
    ) : RentInvoiceItemDto() {
        /**
         * Empty companion objects give Invoice, Item, Promo, Default and Voucher a Companion that
         * extension functions can be declared on.
         */
        companion object;

        data class Item(
            @SerializedName("type")
            val type: String?,
            @SerializedName("texts")
            val texts: TextsDto?
        ) {
            companion object
        }

        data class Hint(
            @SerializedName("title")
            val title: String?,
            @SerializedName("iconUrl")
            val iconUrl: IconUrl?,
            @SerializedName("action")
            val action: ActionDto?
        )
    }

    data class Promo(
        @SerializedName("items")
        val items: List<Item>?
    ) : RentInvoiceItemDto() {

        companion object;

        sealed class Item {
            /**
             * This field is private with no accessor, so callers cannot read it, though Gson can
             * still set it by reflection.
             */
            @SerializedName("type")
            private val type: String? = null

            data class Default(
                @SerializedName("title")
                val title: String?,
                @SerializedName("subtitle")
                val subtitle: Subtitle?,
                @SerializedName("button")
                val button: Button?
            ) : Item() {
                companion object;

                data class Button(
                    @SerializedName("title")
                    val title: String?,
                    @SerializedName("action")
                    val action: ActionDto?
                )
            }

            data class Voucher(
                @SerializedName("title")
                val title: String?,
                @SerializedName("subtitle")
                val subtitle: Subtitle?,
                @SerializedName("code")
                val code: String?
            ) : Item() {
                companion object;
            }

            /**
             * Shared by Default and Voucher for their two-line subtitle text.
             */
            data class Subtitle(
                @SerializedName("primary")
                val primary: String?,
                @SerializedName("secondary")
                val secondary: String?
            )
        }
    }
}
