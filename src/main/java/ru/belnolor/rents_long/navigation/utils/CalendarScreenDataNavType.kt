/*
 * Carries a CalendarScreenData navigation argument as JSON text from the default kotlinx Json
 * instance; put and get go through serializeAsValue and parseValue, so the Bundle and the string
 * form share one format.
 */
package ru.belnolor.rents_long.navigation.utils

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import ru.belnolor.rents_long.domain.interactor.entity.CalendarScreenData

/**
 * Адаптер для CalendarScreenData в Navigation Compose.
 * Предназначен для передачи CalendarScreenData через аргументы экранов.
 */
internal class CalendarScreenDataNavType : NavType<CalendarScreenData>(
    isNullableAllowed = false,
) {
    override fun get(bundle: Bundle, key: String): CalendarScreenData? {
        // A missing key makes the !! throw, because this type does not allow null.
        return parseValue(bundle.getString(key)!!)
    }

    override fun parseValue(value: String): CalendarScreenData {
        return Json.decodeFromString<CalendarScreenData>(value)
    }

    override fun serializeAsValue(value: CalendarScreenData): String {
        return Json.encodeToString(value)
    }

    override fun put(bundle: Bundle, key: String, value: CalendarScreenData) {
        return bundle.putString(key, serializeAsValue(value))
    }

}
