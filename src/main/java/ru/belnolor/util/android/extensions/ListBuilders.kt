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

inline fun <T> MutableList<T>.addFrom(item: () -> T) = addItem(item)

inline fun <T> MutableList<T>.addUiItem(item: () -> T) = addItem(item)

inline fun <T> MutableList<T>.addLazily(item: () -> T) = addItem(item)

inline fun <T> MutableList<T>.addAllLazy(items: () -> Collection<T>) = addItems(items)

inline fun <T> MutableList<T>.addAllFrom(items: () -> Collection<T>) = addItems(items)

inline fun <T> MutableList<T>.addUiItems(items: () -> Collection<T>) = addItems(items)

/** Builds a list by handing a mutable one to [builder] as its argument. */
inline fun <T> buildListOf(builder: (MutableList<T>) -> Unit): List<T> = mutableListOf<T>().also(builder)

/** Function form of [MutableList.addItem], for builders that name the list. */
@JvmName("addItemTo")
inline fun <T> addItem(list: MutableList<T>, item: () -> T) = list.addItem(item)

/** Function form of [MutableList.addItems], for builders that name the list. */
@JvmName("addItemsTo")
inline fun <T> addItems(list: MutableList<T>, items: () -> Collection<T>) = list.addItems(items)

inline fun <T> MutableList<T>.addUiData(item: () -> T) = addItem(item)

inline fun <T> createList(builder: MutableList<T>.() -> Unit): List<T> = buildMutableList(builder)
