/*
 * The access token from login, as produced by TokenResponseToTokenMapper.
 */
package ru.belnolor.authorization.domain

data class Token(val accessToken: String)
