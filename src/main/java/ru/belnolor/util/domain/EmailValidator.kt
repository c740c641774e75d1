/*
 * One check: whether the given email string is valid, as true or false.
 */
package ru.belnolor.util.domain

interface EmailValidator {
    fun isValid(email: String): Boolean
}
