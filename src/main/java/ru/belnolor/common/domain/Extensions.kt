package ru.belnolor.common.domain

/**
 * The lambda runs once, right away, and its result is appended.
 */
fun <T> MutableList<T>.addItem(item: () -> T) {
    add(item())
}

fun <T> MutableList<T>.addItems(items: () -> Collection<T>) {
    addAll(items())
}

// Fills a new list with the given block and returns it
public inline fun <T> buildList(block: MutableList<T>.() -> Unit): List<T> {
    return ArrayList<T>().apply(block)
}
