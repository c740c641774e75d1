/*
 * Declares read-only access to the current user id, which may be null.
 */
package ru.belnolor.util.domain

interface UserIdProvider {
    fun getUserId(): String?
}
