package ru.belnolor.util.extensions

/**
 * Joins the string forms of the items with the delimiter, skipping blank ones,
 * and trims the result.
 */
@Suppress("SpreadOperator", "SpreadArgsInvalid")
fun joinNonBlank(items: Array<out Any>, delimeter: String = " "): String {
    val result = StringBuilder()
    // Items are compared by their toString form, and blank text is not appended.
    items.forEach { item ->
        val text = item.toString()
        if (text.isNotBlank()) {
            if (result.isNotEmpty()) {
                result.append(delimeter)
            }
            result.append(text)
        }
    }
    // Trim drops surrounding whitespace: ["a", "b"] gives "a b".
    return result.toString().trim()
}

fun Any?.isInArray(vararg items: Any?): Boolean {
    // Membership uses equals, so null matches a null item.
    return this in items
}

/** True when this equals one of [items]. */
fun <T> T.isOneOf(vararg items: T): Boolean = this in items
