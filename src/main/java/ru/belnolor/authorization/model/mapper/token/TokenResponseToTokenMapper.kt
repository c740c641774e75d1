/*
 * Turns the login response DTO into a domain Token that carries the access token.
 */
package ru.belnolor.authorization.model.mapper.token

import ru.belnolor.authorization.domain.Token
import ru.belnolor.authorization.model.api.TokenResponseDto

interface TokenResponseToTokenMapper {
    fun map(response: TokenResponseDto): Token
}
