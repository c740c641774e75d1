package ru.belnolor.util.extensions

/**
 * Holds a private array of the lowercase hexadecimal digit characters.
 */
object Strings {
    private val hexDigits = "0123456789abcdef".toCharArray()
}
