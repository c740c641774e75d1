/*
 * Converts the token endpoint's response into the domain Token, copying only the access token
 * string.
 */
package ru.belnolor.authorization.model.mapper.token

import ru.belnolor.authorization.domain.Token
import ru.belnolor.authorization.model.api.TokenResponseDto

class TokenResponseToTokenMapperImpl : TokenResponseToTokenMapper {
  override fun map(response: TokenResponseDto): Token {
    return Token(accessToken = response.token)
  }
}
