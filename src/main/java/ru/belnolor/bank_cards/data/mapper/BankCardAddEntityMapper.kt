/*
 * Extracts the order id from a URL, reading mdOrder when it is present and orderId otherwise; a
 * missing key or any failure yields an empty string.
 */
package ru.belnolor.bank_cards.data.mapper

class BankCardAddEntityMapper {

    fun extractOrderId(url: String): String {
        val key = if (url.contains(MD_KEY)) MD_KEY else ORDER_ID_KEY
        return runCatching {
            kotlin.run {
                val orderIdStartIndex = url.indexOf(key).takeUnless { it == -1 }
                if (orderIdStartIndex != null) {
                    // The value ends at the next ampersand or at the end of the URL, so
                    // pay?mdOrder=42&x=1 gives 42.
                    val orderIdEndIndex = url.indexOf("&", orderIdStartIndex + key.length)
                        .takeUnless { it == -1 } ?: url.length

                    url.substring(orderIdStartIndex + key.length, orderIdEndIndex)
                } else ""
            }
        }.getOrDefault("")
    }

    private companion object {
        const val MD_KEY = "mdOrder="
        const val ORDER_ID_KEY = "orderId="
    }
}
