/*
 * putPair stores a generated pair with its value converted by toString; buildMap fills a new
 * mutable map through a receiver lambda.
 */
package ru.belnolor.util.extensions

fun <K, V : Any> MutableMap<K, String>.putPair(item: () -> Pair<K, V>) {
    val pair = item()
    this[pair.first] = pair.second.toString()
}

fun <K, V> buildMap(map: MutableMap<K, V>.() -> Unit): Map<K, V> {
    return mutableMapOf<K, V>().apply(map)
}
