package ru.belnolor.util.extensions

fun <T> List<T>.addUnique(item: T): List<T> {
    // Returns the same list instance when the item is already present.
    return if (item !in this) plus(item) else this
}

/**
 * Toggle an item to the list
 *
 *
 * If an item is already present in the list, it will be removed. If it is not present,
 * it will be added in the last position of the List
 *
 * @param item The item to be toggled
 * @return A MutableList<T> with the item added or removed
*/
fun <T> List<T>.toggle(item: T): MutableList<T> {
    val result = toMutableList()
    if (item in result) {
        // Removes only the first occurrence; any duplicates stay.
        result.remove(item)
    } else {
        result.add(item)
    }
    return result
}

/**
 * Removes a certain element from list according to specific criteria.
 * If no matches was found, then adds such item to the end of list.
 * Null elements are dropped from the result.
 *
 * @param item Any item, which is supposed to be in the list
 * @param equalsCriteria The criteria by which an item is chosen
 * @return List with matching removed or given item added
 */
inline fun <T> List<T>.removeMatchingOrAdd(
    item: T,
    equalsCriteria: (item: T, itemToRemove: T) -> Boolean
): List<T> {
    var elementFound = false
    val filteredList = mutableListOf<T>()
    forEach {
        // The criteria gets each element first and the given item second; every matching element
        // is dropped.
        if (equalsCriteria(it, item)) {
            elementFound = true
        } else if (it != null) {
            // Nulls are dropped even when they do not match.
            filteredList.add(it)
        }
    }

    return if (elementFound) {
        filteredList
    } else {
        // The item is appended only when nothing matched, and it may itself be null.
        filteredList.plus(item)
    }
}
