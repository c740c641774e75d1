/*
 * Extends UserIdProvider with a setter, so one object both stores and returns the user id.
 */
package ru.belnolor.util.domain

interface UserIdRepo : UserIdProvider {
    fun setUserId(userId: String)
}
