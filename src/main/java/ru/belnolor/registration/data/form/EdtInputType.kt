package ru.belnolor.registration.data.form

/**
 * The keyboard a text field asks for.
 */
enum class EdtInputType {
    COMMON,
    EMAIL,
    PHONE,
    NUMERIC,
    DATE,
}
