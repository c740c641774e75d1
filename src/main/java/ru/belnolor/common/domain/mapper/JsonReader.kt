/*
 * Converts between JSON text, Gson JsonElement trees and untyped maps.
 */
package ru.belnolor.common.domain.mapper

import com.google.gson.JsonElement

interface JsonReader {
    fun parseJson(json: String): JsonElement
    fun toJsonString(jsonElement: JsonElement): String
    fun toMap(jsonElement: JsonElement): Map<*, *>
}
