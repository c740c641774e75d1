package ru.belnolor.util.android.extensions

/**
 * Builds a mutable list with the builder's addItem/addItems calls.
 */
inline fun <T> buildMutableList(builder: MutableList<T>.() -> Unit): MutableList<T> =
    mutableListOf<T>().apply(builder)

inline fun <T> MutableList<T>.addItem(item: () -> T) {
    add(item())
}

inline fun <T> MutableList<T>.addItems(items: () -> Collection<T>) {
    addAll(items())
}

inline fun <T> createItemList(builder: MutableList<T>.() -> Unit): List<T> = buildMutableList(builder)

inline fun <T> buildLazyList(builder: MutableList<T>.() -> Unit): List<T> = buildMutableList(builder)

inline fun <T> MutableList<T>.addLazy(item: () -> T) = addItem(item)
