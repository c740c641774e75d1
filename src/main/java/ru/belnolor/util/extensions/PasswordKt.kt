package ru.belnolor.util.extensions

/**
 * A code or password as it is sent: without the surrounding whitespace the input may carry.
 */
fun String.preparePassword(): String = trim()
