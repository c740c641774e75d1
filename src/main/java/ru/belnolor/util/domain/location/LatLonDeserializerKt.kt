package ru.belnolor.util.domain.location

import com.google.gson.JsonElement

/**
 * Безопасно парсит Double из JsonElement.
 * Возвращает null, если парсинг не удался вместо выброса исключения.
 *
 * @param element JSON элемент для парсинга
 * @return Double или null если парсинг не удался
 */
internal fun parseDoubleSafe(element: JsonElement): Double? {
    // Any exception thrown by asDouble becomes null, so bad input never escapes the deserializer.
    return runCatching { element.asDouble }.getOrNull()
}
