/*
 * Contract for building a Gson with extra polymorphic factories.
 */
package ru.belnolor.network.gson

import com.google.gson.Gson

interface GsonProvider {
    fun createGson(
        additionalFactories: List<RuntimeTypeAdapterFactory<*>>,
        isSerializeNullsEnabled: Boolean,
    ): Gson
}
