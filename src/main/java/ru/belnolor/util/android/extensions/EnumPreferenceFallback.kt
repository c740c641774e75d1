/*
 * Parses a stored string into a constant of enumClass by its exact name. A null value, or a name
 * that matches no constant, makes it return fallback() instead.
 */
package ru.belnolor.util.android.extensions

internal class EnumPreferenceFallback<T : Enum<T>>(
    private val enumClass: Class<T>,
    private val fallback: () -> T
) : (String?) -> T {

    override fun invoke(value: String?): T = try {
        java.lang.Enum.valueOf(enumClass, value.orEmpty())
    } catch (e: Exception) {
        fallback()
    }
}
