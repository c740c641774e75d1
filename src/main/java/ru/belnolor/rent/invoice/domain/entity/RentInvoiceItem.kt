/*
 * A sealed hierarchy of invoice-specific blocks. They extend UiBlock, so they can appear in
 * RentInvoiceData.blocks next to other blocks. Invoice holds line items, each with three text
 * slots and a Default or Total type, plus hints with optional actions. Promo holds entries that
 * are either Default items with an optional button or Voucher items with a code, and both kinds
 * share a title and a two-part subtitle.
 */
package ru.belnolor.rent.invoice.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction

sealed class RentInvoiceItem : UiBlock() {

    data class Invoice(
        val items: List<Item>,
        val hints: List<Hint>,
    ) : RentInvoiceItem() {

        data class Item(
            val type: Type,
            val texts: Texts,
        ) {

            data class Texts(
                val start: String,
                val middle: String,
                val end: String,
            )

            /**
             * The cases are singleton objects in a sealed class, so a when over Type is exhaustive
             * with just Default and Total.
             */
            sealed class Type {
                object Default : Type()
                object Total : Type()
            }
        }

        data class Hint(
            val title: String,
            val iconUrl: String,
            val action: UiBlockAction?,
        )
    }

    data class Promo(
        val items: List<Item>,
    ) : RentInvoiceItem() {

        /**
         * Title and subtitle are open here and overridden in each data subclass, so they take part
         * in that subclass's equals, hashCode and copy.
         */
        sealed class Item(
            open val title: String,
            open val subtitle: Subtitle,
        ) {

            data class Default(
                override val title: String,
                override val subtitle: Subtitle,
                val button: Button?,
            ) : Item(title, subtitle) {

                data class Button(
                    val title: String,
                    val action: UiBlockAction?,
                )
            }

            data class Voucher(
                override val title: String,
                override val subtitle: Subtitle,
                val code: String,
            ) : Item(title, subtitle)

            data class Subtitle(
                val primary: String,
                val secondary: String,
            )
        }
    }
}
