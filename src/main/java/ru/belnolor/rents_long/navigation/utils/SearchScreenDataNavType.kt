/*
 * Carries a SearchScreenData navigation argument as JSON text from the default kotlinx Json
 * instance, kept under the key as a Bundle string; get and parseValue decode it, and put and
 * serializeAsValue encode it.
 */
package ru.belnolor.rents_long.navigation.utils

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import ru.belnolor.rents_long.domain.interactor.entity.SearchScreenData

internal class SearchScreenDataNavType : NavType<SearchScreenData>(
    isNullableAllowed = false
) {
    override fun get(bundle: Bundle, key: String): SearchScreenData? {
        // Throws if the key holds no string, because !! is applied here.
        return parseValue(bundle.getString(key)!!)
    }

    override fun parseValue(value: String): SearchScreenData {
        return Json.decodeFromString<SearchScreenData>(value)
    }

    override fun serializeAsValue(value: SearchScreenData): String {
        return Json.encodeToString(value)
    }

    override fun put(bundle: Bundle, key: String, value: SearchScreenData) {
        return bundle.putString(key, serializeAsValue(value))
    }

}
