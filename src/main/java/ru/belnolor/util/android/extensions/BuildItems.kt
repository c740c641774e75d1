package ru.belnolor.util.android.extensions

/**
 * Builds a list of items with the builder's addItem/addItems calls, in call order.
 */
inline fun <T> buildItems(builder: MutableList<T>.() -> Unit): List<T> = mutableListOf<T>().apply(builder)
