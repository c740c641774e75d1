/*
 * Judges any response, null included. NetworkDependencies passes one to ResponseConverterFactory.
 */
package ru.belnolor.network

interface ResponseValidator {
    fun isValid(response: Any?): Boolean
}
